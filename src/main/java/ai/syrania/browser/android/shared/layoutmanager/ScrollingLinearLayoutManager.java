/*
 * Makes RecyclerView smooth scrolls take a time proportional to an estimated pixel distance,
 * capped at a fixed duration for long jumps. smoothScrollToPosition estimates the distance from
 * the first visible child and hands it to the inner scroller, which spreads its total duration
 * over the pixel steps the framework asks it to time.
 */
package ai.syrania.browser.android.shared.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollingLinearLayoutManager extends LinearLayoutManager {
    /**
     * Duration in milliseconds used instead of the distance-based time once the estimated distance
     * reaches 10000 pixels.
     */
    public final int maxDuration;

    public ScrollingLinearLayoutManager(Context context, int orientation, boolean reverseLayout, int maxDuration) {
        super(context, orientation, reverseLayout);
        this.maxDuration = maxDuration;
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, final int position) {

        // Does nothing when no child is attached.
        View firstChild = recyclerView.getChildAt(0);
        if (firstChild == null) return;
        int itemHeight = firstChild.getHeight();
        int currentPosition = recyclerView.getChildLayoutPosition(firstChild);
        // Does nothing when already at the start and the target is not below.
        if (position <= currentPosition && recyclerView.computeVerticalScrollOffset() == 0
                && recyclerView.computeHorizontalScrollOffset() == 0) return;
        // Assumes every item is as tall as the first visible one; for example, going from position
        // 2 to 10 with 200-pixel items gives an estimate of 1600 pixels.
        int distanceInPixels = Math.abs((currentPosition - position) * itemHeight);
        if (distanceInPixels == 0) {
            // The same position means only the partly scrolled first child remains, so its offset
            // from the top is used instead.
            distanceInPixels = (int) Math.abs(firstChild.getY());
        }
        RecyclerView.SmoothScroller smoothScroller = new ScrollingSmoothScroller(recyclerView.getContext(), distanceInPixels, maxDuration);

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public class ScrollingSmoothScroller extends LinearSmoothScroller {
        private static final float MILLISECONDS_PER_INCH = 25f;
        public final float distance;
        public final float duration;


        public ScrollingSmoothScroller(Context context, int distance, int maxDuration) {
            super(context);
            this.distance = distance;
            // Converts a fixed time per inch into time per pixel; at 420 dpi that is about 0.06
            // ms, so 1600 pixels take about 95 ms.
            final float millisecondsPerPx = MILLISECONDS_PER_INCH / (
                    context.getResources().getDisplayMetrics().densityDpi);
            // Long distances use the fixed maximum duration instead of scaling with distance
            this.duration = distance < 10000 ? (int) (Math.abs(distance) * millisecondsPerPx) : (int) maxDuration;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return ScrollingLinearLayoutManager.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            // Scales the total duration by this step's share of the distance; with 95 ms over 1600
            // pixels, an 800-pixel step gets 47 ms.
            float proportion = dx / distance;
            return (int) (duration * proportion);
        }
    }
}
