/*
 * Serves as several RxJava predicates chosen by kind. Kind 0 passes only Initialized, kind 3
 * checks an ElleTec view state, kind 4 rejects -1, and kind 5 rejects SocialProviderKind.None.
 * Every other kind passes a Boolean through unchanged. The same class also acts as a BiFunction
 * that pairs two lists, and apply behaves the same for every kind.
 */
package app.browser.tab;

import ai.syrania.browser.android.shared.InitializationState;
import ai.syrania.browser.android.ui.elletec.ElleTecFragment;
import ai.syrania.browser.android.ui.elletec.ElleTecViewState;
import ai.syrania.browser.android.ui.homefeed.BaseHomeFeedCompatFragment;
import ai.syrania.browser.android.ui.login.LoginFragment;
import ai.syrania.browser.android.ui.splash.SplashActivity;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Predicate;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import login.social.SocialProviderKind;

import java.util.List;

public final class FilterPredicate implements Predicate, BiFunction {
    public final int kind;
    @Override
    public boolean test(Object obj_) {
        switch (kind) {
            case 0: {
                InitializationState e = (InitializationState) obj_;
                Intrinsics.checkNotNullParameter(e, "it");
                // Any other state reaches the return false below.
                if (e == InitializationState.Initialized) {
                    return true;
                }
            }
            return false;
            case 3: {
                ElleTecViewState e = (ElleTecViewState) obj_;
                ElleTecFragment.Companion fragment = ElleTecFragment.Companion;
                Intrinsics.checkNotNullParameter(e, "it");
                // Passes only when the status is one of the first two constants of its enum and
                // the input code is exactly 6 characters; for example "12345" fails.
                return e.getElleTecStatus().ordinal() <= 1 && e.getInputCode().length() == 6;
            }
            case 4: {
                Integer d = (Integer) obj_;
                int defaultState = BaseHomeFeedCompatFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(d, "it");
                // Only -1 is rejected; 0 and negative values other than -1 pass.
                return d.intValue() != -1;
            }
            case 5: {
                SocialProviderKind e = (SocialProviderKind) obj_;
                LoginFragment.Companion c = LoginFragment.Companion;
                Intrinsics.checkNotNullParameter(e, "it");
                return e != SocialProviderKind.None;
            }
            case 6: {
                Boolean d = (Boolean) obj_;
                LoginFragment.Companion l = LoginFragment.Companion;
                Intrinsics.checkNotNullParameter(d, "it");
                return d.booleanValue();
            }
            // Kinds 1, 2 and 7 end up here, so they pass only Boolean true, and any non-Boolean
            // item throws ClassCastException.
            default: {
                Boolean d = (Boolean) obj_;
                int initialized = SplashActivity.INITIAL_FLAG;
                Intrinsics.checkNotNullParameter(d, "it");
                return d.booleanValue();
            }
        }
    }

    @Override
    public Object apply(Object o1, Object o2) {
        final List t1 = (List) o1;
        final List t2 = (List) o2;
        Intrinsics.checkNotNullParameter(t1, "t1");
        Intrinsics.checkNotNullParameter(t2, "t2");
        return new Pair<>(t1, t2);
    }

    public FilterPredicate(int kind) {
        this.kind = kind;
    }

    /**
     * Used by BackgroundTask to wait for a tab's first Initialized state.
     */
    public static final FilterPredicate initializedFilter = new FilterPredicate(0);
    public static final FilterPredicate defaultFilterOne = new FilterPredicate(1);
    public static final FilterPredicate defaultFilterTwo = new FilterPredicate(2);
    public static final FilterPredicate elleTecFilter = new FilterPredicate(3);
    public static final FilterPredicate homeFeedFilter = new FilterPredicate(4);
    public static final FilterPredicate loginStateFilter = new FilterPredicate(5);
    public static final FilterPredicate loginFlagFilter = new FilterPredicate(6);
    public static final FilterPredicate defaultFilterThree = new FilterPredicate(7);
}
