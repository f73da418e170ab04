/*
 * Shows an autocomplete suggestion as highlighted text appended after the typed text, and keeps
 * that suggestion consistent with edits from the keyboard, from the view's selection and from
 * whole-text replacement. Three AutocompleteState objects share the work: currentState splits the
 * live text into typed prefix and suggested suffix, committedState holds the suggestion to
 * continue from, and previousState holds what accessibility was last told. ComposingConnection
 * brackets each overridden input-connection call between syncBeforeEdit, which snapshots the state
 * and strips the highlighted text, and syncAfterEdit, which reappends the rest of the suggestion
 * or commits it. batchDepth counts open batches, and selection handling, text-change dispatch and
 * selection caching wait until it is back at zero.
 */
package app.autocomplete;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import java.util.regex.Pattern;

public class ComposingEditor implements AutocompleteEditing {

    static {
        Pattern.compile("[\\p{script=latin}\\p{script=cyrillic}\\p{script=greek}\\p{script=hebrew}\\p{Punct} 0-9]*");
    }

    public final AutocompleteEditing.EditTextHost view;
    /**
     * Number of batches opened through startBatch and not yet closed by finishBatch; zero means no
     * edit is in progress.
     */
    public int batchDepth;
    public final AutocompleteState currentState;
    public final AutocompleteState previousState;
    /**
     * Suggestion to keep offering: while the typed prefix grows within its full text, the rest of
     * its suffix is shown again.
     */
    public final AutocompleteState committedState;
    public final HighlightHolder highlighter;
    /**
     * When false, dispatchTextChange calls setIgnoreTextChange(false) on the view after the prefix
     * changes or a suggestion is dropped.
     */
    public boolean autoCommitEnabled = true;
    public ComposingConnection listener;
    /**
     * Cleared while dispatchTextChange sends accessibility events and set back to true afterwards.
     */
    public boolean notifyingAccessibility = true;

    public int lastSelStart;
    public int lastSelEnd;
    /**
     * Length of text that syncAfterEdit appended at the end while an outer batch was still open;
     * the next nested syncBeforeEdit deletes that many characters from the end.
     */
    public int pendingDeleteLength;

    public ComposingEditor(AutocompleteEditing.EditTextHost view) {
        this.view = view;
        // All three states start equal, with the view's text as prefix and no suggestion.
        currentState = new AutocompleteState(view.getText().toString(), "", view.getSelectionStart(), view.getSelectionEnd());
        previousState = new AutocompleteState(currentState);
        committedState = new AutocompleteState(currentState);
        highlighter = new HighlightHolder(view);
    }

    /**
     * Drops the suggestion: both suffixes are emptied first, so syncAfterEdit cannot rebuild one
     * from committedState; without a connection the highlight is removed and the change dispatched
     * directly.
     */
    public final void resetComposing(){
        committedState.suffix = "";
        currentState.suffix = "";
        if(listener != null) {
        	listener.syncBeforeEdit();
        	listener.syncAfterEdit();
        } else {
        	highlighter.clearHighlight();
        	dispatchTextChange();
        }
    }

    /**
     * Wraps the input connection so each overridden call runs with the suggestion stripped from
     * the text, and the suggestion is rebuilt or committed once the call returns.
     */
    public class ComposingConnection extends InputConnectionWrapper {

    	/**
    	 * State captured at the start of the outermost edit and compared with currentState in
    	 * syncAfterEdit.
    	 */
    	public final AutocompleteState composingSnapshot = new AutocompleteState(currentState);

        public ComposingConnection() {
            super(null, /*mutable=*/true);
        }

        /**
         * Moves the suggested suffix into the prefix, keeping it as regular text.
         */
        public void commitComposing() {
            if(!currentState.hasSuffix()){
                return;
            }
            String suffix = currentState.suffix;
            // For example, prefix "ap" and suffix "ple" become prefix "apple" with an empty
            // suffix, and committedState is set to match so the old suggestion is not offered
            // again.
            currentState.prefix = currentState.prefix + currentState.suffix;
            currentState.suffix = "";
            committedState.copyFrom(currentState);
            // Outside a batch the suggested characters are still in the text, so removing the span
            // is enough to turn them into plain text; inside a batch syncBeforeEdit has already
            // stripped them, so they are appended again.
            if(batchDepth == 0){
                startBatch();
                highlighter.editor.getEditableText().removeSpan(highlighter.highlightSpan);
                highlighter.setCursorVisibleIfFocused(true);
                finishBatch();
            } else {
                view.append(suffix);
            }
        }

