/*
 * Completes a WebView JavaScript prompt with the text typed into an EditText when its dialog
 * button is clicked.
 */
package app.ads;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

public final class JsPromptConfirmListener implements DialogInterface.OnClickListener {
    public final JsPromptResult result;
    public final EditText input;

    public JsPromptConfirmListener(JsPromptResult result, EditText input) {
        this.result = result;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button using this listener confirms; an empty
        // field confirms with an empty string.
        result.confirm(input.getText().toString());
    }
}
