package dialogs;

import android.view.View;

/**
 * Shared listener for views that must take clicks but do nothing with them.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The click is consumed without any action.
    }
}
