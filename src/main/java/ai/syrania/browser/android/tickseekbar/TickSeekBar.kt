package ai.syrania.browser.android.tickseekbar

import ai.syrania.browser.android.R
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import seekbar.OnSeekChangeListener
import seekbar.SeekParams
import kotlin.math.roundToInt

/**
 * A seek bar between android:min and android:max whose value lands on one of tsb_ticks_count evenly
 * spaced ticks (both ends included); with fewer than two ticks it moves freely.
 */
class TickSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private val ticksCount: Int
    private var seekChangeListener: OnSeekChangeListener? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TickSeekBar)
        ticksCount = a.getInt(R.styleable.TickSeekBar_tsb_ticks_count, 0)
        a.recycle()

        super.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                seekChangeListener?.onSeeking(SeekParams(this@TickSeekBar, snapToTick(progress), fromUser))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seekChangeListener?.onStartTrackingTouch(this@TickSeekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // On release the thumb moves onto the nearest tick before the listener hears of
                // it, so the progress it reads is a tick value.
                val snapped = snapToTick(progress)
                if (snapped != progress) setProgress(snapped)
                seekChangeListener?.onStopTrackingTouch(this@TickSeekBar)
            }
        })
    }

    fun setOnSeekChangeListener(listener: OnSeekChangeListener?) {
        seekChangeListener = listener
    }

    fun setProgress(progress: Float) {
        setProgress(snapToTick(progress.roundToInt()))
    }

    private fun snapToTick(value: Int): Int {
        // ProgressBar.getMin exists from API 26; below that the bar starts at 0.
        val lower = if (Build.VERSION.SDK_INT >= 26) min else 0
        if (ticksCount < 2 || max <= lower) return value
        val step = (max - lower).toFloat() / (ticksCount - 1)
        return (lower + ((value - lower) / step).roundToInt() * step).roundToInt()
    }
}
