/*
 * Holds a single static LoaderState, created when the class initializes.
 */
package app.ads;

public final class LoaderStateHolder {
    public final static LoaderState instance = new LoaderState();
}
