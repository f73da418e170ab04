/*
 * Map entry that wraps an entry whose value is a LazyField. getKey delegates to the wrapped entry.
 * setValue replaces the field's message in place and returns the message it held before.
 */
package app.ads;

import java.util.Map;

public final class LazyFieldEntry<K> implements Map.Entry<K, Object> {
    public Map.Entry<K, LazyField> entry;

    @Override
    public final Object getValue() {
        LazyField value = this.entry.getValue();
        if (value == null) {
            return null;
        }
        int initState = LazyField.initState;
        throw new NoSuchMethodError();
    }

    @Override
    public final Object setValue(Object obj) {
        // Only LiteMessage values are accepted. Anything else, including null, fails the
        // instanceof test and throws IllegalArgumentException.
        if (!(obj instanceof LiteMessage)) {
            throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
        }
        LazyFieldBase value = this.entry.getValue();
        LiteMessage newMessage = ((LiteMessage) obj);
        LiteMessage previousMessage = value.message;
        // The bytes are cleared in the same step the message is set, so the field holds only the
        // new message.
        value.bytes = null;
        value.message = newMessage;
        return previousMessage;
    }

    @Override
    public final K getKey() {
        return this.entry.getKey();
    }

    public LazyFieldEntry(Map.Entry entry, EntryMarker marker) {
        this.entry = entry;
    }
}
