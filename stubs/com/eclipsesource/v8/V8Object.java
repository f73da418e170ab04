// Stand-in for J2V8's com.eclipsesource.v8.V8Object: J2V8 loads only on Android, so the stand-in
// runs the scripts on Rhino (see V8). Wraps one script object of a runtime.
package com.eclipsesource.v8;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class V8Object {
    final V8 runtime;
    Scriptable object;

    /** A new empty script object. */
    public V8Object(V8 runtime) {
        this(runtime, runtime.call(cx -> cx.newObject(runtime.scope())));
    }

    V8Object(V8 runtime, Scriptable object) {
        // A runtime is a V8Object of its own (V8 passes null).
        this.runtime = runtime == null ? (V8) this : runtime;
        this.object = object;
    }

    /** The callback becomes the object's function of that name; calls hand it their arguments. */
    public V8Object registerJavaMethod(JavaVoidCallback callback, String name) {
        Scriptable scope = runtime.scope();
        ScriptableObject.putProperty(object, name, new BaseFunction(scope, ScriptableObject.getFunctionPrototype(scope)) {
            @Override
            public Object call(Context cx, Scriptable callScope, Scriptable thisObj, Object[] args) {
                callback.invoke(new V8Object(runtime, thisObj), new V8Array(args));
                return Undefined.instance;
            }
        });
        return this;
    }

    public V8Object add(String key, V8Object value) {
        ScriptableObject.putProperty(object, key, value.object);
        return this;
    }

    /** The object held under key; fails when the value there is not an object. */
    public V8Object getObject(String key) {
        Object value = ScriptableObject.getProperty(object, key);
        if (!(value instanceof Scriptable)) throw new IllegalStateException(key + " is not an object");
        return new V8Object(runtime, (Scriptable) value);
    }

    /** Calls the object's function of that name; a null params calls it with no arguments. */
    public Object executeFunction(String name, V8Array params) {
        return toJava(callFunction(name, params));
    }

    public String executeStringFunction(String name, V8Array params) {
        Object result = callFunction(name, params);
        if (!(result instanceof CharSequence)) throw new IllegalStateException(name + " gave no string");
        return result.toString();
    }

    public boolean executeBooleanFunction(String name, V8Array params) {
        Object result = callFunction(name, params);
        if (!(result instanceof Boolean)) throw new IllegalStateException(name + " gave no boolean");
        return (Boolean) result;
    }

    private Object callFunction(String name, V8Array params) {
        Object function = ScriptableObject.getProperty(object, name);
        if (!(function instanceof Function)) throw new IllegalStateException(name + " is not a function");
        Object[] args = params == null ? new Object[0] : params.values.toArray();
        return runtime.call(cx -> ((Function) function).call(cx, runtime.scope(), object, args));
    }

    /** Script objects come back wrapped, undefined as null, strings, numbers and booleans as they are. */
    Object toJava(Object value) {
        if (Undefined.isUndefined(value)) return null;
        if (value instanceof Scriptable) return new V8Object(runtime, (Scriptable) value);
        return value instanceof CharSequence ? value.toString() : value;
    }
}
