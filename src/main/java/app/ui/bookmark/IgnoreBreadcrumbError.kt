package app.ui.bookmark

// Errors while loading the breadcrumb folder are ignored
object IgnoreBreadcrumbError : Function1<Throwable, Unit> {
    /**
     * Empty body: no state is posted and the picker keeps its view.
     */
    override fun invoke(error: Throwable) {}
}
