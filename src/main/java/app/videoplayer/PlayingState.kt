package app.videoplayer

import app.player.ui.PlayerControlView.PlayerServiceState

/**
 * A state reducer that copies the previous state and changes only the HTML modal flag.
 */
class PlayingState(
    val playing: Boolean
) : (PlayerServiceState) -> PlayerServiceState {
    override fun invoke(prev: PlayerServiceState): PlayerServiceState {
        return prev.copy(
            isHtmlModalOpen = playing
        )
    }

}
