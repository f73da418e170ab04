package repository

/**
 * Knows whether the app has just been opened: SyraniaApp reports each launch here.
 */
class AppJustOpenRepository {

    var isJustOpened = false
        private set

    fun onAppOpen() {
        isJustOpened = true
    }
}
