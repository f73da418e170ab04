/*
 * Adapts a no-argument function to both the success and failure listeners of a Play services task,
 * so the same callback runs however the task completes. The success result and the failure
 * exception are both discarded.
 */
package login.social;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function0;

public final class CallbackAdapter implements OnSuccessListener<Object>, OnFailureListener {
    public final Function0 callback;

    public CallbackAdapter(Function0 callback, int variant) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object unused) {
        Function0 onSuccess = callback;
        onSuccess.invoke();
    }

    @Override
    public void onFailure(Exception e) {
        Function0 onFail = callback;
        onFail.invoke();
    }
}
