/*
 * Supplies RxJava combiner and filter functions: apply merges a name text and a URL text into one
 * Boolean saying whether the pair is acceptable, and test passes a Boolean through as the filter
 * result. apply ignores kind, and test returns the value itself for every kind, so the four shared
 * instances differ only in their kind field.
 */
package app.listeners;

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditFragment;
import ai.syrania.browser.android.ui.login.LoginFragment;
import kotlin.jvm.internal.Intrinsics;

import android.util.Patterns;


import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Predicate;

public final class ValidationFunctions implements BiFunction, Predicate {
    public static final ValidationFunctions VALIDATOR_0 = new ValidationFunctions(0);
    public static final ValidationFunctions VALIDATOR_2 = new ValidationFunctions(2);
    public static final ValidationFunctions VALIDATOR_1 = new ValidationFunctions(1);
    public static final ValidationFunctions VALIDATOR_3 = new ValidationFunctions(3);
    public final int kind;

    @Override
    public final Object apply(Object first, Object second) {
        CharSequence nameText = (CharSequence) first;
        CharSequence urlText = (CharSequence) second;
        BookmarkEditFragment.Companion factory = BookmarkEditFragment.Companion;
        Intrinsics.checkNotNullParameter(nameText, "a1");
        Intrinsics.checkNotNullParameter(urlText, "b1");
        boolean hasName = false;
        if (nameText.length() > 0) {
            hasName = true;
        }
        // TRUE only when both texts are non-empty and the whole URL text matches Patterns.WEB_URL;
        // for example "News" with "example.com" gives TRUE, while an empty name or a URL text of
        // "not a url" gives FALSE.
        if (!hasName || !(urlText.length() > 0) || !Patterns.WEB_URL.matcher(urlText).matches()) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    @Override
    public final boolean test(Object value) {
        // A value passes the filter exactly when it is true; null fails the not-null check
        // instead.
        switch (this.kind) {
            case 1:
                Boolean it = (Boolean) value;
                Intrinsics.checkNotNullParameter(it, "it");
                return it.booleanValue();
            default:
                Boolean enabled = (Boolean) value;
                LoginFragment.Companion companion = LoginFragment.Companion;
                Intrinsics.checkNotNullParameter(enabled, "it");
                return enabled.booleanValue();
        }
    }

    public ValidationFunctions(int i) {
        this.kind = i;
    }
}
