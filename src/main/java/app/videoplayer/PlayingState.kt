/*
 * Reducer that copies the previous control state with isHtmlModalOpen set from the playing flag.
 */
package app.videoplayer

import app.player.ui.PlayerControlView.PlayerControlState

class PlayingState(
    val playing: Boolean
) : (PlayerControlState) -> PlayerControlState {
    override fun invoke(prev: PlayerControlState): PlayerControlState {
        return prev.copy(
            isHtmlModalOpen = playing
        )
    }

}
