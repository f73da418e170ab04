/*
 * Reacts to the completion of a Google Play services Task in one of three ways, chosen by which
 * constructor built the listener. For the application it reads the Firebase instance-id token and,
 * when non-empty, sends it with two flags from RemoteDefaults to the API on an IO thread, keeping
 * the subscription in the app's disposables. For the Google login provider it launches the sign-in
 * intent through the login fragment, and for the logout view model it clears settings and pushes a
 * value into its loggedIn stream. The target is stored as Object and cast back in onComplete.
 */
package app.startup;

import ai.syrania.browser.android.app.SyraniaApp;
import ai.syrania.browser.android.services.apiservice.apis.APIs;
import ai.syrania.browser.android.services.apiservice.params.FcmTokenParam;
import ai.syrania.browser.android.ui.logout.LogoutViewModel;

import app.api.ApiRepository;
import app.config.RemoteDefaults;
import app.dialog.DialogHelper;
import logging.AppLog;
import login.social.GoogleLoginProvider;
import login.social.SignInIntentLauncher;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

public final class TaskCompleteListener implements OnCompleteListener {
    // Selects the handler: 0 registers the FCM token, 1 starts Google sign-in, otherwise finishes logout
    public final int mode;
    /**
     * Holds a SyraniaApp, GoogleLoginProvider or LogoutViewModel; the cast in onComplete matches
     * the type the constructor for the current mode accepted.
     */
    public final Object target;

    @Override
    public final void onComplete(Task task) {
        switch (mode) {
            case 0:
                SyraniaApp this$0 = (SyraniaApp) target;
                SyraniaApp.Companion companion = SyraniaApp.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                // A failed task is ignored: nothing is logged and no token is sent.
                if (task.isSuccessful()) {
                    InstanceIdResult instanceIdResult = (InstanceIdResult) task.getResult();
                    // A null result or null token becomes the empty string, e.g. a missing
                    // InstanceIdResult gives length 0, so the check below skips registration.
                    String token = instanceIdResult == null ? null : instanceIdResult.getToken();
                    if (token == null) {
                        token = "";
                    }
                    AppLog.debug(Intrinsics.stringPlus("FCM-TOKEN(instanceId): ", token));
                    boolean z = false;
                    if (token.length() > 0) {
                        z = true;
                    }
                    if (z) {
                        APIs api = this$0.getApiService().getApi();
                        RemoteDefaults instance = RemoteDefaults.INSTANCE;
                        // Both flags are read at completion time, so the request carries their
                        // values at that moment.
                        boolean pushBestItem = instance.getPushBestItem().getValue();
                        boolean exposeCategoryFeed = instance.getExposeCategoryFeed().getValue();
                        FcmTokenParam fcmTokenParam = new FcmTokenParam(
                                token,
                                pushBestItem,
                                exposeCategoryFeed);
                        // subscribeBy takes the error handler first, then the success handler; the
                        // request does not block this callback because it runs on Schedulers.io().
                        Disposable disposable =
                                SubscribersKt.subscribeBy(api.registerFcmToken(fcmTokenParam).subscribeOn(Schedulers.io()),
                                        TokenRegisterFailureHandler.INSTANCE,
                                        TokenRegisterSuccessHandler.INSTANCE);
                        // Adding to the app's CompositeDisposable lets the request be cancelled
                        // when those disposables are disposed or cleared.
                        CompositeDisposable compositeDisposable = this$0.getDisposables();
                        Intrinsics.checkParameterIsNotNull(compositeDisposable, "compositeDisposable");
                        compositeDisposable.add(disposable);
                    }
                    Intrinsics.checkNotNullExpressionValue(Boolean.FALSE, "IS_INTERNAL_BUILD");
                    break;
                }
                break;
            case 1:
                GoogleLoginProvider this$02 = (GoogleLoginProvider) target;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(task, "it");
                // With no sign-in client there is no intent, so the callback does nothing.
                GoogleSignInClient signInClient = this$02.signInClient;
                Intent intent;
                if (signInClient == null) {
                    intent = null;
                } else {
                    intent = signInClient.getSignInIntent();
                }
                if (intent != null) {
                    // Hands the intent to a SignInIntentLauncher applied to the login fragment
                    // through DialogHelper.withFragment.
                    DialogHelper.withFragment(this$02.loginFragment, new SignInIntentLauncher(intent));
                    break;
                }
                break;
            default:
                LogoutViewModel this$03 = (LogoutViewModel) target;
                LogoutViewModel.Companion companion2 = LogoutViewModel.Companion;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                Intrinsics.checkNotNullParameter(task, "it");
                // Settings are cleared before loggedIn emits TRUE, so anything reacting to that
                // emission runs after the clear call has returned.
                DialogHelper.clear(this$03.getSettingsManager());
                this$03.getLoggedIn().onNext(Boolean.TRUE);
                break;
        }
    }

    public TaskCompleteListener(SyraniaApp target) {
        mode = 0;
        this.target = target;
    }

    public TaskCompleteListener(LogoutViewModel target) {
        mode = 2;
        this.target = target;
    }

    public TaskCompleteListener(GoogleLoginProvider target) {
        mode = 1;
        this.target = target;
    }
}
