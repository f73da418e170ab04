/*
 * Handles clicks on the two buttons of an ElleTecDialogFragment, with one instance for each
 * button. A cancel click sends an analytics event and dismisses the dialog. A confirm click sends
 * one event for the chosen ImportMode and a confirm event, then hands the fragment and its mode to
 * an ElleTecListener found through DialogHelper.
 */
package app.bookmark.ui;

import ai.syrania.browser.android.ui.bookmarkimportdialog.ElleTecDialogFragment;
import ai.syrania.browser.android.ui.bookmarkimportdialog.ImportMode;

import analytics2.AnalyticsEvents;
import analytics2.EventKey;

import android.view.View;

import app.dialog.DialogHelper;

public final class ElleTecClickListener implements View.OnClickListener {
    /**
     * Only 0 selects the cancel path; any other value is handled as confirm.
     */
    public final int buttonKind;
    public final ElleTecDialogFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.buttonKind) {
            case 0:
                // Cancel button: log the click and close the dialog
                AnalyticsEvents.Events.factory.createEvent(20, EventKey.cancel_btn).send();
                this.fragment.dismiss();
                return;
            default:
                // Confirm button: log the chosen mode, then pass it on to the listener
                ImportMode mode = this.fragment.getMode();
                switch (mode) {
                    case Overwrite:
                        AnalyticsEvents.Events.factory.createEvent(20, EventKey.overwrite).send();
                        break;
                    case Append:
                        AnalyticsEvents.Events.factory.createEvent(20, EventKey.add_new).send();
                        break;
                    // Modes other than Overwrite and Append send no mode event, but confirm_btn is
                    // still sent below.
                    default:
                        break;
                }
                AnalyticsEvents.Events.factory.createEvent(20, EventKey.confirm_btn).send();
                // The listener is looked up on each click and is not stored. If none is found, the
                // confirm events are still sent, but nothing else happens and this branch does not
                // dismiss the dialog.
                ElleTecListener listener = (ElleTecListener) DialogHelper.findListener(this.fragment);
                if (listener != null) {
                    listener.onImportRequested(this.fragment, this.fragment.getMode());
                }
                return;
        }
    }

    public ElleTecClickListener(ElleTecDialogFragment elleTecDialogFragment, int i) {
        this.buttonKind = i;
        this.fragment = elleTecDialogFragment;
    }
}
