/*
 * One click listener class serves several omnibox buttons, and the action code fixed at
 * construction picks the branch in onClick. Action 0 copies the URL field's text to the clipboard
 * and shows a snackbar, 1 starts the system speech recognizer, 2 navigates to the fragment's
 * pasteUrl, and any other value puts pasteUrl into the query text. Actions 0 and the default
 * always send an analytics event, 1 sends one only after the recognizer starts, and 2 sends none.
 * All branches read state from the shared fragment.
 */
package app.omnibox.callbacks;

import ai.syrania.browser.android.R;
import ai.syrania.browser.android.ui.omnibox.OmniboxFragment;
import ai.syrania.browser.android.widgets.TextInput;

import analytics2.AnalyticsEvents;
import analytics2.EventKey;
import app.snackbar.ShowSnackbarKt;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import app.util.ContextUtils;

import java.util.Objects;

public final class OmniboxClickListener implements View.OnClickListener {
    /**
     * Values 0, 1 and 2 have their own branches; any other value runs the default branch.
     */
    public final int action;
    public final OmniboxFragment fragment;

    public OmniboxClickListener(OmniboxFragment omniboxFragment, int i) {
        this.action = i;
        this.fragment = omniboxFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String text;
        switch (this.action) {
            case 0:
                OmniboxFragment omniboxFragment = this.fragment;
                OmniboxFragment.Companion companion = OmniboxFragment.Companion;
                Intrinsics.checkNotNullParameter(omniboxFragment, "this$0");
                View view2 = omniboxFragment.getToolbar();
                if (view2 != null) {
                    TextInput textInput = (TextInput) view2.findViewById(R.id.urlText);
                    text = textInput != null ? textInput.getText() : null;
                } else {
                    text = null;
                }
                // Text is null when the toolbar or its urlText field is missing; then nothing is
                // copied, but the event below is still sent.
                if (text != null) {
                    Context contextRequireContext = omniboxFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext()");
                    // The text serves as both the clip label and its content.
                    ClipData clipDataNewPlainText = ClipData.newPlainText(text, text);
                    ContextUtils.getClipboardManager(contextRequireContext).setPrimaryClip(clipDataNewPlainText);
                    View view3 = omniboxFragment.getView();
                    // The snackbar gets the fragmentRoot container when the fragment has a view,
                    // otherwise null.
                    ShowSnackbarKt.showSnackbar(omniboxFragment, view3 != null ? (ViewGroup) view3.findViewById(R.id.fragmentRoot) : null, new CopyUrlSnackbarAction(omniboxFragment));
                }
                Objects.requireNonNull(AnalyticsEvents.Events.INSTANCE);
                AnalyticsEvents.Events.factory.createEvent(8, EventKey.duplicate_btn).send();
                break;
            case 1:
                OmniboxFragment omniboxFragment2 = this.fragment;
                OmniboxFragment.Companion companion2 = OmniboxFragment.Companion;
                Intrinsics.checkNotNullParameter(omniboxFragment2, "this$0");
                // Standard RecognizerIntent action with the free-form language model.
                Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                // The result comes back with request code 9999. If no activity handles the intent,
                // nothing starts and voiceSearchInProgress stays false because it is set
                // afterwards.
                try {
                    omniboxFragment2.startActivityForResult(intent, 9999);
                } catch (ActivityNotFoundException e) {
                    break;
                }
                omniboxFragment2.voiceSearchInProgress = true;
                // Reached only after the activity started, so a failed launch sends no
                // voice-search event.
                Objects.requireNonNull(AnalyticsEvents.Events.INSTANCE);
                AnalyticsEvents.Events.factory.createEvent(8, EventKey.voice_search_btn).send();
                break;
            case 2:
                OmniboxFragment omniboxFragment3 = this.fragment;
                OmniboxFragment.Companion companion3 = OmniboxFragment.Companion;
                Intrinsics.checkNotNullParameter(omniboxFragment3, "this$0");
                String str = omniboxFragment3.pasteUrl;
                // A null pasteUrl does nothing, and this branch sends no analytics event.
                if (str != null) {
                    omniboxFragment3.navigateToUrl(str);
                    break;
                }
                break;
            default:
                OmniboxFragment omniboxFragment4 = this.fragment;
                OmniboxFragment.Companion companion4 = OmniboxFragment.Companion;
                Intrinsics.checkNotNullParameter(omniboxFragment4, "this$0");
                // When pasteUrl is null the query text is left alone, yet the copied-URL event
                // below is still sent.
                String str2 = omniboxFragment4.pasteUrl;
                if (str2 != null) {
                    omniboxFragment4.setQueryText(str2);
                }
                Objects.requireNonNull(AnalyticsEvents.Events.INSTANCE);
                AnalyticsEvents.Events.factory.createEvent(8, EventKey.copied_url_btn).send();
                break;
        }
    }
}