        /**
         * Closes one batch on the wrapped connection, and refreshes the selection cache once the
         * count is back at zero.
         */
        public final boolean finishBatch() {
        	batchDepth--;
        	boolean result = super.endBatchEdit();
        	if(batchDepth == 0) {
        		updateSelectionCache();
        	}
        	return result;
        }

        /**
         * Net effect is one extra open batch: syncBeforeEdit +1, startBatch +1, syncAfterEdit −1,
         * so batchDepth goes from 0 to 1, which endBatchEdit's net −1 matches.
         */
        @Override public boolean beginBatchEdit() {
            syncBeforeEdit();
            boolean result = startBatch();
    		syncAfterEdit();
            return result;
        }

        public final boolean startBatch() {
        	batchDepth++;
        	return super.beginBatchEdit();
        }

		/**
		 * Like each override below, the wrapped call runs with the suggestion stripped and
		 * batchDepth one higher, and the suggestion is handled again afterwards.
		 */
		@Override public boolean clearMetaKeyStates(int states) {
			syncBeforeEdit();
			boolean result = super.clearMetaKeyStates(states);
			syncAfterEdit();
			return result;
		}

		@Override public boolean commitCompletion(CompletionInfo completionInfo) {
			syncBeforeEdit();
			boolean result = super.commitCompletion(completionInfo);
			syncAfterEdit();
			return result;
		}

		@Override public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
			syncBeforeEdit();
			boolean result = super.commitContent(inputContentInfo, flags, opts);
			syncAfterEdit();
			return result;
		}

		@Override public boolean commitCorrection(CorrectionInfo correctionInfo) {
			syncBeforeEdit();
			boolean result = super.commitCorrection(correctionInfo);
			syncAfterEdit();
			return result;
		}

		@Override public boolean commitText(CharSequence text, int newCursorPosition) {
			syncBeforeEdit();
			boolean result = super.commitText(text, newCursorPosition);
			syncAfterEdit();
			return result;
		}

        public boolean syncBeforeEdit() {
            boolean started = startBatch();
            // Only the outermost call (depth 1) snapshots currentState.
            if (batchDepth == 1) {
                composingSnapshot.copyFrom(currentState);
            } else if(pendingDeleteLength > 0){
	            int length = view.getText().length();
                view.getText().delete(length - pendingDeleteLength, length);
            }
            pendingDeleteLength = 0;
            // Strips the highlighted suggestion so the wrapped call sees and edits only the typed
            // text.
            highlighter.clearHighlight();
            return started;
        }

		@Override public boolean deleteSurroundingText(int beforeLength, int afterLength) {
			syncBeforeEdit();
			boolean result = super.deleteSurroundingText(beforeLength, afterLength);
			syncAfterEdit();
			return result;
		}

