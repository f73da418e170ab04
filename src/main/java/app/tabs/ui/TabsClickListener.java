/*
 * Handles clicks on the tab screen's controls, with the action code given at construction choosing
 * the branch: 0 goes back, 1 adds a tab, 2 closes every tab except the active one, and any other
 * value switches between normal and secret sessions. Each branch sends an analytics event under
 * category 9 with a key for its button. The close-all branch runs its close as an Rx chain whose
 * result goes to a UiConsumer and whose subscription joins the fragment's dispose bag.
 */
package app.tabs.ui;

import ai.syrania.browser.android.shared.AutoDisposeBag;
import ai.syrania.browser.android.ui.tabs.TabsFragment;
import ai.syrania.browser.android.ui.tabs.TabsViewModel;

import android.view.View;

import androidx.fragment.app.Fragment;

import analytics2.AnalyticsEvents;
import analytics2.EventKey;
import app.browser.tab.SessionType;
import app.settings.controller.UiConsumer;
import extensions.DisposablesKt;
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

/**
 * Values 0, 1 and 2 select their own branches, and any other value falls to the session switch.
 */
public final class TabsClickListener implements View.OnClickListener {
				public final int action;
				public final TabsFragment fragment;

				@Override
				public final void onClick(View view) {
				switch(action) {
				case 0:
								{
												Fragment fragment = this.fragment;
												Objects.requireNonNull(AnalyticsEvents.Events.INSTANCE);
												// The event is sent before back navigation runs.
												AnalyticsEvents.Events.factory.createEvent(9, EventKey.previous_btn).send();
												fragment.requireActivity().onBackPressed();
												return;
								}
								case 1:
								{
												TabsFragment fragment = this.fragment;
												fragment.getViewModel().addNewTab();
												Objects.requireNonNull(AnalyticsEvents.Events.INSTANCE);
												AnalyticsEvents.Events.factory.createEvent(9, EventKey.new_tab_btn).send();
												return;
								}
								case 2:
								{
												TabsFragment fragment = this.fragment;
												TabsViewModel model = fragment.getViewModel();
												model.clearTabCollection();
												// The ids are read after clearTabCollection has run
												// on the model.
												Iterable tabIds = model.getTabCollection().getTabIds();
												ArrayList otherTabIds = new ArrayList<>();
												// keep every tab except the active one
												for (Object tabId : tabIds) {
																// areEqual compares null-safely. Example: tabs a, b,
																// c with b active collect a and c; if the active id
																// is null, every tab is collected.
																if (!Intrinsics.areEqual((String) tabId, model.getActiveTabId())) {
																				otherTabIds.add(tabId);
																}
												}
												Single closeTabs;
												// With nothing to close, no stream is built or
												// subscribed, but the close-all event is still sent
												// below.
												if (otherTabIds.isEmpty()) {
																closeTabs = null;
												} else {
																TabCloseAction closeAction = new TabCloseAction(model.getTabCollection(), CollectionsKt.toList(otherTabIds));
																Completable completable = closeAction.perform();
																Single result = Single.just(closeAction);
																// andThen emits the close action only after
																// perform's Completable completes, so the consumer
																// receives it once the tabs are closed.
																closeTabs = completable.andThen(result);
												}
												if (closeTabs != null) {
																UiConsumer consumer = new UiConsumer(fragment);
																// With no handler of its own, an error goes through
																// RxJava's missing-error path instead of to the
																// consumer.
																Consumer onError = Functions.ON_ERROR_MISSING;
																ConsumerSingleObserver observer = new ConsumerSingleObserver<>(consumer, onError);
																closeTabs.subscribe(observer);
																// Adding the observer to the fragment's dispose bag
																// ties the subscription's disposal to that bag.
																DisposablesKt.addTo(observer, fragment.getDisposeBag());
												}
												Objects.requireNonNull(AnalyticsEvents.Events.INSTANCE);
												AnalyticsEvents.Events.factory.createEvent(9, EventKey.close_all_btn).send();
												return;
								}
								default:
								{
												TabsFragment fragment = this.fragment;
												// Read before the switch, so it reports the old
												// mode: a session that was secret sends "OFF" below.
												boolean wasSecret = fragment.getViewModel().getTabCollection().getSessionType().isSecret();
												fragment.cancelBackgroundAnimation();
												TabsViewModel model = fragment.getViewModel();
												model.clearTabCollection();
												model.getCompositeDisposable().clear();
												SessionType sessionType = model.getTabCollection().getSessionType();
												int tabCount = model.getTabCollection().getTabCount();
												// Flips the session type: a secret session becomes
												// Normal, and any other becomes Secret.
												SessionType newSessionType = sessionType.isSecret() ? SessionType.Normal : SessionType.Secret;
												model.dispatch(new SetSessionTypeReducer(newSessionType));
												// The session type and tab count were captured
												// before the dispatch, so SwitchSessionAction gets
												// the pre-switch values together with the current
												// state.
												StateContainerKt.withState(model, new SwitchSessionAction(sessionType, tabCount, model));
												Objects.requireNonNull(AnalyticsEvents.Events.INSTANCE);
												AnalyticsEvents.Events.EventFactory tracker = AnalyticsEvents.Events.factory;
												tracker.createEvent(9, EventKey.secret_btn).send();
												if (wasSecret) {
																tracker.createValueEvent(9, EventKey.secret_set, "OFF").send();
												} else {
																tracker.createValueEvent(9, EventKey.secret_set, "ON").send();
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
