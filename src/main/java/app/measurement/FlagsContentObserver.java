/*
 * ContentObserver that, on any change, drops the owner's cached values, bumps a shared counter and
 * then runs each of the owner's listeners.
 */
package app.measurement;

import android.database.ContentObserver;

public final class FlagsContentObserver extends ContentObserver {
    public final FeedItemView owner;

    public FlagsContentObserver(FeedItemView feedItemView) {
        super(null);
        this.owner = feedItemView;
    }

    @Override
    public final void onChange(boolean z) {
        FeedItemView owner = this.owner;
        // The cache is cleared and the counter bumped under owner.lock before any listener runs
        // under the owner's own monitor.
        synchronized (owner.lock) {
            owner.cachedValues = null;
            ConnectionCounter.counter.incrementAndGet();
        }
        synchronized (owner) {
            for (Task task : owner.listeners) {
                task.run();
            }
        }
    }
}