		@Override public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
			syncBeforeEdit();
			boolean result = super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
			syncAfterEdit();
			return result;
		}

        /**
         * Closes the batch opened by syncBeforeEdit, then either puts back characters cut from the
         * snapshot's prefix or, with the cursor at the end, offers the rest of committedState's
         * suggestion again.
         */
        public boolean syncAfterEdit() {
            String commitSuffix = null;
            if(currentState.isPrefixOf(composingSnapshot)){
                // These are the snapshot prefix characters past the current prefix length; for
                // example, snapshot prefix "apple" and current prefix "app" give "le".
                commitSuffix = composingSnapshot.prefix.substring(currentState.prefix.length());
            }
            boolean removed = false;
            if(commitSuffix != null){
                removed = finishBatch();
            	// The characters are put back only when a suggestion was showing when the snapshot
            	// was taken.
            	if(composingSnapshot.hasSuffix()){
            		if(batchDepth > 0){
		        		// Recorded so that the next nested syncBeforeEdit deletes the reappended
		        		// characters before the next wrapped call.
		        		pendingDeleteLength = commitSuffix.length(); // see syncBeforeEdit
            		}
            		// At the outermost level the composing region is finished first, except when
            		// the host reports a keyboard package whose name contains the listed string.
            		if(batchDepth == 0 && !view.getKeyboardPackageName().contains("com.sec.android.inputmethod")){
            			super.finishComposingText();
            		}
            		// The append runs in its own batch, which keeps batchDepth balanced and
            		// refreshes the selection cache when the count drops to zero.
            		startBatch();
            		view.getEditableText().append(commitSuffix);
	                finishBatch();
                }
            	committedState.suffix = "";
            	currentState.suffix = "";
            	dispatchTextChange();
            	return removed;
            }
            boolean changed = false;
            highlighter.clearHighlight();

            if(currentState.isCursorAtEnd()){
                // For example, committedState "ap" + "ple" and typed prefix "app" give extraLength
                // 1, which is at least 0 and below 3, and "app" starts "apple", so the suffix
                // becomes "le"; a negative value, or one reaching the suffix length, drops the
                // suggestion.
                int extraLength = currentState.prefix.length() - committedState.prefix.length();
                if(extraLength >= 0 && extraLength < committedState.suffix.length() && AutocompleteState.isPrefix(currentState.prefix, committedState.getFullText())){
                    currentState.suffix = committedState.suffix.substring(extraLength);
                    // show the rest of the committed text as a highlighted suggestion behind the cursor
                    int cursor = currentState.start;
                    // One span object is reused while it exists, because findHighlightStart and
                    // clearHighlight look it up by identity.
                    if(highlighter.highlightSpan == null){
                        highlighter.highlightSpan = new BackgroundColorSpan(highlighter.editor.getHighlightColor());
                    }
                    SpannableString appendStr = new SpannableString(currentState.suffix);
                    // The exclusive edges keep text typed right before the suggestion out of the
                    // highlight.
                    appendStr.setSpan(highlighter.highlightSpan, 0, currentState.suffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Editable editable = highlighter.editor.getEditableText();
                    editable.append(appendStr);
                    Selection.setSelection(editable, cursor, cursor);
                    // The cursor is hidden while a suggestion is showing.
                    highlighter.setCursorVisibleIfFocused(false);
                    changed = true;
                }
            }
            // When no suggestion was offered again, both suffixes are emptied so committedState
            // cannot bring back an older one.
            if(!changed){
            	committedState.suffix = "";
            	currentState.suffix = "";
            }
	        removed = finishBatch();
			dispatchTextChange();
            return removed;
        }

        /**
         * Net −1 batch (+1, −1, −1), which closes the batch that beginBatchEdit left open.
         */
        @Override public boolean endBatchEdit() {
        	syncBeforeEdit();
            boolean result = finishBatch();
            syncAfterEdit();
            return result;
        }

        @Override public boolean finishComposingText() {
        	syncBeforeEdit();
        	boolean result = super.finishComposingText();
        	syncAfterEdit();
            return result;
        }

		@Override public int getCursorCapsMode(int reqModes) {
			syncBeforeEdit();
			int result = super.getCursorCapsMode(reqModes);
			syncAfterEdit();
			return result;
		}

		@Override public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
			syncBeforeEdit();
			ExtractedText result = super.getExtractedText(request, flags);
			syncAfterEdit();
			return result;
		}

		@Override public CharSequence getSelectedText(int flags) {
			syncBeforeEdit();
			CharSequence result = super.getSelectedText(flags);
			syncAfterEdit();
			return result;
		}

		@Override public CharSequence getTextAfterCursor(int n, int flags) {
			syncBeforeEdit();
			CharSequence result = super.getTextAfterCursor(n, flags);
			syncAfterEdit();
			return result;
		}

		@Override public CharSequence getTextBeforeCursor(int n, int flags) {
			syncBeforeEdit();
			CharSequence result = super.getTextBeforeCursor(n, flags);
			syncAfterEdit();
			return result;
		}

		@Override public boolean performEditorAction(int editorAction) {
			syncBeforeEdit();
			// Any suggestion is committed as plain text before the editor action runs.
			commitComposing();
			boolean result = super.performEditorAction(editorAction);
			syncAfterEdit();
			return result;
		}

		@Override public boolean requestCursorUpdates(int cursorUpdateMode) {
			syncBeforeEdit();
			boolean result = super.requestCursorUpdates(cursorUpdateMode);
			syncAfterEdit();
			return result;
		}

		@Override public boolean sendKeyEvent(KeyEvent event) {
			syncBeforeEdit();
			boolean result = super.sendKeyEvent(event);
			syncAfterEdit();
			return result;
		}

		@Override public boolean setComposingRegion(int start, int end) {
			syncBeforeEdit();
			boolean result = super.setComposingRegion(start, end);
			syncAfterEdit();
			return result;
		}

        @Override public boolean setComposingText(CharSequence text, int newCursorPosition) {
        	syncBeforeEdit();
        	boolean result = super.setComposingText(text, newCursorPosition);
        	syncAfterEdit();
            return result;
        }

		@Override public boolean setSelection(int start, int end) {
			syncBeforeEdit();
			boolean result = super.setSelection(start, end);
			syncAfterEdit();
			return result;
		}

    }

    /**
     * Reports the change from previousState to currentState to accessibility, then makes
     * previousState match; it does nothing while a batch is open or when nothing changed.
     */
    public final void dispatchTextChange(){
        if(batchDepth > 0){
        	return;
        }
        if(currentState.equals(previousState)){
        	// don't dispatch when the same
        	return;
        }
    	if(!currentState.equals(previousState) && ((AccessibleEditText)view).accessibilityManager != null && ((AccessibleEditText)view).accessibilityManager.isEnabled()){
	    	int insertCount = 0;
	    	int deleteCount = 0;
	    	int from = 0;
	    	// For example, previous "ap" + "ple" and current prefix "a" report 4 removed from
	    	// index 1.
	    	if(currentState.isPrefixOf(previousState)){
	    		// delete operation
	    		deleteCount = previousState.getFullText().length() - currentState.prefix.length();
	    		from = currentState.prefix.length();
	    	} else if(currentState.isExtensionOf(previousState)){
	    		// For example, previous "ap" + "ple" and current prefix "app" report 1 added and
	    		// the 3 suggested characters removed, from index 2.
	    		insertCount = currentState.prefix.length() - previousState.prefix.length();
	    		deleteCount = previousState.suffix.length();
	    		from = previousState.prefix.length();
	    	} else if(!currentState.prefix.equals(previousState.prefix)){
	    		// Any other prefix change is reported as replacing everything from index 0.
	    		insertCount = currentState.getFullText().length();
	    		deleteCount = previousState.prefix.length();
	    	} else {
	    		// The prefix is unchanged, so only the old suggestion is reported as removed.
	    		deleteCount = previousState.suffix.length();
	    		from = previousState.prefix.length();
	    	}
	    	notifyingAccessibility = false;
	    	// No text-changed event is sent when the full text is equal or both counts are zero.
	    	if(!previousState.getFullText().equals(currentState.getFullText()) && (insertCount != 0 || deleteCount != 0)){
		    	AccessibilityEvent e = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED);
		    	e.setBeforeText(previousState.getFullText());
		    	e.setFromIndex(from);
		    	e.setRemovedCount(deleteCount);
		    	e.setAddedCount(insertCount);
		    	view.sendAccessibilityEventUnchecked(e);
	    	}
	    	if(previousState.start != currentState.start || previousState.end != currentState.end){
		        // and selection changed
		        view.sendAccessibilityEventUnchecked(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED));
	        }
	    	notifyingAccessibility = true;
	        // A showing suggestion is announced separately as text added right after the prefix.
	        if(currentState.hasSuffix()){
	        	AccessibilityEvent e = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED);
		        e.setBeforeText(currentState.prefix);
		        e.setFromIndex(currentState.prefix.length());
		        e.setRemovedCount(0);
		        e.setAddedCount(currentState.suffix.length());
		        notifyingAccessibility = false;
		        view.sendAccessibilityEventUnchecked(e);
		        notifyingAccessibility = true;
	        }
    	}
    	// If the prefix is unchanged and no suggestion was dropped, only previousState is updated;
    	// otherwise setIgnoreTextChange(false) is also called when auto-commit is off.
    	if (currentState.prefix.equals(previousState.prefix) && (currentState.hasSuffix() || !previousState.hasSuffix())) {
    		previousState.copyFrom(currentState);
    		return;
    	}
		previousState.copyFrom(currentState);
    	if (!autoCommitEnabled) {
			view.setIgnoreTextChange(false);
    	}
    }

	/**
	 * Update the cursor position. This should be called by the view
	 * when the cursor position is set to a new value.
	 */
	public void updateSelection(int newStart, int newEnd) {
		if (currentState.start == newStart && currentState.end == newEnd) {
			return;
		}
		currentState.start = newStart;
		currentState.end = newEnd;

		// Inside a batch the new offsets are stored, but the suggestion is left alone.
		if (batchDepth > 0) {
			return;
		}

		int prefixLength = currentState.prefix.length();
		if(currentState.hasSuffix()){
			// For example, with prefix length 2, a selection of 1..2 stays in the typed text and
			// drops the suggestion, while 2..4 reaches into it and commits it as text.
			if (newStart <= prefixLength && newEnd <= prefixLength) {
				resetComposing();
			} else if(listener != null){
				listener.commitComposing();
			}
		}
		updateSelectionCache();
		dispatchTextChange();
	}

	/**
	 * Replace all text with text provided in a single call.
	 */
    public void replaceAllText(CharSequence text) {
        // The cursor goes to the end and all three states are set equal with no suggestion, so no
        // accessibility diff and no old suggestion carries over.
        currentState.setState(text.toString(), "", text.length(), text.length());
        highlighter.setCursorVisibleIfFocused(true);
        Editable editable = highlighter.editor.getEditableText();
        if (highlighter.findHighlightStart(editable) != -1) {
            editable.removeSpan(highlighter.highlightSpan);
        }
        // The reference is dropped even if the span was not attached, so the next suggestion
        // creates a fresh span.
        highlighter.highlightSpan = null;
        previousState.copyFrom(currentState);
        committedState.copyFrom(currentState);
        if (batchDepth == 0) {
        	updateSelectionCache();
        }
    }

    /**
     * Takes the changed text as the new prefix, leaving out a highlighted suggestion.
     */
    public void setComposingText2(CharSequence text, int start, int end, int before) {
        // For example, editable "apple" with the highlight starting at 2 gives prefix "ap";
        // without an attached highlight the whole text becomes the prefix.
        if(text instanceof Editable){
            Editable composingText = (Editable) text;
            int startHighlight = highlighter.findHighlightStart(composingText);
            if(startHighlight != -1){
                currentState.prefix = composingText.subSequence(0, startHighlight).toString();
            } else {
                currentState.prefix = text.toString();
            }
        } else {
            currentState.prefix = text.toString();
        }
        if(batchDepth > 0){
            return;
        }
    	resetComposing();
    }

	/**
	 * Records the view's current selection in lastSelStart and lastSelEnd; equal values leave them
	 * unchanged.
	 */
	public final void updateSelectionCache(){
    	int selectionStart = view.getSelectionStart();
        int selectionEnd = view.getSelectionEnd();
    	if(selectionStart == lastSelStart && selectionEnd == lastSelEnd){
    		return;
    	}
    	lastSelStart = selectionStart;
    	lastSelEnd = selectionEnd;
	}

	/**
	 * Holds the background span that marks the suggested text in the host's editable.
	 */
	public static class HighlightHolder {
		public BackgroundColorSpan highlightSpan;
	    public final AutocompleteEditing.EditTextHost editor;

	    public HighlightHolder(AutocompleteEditing.EditTextHost editor) {
			this.editor = editor;
		}

		/**
		 * Returns -1 when there is no span or no editable; getSpanStart also returns -1 for a span
		 * that is not attached to this text.
		 */
		public final int findHighlightStart(Editable editable) {
			if (editable != null && highlightSpan != null) {
				return editable.getSpanStart(highlightSpan);
			}
			return -1;
		}

		/**
		 * Shows the cursor and, if a highlight is attached, deletes everything from its start to
		 * the end of the text, since the suggestion is appended at the end; returns whether
		 * anything was removed.
		 */
		public boolean clearHighlight() {
			setCursorVisibleIfFocused(true);
			Editable editable = editor.getEditableText();
			int startHighlight = findHighlightStart(editable);
			if (startHighlight == -1) {
				return false;
			}
			editable.removeSpan(highlightSpan);
			editable.delete(startHighlight, editable.length()); // remove suggested text from editable!
			highlightSpan = null;
			return true;
		}

		/**
		 * Cursor visibility is changed only for a focused view.
		 */
		public final void setCursorVisibleIfFocused(boolean visible) {
			if (editor.isFocused()) {
				editor.setCursorVisible(visible);
			}
	    }

	}

}
