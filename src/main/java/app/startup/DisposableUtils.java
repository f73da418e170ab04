package app.startup;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds a disposable to a composite after checking both containers are non-null; the string
 * arguments name them in the null-check error.
 */
public final class DisposableUtils {
    public static void addDisposable(gh.b_2 startupDisposables, String str, gh.a_2 removeActivityDisposables, String str2, gh.b_2 disposable) {
        Intrinsics.checkParameterIsNotNull(startupDisposables, str);
        Intrinsics.checkParameterIsNotNull(removeActivityDisposables, str2);
        removeActivityDisposables.c(disposable);
    }
}
