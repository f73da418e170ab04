/*
 * Runs a stored callback when the view is clicked, then hides the owning Snackbar through
 * sendVisibility(false). Every kind value takes the same steps.
 */
package app.snackbar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class CallbackClickListener implements View.OnClickListener {
    /**
     * Only 0 is tested, and the code after the switch does the same thing, so the value does not
     * change behaviour.
     */
    public final int kind;
    public final Function0 callback;
    public final Snackbar owner;

    public CallbackClickListener(Function0 function0, Snackbar snackbar, int value) {
        this.kind = value;
        this.callback = function0;
        this.owner = snackbar;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Function0 action = (Function0) this.callback;
                Snackbar snackbar = (Snackbar) this.owner;
                Intrinsics.checkNotNullParameter(snackbar, "this$0");
                // The callback runs first; if it throws, the snackbar is not hidden.
                action.invoke();
                snackbar.sendVisibility(false);
                return;
            }
        }
        Function0 action = (Function0) this.callback;
        Snackbar snackbar = (Snackbar) this.owner;
        Intrinsics.checkNotNullParameter(snackbar, "this$0");
        action.invoke();
        snackbar.sendVisibility(false);
    }
}
