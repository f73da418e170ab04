/*
 * Abstract strategy with one method, addSuppressed, that takes two throwables; subclasses supply
 * the behavior.
 */
package app.measurement;

public abstract class ThrowableSuppressor {
   public abstract void addSuppressed(Throwable first, Throwable second);
}
