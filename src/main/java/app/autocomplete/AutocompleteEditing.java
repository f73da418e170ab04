package app.autocomplete;

import android.text.Editable;
import android.view.accessibility.AccessibilityEvent;

/**
 * Interfaces used by the address bar's autocomplete editing.
 */
public interface AutocompleteEditing {

    /**
     * The text field that hosts autocomplete editing.
     */
    public interface EditTextHost {
        boolean isFocused();

        /**
         * When set, the host skips its own change handling, so text can be rewritten without
         * setting off another round of autocomplete.
         */
        void setIgnoreTextChange(boolean ignore);

        void setCursorVisible(boolean visible);

        void sendAccessibilityEventUnchecked(AccessibilityEvent event);

        int getHighlightColor();

        void append(CharSequence text);

        int getSelectionStart();

        int getSelectionEnd();

        Editable getText();

        Editable getEditableText();

        /**
         * Reports which keyboard is in use, so editing can take keyboard-specific behaviour into
         * account.
         */
        String getKeyboardPackageName();
    }
}
