/*
 * Sends one stored argument pair to a PairedEventListener and picks the callback by the kind fixed
 * at construction. Kind 0 calls onPrimaryEvent, 1 calls onSecondaryEvent, and any other value, for
 * example 5, falls to the default branch and calls onOtherEvent. The pair's first element is cast
 * to g2_2 and its second is passed as is.
 */
package app.ads;

public final class IndexedConsumer implements ListenerAction
{
    public final int kind;
    public final ArgumentPair target;
    
    public IndexedConsumer(final ArgumentPair target, final int kind) {
        this.kind = kind;
        // Every branch stores the same target, so only kind changes later behavior.
        switch (kind) {
            case 1: {
                this.target = target;
                break;
            }
            default: {
                this.target = target;
                break;
            }
            case 0: {
                this.target = target;
                break;
            }
        }
    }
    
    @Override
    public final void accept(final Object o) {
        switch (kind) {
            default: {
                final ArgumentPair target = this.target;
                ((PairedEventListener)o).onOtherEvent((com.google.android.gms.internal.ads.g2_2)target.first, target.second);
                return;
            }
            case 1: {
                final ArgumentPair target2 = this.target;
                ((PairedEventListener)o).onSecondaryEvent((com.google.android.gms.internal.ads.g2_2)target2.first, target2.second);
                return;
            }
            case 0: {
                final ArgumentPair target3 = this.target;
                ((PairedEventListener)o).onPrimaryEvent((com.google.android.gms.internal.ads.g2_2)target3.first, target3.second);
                return;
            }
        }
    }
}
