/*
 * Turns a View click into a call to a KeyListenerPair's listener. On each click it casts that
 * listener to a Kotlin Function0 and invokes it. Kinds 0 and 1 invoke it directly. Any other kind
 * invokes it only when the pair and its listener are both non-null.
 */
package app.ui.list;

import android.view.View;

import app.download.KeyListenerPair;

import kotlin.jvm.functions.Function0;

public final class LambdaClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyListenerPair target;

    public LambdaClickListener(KeyListenerPair target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View o) {
        switch (kind) {
            case 0:
                ((Function0) target.getListener()).invoke();
                break;
            case 1:
                ((Function0) target.getListener()).invoke();
                break;
            default:
                if (target != null && target.getListener() != null) {
                    ((Function0) target.getListener()).invoke();
                }
                break;
        }
    }
}
