/*
 * Adds a barrier helper to the constraint solver, where one anchor chosen by side is bounded by
 * the same-side anchor of each included widget. addToSolver first creates variables for the
 * barrier's four anchors. For each included widget it then adds a slack inequality with the margin
 * and a strength-4 equality. It finishes by tying a second barrier anchor to the chosen one and,
 * when no match-constraint widget is involved, tying it to a parent anchor. copyFrom carries side,
 * includeAll and margin over to copies.
 */
package layout.barrier;

import androidx.constraintlayout.solver.ArrayRow;
import androidx.constraintlayout.solver.LinearSystem;
import androidx.constraintlayout.solver.SolverVariable;
import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.HelperWidget;

import java.util.HashMap;

public class Barrier extends HelperWidget {
    /**
     * Index into anchors that selects the constrained anchor. Values outside 0..3 make addToSolver
     * stop once the anchor variables exist.
     */
    public int side = 0;
    /**
     * When false, only widgets whose isResolved() returns true take part.
     */
    public boolean includeAll = true;
    /**
     * Offset passed to every per-widget inequality and equality.
     */
    public int margin = 0;

    @Override
    public void addToSolver(LinearSystem linearSystem) {
        // The anchor array is refilled on each call before variables are created, so slots 0 to 3
        // hold left, top, right and bottom.
        anchors[0] = left;
        anchors[2] = right;
        anchors[1] = top;
        anchors[3] = bottom;
        for (int i = 0; i < anchors.length; i++) {
            anchors[i].solverVariable = linearSystem.createObjectVariable(anchors[i]);
        }
        // Variables for all four anchors are registered even when side is out of range.
        if (side < 0 || side >= 4) {
            return;
        }
        ConstraintAnchor anchor = anchors[side];
        boolean hasMatchConstraintWidgets = false;
        // First pass: records whether any included widget uses match-constraint along the
        // barrier's axis, horizontal for sides 0 and 1 and vertical otherwise.
        for (int i = 0; i < widgetCount; i++) {
            ConstraintWidget widget = widgets[i];
            if (includeAll || widget.isResolved()) {
                if (side == 0 || side == 1) {
                    hasMatchConstraintWidgets |= widget.getHorizontalBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
                } else {
                    hasMatchConstraintWidgets |= widget.getVerticalBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
                }
            }
        }
        // A wrap-content parent on that axis clears the flag, so the parent-pinning equalities at
        // the end are then added.
        if (side == 0 || side == 1) {
            hasMatchConstraintWidgets &= parent.getHorizontalBehaviour() != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        } else {
            hasMatchConstraintWidgets &= parent.getVerticalBehaviour() != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        }
        for (int i = 0; i < widgetCount; i++) {
            ConstraintWidget widget = widgets[i];
            if (includeAll || widget.isResolved()) {
                // Each included widget's anchor on the same side gets a fresh solver variable,
                // assigned back onto that anchor.
                SolverVariable variable = linearSystem.createObjectVariable(widget.anchors[side]);
                widget.anchors[side].solverVariable = variable;

                // Sides 0 and 2 build a greater-than row and sides 1 and 3 a lower-than row, each
                // with a strength-5 slack and the margin.
                if (side == 0 || side == 2) {
                    SolverVariable target1 = anchor.solverVariable;
                    int margin = this.margin;
                    ArrayRow row1 = linearSystem.createRow();
                    SolverVariable slack1 = linearSystem.createSlackVariable();
                    slack1.strength = 5;
                    row1.createRowGreaterThan(target1, variable, slack1, margin);
                    // With match-constraint widgets, a new strength-5 variable enters the row with
                    // the slack's coefficient negated and truncated to int. For example, a
                    // coefficient of 1.0 becomes -1.
                    if (hasMatchConstraintWidgets) {
                        float slackValue1 = row1.variables.get(slack1) * -1;
                        SolverVariable optMatchConstraint = linearSystem.createVariable(5, null);
                        row1.variables.put(optMatchConstraint, (int) slackValue1);
                    }
                    linearSystem.addConstraint(row1);
                    // Alongside the inequality, a strength-4 equality at the same margin draws the
                    // barrier toward each widget's anchor.
                    linearSystem.addEquality(target1, variable, margin, 4);
                } else {
                    SolverVariable target2 = anchor.solverVariable;
                    int margin = this.margin;
                    ArrayRow row2 = linearSystem.createRow();
                    SolverVariable slack2 = linearSystem.createSlackVariable();
                    slack2.strength = 5;
                    row2.createRowLowerThan(target2, variable, slack2, margin);
                    if (hasMatchConstraintWidgets) {
                        float slackValue2 = row2.variables.get(slack2) * -1;
                        SolverVariable optMatchConstraint = linearSystem.createVariable(5, null);
                        row2.variables.put(optMatchConstraint, (int) slackValue2);
                    }
                    linearSystem.addConstraint(row2);
                    linearSystem.addEquality(target2, variable, margin, 4);
                }

            }
        }
        // Ties a second barrier anchor to the chosen one at strength 6. Unless a match-constraint
        // widget is included, it also pins one anchor to a parent anchor at strength 4.
        if (side == 0) {
            linearSystem.addEquality(top.solverVariable, left.solverVariable, 0, 6);
            if (!hasMatchConstraintWidgets) {
                linearSystem.addEquality(left.solverVariable, parent.top.solverVariable, 0, 4);
            }
        } else if (side == 1) {
            linearSystem.addEquality(left.solverVariable, top.solverVariable, 0, 6);
            if (!hasMatchConstraintWidgets) {
                linearSystem.addEquality(left.solverVariable, parent.left.solverVariable, 0, 4);
            }
        } else if (side == 2) {
            linearSystem.addEquality(bottom.solverVariable, right.solverVariable, 0, 6);
            if (!hasMatchConstraintWidgets) {
                linearSystem.addEquality(right.solverVariable, parent.bottom.solverVariable, 0, 4);
            }
        } else if (side == 3) {
            linearSystem.addEquality(right.solverVariable, bottom.solverVariable, 0, 6);
            if (!hasMatchConstraintWidgets) {
                linearSystem.addEquality(right.solverVariable, parent.right.solverVariable, 0, 4);
            }
        }
    }

    @Override
    public void copyFrom(ConstraintWidget source, HashMap<ConstraintWidget, ConstraintWidget> map) {
        super.copyFrom(source, map);
        // The source must be a Barrier; otherwise the cast throws after the base fields are
        // copied.
        Barrier barrier = (Barrier) source;
        side = barrier.side;
        includeAll = barrier.includeAll;
        margin = barrier.margin;
    }

    /**
     * Reports resolved unconditionally, so another barrier with includeAll false still counts this
     * one.
     */
    @Override
    public boolean isResolved() { return true; }
}
