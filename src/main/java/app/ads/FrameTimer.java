/*
 * Derives the display's vsync period and an offset from its refresh rate, and tests frame timing
 * against a recorded sync point. A rate of -1 means unknown; the timer then has no sampler and
 * both vsync values are -1.
 */
package app.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.WindowManager;

@TargetApi(16)
public final class FrameTimer {

    public final boolean hasRefreshRate;

    public final DisplaySyncSampler sampler;

    public final long vsyncOffset;

    public final long vsyncPeriod;

    public long lastFrameTime;

    public long adjustedFrameTime;

    public long pendingFrameTime;

    public boolean synced;

    public long syncReleaseTime;

    public long syncFrameTime;

    public long frameCount;

    public FrameTimer() {
        this(-1.0d);
    }

    public FrameTimer(Context context) {
        this(refreshRateOf(context));
    }

    /**
     * Returns -1 when there is no default display, which gives the same state as the no-argument
     * constructor.
     */
    private static double refreshRateOf(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        if (windowManager.getDefaultDisplay() != null) {
            return windowManager.getDefaultDisplay().getRefreshRate();
        }
        return -1.0d;
    }

    public final boolean isJittered(long frameTime, long releaseTime) {
        // Compares how far the release time moved since the sync point with how far the frame time
        // moved; a gap over 20,000,000 ns (20 ms) counts as jitter. Example: frame time advanced
        // 33 ms and release time 60 ms give 27 ms, so the result is true.
        long abs = Math.abs((releaseTime - this.syncReleaseTime) - (frameTime - this.syncFrameTime));
        if (abs > 20000000) {
            return true;
        }
        return false;
    }

    public FrameTimer(double refreshRate) {
        boolean known;
        if (refreshRate != -1.0d) {
            known = true;
        } else {
            known = false;
        }
        this.hasRefreshRate = known;
        if (known) {
            this.sampler = DisplaySyncSampler.shared;
            // Period in nanoseconds, and the offset is 80% of it. Example: 60 Hz gives 16,666,666
            // and an offset of 13,333,332.
            long period = (long) (1.0E9d / refreshRate);
            this.vsyncPeriod = period;
            this.vsyncOffset = (period * 80) / 100;
            return;
        }
        this.sampler = null;
        this.vsyncPeriod = -1;
        this.vsyncOffset = -1;
    }
}
