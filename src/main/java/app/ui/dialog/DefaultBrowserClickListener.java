/*
 * Click handler for the set-as-default dialog: kind 0 handles the set button and any other kind
 * the close button. Both branches first send an analytics event, created with type 5 and the
 * button's key, and then dismiss the dialog. Only the set branch goes on to open the system
 * default-apps settings screen, and only on API level 24 or later.
 */
package app.ui.dialog;

import ai.syrania.browser.android.ui.filetypedialog.SetAsDefaultDialogFragment;

import analytics2.AnalyticsEvents;
import analytics2.EventKey;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultBrowserClickListener implements View.OnClickListener {
    public final int kind;
    public final SetAsDefaultDialogFragment dialog;

    public DefaultBrowserClickListener(SetAsDefaultDialogFragment setAsDefaultDialogFragment, int i) {
        this.kind = i;
        this.dialog = setAsDefaultDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        DialogFragment dialogFragment;
        int i = this.kind;
        if (i == 0) {
            SetAsDefaultDialogFragment this$0 = this.dialog;
            SetAsDefaultDialogFragment.Companion companion = SetAsDefaultDialogFragment.Companion;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            EventKey eventKey = EventKey.default_browser_set_btn;
            AnalyticsEvents.Events.factory.createEvent(5, eventKey).send();
            this$0.dismiss();
            // requireContext throws IllegalStateException if the fragment has no context at this
            // point.
            Context requireContext = this$0.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            // The MANAGE_DEFAULT_APPS_SETTINGS action exists from API 24. On older versions the
            // dialog simply closes.
            if (Build.VERSION.SDK_INT < 24) {
                return;
            }
            try {
                requireContext.startActivity(new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The close branch sends its event and dismisses the dialog, with nothing else to do.
            dialogFragment = this.dialog;
            SetAsDefaultDialogFragment.Companion companion2 = SetAsDefaultDialogFragment.Companion;
            Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
            EventKey eventKey2 = EventKey.default_browser_close_btn;
            AnalyticsEvents.Events.factory.createEvent(5, eventKey2).send();
            dialogFragment.dismiss();
        }
    }
}
