package app.autocomplete;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The edit text that hosts a {@link ComposingEditor}: it feeds the editor its text and selection
 * changes, hands the keyboard the editor's input connection, and sends accessibility events the
 * editor's way while a suggestion is shown.
 */
public class AccessibleEditText extends AppCompatEditText implements AutocompleteEditing.EditTextHost {

    public AccessibilityManager accessibilityManager;
    /**
     * Null only while the TextView constructor runs, which already sets text.
     */
    public ComposingEditor composingEditor;
    /**
     * Set once an inline completion was applied from outside.
     */
    public boolean autocompleteApplied;
    public boolean ignoreTextChange;

    private String lastNotifiedPrefix;
    private String lastNotifiedSuffix;

    public AccessibleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        composingEditor = new ComposingEditor(this);
    }

    /**
     * Called whenever the typed text or its completion changed; the flag says whether a
     * completion is shown.
     */
    public void onAutocompleteChanged(boolean autocompleted) {
    }

    public String getTextWithAutocomplete() {
        if (composingEditor == null) {
            return getText() == null ? "" : getText().toString();
        }
        return composingEditor.currentState.getFullText();
    }

    public String getTextWithoutAutocomplete() {
        if (composingEditor == null) {
            return getText() == null ? "" : getText().toString();
        }
        return composingEditor.currentState.prefix;
    }

    public boolean hasAutocomplete() {
        return composingEditor != null && composingEditor.currentState.hasSuffix();
    }

    @Override
    public void setIgnoreTextChange(boolean ignore) {
        ignoreTextChange = ignore;
    }

    @Override
    public String getKeyboardPackageName() {
        String id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        int slash = id.indexOf('/');
        return slash < 0 ? id : id.substring(0, slash);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        if (target == null || composingEditor == null) {
            return target;
        }
        ComposingEditor.ComposingConnection connection = composingEditor.new ComposingConnection();
        connection.setTarget(target);
        composingEditor.listener = connection;
        return connection;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (composingEditor != null) {
            composingEditor.replaceAllText(getText());
            notifyAutocompleteChanged();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (composingEditor != null) {
            composingEditor.setComposingText2(text, start, start + lengthAfter, lengthBefore);
            notifyAutocompleteChanged();
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (composingEditor != null) {
            composingEditor.updateSelection(selStart, selEnd);
            notifyAutocompleteChanged();
        }
    }

    /**
     * Keyboard edits change the text inside a batch; the editor settles its state only when the
     * batch closes.
     */
    @Override
    public void onEndBatchEdit() {
        super.onEndBatchEdit();
        notifyAutocompleteChanged();
    }

    /**
     * While the editor sends its own text events, the ones this view raises for the same edit are
     * dropped, so accessibility services hear each change once.
     */
    @Override
    public void sendAccessibilityEventUnchecked(AccessibilityEvent event) {
        if (composingEditor != null && composingEditor.notifyingAccessibility
                && accessibilityManager != null && accessibilityManager.isEnabled()
                && (event.getEventType() == AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED
                    || event.getEventType() == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED)) {
            return;
        }
        super.sendAccessibilityEventUnchecked(event);
    }

    private void notifyAutocompleteChanged() {
        if (composingEditor == null || ignoreTextChange || composingEditor.batchDepth > 0) {
            return;
        }
        AutocompleteState state = composingEditor.currentState;
        if (state.prefix.equals(lastNotifiedPrefix) && state.suffix.equals(lastNotifiedSuffix)) {
            return;
        }
        lastNotifiedPrefix = state.prefix;
        lastNotifiedSuffix = state.suffix;
        onAutocompleteChanged(state.hasSuffix());
    }
}
