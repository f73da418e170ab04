package app.download

/**
 * Returns true when the back press was consumed here.
 */
internal interface BackPressHandler {
    fun onBackPressed(): Boolean
}
