/*
 * Reads a Boolean from a row and unboxes it; when the row gives null, it throws a
 * NullPointerException built from errorMessage.
 */
package app.checks;

import kotlin.jvm.internal.Intrinsics;
import records.RecordSet;

public final class NullableBooleanChecks {
    public static boolean requireBoolean(RecordSet.Row source, int bitIndex, String errorMessage){
        Boolean b = source.getBoolean(bitIndex);
        Intrinsics.checkNotNullExpressionValue(b, errorMessage);
        return b;
    }
}
