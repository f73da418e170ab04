/*
 * ToolbarButtonModelBuilder subclass that only forwards its FeatureFlagViewModel argument to
 * super.
 */
package constraint;

public class MeasureState extends ToolbarButtonModelBuilder {
    public MeasureState(FeatureFlagViewModel ff) {
        super(ff);
    }
}
