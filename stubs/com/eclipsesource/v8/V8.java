// Stand-in for J2V8's com.eclipsesource.v8.V8: J2V8 ships only Android native libraries and does
// not load on the host JVM, so this stand-in runs the scripts on Mozilla Rhino (org.mozilla:rhino),
// interpreted. A runtime is a V8Object over Rhino's global scope.
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

import java.util.function.Function;

public class V8 extends V8Object {
    private final V8Locker locker = new V8Locker();

    private V8() {
        super(null, null);
    }

    /** A new runtime with the script's standard objects, locked to the calling thread. */
    public static V8 createV8Runtime() {
        V8 runtime = new V8();
        runtime.object = runtime.call(cx -> cx.initSafeStandardObjects());
        return runtime;
    }

    public V8Locker getLocker() {
        return locker;
    }

    public Object executeScript(String script) {
        return call(cx -> toJava(cx.evaluateString(object, script, "script", 1, null)));
    }

    Scriptable scope() {
        return object;
    }

    /** Runs work with a Rhino context entered on this thread. */
    <T> T call(Function<Context, T> work) {
        Context cx = Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            return work.apply(cx);
        } finally {
            Context.exit();
        }
    }
}
