/*
 * Forwards clicks to the control view's listener, with kind choosing the callback: 0 rewind, 1
 * lock, 2 orientation, 3 playback rate, and anything else fast forward.
 */
package app.player.ui;

import android.view.View;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final PlayerControlView owner;

    public ClickActionListener(PlayerControlView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The listener is looked up at click time, so the click reaches whatever
                // getListener returns at that moment.
                this.owner.getListener().onRewindClick();
                return;
            case 1:
                this.owner.getListener().onLockClick();
                return;
            case 2:
                this.owner.getListener().onOrientationClick();
                return;
            case 3:
                this.owner.getListener().onPlaybackRateClick();
                return;
            default:
                this.owner.getListener().onFastForwardClick();
                return;
        }
    }
}
