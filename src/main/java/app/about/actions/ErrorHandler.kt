package app.about.actions

// Errors are ignored.
object ErrorHandler : (Throwable) -> Unit {
  /**
   * Intentionally empty so failures leave the state unchanged.
   */
  override fun invoke(error: Throwable) {
  }
}
