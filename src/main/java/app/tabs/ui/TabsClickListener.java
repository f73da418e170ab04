package app.tabs.ui;

import ai.syrania.browser.android.shared.AutoDisposeBag;
import ai.syrania.browser.android.ui.tabs.TabsFragment;
import ai.syrania.browser.android.ui.tabs.TabsViewModel;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics2.Analytics;
import analytics2.AnalyticsEvents;
import app.browser.tab.SessionType;
import app.common.TabsClosedConsumer;
import app.rx.DisposeExtensions;
import app.tabs.actions.TabCloseAction;

import com.airbnb.mvrx.StateContainerKt;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Objects;

public final class TabsClickListener implements View.OnClickListener {
				/**
				 * Selects the button: 0 back, 1 new tab, 2 close all other tabs, any other value
				 * switches between secret and normal sessions.
				 */
				public final int action;
				public final TabsFragment fragment;

				@Override
				public final void onClick(View view) {
				switch(action) {
				case 0:
								{
												Fragment fragment = this.fragment;
												Objects.requireNonNull(Analytics.Shared.INSTANCE);
												Analytics.Tracker.trackEvent(Analytics.tracker, 9, AnalyticsEvents.previous_btn).send();
												fragment.requireActivity().onBackPressed();
												return;
								}
								case 1:
								{
												TabsFragment fragment = this.fragment;
												fragment.getViewModel().addNewTab();
												Objects.requireNonNull(Analytics.Shared.INSTANCE);
												Analytics.Tracker.trackEvent(Analytics.tracker, 9, AnalyticsEvents.new_tab_btn).send();
												return;
								}
								case 2:
								{
												TabsFragment fragment = this.fragment;
												TabsViewModel model = fragment.getViewModel();
												model.prepare();
												// Collects every tab except the active one; when
												// there are none, no close action is created and no
												// observer is subscribed.
												Iterable tabIds = StateContainerKt.withState(model, TabIdsSelector.INSTANCE);
												ArrayList otherTabIds = new ArrayList<>();
												// keep every tab except the active one
												for (Object tabId : tabIds) {
																if (!Intrinsics.areEqual((String) tabId, model.activeTabId)) {
																				otherTabIds.add(tabId);
																}
												}
												Single closeTabs;
												if (otherTabIds.isEmpty()) {
																closeTabs = null;
												} else {
																TabCloseAction closeAction = new TabCloseAction(model.getTabManager(), CollectionsKt.toList(otherTabIds));
																Completable completable = closeAction.perform();
																Single result = Single.just(closeAction);
																closeTabs = completable.andThen(result);
												}
												if (closeTabs != null) {
																TabsClosedConsumer consumer = new TabsClosedConsumer(fragment);
																Consumer onError = Functions.ON_ERROR_MISSING;
																ConsumerSingleObserver observer = new ConsumerSingleObserver<>(consumer, onError);
																closeTabs.subscribe(observer);
																// The subscription is tied to the fragment's dispose
																// bag so a close still running when the fragment
																// goes away does not report to it.
																DisposeExtensions.disposeWith(observer, (AutoDisposeBag) fragment.disposeBag.getValue());
												}
												Objects.requireNonNull(Analytics.Shared.INSTANCE);
												Analytics.Tracker.trackEvent(Analytics.tracker, 9, AnalyticsEvents.close_all_btn).send();
												return;
								}
								default:
								{
												TabsFragment fragment = this.fragment;
												// The mode is read before the switch so the
												// analytics value reports the state being left: OFF
												// when leaving secret, ON when entering it.
												boolean wasSecret = StateContainerKt.withState(fragment.getViewModel(), IsSecretSelector.INSTANCE).booleanValue();
												fragment.prepareModeSwitch();
												TabsViewModel model = fragment.getViewModel();
												model.prepare();
												// Pending actions are cleared before the session
												// type flips so queued work for the old mode does
												// not run against the new one.
												model.pendingActions.clear();
												SessionType sessionType = StateContainerKt.withState(model, SessionTypeSelector.INSTANCE);
												int tabCount = model.getTabManager().getTabCount();
												SessionType newSessionType = sessionType.isSecret() ? SessionType.Normal : SessionType.Secret;
												model.setState(new SetSessionTypeReducer(newSessionType));
												// The old session type and tab count are captured
												// before the switch action reads state, so it sees
												// the mode being left.
												model.withState(new SwitchSessionAction(sessionType, tabCount, model));
												Objects.requireNonNull(Analytics.Shared.INSTANCE);
												Analytics.Tracker tracker = Analytics.tracker;
												Analytics.Tracker.trackEvent(tracker, 9, AnalyticsEvents.secret_btn).send();
												if (wasSecret) {
																tracker.trackValue(9, AnalyticsEvents.secret_set, "OFF").send();
												} else {
																tracker.trackValue(9, AnalyticsEvents.secret_set, "ON").send();
												}
												return;
								}
			}
				}

				public TabsClickListener(TabsFragment fragment, int action) {
				this.action = action;
				this.fragment = fragment;
}
}
