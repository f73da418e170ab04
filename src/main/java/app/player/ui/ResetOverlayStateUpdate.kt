/*
 * Sets toastVisible to false and keeps the other OverlayState fields. PlayerOverlayView's
 * clearIndicatorRunnable applies it.
 */
package app.player.ui

object ResetOverlayStateUpdate : (PlayerOverlayView.OverlayState) -> PlayerOverlayView.OverlayState {
    override fun invoke(state: PlayerOverlayView.OverlayState): PlayerOverlayView.OverlayState {
        return state.copy(toastVisible = false)
    }
}
