/*
 * Holds a single static SharedState, created when the class initializes.
 */
package app.ads;

public final class SharedStateHolder {
    public final static SharedState instance = new SharedState();
}
