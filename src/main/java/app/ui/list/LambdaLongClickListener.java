/*
 * Wraps a Kotlin Function0 as a long-click handler. Every kind value runs the same action, and
 * returning true tells Android that the long click was consumed.
 */
package app.ui.list;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class LambdaLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Function0 action;

    public LambdaLongClickListener(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    public final boolean onLongClick(View it) {
        switch (kind) {
            case 0:
                action.invoke();
                break;
            case 1:
                action.invoke();
                break;
            default:
                action.invoke();
                break;
        }
        return true;
    }
}
