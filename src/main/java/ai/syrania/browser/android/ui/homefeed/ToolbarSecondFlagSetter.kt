/*
 * Returns a copy of the toolbar state with forceVisible set to the constructor's flag.
 */
package ai.syrania.browser.android.ui.homefeed

internal class ToolbarSecondFlagSetter(
    private val flag: Boolean
) : Function1<HomeToolbarState, HomeToolbarState> {

    override fun invoke(state: HomeToolbarState): HomeToolbarState =
        state.copy(forceVisible = flag)

}
