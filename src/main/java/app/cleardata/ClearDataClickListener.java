package app.cleardata;

import ai.syrania.browser.android.R;
import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings;
import ai.syrania.browser.android.ui.cleardatadialog.ClearDataDialogFragment;

import analytics2.AnalyticsEvents;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;

import app.browsing.BrowsingDataClearer;
import app.bookmark2.DispatchRunnable;

import delegates.PreferenceDelegate;

import app.dialog.DialogHelper;

import java.util.Objects;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import threading.SchedulersProvider;

public final class ClearDataClickListener implements View.OnClickListener {
    // 0 confirms the dialog, any other value cancels it
    public final int action;
    public final ClearDataDialogFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ClearDataDialogFragment fragment = this.fragment;
                ClearDataDialogFragment.Companion companion = ClearDataDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "");
                // Store the chosen options, report them, then clear the selected data
                AppSharedSettings settings = fragment.getAppSettings();
                View historyRoot = fragment.getView();
                View missingRoot = null;
                boolean clearHistory = ((AppCompatCheckBox) (historyRoot == null ? null
                        : historyRoot.findViewById(R.ViewIds.historyCheckbox))).isChecked();
                PreferenceDelegate historyDelegate = settings.clearHistoryDelegate;
                KProperty[] properties = AppSharedSettings.delegatedProperties;
                historyDelegate.setValue(settings, properties[24], clearHistory);
                AppSharedSettings cookiesSettings = fragment.getAppSettings();
                View cookiesRoot = fragment.getView();
                boolean clearCookies = ((AppCompatCheckBox) (cookiesRoot == null ? null
                        : cookiesRoot.findViewById(R.ViewIds.cookieAndDataCheckbox))).isChecked();
                cookiesSettings.clearCookiesDelegate.setValue(cookiesSettings, properties[25], clearCookies);
                AppSharedSettings cacheSettings = fragment.getAppSettings();
                View cacheRoot = fragment.getView();
                boolean clearCache = ((AppCompatCheckBox) (cacheRoot == null ? null
                        : cacheRoot.findViewById(R.ViewIds.cacheCheckbox))).isChecked();
                cacheSettings.clearCacheDelegate.setValue(cacheSettings, properties[26], clearCache);
                AppSharedSettings tabsSettings = fragment.getAppSettings();
                View tabsRoot = fragment.getView();
                boolean clearTabs = ((AppCompatCheckBox) (tabsRoot == null ? null
                        : tabsRoot.findViewById(R.ViewIds.tabsCheckbox))).isChecked();
                tabsSettings.clearTabsDelegate.setValue(tabsSettings, properties[27], clearTabs);
                AnalyticsEvents.Reporter.Screen.Companion screenCompanion = AnalyticsEvents.Reporter.Screen.Companion;
                View historyEventRoot = fragment.getView();
                boolean historyChecked = ((AppCompatCheckBox) (historyEventRoot == null ? null
                        : historyEventRoot.findViewById(R.ViewIds.historyCheckbox))).isChecked();
                Objects.requireNonNull(screenCompanion);
                AnalyticsEvents.Reporter.Tracker tracker = AnalyticsEvents.Reporter.tracker;
                AnalyticsEvents.Reporter.Tracker.toggle(tracker, 25, AnalyticsEvents.Element.history, historyChecked).send();
                View cookiesEventRoot = fragment.getView();
                boolean cookiesChecked = ((AppCompatCheckBox) (cookiesEventRoot == null ? null
                        : cookiesEventRoot.findViewById(R.ViewIds.cookieAndDataCheckbox))).isChecked();
                tracker.value(25, AnalyticsEvents.Element.cookies, cookiesChecked ? "" : "OFF").send();
                View cacheEventRoot = fragment.getView();
                boolean cacheChecked = ((AppCompatCheckBox) (cacheEventRoot == null ? null
                        : cacheEventRoot.findViewById(R.ViewIds.cacheCheckbox))).isChecked();
                tracker.value(25, AnalyticsEvents.Element.cache, cacheChecked ? "" : "OFF").send();
                View tabsEventRoot = fragment.getView();
                boolean tabsChecked = ((AppCompatCheckBox) (tabsEventRoot == null ? null
                        : tabsEventRoot.findViewById(R.ViewIds.tabsCheckbox))).isChecked();
                tracker.value(25, AnalyticsEvents.Element.tabs, !tabsChecked ? "OFF" : "").send();
                fragment.setCancelable(false);
                View cancelRoot = fragment.getView();
                ((AppCompatButton) (cancelRoot == null ? null : cancelRoot.findViewById(R.ViewIds.cancelButton)))
                        .setEnabled(false);
                View confirmRoot = fragment.getView();
                ((AppCompatButton) (confirmRoot == null ? null : confirmRoot.findViewById(R.ViewIds.confirmButton)))
                        .setEnabled(false);
                View historyParamRoot;
                View cookiesParamRoot;
                View cacheParamRoot;
                View tabsParamRoot;
                BrowsingDataClearer.Params params = new BrowsingDataClearer.Params(
                        ((AppCompatCheckBox) ((historyParamRoot = fragment.getView()) == null ? null
                        : historyParamRoot.findViewById(R.ViewIds.historyCheckbox))).isChecked(),
                        ((AppCompatCheckBox) ((cookiesParamRoot = fragment.getView()) == null ? null
                        : cookiesParamRoot.findViewById(R.ViewIds.cookieAndDataCheckbox))).isChecked(),
                        ((AppCompatCheckBox) ((cacheParamRoot = fragment.getView()) == null ? null
                        : cacheParamRoot.findViewById(R.ViewIds.cacheCheckbox))).isChecked(),
                        ((AppCompatCheckBox) ((tabsParamRoot = fragment.getView()) != null
                        ? tabsParamRoot.findViewById(R.ViewIds.tabsCheckbox) : missingRoot)).isChecked());
                Disposable task = ((BrowsingDataClearer) fragment.clearerDelegate.getValue()).clear(params)
                        .observeOn(SchedulersProvider.mainThread()).subscribe(new DispatchRunnable(fragment));
                CompositeDisposable compositeDisposable = fragment.compositeDisposable;
                Intrinsics.checkNotNullExpressionValue(compositeDisposable, "compositeDisposable");
                compositeDisposable.add(task);
                AnalyticsEvents.Reporter.Tracker.click(tracker, 25, AnalyticsEvents.Element.delete_btn).send();
                return;
            }
            default: {
                DialogFragment dialog = this.fragment;
                ClearDataDialogFragment.Companion companion = ClearDataDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(dialog, "");
                ClearDataDialogFragment.Listener listener = (ClearDataDialogFragment.Listener) DialogHelper.findListener(dialog);
                if (listener != null) {
                    listener.onDataCleared(false);
                }
                dialog.dismissAllowingStateLoss();
                Objects.requireNonNull(AnalyticsEvents.Reporter.Screen.Companion);
                AnalyticsEvents.Reporter.Tracker.click(AnalyticsEvents.Reporter.tracker, 25, AnalyticsEvents.Element.cancel_btn).send();
                return;
            }
        }
    }

    public ClearDataClickListener(ClearDataDialogFragment clearDataDialogFragment, int n) {
        this.action = n;
        this.fragment = clearDataDialogFragment;
    }
}
