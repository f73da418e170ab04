// Stand-in for J2V8's com.eclipsesource.v8.JavaVoidCallback: J2V8 loads only on Android, so the
// stand-in runs the scripts on Rhino (see V8). A Java method that scripts call with no result.
package com.eclipsesource.v8;

public interface JavaVoidCallback {
    void invoke(V8Object receiver, V8Array parameters);
}
