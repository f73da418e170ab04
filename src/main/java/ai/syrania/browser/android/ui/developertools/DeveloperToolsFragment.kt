/*
 * Builds a developer tools screen as an Epoxy list of tappable rows, switches, text fields,
 * spacers and section headers, each reading its value from the activity-scoped
 * DeveloperToolsViewModel state. Each interactive row passes its event to an action object,
 * usually one constructed with this fragment, so the work for a tap, toggle or edit is done by
 * those actions rather than here. The fragment also holds a CookieDataSwitcher and offers two
 * suspending helpers that move the browser's cookies into a tagged saved copy and back again.
 * Companion extension functions let code outside the class reach the view model and the otherwise
 * private cookie switcher.
 */
package ai.syrania.browser.android.ui.developertools

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.AutoDisposeBag
import ai.syrania.browser.android.shared.SyraniaEpoxyFragmentWithHeader
import ai.syrania.browser.android.widgets.FadeImageButton
import android.os.Bundle
import android.view.View
import app.cookies.CookieDataSwitcher
import app.extensions.simpleController
import app.history.BrowsingHistoryRepository
import app.ui.list.DispatchingClickListener
import app.ui.list.EditTextListItemModel
import app.ui.list.HeaderViewModel
import app.ui.list.ListItemViewModel
import app.ui.list.ListSpaceViewModel
import app.ui.list.SwitchListItemModel
import app.ui.list.TextListItemViewModel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.activityViewModel
import org.koin.android.ext.android.inject

