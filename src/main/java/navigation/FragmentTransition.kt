package navigation

import android.view.View

/**
 * How NavigationController.navigate shows the next screen: the animations of the screens coming
 * in and going out, and the views of the current screen shared with the next one, each under its
 * transition name.
 */
class FragmentTransition private constructor(
    val reorderingAllowed: Boolean,
    val enterAnim: Int,
    val exitAnim: Int,
    val sharedElements: List<Pair<View, String>>
) {
    class Builder {
        var reorderingAllowed = true
        /** 0 is no animation. */
        var enterAnim = 0
        var exitAnim = 0
        private val sharedElements = mutableListOf<Pair<View, String>>()

        /** Shares a view under its transition name; a missing view or name shares nothing. */
        fun addSharedElement(element: Pair<View?, String?>) {
            val view = element.first ?: return
            val name = element.second ?: return
            sharedElements += view to name
        }

        fun build() = FragmentTransition(reorderingAllowed, enterAnim, exitAnim, sharedElements.toList())
    }
}
