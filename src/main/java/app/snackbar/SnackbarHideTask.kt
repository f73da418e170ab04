package app.snackbar

// Schedules the animated hide once the snackbar has been shown for a while
class SnackbarHideTask(private val snackbar: Snackbar) : Runnable {
  override fun run() {
    // Posts an animated hide (what 1) 2500 ms after the show finishes.
    snackbar.handler.sendMessageDelayed(snackbar.handler.obtainMessage(1, snackbar), 2500L)
  }
}
