package ai.syrania.browser.android.ui.homefeed.category

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import z7.c_2
import z7.n0_2
import z7.v_2

/**
 * Builds the view model keyed by the key class name and subscribes it to refresh handling before
 * returning it.
 */
internal class CategoryFeedViewModelFactory<VM : c_2<CategoryFeedState>>(
  private val fragment: Fragment,
  private val viewModelClass: KClass<VM>,
  private val keyClass: KClass<*>
) : () -> VM {
  override fun invoke(): VM {
    val vm = n0_2.b(
      viewModelClass.java,
      CategoryFeedState::class.java,
      v_2(fragment.requireActivity(), r6.a_2.a(fragment), fragment),
      keyClass.java.name,
    )
    // The subscriber is attached before the instance is handed out, so no state change is missed.
    vm.n(fragment, subscriber = CategoryFeedRefreshHandler(this))
    return vm
  }
}
