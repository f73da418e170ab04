/*
 * Adds a disposable to a CompositeDisposable once two arguments pass Kotlin null checks, with the
 * caller's strings used as the parameter names in the failure message.
 */
package app.startup;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class DisposableUtils {
    public static void addDisposable(Disposable startupDisposables, String str, CompositeDisposable removeActivityDisposables, String str2, Disposable disposable) {
        Intrinsics.checkParameterIsNotNull(startupDisposables, str);
        Intrinsics.checkParameterIsNotNull(removeActivityDisposables, str2);
        removeActivityDisposables.add(disposable);
    }
}
