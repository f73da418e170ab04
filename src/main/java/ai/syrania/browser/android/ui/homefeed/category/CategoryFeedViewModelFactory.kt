/*
 * Builds the category feed view model for a fragment through MvRx's provider, with
 * CategoryFeedState as its state and the name of keyClass as its key. Each time it is built, it
 * subscribes a refresh handler before returning the view model.
 */
package ai.syrania.browser.android.ui.homefeed.category

import com.airbnb.mvrx.BaseMvRxFragment
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

internal class CategoryFeedViewModelFactory<VM : BaseMvRxViewModel<CategoryFeedState>>(
  private val fragment: BaseMvRxFragment,
  private val viewModelClass: KClass<VM>,
  private val keyClass: KClass<*>
) : () -> VM {
  override fun invoke(): VM {
    val vm = MvRxViewModelProvider.get(
      viewModelClass.java,
      CategoryFeedState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      keyClass.java.name,
    )
    // Each call subscribes a new CategoryFeedRefreshHandler with the fragment as owner, so the
    // handler receives state changes for as long as the fragment is active.
    vm.subscribe(fragment, subscriber = CategoryFeedRefreshHandler(fragment))
    return vm
  }
}
