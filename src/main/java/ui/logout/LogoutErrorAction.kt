package ui.logout

class LogoutErrorAction(private val model: LogoutViewModel) : (Throwable) -> Unit {

  override fun invoke(it: Throwable) {
    // A failed logout leaves settings in place and reports false.
    model.loggedIn.value = false
  }

}
