package downloadhistory.toolbar

// Loads the history once the delayed retry fires.
class InitRetryAction(private val toolbar: DefaultToolbar) : () -> Unit {
    /**
     * Runs once; it does not recheck whether initialization finished.
     */
    override fun invoke() {
        toolbar.viewModel.loadHistory()
    }
}
