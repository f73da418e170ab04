/*
 * Update for PlayerControlView.setState that sets forceShowLockControl to true and keeps every
 * other field.
 */
package app.player.ui

object ForceShowLockControlUpdate : (PlayerControlView.PlayerControlState) -> PlayerControlView.PlayerControlState {
    override fun invoke(state: PlayerControlView.PlayerControlState): PlayerControlView.PlayerControlState {
        return state.copy(forceShowLockControl = true)
    }
}
