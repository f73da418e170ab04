/*
 * Receives a TabCloseAction from an Rx stream and starts a transition on the fragment's root. It
 * hands TabsTransitionCallback that action together with the weak controller and list references,
 * the expanded flag and the request id captured at construction.
 */
package app.tabs.ui;

import ai.syrania.browser.android.R;
import ai.syrania.browser.android.ui.tabs.TabsFragment;

import android.view.View;
import android.view.ViewGroup;

import app.tabs.actions.TabCloseAction;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public final class TabsModelsConsumer implements Consumer {
				public final TabsFragment fragment;
				public final WeakReference epoxyControllerRef;
				public final WeakReference recyclerViewRef;
				public final boolean expanded;
				public final long requestId;

				@Override
				public final void accept(Object p0) {
				TabCloseAction closeAction = (TabCloseAction) p0;
				View view = fragment.getView();
				// If the fragment has no view, the lookup is skipped and a null root is passed to
				// beginTransition.
				fragment.beginTransition(
								(ViewGroup) (view == null ? null : view.findViewById(R.id.fragmentRoot)),
								new TabsTransitionCallback(fragment,
												closeAction,
												epoxyControllerRef,
												recyclerViewRef,
												expanded,
												requestId));
}
				public TabsModelsConsumer(TabsFragment fragment, WeakReference epoxyControllerRef,
								WeakReference recyclerViewRef, boolean expanded, long requestId) {
				this.fragment = fragment;
				this.epoxyControllerRef = epoxyControllerRef;
				this.recyclerViewRef = recyclerViewRef;
				this.expanded = expanded;
				this.requestId = requestId;
}
}
