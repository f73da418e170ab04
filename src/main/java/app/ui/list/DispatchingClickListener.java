/*
 * Routes a click to one of many owners through a single View.OnClickListener class. Each
 * constructor stores its owner and a fixed kind number chosen by the owner's declared type.
 * onClick switches on that kind, casts owner back to the same type and runs that owner's action.
 * The actions take a few shapes: invoking a nullable callback read from the owner, navigating back
 * through a navigation controller or the host activity, dismissing a popup, dialog or snackbar,
 * and sending an analytics event. Both fields are final, so an instance always dispatches the same
 * way to the same owner.
 */
package app.ui.list;

import ai.syrania.browser.android.shared.SyraniaMvRxFragment;
import ai.syrania.browser.android.shared.fragmentmode.FragmentModeContainer;
import ai.syrania.browser.android.ui.about.AboutFragment;
import ai.syrania.browser.android.ui.elletec.ElleTecFragment;
import ai.syrania.browser.android.ui.bookmarkimportcomplete.ElleTecCompleteFragment;
import ai.syrania.browser.android.ui.browsertab.BrowserTabScrollToTopFeature;
import ai.syrania.browser.android.ui.zalnozo.ZalnoZoFragment;
import ai.syrania.browser.android.ui.developertools.DeveloperToolsFragment;
import ai.syrania.browser.android.ui.fontscalesetting.FontScaleSettingFragment;
import ai.syrania.browser.android.ui.homefeed.category.CategorySettingFragment;
import ai.syrania.browser.android.ui.laboratory.LaboratoryFragment;
import ai.syrania.browser.android.ui.logout.LogoutFragment;
import ai.syrania.browser.android.ui.onboarding.OnboardingActivity;
import ai.syrania.browser.android.ui.settings.SettingsFragment;
import ai.syrania.browser.android.ui.shared.alertdialog.AlertDialogFragment;
import ai.syrania.browser.android.ui.simplewebview.SimpleWebViewFragment;
import ai.syrania.browser.android.ui.splash.SplashActivity;
import ai.syrania.browser.android.widgets.TextInput;

import android.view.View;

import androidx.fragment.app.Fragment;

import analytics2.AnalyticsEvents;
import analytics2.EventKey;
import app.browser.observers.ActiveModeInvoker;
import app.feed2.ActionCell;
import app.feed2.FeedItemLeftSquareView;
import app.feed2.RightSquareFeedItemView;
import app.feed2.WideFeedItemView;
import app.feed2.WideListFeedItemView;
import app.filter.widget.ExtraFilterItemView;
import app.player.ui.PlayerGuideView;
import app.snackbar.Snackbar;
import app.ui.category.CategoryButton;
import app.omnibox.callbacks.ItemPickerPopup;
import dialogs.AlertDialogListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import navigation.NavigationController;
import caltatia.CaltaTiaSnackbar;
import app.dialog.DialogHelper;

