/*
 * Holds a single DefaultInstance, created when this class is first initialized.
 */
package app.ads;

public final class DefaultInstances {

    public static final DefaultInstance instance = new DefaultInstance();

}
