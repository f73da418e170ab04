/*
 * MessageInfoSource that supports no class. createMessageInfo always throws, so callers must check
 * isSupported first.
 */
package app.measurement;

public final class NoOpSchemaFactory implements MessageInfoSource {
    @Override
    public final MessageSchemaInfo createMessageInfo(Class<?> cls) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public final boolean isSupported(Class<?> cls) {
        return false;
    }
}
