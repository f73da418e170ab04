/*
 * Each get call supplies a newly constructed AdComponent, never a cached one.
 */
package app.ads;

public final class AdComponentFactory implements InstanceSource {
    @Override
    public Object get() {
        return new AdComponent();
    }
}
