package app.autocomplete;

import android.text.TextUtils;

import java.util.Locale;

/**
 * State of the autocomplete edit: the typed prefix, the autocompleted suffix, and the
 * selection range within the full text ({@code prefix + suffix}).
 */
public class AutocompleteState {
    /**
     * Prefix and suffix must not be null, because equals, hashCode and isCursorAtEnd use them
     * directly.
     */
    public String prefix;
    public String suffix;
    /**
     * Start and end index into prefix plus suffix; the cursor counts as at the end when both equal
     * the prefix length.
     */
    public int start;
    public int end;

    public AutocompleteState(String prefix, String suffix, int start, int end) {
        this.prefix = prefix;
        this.suffix = suffix;
        this.start = start;
        this.end = end;
    }

    public String getFullText() {
        return this.prefix + this.suffix;
    }

    /**
     * True if an autocompleted suffix is present.
     */
    public boolean hasSuffix() {
        return !TextUtils.isEmpty(this.suffix);
    }

    /**
     * True if both cursors are at the end and this prefix is a strict prefix of the other's.
     */
    public boolean isPrefixOf(AutocompleteState that) {
        // A strict prefix means equal prefixes give false here, and an empty prefix is a prefix of
        // any longer one.
        return this.isCursorAtEnd() && that.isCursorAtEnd() && isStrictPrefix(this.prefix, that.prefix);
    }

    /**
     * True if both cursors are at the end and the other's prefix is a strict prefix of this one.
     */
    public boolean isExtensionOf(AutocompleteState that) {
        return this.isCursorAtEnd() && that.isCursorAtEnd() && isStrictPrefix(that.prefix, this.prefix);
    }

    public boolean isCursorAtEnd() {
        // The cursor sits at the end of the typed text, not the full text, so any selection inside
        // the suffix counts as not at end.
        return this.start == this.prefix.length() && this.end == this.prefix.length();
    }

    /**
     * Set the raw state in one call
     */
    public void setState(String prefix, String suffix, int start, int end) {
        this.prefix = prefix;
        this.suffix = suffix;
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AutocompleteState)) {
            return false;
        }
        // The instanceof test comes first, so a null argument returns false.
        if (other == this) {
            return true;
        }
        AutocompleteState that = (AutocompleteState) other;
        return this.prefix.equals(that.prefix)
                && this.suffix.equals(that.suffix)
                && this.start == that.start
                && this.end == that.end;
    }

    @Override
    public int hashCode() {
        // The sum can overflow, which is harmless because it still agrees with equals.
        return this.prefix.hashCode() * 2
                + this.suffix.hashCode() * 3
                + this.start * 5
                + this.end * 7;
    }

    @Override
    public String toString() {
        return String.format(
                Locale.US,
                "AutocompleteState {[%s][%s] [%d-%d]}",
                this.prefix,
                this.suffix,
                this.start,
                this.end);
    }

    /**
     * Copies the state from another instance.
     */
    public void copyFrom(AutocompleteState state) {
        setState(state.prefix, state.suffix, state.start, state.end);
    }

    /**
     * The other state must not be null; its fields are copied by reference, and Strings cannot
     * change anyway.
     */
    public AutocompleteState(AutocompleteState other) {
        copyFrom(other);
    }

    /**
     * True if prefix is a strict prefix of full, with characters remaining
     */
    public static boolean isStrictPrefix(String prefix, String full) {
        // Needs at least one extra character: isStrictPrefix("ab", "abc") is true, but
        // isStrictPrefix("ab", "ab") is false.
        return full.startsWith(prefix) && full.length() > prefix.length();
    }

    /**
     * True if prefix starts full; equal strings count, unlike isStrictPrefix.
     */
    public static boolean isPrefix(String prefix, String full) {
        return full.startsWith(prefix);
    }
}
