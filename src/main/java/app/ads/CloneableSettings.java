/*
 * Holds a count and an enabled flag whose values clone copies field by field.
 */
package app.ads;

public final class CloneableSettings implements Cloneable
{
    public int count;
    public boolean enabled;
    
    public CloneableSettings() {
    }
    
    @Override
    public final Object clone() {
        try {
            return super.clone();
        }
        catch (final CloneNotSupportedException ex) {
            // Cannot be reached: the class implements Cloneable, so Object.clone does not throw
            // here.
            throw new AssertionError();
        }
    }
}
