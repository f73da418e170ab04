/*
 * Holds a ShortcutIndexer, an ApiRepository and a CompositeDisposable for a lifecycle-bound
 * feature, and disposes that container in onDestroy.
 */
package ai.syrania.browser.android.ui.homefeed.logger

import ai.syrania.browser.android.shared.LifecycleAwareFeature
import ai.syrania.browser.android.ui.homefeed.ShortcutIndexer
import androidx.lifecycle.LifecycleOwner
import androidx.collection.LruCache
import app.api.ApiRepository
import io.reactivex.disposables.CompositeDisposable

class HomeFeedLogger(
    lifecycleOwner: LifecycleOwner,
    val viewModel: ShortcutIndexer,
    val apiService: ApiRepository
) : LifecycleAwareFeature(lifecycleOwner) {

    val tracker = CompositeDisposable()
    val seenIds = mutableSetOf<String>()
    val recentCache = LruCache<String, Unit>(10)

    override fun onDestroy() {
        // Disposing cancels every subscription added to the container, and any subscription added
        // afterwards is disposed at once.
        tracker.dispose()
    }
}
