/*
 * Moves this frame vertically between two pixel bounds, read from attributes, as a child sends
 * nested vertical scrolls, and snaps it to the nearer bound when a gesture ends part-way.
 * onStartNestedScroll stops any running snap animation. onNestedScrollAccepted then records the
 * starting translation and resets the counters. onNestedPreScroll waits until the accumulated
 * scroll passes the slop and then offsets the translation by the total scroll. onStopNestedScroll
 * animates to an edge. Each change goes through setTranslation, which clamps the value, applies
 * translationY and can report progress to the listener.
 */
package ai.syrania.browser.android.widgets

import ai.syrania.browser.android.R
import android.animation.ValueAnimator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import kotlin.math.absoluteValue
import app.snackbar.AnimationUpdateListener
import app.util.AppSettingsHolder

class SwipeTranslationLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives start, progress and end callbacks; progress arrives only from setTranslation calls
     * made with notifyListener true.
     */
    var translationListener: TranslationListener? = null

    /**
     * Translation when the nested scroll was accepted; each drag step is measured from this value.
     */
    private var startTranslation = 0
    private var totalScroll = 0
    /**
     * Scroll summed before dragging begins and compared against touchSlop; it is reset with
     * totalScroll and dragging whenever a nested scroll is accepted.
     */
    private var pendingScroll = 0
    private var dragging = false

    /**
     * Twice the platform slop: a scaled slop of 8px gives 16px.
     */
    private val touchSlop: Float = ViewConfiguration.get(context).scaledTouchSlop * 2.0f

    private var translationAnimator: ValueAnimator? = null

    // Int.MIN_VALUE until the first translation is applied
    private var translation = Int.MIN_VALUE

    /**
     * Set once in init; setTranslation clamps every value into minTranslation..maxTranslation.
     */
    private val minTranslation: Int

    private val maxTranslation: Int

    private fun cancelAnimation() {
        translationAnimator?.run {
            removeAllUpdateListeners()
            cancel()
        }

        translationAnimator = null
    }

    /**
     * Returns without notifying when the clamped value equals the current one, so repeated pushes
     * against an edge produce no extra progress callbacks.
     */
    internal fun setTranslation(value: Int, notifyListener: Boolean) {
        val clampedTranslation = value.coerceIn(minTranslation, maxTranslation)

        if (translation == clampedTranslation) {
            return
        }

        translation = clampedTranslation
        translationY = translation.toFloat()
        if (notifyListener) {
            translationListener?.onTranslationChanged(progress)
        }
    }

    /**
     * Position between the bounds as 0..1: with min 0 and max 200, a translation of 50 gives 0.25.
     */
    val progress: Float
        get() = ((translation - minTranslation).toFloat() / (maxTranslation - minTranslation))
            .coerceIn(0.0f, 1.0f)

    override fun getNestedScrollAxes(): Int {
        return ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedPreScroll(target: View?, dx: Int, dy: Int, consumed: IntArray) {
        if (!dragging) {
            pendingScroll += dy

            // With a 16px slop, dy values of 10 then 10 reach 20 and start dragging on the second
            // event; only that event's 10 enters totalScroll, so the first 10 moves nothing.
            if (pendingScroll.absoluteValue.toFloat() >= touchSlop) {
                dragging = true
            } else {
                return
            }
        }

        totalScroll += dy
        // A positive dy lowers the translation; consumed is never written, so the child still gets
        // the whole scroll.
        setTranslation(startTranslation - totalScroll, true)
    }

    override fun onNestedScrollAccepted(child: View?, target: View?, axes: Int) {
        super.onNestedScrollAccepted(child, target, axes)

        totalScroll = 0
        pendingScroll = 0
        dragging = false

        // Captured after onStartNestedScroll has cancelled any snap animation, so the drag starts
        // from where the view stands.
        startTranslation = translation
        translationListener?.onTranslationStart()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)
        // The restored value is clamped to this instance's bounds and is not reported to the
        // listener.
        setTranslation(state.translation, false)
    }

    override fun onSaveInstanceState(): Parcelable {
        val parcelable = super.onSaveInstanceState()
        val state = SavedState(parcelable)
        state.translation = translation
        return state
    }

    override fun onStartNestedScroll(child: View?, target: View?, axes: Int): Boolean {
        cancelAnimation()

        // The snap animation is cancelled even when the scroll is then refused.
        return isEnabled && (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0
    }

    override fun onStopNestedScroll(child: View?) {
        super.onStopNestedScroll(child)

        // Released mid-way: snap to the nearer edge
        if (translation > minTranslation && translation < maxTranslation) {
            // With min 0 and max 200 the midpoint is 100: a translation of 120 snaps to 200 and 80
            // snaps to 0.
            val to = if (translation.toFloat() < (maxTranslation + minTranslation) * 0.5f) {
                minTranslation
            } else {
                maxTranslation
            }

            cancelAnimation()
            translationAnimator = ValueAnimator.ofInt(translation, to).apply {
                addUpdateListener(AnimationUpdateListener(this@SwipeTranslationLayout))
                duration = 100L
                start()
            }
        }

        // Sent whether or not a snap was needed.
        translationListener?.onTranslationEnd()
    }

    override fun setEnabled(enabled: Boolean) {
        // Skipping an unchanged state stops repeated calls from resetting the translation and
        // firing the listener again.
        if (isEnabled == enabled) return

        super.setEnabled(enabled)

        if (!enabled) {
            cancelAnimation()
            // 0 is clamped into the bounds before it is applied.
            setTranslation(0, true)
            translationY = 0.0f
        } else {
            cancelAnimation()
            setTranslation(0, true)
        }
    }

    init {
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.SwipeTranslationLayout, defStyleAttr, 0)
        minTranslation = attributes.getDimensionPixelSize(1, 0)
        // Attribute 0 wins; otherwise the bound is 0 when settings are absent or
        // appliedStaticToolbar is not false, and the dimen resource in any other case.
        maxTranslation = attributes.getDimensionPixelSize(
            0,
            if (AppSettingsHolder.settings?.appliedStaticToolbar != false) {
                0
            } else {
                context.resources.getDimensionPixelSize(R.dimen.content_max_translation_y)
            }
        )
        attributes.recycle()

        isNestedScrollingEnabled = true

        // translation starts at Int.MIN_VALUE, so this first call sets translationY to the lower
        // bound without notifying.
        setTranslation(minTranslation, false)
    }

    interface TranslationListener {
        fun onTranslationStart()
        fun onTranslationChanged(progress: Float)
        fun onTranslationEnd()
    }

    /**
     * Writes the translation after the superclass state; the Parcel constructor reads it back in
     * the same order.
     */
    private class SavedState : BaseSavedState {
        var translation: Int = 0

        constructor(source: Parcel) : super(source) {
            translation = source.readInt()
        }

        constructor(parcelable: Parcelable?) : super(parcelable)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(translation)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
