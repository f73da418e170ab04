/*
 * Converts a value in the given TypedValue unit to pixels with system display metrics, rounding to
 * the nearest int.
 */
package app.ui.list;

import android.content.res.Resources;
import android.util.TypedValue;

import kotlin.math.MathKt;

public final class DimensionUtils {
  public static final int toPixels(int size, float target) {
    return MathKt.roundToInt(TypedValue.applyDimension(size, target, Resources.getSystem().getDisplayMetrics()));
  }
}
