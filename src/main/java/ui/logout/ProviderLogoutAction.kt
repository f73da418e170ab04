/*
 * Ends the session with the provider that the state names and reports the result on model.loggedIn
 * through the small action classes. Kakao and Google hand completion to their SDK callbacks. Naver
 * and Facebook run their work on the io scheduler and deliver the result on the main thread. None
 * completes at once.
 */
package ui.logout

import ai.syrania.browser.android.ui.logout.LogoutViewModel
import ai.syrania.browser.android.ui.logout.LogoutViewState

import ai.syrania.browser.android.R
import app.browser.tab.BackgroundTask
import app.browser.tab.CleanupTask
import app.startup.TaskCompleteListener
import ai.syrania.browser.android.services.apiservice.models.LoginProviderType
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.TaskExecutors
import com.kakao.usermgmt.UserManagement
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ProviderLogoutAction(private val model: LogoutViewModel) : (LogoutViewState) -> Unit {

  override fun invoke(state: LogoutViewState) {
    when (state.loginProviderType) {
      LoginProviderType.Kakao -> {
        // KakaoLogoutCallback does the clearing and emits true once the SDK reports completion.
        UserManagement.getInstance().requestLogout(KakaoLogoutCallback(model))
      }

      LoginProviderType.Google -> {
        val activity = model.activity
        // Builds a client from the default sign-in options plus an ID token, profile and email,
        // then signs out through it.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(activity.getString(R.string.webserver_client_id))
            .requestProfile()
            .requestEmail()
            .build()
        val client = GoogleSignIn.getClient(activity, gso)
        val task = client.signOut()
        // TaskCompleteListener receives the model and is cast to OnCompleteListener<Void>; it runs
        // on the main thread when sign-out ends, whether or not it succeeded.
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, TaskCompleteListener(model) as OnCompleteListener<Void>)
      }

      LoginProviderType.Naver -> {
        // subscribeBy takes onError first, so LogoutFailureAction handles errors and
        // NaverLogoutSuccessAction handles completion; the disposable is handed to the model.
        model.addDisposable(Completable.fromCallable(BackgroundTask(model.activity))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(LogoutFailureAction(model), NaverLogoutSuccessAction(model)))
      }

      // No provider session to end: only the stored login is forgotten.
      LoginProviderType.None -> LogoutSuccessAction(model).invoke()

      LoginProviderType.Facebook -> {
        // Same shape as the Naver branch, with LogoutErrorAction on error and LogoutSuccessAction
        // on completion.
        model.addDisposable(Completable.fromCallable(CleanupTask.facebookLogoutTask)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(LogoutErrorAction(model), LogoutSuccessAction(model)))
      }
    }
  }

}
