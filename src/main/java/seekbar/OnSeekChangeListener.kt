package seekbar

import ai.syrania.browser.android.tickseekbar.TickSeekBar

/**
 * Listener of a TickSeekBar: onSeeking for every progress change, the other two when a drag
 * starts and ends.
 */
interface OnSeekChangeListener {
    fun onSeeking(seekParams: SeekParams?)
    fun onStartTrackingTouch(seekBar: TickSeekBar)
    fun onStopTrackingTouch(seekBar: TickSeekBar)
}