// One listener class shared by many owners; kind selects the owner's type and the action to run.
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * The constructors use each value from 0 to 27 exactly once. Cases 0 to 26 have their own
     * branch, while 27, set only by the TextInput constructor, is reached through default. A new
     * kind without its own case would also fall into default and fail the TextInput cast there.
     */
    public final int kind;
    /**
     * Declared as Object and cast in onClick. The cast only succeeds because each constructor
     * pairs the owner with the kind whose case casts to that same type.
     */
    public final Object owner;

    /**
     * Which overload runs is chosen from the argument's declared type at compile time, so the kind
     * for an owner is settled when the listener is built.
     */
    public DispatchingClickListener(AboutFragment f) { this.kind = 3; this.owner = f; }
    public DispatchingClickListener(ElleTecFragment f) { this.kind = 4; this.owner = f; }
    public DispatchingClickListener(ElleTecCompleteFragment f) { this.kind = 5; this.owner = f; }
    public DispatchingClickListener(BrowserTabScrollToTopFeature f) { this.kind = 6; this.owner = f; }
    public DispatchingClickListener(ZalnoZoFragment f) { this.kind = 8; this.owner = f; }
    public DispatchingClickListener(DeveloperToolsFragment f) { this.kind = 10; this.owner = f; }
    public DispatchingClickListener(FontScaleSettingFragment f) { this.kind = 11; this.owner = f; }
    public DispatchingClickListener(CategorySettingFragment f) { this.kind = 12; this.owner = f; }
    public DispatchingClickListener(LaboratoryFragment f) { this.kind = 19; this.owner = f; }
    public DispatchingClickListener(LogoutFragment f) { this.kind = 20; this.owner = f; }
    public DispatchingClickListener(SettingsFragment f) { this.kind = 22; this.owner = f; }
    public DispatchingClickListener(AlertDialogFragment f) { this.kind = 23; this.owner = f; }
    public DispatchingClickListener(SimpleWebViewFragment f) { this.kind = 24; this.owner = f; }
    public DispatchingClickListener(SplashActivity f) { this.kind = 25; this.owner = f; }
    public DispatchingClickListener(TextInput f) { this.kind = 27; this.owner = f; }

    /**
     * These owners are views, snackbars, a cell, a popup and a button rather than fragments. Their
     * cases mostly call a callback the owner exposes.
     */
    public DispatchingClickListener(PlayerGuideView owner) { this.kind = 2; this.owner = owner; }
    public DispatchingClickListener(Snackbar owner) { this.kind = 26; this.owner = owner; }
    public DispatchingClickListener(FeedItemLeftSquareView owner) { this.kind = 15; this.owner = owner; }
    public DispatchingClickListener(RightSquareFeedItemView owner) { this.kind = 16; this.owner = owner; }
    public DispatchingClickListener(WideFeedItemView owner) { this.kind = 17; this.owner = owner; }
    public DispatchingClickListener(WideListFeedItemView owner) { this.kind = 18; this.owner = owner; }
    public DispatchingClickListener(ActionCell owner) { this.kind = 14; this.owner = owner; }
    public DispatchingClickListener(CaltaTiaSnackbar owner) { this.kind = 7; this.owner = owner; }
    public DispatchingClickListener(ActionRow owner) { this.kind = 0; this.owner = owner; }
    public DispatchingClickListener(ActionButton owner) { this.kind = 1; this.owner = owner; }
    public DispatchingClickListener(ExtraFilterItemView owner) { this.kind = 9; this.owner = owner; }
    public DispatchingClickListener(ItemPickerPopup owner) { this.kind = 21; this.owner = owner; }
    public DispatchingClickListener(CategoryButton owner) { this.kind = 13; this.owner = owner; }

    /**
     * The clicked view v is read only by kind 21, which uses it as a lookup key. Every other kind
     * acts on owner alone.
     */
    @Override public void onClick(View v) {
        switch (kind) {
            case 0: {
                // The callback is fetched when the click happens, not when the listener is built,
                // so a callback set or replaced after attaching is still the one called. A null
                // callback makes the click do nothing.
                Function0<Unit> onClick = ((ActionRow) owner).getOnClick();
                if (onClick != null) {
                    onClick.invoke();
                }
                break;
            }
            case 1: {
                Function0<Unit> onClick = ((ActionButton) owner).getOnClick();
                if (onClick != null) {
                    onClick.invoke();
                }
                break;
            }
            case 2: {
                Function0<Unit> onDismiss = ((PlayerGuideView) owner).getOnDismiss();
                if (onDismiss != null) {
                    onDismiss.invoke();
                }
                break;
            }
            // Kinds 5, 8 and 19 repeat this pattern. When the fragment has no navigation
            // controller, the click is silently ignored.
            case 3: {
                // The cast to the concrete fragment is only a type check; the navigator comes from
                // the shared SyraniaMvRxFragment type.
                SyraniaMvRxFragment fragment = (AboutFragment) owner;
                NavigationController navigator = fragment.getNavigationController();
                if (navigator != null) {
                    navigator.navigateBack();
                }
                break;
            }
            // Kinds 11, 12, 20 and 24 likewise hand the click to the fragment's own onBackPressed.
            case 4: ((ElleTecFragment) owner).onBackPressed(); break;
            case 5: {
                SyraniaMvRxFragment fragment = (ElleTecCompleteFragment) owner;
                NavigationController navigator = fragment.getNavigationController();
                if (navigator != null) {
                    navigator.navigateBack();
                }
                break;
            }
            case 6: {
                BrowserTabScrollToTopFeature feature = (BrowserTabScrollToTopFeature) owner;
                // Reaches the mode container through the feature's fragment field and runs
                // ActiveModeInvoker on the current mode. The event is sent after that call
                // returns.
                FragmentModeContainer container = feature.fragment.modeContainer;
                container.withCurrentMode(ActiveModeInvoker.INSTANCE);
                AnalyticsEvents.Events.factory.createEvent(7, EventKey.scroll_top_btn).send();
                break;
            }
            case 7: ((CaltaTiaSnackbar) owner).hide(true); break;
            case 8: {
                SyraniaMvRxFragment fragment = (ZalnoZoFragment) owner;
                NavigationController navigator = fragment.getNavigationController();
                if (navigator != null) {
                    navigator.navigateBack();
                }
                break;
            }
            case 9: {
                Function0<Unit> onSelected = ((ExtraFilterItemView) owner).getOnSelected();
                if (onSelected != null) {
                    onSelected.invoke();
                }
                break;
            }
            // This goes through the host activity's back handling instead of a navigation
            // controller. requireActivity throws IllegalStateException if the fragment is not
            // attached when the click arrives.
            case 10: {
                Fragment fragment = (DeveloperToolsFragment) owner;
                fragment.requireActivity().onBackPressed();
                break;
            }
            case 11: ((FontScaleSettingFragment) owner).onBackPressed(); break;
            case 12: ((CategorySettingFragment) owner).onBackPressed(); break;
            // Kinds 13 to 18 share the nullable onClick callback pattern of kind 0, each on its
            // own owner type.
            case 13: {
                Function0<Unit> onClick = ((CategoryButton) owner).getOnClick();
                if (onClick != null) {
                    onClick.invoke();
                }
                break;
            }
            case 14: {
                Function0<Unit> onClick = ((ActionCell) owner).getOnClick();
                if (onClick != null) {
                    onClick.invoke();
                }
                break;
            }
            case 15: {
                Function0<Unit> onClick = ((FeedItemLeftSquareView) owner).getOnClick();
                if (onClick != null) {
                    onClick.invoke();
                }
                break;
            }
            case 16: {
                Function0<Unit> onClick = ((RightSquareFeedItemView) owner).getOnClick();
                if (onClick != null) {
                    onClick.invoke();
                }
                break;
            }
            case 17: {
                Function0<Unit> onClick = ((WideFeedItemView) owner).getOnClick();
                if (onClick != null) {
                    onClick.invoke();
                }
                break;
            }
            case 18: {
                Function0<Unit> onClick = ((WideListFeedItemView) owner).getOnClick();
                if (onClick != null) {
                    onClick.invoke();
                }
                break;
            }
            case 19: {
                SyraniaMvRxFragment fragment = (LaboratoryFragment) owner;
                NavigationController navigator = fragment.getNavigationController();
                if (navigator != null) {
                    navigator.navigateBack();
                }
                break;
            }
            case 20: ((LogoutFragment) owner).onBackPressed(); break;
            // The popup maps each item view to a provider id, and v selects the entry. If v is not
            // in the map, or no selection callback is set, nothing is selected. Either way the
            // popup window is dismissed.
            case 21: {
                ItemPickerPopup popup = (ItemPickerPopup) owner;
                String item = popup.getProviderIdByView().get(v);
                if (item != null) {
                    // This is a raw Function1, so the String id is passed without a compile-time
                    // type check on the callback's parameter.
                    Function1 onItemSelected = popup.getOnProviderSelected();
                    if (onItemSelected != null) {
                        onItemSelected.invoke(item);
                    }
                }
                popup.getPopupWindow().dismiss();
                break;
            }
            // The event is sent before the back press, so it is already recorded when the activity
            // handles back.
            case 22: {
                Fragment fragment = (SettingsFragment) owner;
                AnalyticsEvents.Events.factory.createEvent(22, EventKey.previous_btn).send();
                fragment.requireActivity().onBackPressed();
                break;
            }
            // Reports false together with the dialog's target request code to whichever listener
            // DialogHelper finds. The dialog is then dismissed whether or not a listener was
            // found.
            case 23: {
                AlertDialogFragment dialog = (AlertDialogFragment) owner;
                AlertDialogListener listener = (AlertDialogListener) DialogHelper.findListener(dialog);
                if (listener != null) {
                    listener.onAlertDialogResult(dialog.getTargetRequestCode(), false);
                }
                dialog.dismiss();
                break;
            }
            case 24: ((SimpleWebViewFragment) owner).onBackPressed(); break;
            // The event is sent only after DialogHelper.launch has returned for
            // OnboardingActivity.
            case 25: {
                SplashActivity activity = (SplashActivity) owner;
                DialogHelper.launch(activity, OnboardingActivity.class, false);
                AnalyticsEvents.Events.factory.createEvent(2, EventKey.start_btn).send();
                break;
            }
            case 26: {
                Function0<Unit> onAction = ((Snackbar) owner).getActionCallback();
                if (onAction != null) {
                    onAction.invoke();
                }
                break;
            }
            // Kind 27, TextInput. The text is cleared before onTextCleared fires, so handlers
            // already see the input empty.
            default: {
                TextInput input = (TextInput) owner;
                input.setText("");
                input.getOnTextCleared().fire(input);
                break;
            }
        }
    }
}
