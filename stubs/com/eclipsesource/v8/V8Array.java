// Stand-in for J2V8's com.eclipsesource.v8.V8Array: J2V8 loads only on Android, so the stand-in
// runs the scripts on Rhino (see V8). Holds the arguments of a call, between Java and the script.
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Undefined;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class V8Array {
    final List<Object> values = new ArrayList<>();

    public V8Array(V8 runtime) {
    }

    V8Array(Object[] values) {
        this.values.addAll(Arrays.asList(values));
    }

    /** A null string is passed to the script as null. */
    public V8Array push(String value) {
        values.add(value);
        return this;
    }

    /** Drops the values; the script side holds no copy of them. */
    public void release() {
        values.clear();
    }

    /** The values joined with commas, as the script's Array.prototype.toString gives them. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            Object value = values.get(i);
            if (i > 0) text.append(',');
            if (value != null && !Undefined.isUndefined(value)) text.append(Context.toString(value));
        }
        return text.toString();
    }
}
