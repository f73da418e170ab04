/*
 * Clears forceShowControls. PlayerControlView applies it when the delay posted by
 * showControlsTemporarily runs out.
 */
package app.player.ui

object ResetControlsUpdate : (PlayerControlView.PlayerControlState) -> PlayerControlView.PlayerControlState {
    override fun invoke(state: PlayerControlView.PlayerControlState): PlayerControlView.PlayerControlState {
        return state.copy(forceShowControls = false)
    }
}
