/*
 * Update for PlayerControlView.setState that sets forceShowControls to true and keeps every other
 * field.
 */
package app.player.ui

object ForceShowControlsUpdate : (PlayerControlView.PlayerControlState) -> PlayerControlView.PlayerControlState {
    override fun invoke(state: PlayerControlView.PlayerControlState): PlayerControlView.PlayerControlState {
        return state.copy(forceShowControls = true)
    }
}
