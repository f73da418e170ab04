/*
 * Handles one button of the clear-data dialog, with the branch chosen by mode. With mode 0 it
 * reads the four checkboxes, saves each state to the dialog's settings and builds clear options
 * from them. It then sends an analytics event naming the chosen targets, runs the clearing through
 * the dialog's executor and dismisses the dialog; any other mode only dismisses. Each checkbox is
 * looked up again from the fragment's view every time its state is read.
 */
package app.ui.clear;

import ai.syrania.browser.android.R;
import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings;
import ai.syrania.browser.android.ui.askcleardatadialog.AskClearDataDialogFragment;
import analytics2.AnalyticsEvents;
import analytics2.EventKey;
import app.browsing.BrowsingDataClearer;
import cleanup.ClearDataExecutor;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentActivity;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 다이얼로그 내 클릭 이벤트 리스너를 처리하는 클래스입니다.
 *
 * @property dialogFragment 클릭 이벤트가 발생한 다이얼로그 프래그먼트
 */
public final class ClearDataClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor, so a given listener always takes the same branch in onClick.
     */
    public final int mode;
    public final AskClearDataDialogFragment dialogFragment;

    public ClearDataClickListener(AskClearDataDialogFragment dialogFragment, int mode) {
        this.mode = mode;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(View view) {
        // 0: 선택한 데이터 삭제, 그 외: 다이얼로그만 닫기
        switch(mode) {
            case 0:
                handleUserInteractionEvent(dialogFragment);
                break;
            default:
                dialogFragment.dismissAllowingStateLoss();
                break;
        }
    }

    private void handleUserInteractionEvent(AskClearDataDialogFragment dialogFragment) {
        // 현재 다이얼로그의 설정(AppSharedSettings) 가져오기
        AppSharedSettings settings = dialogFragment.getSettings();

        // The dialog's view must exist here. When getView() returns null, the cast yields null and
        // isChecked throws NullPointerException, so the click must arrive while the view is
        // attached.
        boolean historyChecked = ((AppCompatCheckBox) (dialogFragment.getView() == null ? null : dialogFragment.getView().findViewById(R.id.historyCheckbox))).isChecked();
        // Each state is saved before anything is cleared, so the stored choices remain even if
        // clearing later throws.
        settings.setAskClearHistoryChecked(historyChecked);

        boolean cookiesChecked = ((AppCompatCheckBox) (dialogFragment.getView() == null ? null : dialogFragment.getView().findViewById(R.id.cookieAndDataCheckbox))).isChecked();
        settings.setAskClearCookieAndDataChecked(cookiesChecked);

        boolean cacheChecked = ((AppCompatCheckBox) (dialogFragment.getView() == null ? null : dialogFragment.getView().findViewById(R.id.cacheCheckbox))).isChecked();
        settings.setAskClearCacheChecked(cacheChecked);

        boolean tabsChecked = ((AppCompatCheckBox) (dialogFragment.getView() == null ? null : dialogFragment.getView().findViewById(R.id.tabsCheckbox))).isChecked();
        settings.setAskClearTabsChecked(tabsChecked);

        // 사용자가 선택한 데이터 삭제 옵션을 반영하여 BrowsingDataClearer.ClearDataOptions 생성
        BrowsingDataClearer.ClearDataOptions clearOptions = new BrowsingDataClearer.ClearDataOptions(
                ((AppCompatCheckBox) (dialogFragment.getView() == null ? null : dialogFragment.getView().findViewById(R.id.historyCheckbox))).isChecked(),
                ((AppCompatCheckBox) (dialogFragment.getView() == null ? null : dialogFragment.getView().findViewById(R.id.cookieAndDataCheckbox))).isChecked(),
                ((AppCompatCheckBox) (dialogFragment.getView() == null ? null : dialogFragment.getView().findViewById(R.id.cacheCheckbox))).isChecked(),
                ((AppCompatCheckBox) (dialogFragment.getView() == null ? null : dialogFragment.getView().findViewById(R.id.tabsCheckbox))).isChecked()
        );

        // LinkedHashSet keeps insertion order, so targets always appear as history, cookies,
        // cache, tabs, with unchecked ones left out.
        Set<String> clearedTargets = new LinkedHashSet<>();
        if (((AppCompatCheckBox) (dialogFragment.getView() == null ? null : dialogFragment.getView().findViewById(R.id.historyCheckbox))).isChecked()) {
            clearedTargets.add("history");
        }
        if (((AppCompatCheckBox) (dialogFragment.getView() == null ? null : dialogFragment.getView().findViewById(R.id.cookieAndDataCheckbox))).isChecked()) {
            clearedTargets.add("cookies");
        }
        if (((AppCompatCheckBox) (dialogFragment.getView() == null ? null : dialogFragment.getView().findViewById(R.id.cacheCheckbox))).isChecked()) {
            clearedTargets.add("cache");
        }
        if (((AppCompatCheckBox) (dialogFragment.getView() == null ? null : dialogFragment.getView().findViewById(R.id.tabsCheckbox))).isChecked()) {
            clearedTargets.add("tabs");
        }

        // Joins with a comma, no prefix or suffix, and a limit of -1, which turns truncation off.
        // With history and cache checked, the event parameter is "history,cache".
        String targets = CollectionsKt.joinToString(CollectionsKt.toList(clearedTargets), ",", "", "", -1, "...", null);

        // 삭제 대상 분석 이벤트 전송
        AnalyticsEvents.Events.factory.createParamEvent(27, EventKey.exit_del_data, targets).send();

        // 데이터 삭제 수행
        ClearDataExecutor secondarySettings = dialogFragment.getSecondarySettingsLazy();
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // clearing is never attempted without an activity.
        FragmentActivity requireActivity = dialogFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        secondarySettings.execute(requireActivity, clearOptions);
        // Dismissal comes after execute returns and uses the state-loss variant, so it does not
        // throw if the activity has already saved its state.
        dialogFragment.dismissAllowingStateLoss();
    }

}
