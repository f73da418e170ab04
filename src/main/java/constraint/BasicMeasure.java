/*
 * Measures single constraint widgets and sizes a container for layout. measure fills one shared
 * Measure object from a widget's current behaviours and size, passes it to the measurer, then
 * copies the measured width, height and baseline back into the widget. layoutWithSize assigns the
 * container's width and height with its minimums briefly zeroed, restores them, then lays out the
 * container held since construction. Because mMeasure is reused, its contents describe only the
 * most recent measure call.
 */
package constraint;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.WidgetContainer;

/**
 * Handle all the standard measuring needed by the layout.
 */
public class BasicMeasure {
    public final ArrayList<ConstraintWidget> mVariableDimensionsWidgets = new ArrayList<>();
    public Measure mMeasure = new Measure();
    public WidgetContainer mConstraintLayout;

    public BasicMeasure(WidgetContainer layout) {
        mConstraintLayout = layout;
    }

    /**
     * Measures a single widget through the given measurer and applies the result to it.
     *
     * @return whether the measurer asked for another solver pass
     */
    public final boolean measure(Measurer measurer, ConstraintWidget widget, boolean useCurrentDimensions) {
        mMeasure.horizontalBehavior = widget.getHorizontalBehaviour();
        mMeasure.verticalBehavior = widget.getVerticalBehaviour();
        mMeasure.horizontalDimension = widget.getWidth();
        mMeasure.verticalDimension = widget.getHeight();
        Measure measure = mMeasure;
        // Reset before measuring so a flag left over from the previous widget cannot request an
        // extra solver pass.
        measure.measuredNeedsSolverPass = false;
        measure.useCurrentDimensions = useCurrentDimensions;
        boolean horizontalMatchConstraint =
                measure.horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        boolean verticalMatchConstraint =
                measure.verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        // A ratio counts only when it is positive and that side is MATCH_CONSTRAINT. For example,
        // a ratio of 1.5 with horizontal MATCH_CONSTRAINT and matchConstraintDefault[0] of 4 sends
        // FIXED to the measurer, while a ratio of 0 leaves MATCH_CONSTRAINT unchanged.
        boolean horizontalUseRatio = horizontalMatchConstraint && widget.dimensionRatio > 0.0F;
        boolean verticalUseRatio = verticalMatchConstraint && widget.dimensionRatio > 0.0F;
        // a side driven by the dimension ratio with default mode 4 is measured as fixed
        if (horizontalUseRatio && widget.matchConstraintDefault[0] == 4) {
            measure.horizontalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        if (verticalUseRatio && widget.matchConstraintDefault[1] == 4) {
            measure.verticalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        ((ConstraintLayout.Measurer) measurer).measure(widget, measure);
        // The cast above requires a ConstraintLayout.Measurer, or it throws ClassCastException;
        // the results it leaves in mMeasure are written straight into the widget.
        widget.setWidth(mMeasure.measuredWidth);
        widget.setHeight(mMeasure.measuredHeight);
        widget.hasBaseline = mMeasure.measuredHasBaseline;
        widget.baselineDistance = mMeasure.measuredBaseline;
        // Cleared so the shared object does not go on reporting current-dimension use after this
        // call returns.
        mMeasure.useCurrentDimensions = false;
        return mMeasure.measuredNeedsSolverPass;
    }

    /**
     * Gives the container the requested size, no smaller than its minimum size, and lays it out.
     */
    public final void layoutWithSize(WidgetContainer layout, int width, int height) {
        int minWidth = layout.minWidth;
        int minHeight = layout.minHeight;
        // Minimums are zeroed while the size is assigned and restored afterwards, so the container
        // keeps its configured minimums for later passes.
        layout.setMinWidth(0);
        layout.setMinHeight(0);
        layout.width = width;
        if (width < layout.minWidth) {
            layout.width = layout.minWidth;
        }
        layout.height = height;
        if (height < layout.minHeight) {
            layout.height = layout.minHeight;
        }
        layout.setMinWidth(minWidth);
        layout.setMinHeight(minHeight);
        // Lays out mConstraintLayout, the container given to the constructor, which need not be
        // the layout argument.
        mConstraintLayout.layout();
    }

    /**
     * Carries the request to the measurer (behaviours, current dimensions, useCurrentDimensions)
     * and its answer back (measured size, baseline and whether a solver pass is needed).
     */
    public static class Measure {
        public ConstraintWidget.DimensionBehaviour horizontalBehavior;
        public ConstraintWidget.DimensionBehaviour verticalBehavior;
        public int horizontalDimension;
        public int verticalDimension;
        public int measuredWidth;
        public int measuredHeight;
        public int measuredBaseline;
        public boolean measuredHasBaseline;
        public boolean measuredNeedsSolverPass;
        public boolean useCurrentDimensions;
    }

    /**
     * Declares no methods; measure casts any Measurer it receives to ConstraintLayout.Measurer.
     */
    public interface Measurer {
    }
}
