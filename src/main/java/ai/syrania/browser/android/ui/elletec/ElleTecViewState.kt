/*
 * Holds the code-entry screen state and derives a fixed-length input block window from
 * inputBlockStartTime and the reference time blockBaseTime.
 */
package ai.syrania.browser.android.ui.elletec

import com.airbnb.mvrx.MvRxState

data class ElleTecViewState(
    val inputCode: String = "",
    val isInvalidInputCode: Boolean = false,
    val invalidInputTryCount: Int = 0,
    val elleTecStatus: ElleTecStatus = ElleTecStatus.None,
    val inputBlockStartTime: Long = -1,
    val blockBaseTime: Long = 0,
) : MvRxState {
    /**
     * A start of zero or below means there is no block; for example, a start of 1000 gives an end
     * of 4600.
     */
    private val inputBlockEndTime by lazy {
        if (inputBlockStartTime <= 0) {
            -1L
        } else {
            inputBlockStartTime + BLOCK_DURATION
        }
    }

    /**
     * @return Long If we block user input, we return [inputBlockEndTime] minus [blockBaseTime].
     * Otherwise, this value will be -1.
     */
    val leftTimeSeconds by lazy {
        if (inputBlockEndTime != -1L) {
            inputBlockEndTime - blockBaseTime
        } else {
            -1L
        }
    }

    val isInputBlocked by lazy {
        // With end 4600 and base 4000, the input is blocked and leftTimeSeconds is 600; the block
        // still holds at base 4600.
        inputBlockEndTime != -1L && inputBlockEndTime >= blockBaseTime
    }

    companion object {
        private const val BLOCK_DURATION = 60 * 60L
    }
}
