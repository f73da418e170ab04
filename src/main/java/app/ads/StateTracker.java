/*
 * Tracks an int state under lock, starting at 1. State 3 lapses back to 1 once the expiryMillis
 * flag duration has passed since it was entered, and transitionState is a compare-and-set that
 * applies any due expiry first.
 */
package app.ads;

import util.Clock;

public final class StateTracker {
    public final Object lock = new Object();
    public volatile int state = 1;

    public final Clock clock;
    public volatile long stateChangedAt = 0;

    public StateTracker(Clock clock) {
        this.clock = clock;
    }

    public final void resetExpiredState() {
        final long timestamp = clock.now();
        synchronized (lock) {
            if (state == 3) {
                long expiry = stateChangedAt + AdServices.instance.flags.get(ConnectingState.expiryMillis).longValue();
                if (expiry <= timestamp) {
                    state = 1;
                }
            }
        }
    }

    /**
     * With expiry 500, entering 3 at time 1000 and calling transitionState(1, 2) at 1500 first
     * resets the state to 1, since 1000 + 500 <= 1500, so the move to 2 succeeds. A mismatched
     * prevState leaves the state unchanged.
     */
    public final void transitionState(int prevState, int newState) {
        resetExpiredState();
        long timestamp = clock.now();

        synchronized (lock) {
            if (state != prevState) {
                return;
            }
            state = newState;
            if (state == 3) {
                stateChangedAt = timestamp;
            }
        }
    }
}
