package app.startup;

import ai.syrania.browser.android.app.SyraniaApp;
import ai.syrania.browser.android.services.apiservice.apis.APIs;
import ai.syrania.browser.android.services.apiservice.params.FcmTokenParam;
import ai.syrania.browser.android.ui.logout.LogoutViewModel;

import app.api.ApiRepository;
import app.config.RemoteDefaults;
import dialog.DialogHelper;
import logging.AppLog;
import login.social.GoogleLoginProvider;
import login.social.SignInIntentLauncher;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import kotlin.jvm.internal.Intrinsics;

/**
 * Task completion listener that serves three flows, chosen by the constructor and its target type.
 */
public final class TaskCompleteListener implements mc.d_2 {
    // Selects the handler: 0 registers the FCM token, 1 starts Google sign-in, otherwise finishes logout
    public final int mode;
    public final Object target;

    @Override
    public final void a(mc.h_2 task) {
        switch (mode) {
            case 0:
                SyraniaApp this$0 = (SyraniaApp) target;
                SyraniaApp.Companion companion = SyraniaApp.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                // An unsuccessful task is ignored with nothing logged, so no token is registered.
                if (task.n()) {
                    af.m_2 instanceIdResult = (af.m_2) task.j();
                    String token = instanceIdResult == null ? null : instanceIdResult.a();
                    // A missing result or token becomes "", and the length check then skips
                    // registration.
                    if (token == null) {
                        token = "";
                    }
                    AppLog.logger.debug(Intrinsics.stringPlus("FCM-TOKEN(instanceId): ", token));
                    boolean z = false;
                    if (token.length() > 0) {
                        z = true;
                    }
                    if (z) {
                        APIs api = ((ApiRepository) this$0.apiService.getValue()).getApi();
                        RemoteDefaults instance = RemoteDefaults.instance;
                        // Both remote flags are read when the token is sent, so the server gets
                        // the values current at that moment.
                        boolean pushBestItem = (Boolean) ((zh.k_2) RemoteDefaults.pushBestItem).getValue();
                        boolean exposeCategoryFeed = (Boolean) ((zh.k_2) RemoteDefaults.exposeCategoryFeed).getValue();
                        FcmTokenParam fcmTokenParam = new FcmTokenParam(
                                token,
                                pushBestItem,
                                exposeCategoryFeed);
                        // Registration runs on the IO scheduler. The disposable goes into the
                        // app's composite, so clearing that composite cancels it.
                        gh.b_2 disposable =
                                vh.a_2.b(api.registerFcmToken(fcmTokenParam).l(wh.a_2.c),
                                        TokenRegisterFailureHandler.INSTANCE,
                                        TokenRegisterSuccessHandler.INSTANCE);
                        gh.a_2 compositeDisposable = (gh.a_2) this$0.disposables.getValue();
                        Intrinsics.checkParameterIsNotNull(compositeDisposable, "compositeDisposable");
                        compositeDisposable.c(disposable);
                    }
                    Intrinsics.checkNotNullExpressionValue(Boolean.FALSE, "IS_INTERNAL_BUILD");
                    break;
                }
                break;
            case 1:
                GoogleLoginProvider this$02 = (GoogleLoginProvider) target;
                int defaultFlag = GoogleLoginProvider.defaultFlag;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(task, "it");
                com.google.android.gms.auth.api.signin.b_2 signInClient = this$02.signInClient;
                Intent intent;
                // With no sign-in client, no intent is built and nothing is launched.
                if (signInClient == null) {
                    intent = null;
                } else {
                    Context context = signInClient.a;
                    // The intent variant follows the client's implementation type. Two variants
                    // set a marker action on an otherwise identical sign-in intent.
                    switch (com.google.android.gms.auth.api.signin.c_2.a[signInClient.f() - 1]) {
                        case 1:
                            {
                                GoogleSignInOptions options = signInClient.c;
                                ib.j_2.a.a("getFallbackSignInIntent()");
                                intent = ib.j_2.a(context, options);
                                intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                                break;
                            }
                        case 2:
                            intent = ib.j_2.a(context, signInClient.c);
                            break;
                        default:
                            {
                                GoogleSignInOptions options = signInClient.c;
                                ib.j_2.a.a("getNoImplementationSignInIntent()");
                                intent = ib.j_2.a(context, options);
                                intent.setAction("com.google.android.gms.auth.NO_IMPL");
                                break;
                            }
                    }
                }
                if (intent != null) {
                    DialogHelper.withFragment(this$02.loginFragment, new SignInIntentLauncher(intent));
                    break;
                }
                break;
            default:
                LogoutViewModel this$03 = (LogoutViewModel) target;
                LogoutViewModel.Companion companion2 = LogoutViewModel.Companion;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                Intrinsics.checkNotNullParameter(task, "it");
                // The settings are cleared before loggedIn is emitted, so observers reacting to
                // the value already see cleared settings.
                DialogHelper.clear(this$03.settingsManager);
                this$03.loggedIn.f(Boolean.TRUE);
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
