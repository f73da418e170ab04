/*
 * Runs on an overlay view either a reset state update, for kind 0, or, for every other kind, a
 * refresh through updateViews.
 */
package app.player.ui;

public final class ResetStateRunnable implements Runnable {
    public final int kind;
    public final PlayerOverlayView owner;

    public ResetStateRunnable(PlayerOverlayView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.setState(ResetOverlayStateUpdate.INSTANCE);
                return;
            default:
                this.owner.updateViews();
                return;
        }
    }
}
