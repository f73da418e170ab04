/*
 * Handles both buttons of the clear-data dialog with one listener class, where the int given to
 * the constructor picks the branch onClick runs. On confirm it copies the four checkbox states
 * into AppSharedSettings and reports them as analytics events. It then locks the dialog, starts
 * the fragment's clearData call with the same four flags and hands the subscription to the
 * fragment's CompositeDisposable. On cancel it tells any ConfirmListener found through
 * DialogHelper that nothing was confirmed, dismisses the dialog and reports the cancel.
 */
package app.cleardata;

import ai.syrania.browser.android.R;
import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings;
import ai.syrania.browser.android.ui.cleardatadialog.ClearDataDialogFragment;

import analytics2.AnalyticsEvents;
import analytics2.EventKey;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;

import app.browsing.BrowsingDataClearer;
import app.bookmark2.DispatchRunnable;


import app.dialog.DialogHelper;

import java.util.Objects;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ClearDataClickListener implements View.OnClickListener {
    // 0 confirms the dialog, any other value cancels it
    public final int action;
    /**
     * Dialog whose view holds the checkboxes and buttons; it also supplies the settings, the
     * clearing service and the disposable container used by the confirm branch.
     */
    public final ClearDataDialogFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ClearDataDialogFragment fragment = this.fragment;
                ClearDataDialogFragment.Companion companion = ClearDataDialogFragment.Companion;
                // Throws before any setting is written if the fragment is null.
                Intrinsics.checkNotNullParameter(fragment, "");
                // Store the chosen options, report them, then clear the selected data
                AppSharedSettings settings = fragment.getSettings();
                View historyRoot = fragment.getView();
                View missingRoot = null;
                // Every checkbox and button lookup casts the result of findViewById without a
                // check, so this branch needs the fragment's view to exist; a null root gives null
                // here, and isChecked then throws a NullPointerException.
                boolean clearHistory = ((AppCompatCheckBox) (historyRoot == null ? null
                        : historyRoot.findViewById(R.id.historyCheckbox))).isChecked();
                settings.setDeleteHistoryChecked(clearHistory);
                AppSharedSettings cookiesSettings = fragment.getSettings();
                View cookiesRoot = fragment.getView();
                boolean clearCookies = ((AppCompatCheckBox) (cookiesRoot == null ? null
                        : cookiesRoot.findViewById(R.id.cookieAndDataCheckbox))).isChecked();
                cookiesSettings.setDeleteCookieAndDataChecked(clearCookies);
                AppSharedSettings cacheSettings = fragment.getSettings();
                View cacheRoot = fragment.getView();
                boolean clearCache = ((AppCompatCheckBox) (cacheRoot == null ? null
                        : cacheRoot.findViewById(R.id.cacheCheckbox))).isChecked();
                cacheSettings.setDeleteCacheChecked(clearCache);
                AppSharedSettings tabsSettings = fragment.getSettings();
                View tabsRoot = fragment.getView();
                boolean clearTabs = ((AppCompatCheckBox) (tabsRoot == null ? null
                        : tabsRoot.findViewById(R.id.tabsCheckbox))).isChecked();
                tabsSettings.setDeleteTabsChecked(clearTabs);
                // Analytics are sent only after all four settings are stored, and every event in
                // this branch passes the same code 25.
                AnalyticsEvents.Events.EventFactory screenCompanion = AnalyticsEvents.Events.factory;
                View historyEventRoot = fragment.getView();
                boolean historyChecked = ((AppCompatCheckBox) (historyEventRoot == null ? null
                        : historyEventRoot.findViewById(R.id.historyCheckbox))).isChecked();
                Objects.requireNonNull(screenCompanion);
                AnalyticsEvents.Events.EventFactory tracker = AnalyticsEvents.Events.factory;
                // History is reported as a boolean toggle, while cookies and cache are reported as
                // a value that is OFF when unchecked and empty otherwise.
                tracker.createToggleEvent(25, EventKey.history, historyChecked).send();
                View cookiesEventRoot = fragment.getView();
                boolean cookiesChecked = ((AppCompatCheckBox) (cookiesEventRoot == null ? null
                        : cookiesEventRoot.findViewById(R.id.cookieAndDataCheckbox))).isChecked();
                tracker.createValueEvent(25, EventKey.cookies, cookiesChecked ? "" : "OFF").send();
                View cacheEventRoot = fragment.getView();
                boolean cacheChecked = ((AppCompatCheckBox) (cacheEventRoot == null ? null
                        : cacheEventRoot.findViewById(R.id.cacheCheckbox))).isChecked();
                tracker.createValueEvent(25, EventKey.cache, cacheChecked ? "" : "OFF").send();
                View tabsEventRoot = fragment.getView();
                boolean tabsChecked = ((AppCompatCheckBox) (tabsEventRoot == null ? null
                        : tabsEventRoot.findViewById(R.id.tabsCheckbox))).isChecked();
                // Same mapping with the condition written the other way round: an unchecked box
                // gives OFF.
                tracker.createValueEvent(25, EventKey.tabs, !tabsChecked ? "OFF" : "").send();
                // Locking the dialog before clearing starts keeps back-press, outside taps and a
                // second confirm click from acting while the clear runs.
                fragment.setCancelable(false);
                View cancelRoot = fragment.getView();
                ((AppCompatButton) (cancelRoot == null ? null : cancelRoot.findViewById(R.id.cancelButton)))
                        .setEnabled(false);
                View confirmRoot = fragment.getView();
                ((AppCompatButton) (confirmRoot == null ? null : confirmRoot.findViewById(R.id.confirmButton)))
                        .setEnabled(false);
                View historyParamRoot;
                View cookiesParamRoot;
                View cacheParamRoot;
                View tabsParamRoot;
                // The options are read again from the checkboxes rather than taken from the locals
                // above, in the order history, cookies and data, cache, tabs. missingRoot is
                // always null, so the tabs argument behaves like the other three when the view is
                // absent.
                BrowsingDataClearer.ClearDataOptions params = new BrowsingDataClearer.ClearDataOptions(
                        ((AppCompatCheckBox) ((historyParamRoot = fragment.getView()) == null ? null
                        : historyParamRoot.findViewById(R.id.historyCheckbox))).isChecked(),
                        ((AppCompatCheckBox) ((cookiesParamRoot = fragment.getView()) == null ? null
                        : cookiesParamRoot.findViewById(R.id.cookieAndDataCheckbox))).isChecked(),
                        ((AppCompatCheckBox) ((cacheParamRoot = fragment.getView()) == null ? null
                        : cacheParamRoot.findViewById(R.id.cacheCheckbox))).isChecked(),
                        ((AppCompatCheckBox) ((tabsParamRoot = fragment.getView()) != null
                        ? tabsParamRoot.findViewById(R.id.tabsCheckbox) : missingRoot)).isChecked());
                // The clear result is delivered on the Android main thread to a DispatchRunnable
                // bound to this fragment.
                Disposable task = fragment.getService().clearData(params)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchRunnable(fragment));
                CompositeDisposable compositeDisposable = fragment.getDisposables();
                Intrinsics.checkNotNullExpressionValue(compositeDisposable, "compositeDisposable");
                // Putting the subscription in the fragment's CompositeDisposable means disposing
                // that container also disposes this clear.
                compositeDisposable.add(task);
                // The delete event is sent once the clear is subscribed, not when it finishes.
                tracker.createEvent(25, EventKey.delete_btn).send();
                return;
            }
            default: {
                DialogFragment dialog = this.fragment;
                ClearDataDialogFragment.Companion companion = ClearDataDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(dialog, "");
                // The lookup may find no listener; onConfirm(false) is called only when one
                // exists.
                ClearDataDialogFragment.ConfirmListener listener = (ClearDataDialogFragment.ConfirmListener) DialogHelper.findListener(dialog);
                if (listener != null) {
                    listener.onConfirm(false);
                }
                // dismissAllowingStateLoss dismisses even after the host's state has been saved,
                // where a plain dismiss would throw.
                dialog.dismissAllowingStateLoss();
                Objects.requireNonNull(AnalyticsEvents.Events.factory);
                AnalyticsEvents.Events.factory.createEvent(25, EventKey.cancel_btn).send();
                return;
            }
        }
    }

    public ClearDataClickListener(ClearDataDialogFragment clearDataDialogFragment, int n) {
        this.action = n;
        this.fragment = clearDataDialogFragment;
    }
}
