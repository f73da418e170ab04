/*
 * Reducer that returns a copy of the overlay state with the toast visible and toastTextResId set
 * to index.
 */
package app.player.ui

internal class WindowStateIndexUpdater(
    private val index: Int
) : (PlayerOverlayView.OverlayState) -> PlayerOverlayView.OverlayState {
    override fun invoke(overlayState: PlayerOverlayView.OverlayState): PlayerOverlayView.OverlayState {
        return overlayState.copy(toastVisible = true, toastTextResId = index)
    }
}
