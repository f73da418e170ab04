package transformers

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Page transformer of the onboarding pager: a page fades as it slides away from the centre
 * (position 0 is fully shown, -1 and 1 are off screen).
 */
object CommonImpl : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = 1f - abs(position).coerceAtMost(1f)
    }
}
