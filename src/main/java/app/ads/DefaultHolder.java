/*
 * Creates one SharedInstance when the class initializes and hands that same object out through
 * INSTANCE.
 */
package app.ads;

public final class DefaultHolder
{
    public static final SharedInstance INSTANCE;
    
    static {
        INSTANCE = new SharedInstance();
    }
}
