/*
 * Rx action that scrolls the tab list to a model by offset once the next Epoxy model build
 * finishes, first setting the app bar's expanded state when needed. The controller and list are
 * held weakly, so if either has been collected the action does nothing.
 */
package app.tabs.ui;

import ai.syrania.browser.android.R;
import ai.syrania.browser.android.ui.tabs.TabsFragment;

import android.view.View;

import app.extensions.EpoxyExtensionsKt;
import app.extensions.ScrollToModelAction;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.functions.Action;

import java.lang.ref.WeakReference;

public final class TabsScrollRunnable implements Action {
				public final WeakReference controllerRef;
				public final WeakReference recyclerViewRef;
				public final boolean expanded;
				public final TabsFragment fragment;
				public final long offset;

				@Override
				public final void run() {
				EpoxyController controller = (EpoxyController) controllerRef.get();
				if (controller != null) {
								EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) recyclerViewRef.get();
								if (recyclerView != null) {
												// The app bar is changed, with animation, only when
												// expanded differs from transitionPending. Example:
												// expanded true with no pending transition expands
												// it.
												if (expanded != fragment.transitionPending) {
																View root = fragment.getView();
																((AppBarLayout) (root == null ? null : root.findViewById(R.id.appBarLayout))).setExpanded(expanded, true);
												}
												// The scroll waits for the next model build so it
												// runs against the rebuilt list of models.
												EpoxyExtensionsKt.runAfterNextModelBuild(controller,
																new ScrollToModelAction(controller, offset, recyclerView));
								}
				}
}

				public TabsScrollRunnable(
								WeakReference controllerRef,
								WeakReference recyclerViewRef,
								boolean expanded,
								TabsFragment fragment,
								long offset) {
				this.controllerRef = controllerRef;
				this.recyclerViewRef = recyclerViewRef;
				this.expanded = expanded;
				this.fragment = fragment;
				this.offset = offset;
}

}
