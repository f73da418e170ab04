/*
 * A Runnable that hands one signal to the dispatcher's implementation when run, with kind choosing
 * the target.
 */
package app.ads;

public final class SignalTask implements Runnable {

    public final int kind;
    public final AdEventDispatcher owner;
    public final AdSignal item;

    public SignalTask(AdEventDispatcher owner, AdSignal item, int kind) {
        this.kind = kind;
        switch (kind) {
        case 0:
            this.owner = owner;
            this.item = item;
            break;
        default:
            this.owner = owner;
            this.item = item;
            break;
        }
    }

    @Override
    public void run() {
        // Kind 0 goes to one field of the implementation and any other kind goes to a second
        // field; the cast requires impl to be that exact type.
        switch (kind) {
        case 0:
            ((com.google.android.gms.internal.ads.z1_2)owner.impl).d
                    .P0(item);
            break;
        default:
            ((com.google.android.gms.internal.ads.z1_2)owner.impl).e
                    .P0(item);
            break;
        }
    }
}
