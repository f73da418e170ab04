package seekbar

import ai.syrania.browser.android.tickseekbar.TickSeekBar

/**
 * One progress change of a TickSeekBar: the new progress (already on a tick when the bar has
 * ticks) and whether the user made it.
 */
class SeekParams(
    val seekBar: TickSeekBar,
    val progress: Int,
    val fromUser: Boolean
)
