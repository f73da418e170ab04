/*
 * Reducer that copies the previous control state with its HTML overlay visibility set to the
 * loading flag.
 */
package app.videoplayer

import app.player.ui.PlayerControlView.PlayerControlState

class LoadingState(
    val loading: Boolean
) : (PlayerControlState) -> PlayerControlState {
    override fun invoke(prev: PlayerControlState): PlayerControlState {
        return prev.copy(
            isHtmlOverlayVisible = loading
        )
    }

}
