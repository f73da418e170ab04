/*
 * Runs one of three actions on a player control view, picked by kind: 0 and 1 push their reset
 * state updates, any other value calls updateControls.
 */
package app.player.ui;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final PlayerControlView owner;

    public ActionRunnable(PlayerControlView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.setState(ResetControlsUpdate.INSTANCE);
                return;
            case 1:
                this.owner.setState(ResetLockControlUpdate.INSTANCE);
                return;
            default:
                this.owner.updateControls();
                return;
        }
    }
}
