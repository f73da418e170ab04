/*
 * Stands in for a tab that has no page: it implements BrowserTab while holding no web view. Its
 * only real state is the id passed in and four BehaviorSubject flows, seeded with an empty string
 * or zero. No method ever pushes to these flows, so subscribers see only that seed. Lifecycle and
 * navigation calls can come in any order and any number of times with no effect, and the
 * Completable methods finish at once.
 */
package app.browser.tab

import android.graphics.Bitmap
import android.view.ViewGroup
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject

// Inert tab: every action is a no-op and every query returns an empty value.
class BlankBrowserTab(sessionType: SessionType, id: String) : BrowserTab {
    /**
     * Kept as given and returned by getId; it is the only constructor argument stored.
     */
    private val tabId: String = id
    override fun getUrlFlow(): BehaviorSubject<String> {
        return urlFlow
    }

    override fun getTitleFlow(): BehaviorSubject<String> {
        return titleFlow
    }

    /**
     * Null here, though getUrlFlow emits an empty string, so a caller reading both sees two
     * different empty forms.
     */
    override fun getUrl(): String? {
        return null
    }

    override fun getDisplayUrl(): String? {
        return null
    }

    override fun getTitle(): String? {
        return null
    }

    override fun isNavigating(): Boolean {
        return false
    }

    override fun canGoForward(): Boolean {
        return false
    }

    override fun goBack() {
    }

    override fun navigateTo(url: String, newTab: Boolean) {
    }

    override fun loadUrl(url: String) {
    }

    override fun reload() {
    }

    override fun getId(): String {
        return tabId
    }

    override fun findNext(forward: Boolean) {
    }

    override fun refresh(value: Boolean) {
    }

    override fun findAllAsync(query: String?) {
    }

    override fun setDownloadListener(settings: BrowserTabSettings) {
    }

    override fun setDesktopMode(desktopMode: Boolean) {
    }

    override fun removeTabListener(listener: TabStateListener) {
    }

    override fun addTabListener(listener: TabStateListener) {
    }

    override fun isCapturing(): Boolean {
        return false
    }

    /**
     * An already finished Completable, so a caller chaining on it goes on at once with no work
     * done.
     */
    override fun getNavigationState(): Completable {
        return Completable.complete()
    }

    override fun getSavedState(): Completable {
        return Completable.complete()
    }

    override fun hasUnsavedState(): Boolean {
        return false
    }

    override fun onShow() {
    }

    override fun onDestroy() {
    }

    override fun getThumbnail(): Bitmap? {
        return null
    }

    override fun attachToContainer(container: ViewGroup) {
    }

    override fun onViewAttached() {
    }

    override fun onDetach() {
    }

    override fun isSecure(): Boolean {
        return false
    }

    /**
     * Declared after the getters but set at construction, before any of them can be called.
     */
    private val urlFlow = BehaviorSubject.createDefault("")
    override fun getStatusFlow(): BehaviorSubject<String> {
        return statusFlow
    }

    override fun getReferrer(): String? {
        return null
    }

    /**
     * Zero, matching the seed of progressFlow.
     */
    override fun getProgress(): Int {
        return 0
    }

    override fun isTranslatable(): Boolean {
        return false
    }

    override fun isDesktopMode(): Boolean {
        return false
    }

    override fun isSelected(): Boolean {
        return false
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun loadBlankPage() {
    }

    /**
     * False for any distance, including zero or negative ones.
     */
    override fun isScrolledBeyond(distance: Int): Boolean {
        return false
    }

    override fun stopLoading() {
    }

    override fun onPageStarted() {
    }

    override fun setChromeClient(client: BrowserChromeClientListener?) {
    }

    override fun releaseMedia() {
    }

    private val statusFlow = BehaviorSubject.createDefault("")
    private val titleFlow = BehaviorSubject.createDefault("")

    private val progressFlow = BehaviorSubject.createDefault(0)
    override fun getProgressFlow(): BehaviorSubject<Int> {
        return progressFlow
    }
    /**
     * Fixed false, agreeing with isDesktopMode; setDesktopMode does not change it.
     */
    override val isDesktopUserAgent: Boolean = false

    override fun goForward() {
    }

    override fun scheduleReload() {
    }

    override fun fixYouTubeFullscreen() {
    }

    override fun unfixYouTubeFullscreen() {
    }

    /**
     * Null, as getThumbnail also returns.
     */
    override fun captureThumbnail(): Bitmap? {
        return null
    }

    override fun scrollToTop() {
    }

    /**
     * Completes without writing anything.
     */
    override fun saveWebViewStateToDisk(): Completable {
        return Completable.complete()
    }

    /**
     * Returns false, and isScrolledBeyond also returns false, so this tab reports neither state.
     */
    override fun isScrolledToTop(): Boolean {
        return false
    }

    override fun detach() {
    }

    override fun getFavicon(): String? {
        return null
    }

    override fun hasBackStack(): Boolean {
        return false
    }

    override fun translate(targetLang: String?) {
    }

    override fun clearMatches() {
    }

    /**
     * False although no page is shown.
     */
    override fun hasPageError(): Boolean {
        return false
    }

    override fun goHome() {
    }

    override fun isHomePage(): Boolean {
        return false
    }

    /**
     * No reason is given, even though the tab has no page.
     */
    override fun getNopageReason(): String? {
        return null
    }
}