class DeveloperToolsFragment : SyraniaEpoxyFragmentWithHeader<EpoxyController>() {
    /**
     * Obtained with activityViewModel, so the instance is scoped to the host activity and shared
     * with any other fragment of that activity that asks for the same type. Its state supplies
     * every value shown in createController.
     */
    val viewModel: DeveloperToolsViewModel by activityViewModel()
    val service: BrowsingHistoryRepository by inject()
    /**
     * Private, so code outside this class can reach it only through getFilterStoreOf in the
     * companion. Both syncSettings and resetData work through it.
     */
    private val filterStore: CookieDataSwitcher by inject()
    /**
     * Constructed on first access, not when the fragment is created, and bound to this fragment by
     * passing it to AutoDisposeBag.
     */
    val disposeBag by lazy { AutoDisposeBag(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHeaderVisible(true)
    }

    override fun createToolbar(): View? {
        // inflateToolbar may return null. In that case the safe call skips apply, and this method
        // returns null without wiring a back button listener.
        return inflateToolbar(R.layout.toolbar_default)?.apply {
            findViewById<FadeImageButton>(R.id.backButton).setOnClickListener(DispatchingClickListener(this@DeveloperToolsFragment))
        }
    }

    override fun getTitle(): String {
        return "개발자 도구"
    }

    fun resetHeader() {

    }

    /**
     * Builds the whole list from one state snapshot, named it inside the simpleController block.
     * Every switch and text field takes its current value from that snapshot, so what the list
     * shows matches the snapshot the block was called with.
     */
    override fun createController(): EpoxyController {
        return simpleController(viewModel) {
            add(ListItemViewModel().apply {
                // Every key and id text in this block is distinct. A new row should also get a
                // string not used anywhere else in the list.
                key("resetSplashPassed")
                title("다음 실행에 스플래시 화면 띄우기")
                onClick(ResetSettingAction(this@DeveloperToolsFragment))
            })
            add(ListItemViewModel().apply {
                key("resetGuideFlags")
                title("모든 가이드 다시 보이도록 초기화")
                onClick(ResetTrackingFlagsAction(this@DeveloperToolsFragment))
            })
            add(ListItemViewModel().apply {
                key("appCrash")
                title("앱 크래쉬 발생시키기")
                onClick(CrashTestAction)
            })
            // Spacer rows take no callback. Their id text only has to differ from the ids of the
            // other rows.
            add(ListSpaceViewModel().apply { setIdText("appCrash-space") })

            add(ListItemViewModel().apply {
                key("insertFakeHistory")
                title("방문 기록 부하 테스트 (오래 걸립니다)")
                onClick(ClearCacheAction(this@DeveloperToolsFragment))
            })
            add(ListSpaceViewModel().apply { setIdText("space-before-apihost") })
            // The field starts out with apiHostUrl from the state, and each edit is passed to
            // SetCustomApiUrlAction. Per its title, a changed host takes effect only after the app
            // restarts.
            add(EditTextListItemModel().apply {
                key("apiHostUrl")
                setTitle("API Host URL (변경 후 앱 재시작 필요)")
                setText(it.apiHostUrl)
                setOnTextChange(SetCustomApiUrlAction(this@DeveloperToolsFragment))
            })
            add(ListItemViewModel().apply {
                key("setApiHostToDev")
                title("개발용 API 서버 사용")
                onClick(UseDevApiAction(this@DeveloperToolsFragment))
            })
            add(ListItemViewModel().apply {
                key("setApiHostToStaging")
                title("스테이징 API 서버 사용")
                onClick(UseStagingApiAction(this@DeveloperToolsFragment))
            })
            add(ListItemViewModel().apply {
                key("setApiHostToProduction")
                title("라이브 API 서버 사용")
                onClick(UseProductionApiAction(this@DeveloperToolsFragment))
            })
            add(ListSpaceViewModel().apply { setIdText("apiHostSpace") })

            // Switch rows follow one pattern: the checked value comes from a boolean in the state,
            // and each toggle goes to a numbered option action. Here it is option 0, for the home
            // feed cache flag.
            add(SwitchListItemModel().apply {
                key("disableCacheForHomeFeed")
                setTitle("홈피드 캐시 사용하지 않기")
                setChecked(it.disableHomeFeedCache)
                setOnCheckedChanged(SetDeveloperOption0Action(this@DeveloperToolsFragment))
            })

            add(TextListItemViewModel().apply {
                key("fcmToken")
                title("FCM Token")
                description(it.fcmToken)
                // Unlike the other actions, this one also receives the snapshot it. A tap
                // therefore works with the token from the same snapshot whose fcmToken is shown as
                // this row's description.
                onClick(CopyFcmTokenAction(this@DeveloperToolsFragment, it))
            })

            add(ListSpaceViewModel().apply { setIdText("space-before-contentfilter") })
            add(HeaderViewModel().apply {
                setIdText("contentFilterHeader")
                setTitle("광고차단 필터")
            })
            // Shows lastBaseFilterSavedUrl as read-only text. No click action is attached to this
            // row.
            add(ListItemViewModel().apply {
                key("lastBaseFilterSavedUrl")
                title("마지막 기본 필터 주소")
                description(it.lastBaseFilterSavedUrl)
            })
            add(SwitchListItemModel().apply {
                key("showExtraFilterSettings")
                setTitle("추가 필터 설정 보여주기")
                setChecked(it.showExtraFilterSettings)
                setOnCheckedChanged(SetDeveloperOption1Action(this@DeveloperToolsFragment))
            })
            add(SwitchListItemModel().apply {
                key("useDevFilter")
                setTitle("개발용 필터 사용하기")
                setChecked(it.useDevFilter)
                setOnCheckedChanged(SetDeveloperOption2Action(this@DeveloperToolsFragment))
            })
            // Unlike the switches, this text field reports each edit to SetDeveloperStringAction
            // rather than to a numbered option action.
            add(EditTextListItemModel().apply {
                key("devFilterUrl")
                setTitle("개발용 필터 주소")
                setText(it.devFilterUrl)
                setOnTextChange(SetDeveloperStringAction(this@DeveloperToolsFragment))
            })
            add(SwitchListItemModel().apply {
                key("alwaysForceUpdateFilter")
                setTitle("자동 필터 업데이트 주기에 강제 업데이트하기")
                setChecked(it.alwaysForceUpdateFilter)
                setOnCheckedChanged(SetDeveloperOption4Action(this@DeveloperToolsFragment))
            })
            add(ListItemViewModel().apply {
                key("updateFilterNow")
                title("지금 필터 업데이트하기")
                onClick(EnqueueFilterUpdateAction(this@DeveloperToolsFragment))
            })
            add(SwitchListItemModel().apply {
                key("useExtraAdBlockScript")
                setTitle("유튜브 광고 차단 스크립트 사용하기")
                setChecked(it.useExtraAdBlockScript)
                setOnCheckedChanged(SetDeveloperOption5Action(this@DeveloperToolsFragment))
            })
            add(ListSpaceViewModel().apply { setIdText("space-before-secret-mode") })

            add(ListItemViewModel().apply {
                key("saveAndRemoveCookies")
                title("현재 쿠키 저장하기")
                onClick(LaunchSettingsSyncAction(this@DeveloperToolsFragment))
            })
            add(ListItemViewModel().apply {
                key("restoreCookies")
                title("임시 저장된 쿠키 복원하기")
                onClick(LaunchDataResetAction(this@DeveloperToolsFragment))
            })

            // The title states a count, but no count is passed from here. The action receives only
            // this fragment.
            add(ListItemViewModel().apply {
                key("insertFakeCookies")
                title("테스트용 쿠키 생성하기 (5000개)")
                onClick(SetCookiesStressTestAction(this@DeveloperToolsFragment))
            })

            add(ListItemViewModel().apply {
                key("createManyTabs")
                title("탭 100개 생성하기")
                onClick(RepeatBatchAction(this@DeveloperToolsFragment))
            })

            add(ListSpaceViewModel().apply { setIdText("space-before-timer") })
            add(HeaderViewModel().apply {
                setIdText("timerHeader")
                setTitle("타이머 설정")
            })

            add(SwitchListItemModel().apply {
                key("useTestTimerOnOpenHomeFeed")
                setTitle("실행할 때 새 탭 열기에 테스트 타이머 사용")
                setChecked(it.useTestTimerOnOpenHomeFeed)
                setOnCheckedChanged(SetDeveloperOption6Action(this@DeveloperToolsFragment))
            })

            add(SwitchListItemModel().apply {
                key("useTestTimerOnSetAsDefault")
                setTitle("기본 브라우저 설정 띄우기에 테스트 타이머 사용")
                setChecked(it.useTestTimerOnSetAsDefault)
                setOnCheckedChanged(SetDeveloperOption7Action(this@DeveloperToolsFragment))
            })

            add(ListItemViewModel().apply {
                key("showAskReviewDialogNextLaunch")
                title("다음 실행에 스토어 리뷰 요청 팝업 띄우기")
                onClick(ResetAppFlagsAction(this@DeveloperToolsFragment))
            })

            add(ListItemViewModel().apply {
                key("recreateActivity")
                title("액티비티 재생성하기")
                onClick(RecreateActivityAction(this@DeveloperToolsFragment))
            })

            add(ListItemViewModel().apply {
                key("logErrorOnCrashlytics")
                title("에러 로그를 Crashlytics에 기록하기")
                onClick(LogCrashlyticsTestAction(this@DeveloperToolsFragment))
            })


            // Options 9 and 10 follow the same switch pattern as the earlier numbered options,
            // each reading its own flag from the state snapshot.
            add(SwitchListItemModel().apply {
                key("useAdsOnHomefeed")
                setTitle("홈피드에 광고 노출하기")
                setChecked(it.useAdsOnHomeFeed)
                setOnCheckedChanged(SetDeveloperOption9Action(this@DeveloperToolsFragment))
            })

            add(SwitchListItemModel().apply {
                key("disableAdMobTestDevice")
                setTitle("애드몹 실제 광고 띄우기 (재시작 필요, 사용 주의!)")
                setChecked(it.disableAdMobTestDevice)
                setOnCheckedChanged(SetDeveloperOption10Action(this@DeveloperToolsFragment))
            })

            add(ListItemViewModel().apply {
                key("initNotificationLoggingTime")
                title("알림 로깅 기록 지우기")
                onClick(ResetDeveloperSettingsAction(this@DeveloperToolsFragment))
            })
        }
    }

    /**
     * Saves the browser's current cookies under a developer tag, then clears them from the
     * browser.
     */
    suspend fun syncSettings() {
        // Saving must come before clearing. In the reverse order the browser's cookies would be
        // gone before any copy existed under DEVELOPER_COOKIES_TAG. If saveCookies throws,
        // clearCookies is never reached and the browser keeps its cookies.
        filterStore.saveCookies(DEVELOPER_COOKIES_TAG)
        filterStore.clearCookies()
    }

    /**
     * Puts the cookies saved by syncSettings back into the browser and drops the saved copy.
     */
    suspend fun resetData() {
        // Restores first and deletes the saved copy second. If restoreCookiesByAppend throws,
        // deleteSavedCookies is skipped and the copy under DEVELOPER_COOKIES_TAG remains, so
        // another restore can be tried. It uses the same tag as syncSettings, so the two methods
        // work on one shared saved copy.
        filterStore.restoreCookiesByAppend(DEVELOPER_COOKIES_TAG)
        filterStore.deleteSavedCookies(DEVELOPER_COOKIES_TAG)
    }

    companion object {
        /** Name under which the developer tools keep the temporarily saved cookies. */
        private const val DEVELOPER_COOKIES_TAG = "developerTools"

        // Let the list item actions reach the fragment's private state
        @JvmStatic
        fun DeveloperToolsFragment.getViewModelOf(): DeveloperToolsViewModel = viewModel

        @JvmStatic
        fun DeveloperToolsFragment.getFilterStoreOf(): CookieDataSwitcher = filterStore
    }
}
