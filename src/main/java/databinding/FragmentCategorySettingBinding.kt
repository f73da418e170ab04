package databinding

import ai.syrania.browser.android.R
import android.view.View
import com.airbnb.epoxy.EpoxyRecyclerView

/**
 * Views of fragment_category_setting: the grid of category buttons.
 */
class FragmentCategorySettingBinding private constructor(
    val root: View,
    val recyclerView: EpoxyRecyclerView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): FragmentCategorySettingBinding =
            FragmentCategorySettingBinding(view, view.findViewById(R.id.recyclerView))
    }
}
