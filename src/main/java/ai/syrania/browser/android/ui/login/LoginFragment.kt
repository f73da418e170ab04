/*
 * Hosts the social login screen: onCreate subscribes to four subjects of the view model and passes
 * their values, on the main thread, to LoginSubjectHandler instances told apart by an integer
 * index. The view lifecycle wires the visible buttons and the toolbar back button to
 * LoginClickListener instances in the same way. It also keeps the three hidden SDK buttons from
 * the layout in fields. Activity results go to whichever provider the mode container holds as
 * current. Subscriptions are made once per fragment instance and collected in a lazily created
 * dispose bag.
 */
package ai.syrania.browser.android.ui.login

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.AutoDisposeBag
import ai.syrania.browser.android.shared.SyraniaMvRxFragment
import ai.syrania.browser.android.shared.fragmentmode.FragmentModeContainer
import ai.syrania.browser.android.widgets.FadeImageButton
import ai.syrania.browser.android.widgets.SocialLoginButton
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.mvrx.fragmentViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import com.kakao.usermgmt.LoginButton
import com.nhn.android.naverlogin.ui.view.OAuthLoginButton
import extensions.addTo
import app.download.BackPressHandler
import loginactions.LoginClickListener
import loginactions.LoginSubjectHandler
import modes.Mode
import login.social.FacebookLoginProvider
import login.social.GoogleLoginProvider
import login.social.KakaoLoginProvider
import login.social.NaverLoginProvider
import login.social.SocialLoginProvider
import login.social.SocialProviderKind
import analytics2.AnalyticsEvents
import analytics2.EventKey

class LoginFragment : SyraniaMvRxFragment(), BackPressHandler {
    /**
     * Scoped to this fragment by MvRx, and the same instance is handed to every provider the mode
     * container builds.
     */
    val viewModel: LoginViewModel by fragmentViewModel()

    private val autoDisposeBag by lazy {
        AutoDisposeBag(this)
    }

    /**
     * Built on first access and maps each of the four provider kinds to a provider that gets this
     * fragment and the view model; None has no entry.
     */
    val modeContainer: FragmentModeContainer<SocialProviderKind, Mode> by lazy {
        FragmentModeContainer(
            this,
            mapOf(
                SocialProviderKind.Kakao to KakaoLoginProvider(this, viewModel),
                SocialProviderKind.Naver to NaverLoginProvider(this, viewModel),
                SocialProviderKind.Google to GoogleLoginProvider(this, viewModel),
                SocialProviderKind.Facebook to FacebookLoginProvider(this,
                    viewModel)
            )
        )
    }

    /**
     * Set in onCreateView, so reading any of these three fields before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var kakaoLoginButton: LoginButton
    lateinit var naverSDKLoginButton: OAuthLoginButton
    lateinit var facebookLoginButton: com.facebook.login.widget.LoginButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // There is no skip here; None is filtered out instead, so a subject that already holds a
        // real kind replays it to this subscriber at once.
        viewModel.modeSubject
            .filter { it != SocialProviderKind.None }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoginSubjectHandler(this, 0), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            .addTo(autoDisposeBag)

        // skip(1) drops the value a BehaviorSubject replays on subscribe, so only later emissions
        // reach the handler, and both true and false pass.
        viewModel.successLoginSubject
            .skip(1L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoginSubjectHandler(this, 1), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            .addTo(autoDisposeBag)

        // Only true values after the replayed one get through; for example, emitting false and
        // then true yields one handler call.
        viewModel.needToRefreshTokenSubject
            .skip(1L)
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                (it)
            }
            .subscribe(LoginSubjectHandler(this, 2), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            .addTo(autoDisposeBag)


        // Uses the same true-only filter as above, but it is applied before the switch to the main
        // thread.
        viewModel.needToSignupSubject
            .skip(1L)
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoginSubjectHandler(this, 3), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            .addTo(autoDisposeBag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        kakaoLoginButton = view.findViewById(R.id.hiddenKakaoLoginButton)
        naverSDKLoginButton = view.findViewById(R.id.hiddenNaverLoginButton)
        facebookLoginButton = view.findViewById(R.id.hiddenFacebookLoginButton)
        // Started from this fragment, the SDK's login answers to onActivityResult below.
        facebookLoginButton.setFragment(this)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each social button gets its own listener index from 0 to 3, and the toolbar back button
        // uses 4.
        requireView().findViewById<SocialLoginButton>(R.id.kakaoLoginButton)
            .setOnClickListener(LoginClickListener(this, 0))
        requireView().findViewById<SocialLoginButton>(R.id.naverLoginButton)
            .setOnClickListener(LoginClickListener(this, 1))
        requireView().findViewById<SocialLoginButton>(R.id.facebookLoginButton)
            .setOnClickListener(LoginClickListener(this, 2))
        requireView().findViewById<SocialLoginButton>(R.id.googleLoginButton)
            .setOnClickListener(LoginClickListener(this, 3))
    }

    override fun createToolbar(): View? {
        // If inflateToolbar returns null, apply is skipped and the method returns null.
        return inflateToolbar(R.layout.toolbar_default)?.apply {
            val backButton = findViewById<FadeImageButton>(R.id.backButton)
            backButton.setOnClickListener(LoginClickListener(this@LoginFragment, 4))
        }
    }

    override fun onResume() {
        super.onResume()
        // The event is sent on every resume, not only the first time the screen is shown.
        AnalyticsEvents.Events.factory.createSimpleEvent(23).send()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Because of the safe cast, a current mode that is not a SocialLoginProvider drops the
        // result without any call.
        modeContainer.withCurrentMode {
            (this as? SocialLoginProvider)?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Returns true even when navigationController is null and no navigation happens.
     */
    override fun onBackPressed(): Boolean {
        AnalyticsEvents.Events.factory.createEvent(22, EventKey.previous_btn).send()
        navigationController?.navigateBack()
        return true
    }

    companion object
}
