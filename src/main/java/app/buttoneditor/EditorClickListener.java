/*
 * Handles clicks for a button editor screen, choosing behaviour from the action code fixed at
 * construction. Action 0 goes back through the fragment's hosting activity. Any other code resets
 * the buttons in the fragment's view model and sends an analytics event keyed as reset.
 */
package app.buttoneditor;

import ai.syrania.browser.android.ui.buttoneditor.ButtonEditorFragment;
import analytics2.AnalyticsEvents;
import analytics2.EventKey;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class EditorClickListener implements View.OnClickListener {
    public final int action;
    public final ButtonEditorFragment editorFragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Only 0 is matched explicitly, so every other value, negative ones included, takes the
        // reset path.
        switch (this.action) {
            case 0:
                ButtonEditorFragment.Companion companion = ButtonEditorFragment.Companion;
                ComponentActivity activity = this.editorFragment.getActivity();
                // The fragment can be detached from its activity; in that case the click does
                // nothing.
                if (activity == null) {
                    return;
                }
                activity.onBackPressed();
                return;
            default:
                ButtonEditorFragment.Companion companion2 = ButtonEditorFragment.Companion;
                this.editorFragment.getViewModel().resetButtons();
                AnalyticsEvents.Events events = AnalyticsEvents.Events.INSTANCE;
                AnalyticsEvents.Events.EventFactory eventFactory = AnalyticsEvents.Events.factory;
                EventKey eventKey = EventKey.reset;
                // The event is built with the numeric code 44 and the reset key after the reset
                // call, so one event is sent per reset click.
                eventFactory.createEvent(44, eventKey).send();
                return;
        }
    }

    public EditorClickListener(ButtonEditorFragment editorFragment, int action) {
        this.action = action;
        this.editorFragment = editorFragment;
    }
}
