/*
 * Adapts several unrelated RxJava callbacks to one Consumer type: each constructor stores its
 * target in directImpl and a case number in mIsNegativeButton, and accept switches on that number
 * to cast the incoming value and act on the target. The cases cover a settings state update, two
 * snackbars shown in a fragment's fragmentRoot view, a tab list refresh, enabling a confirm button
 * from typed text, and a connection-failure callback. The constructor chosen is the only thing
 * that picks the case, so the emitted value must match the type that case casts to.
 */
package app.settings.controller;

import ai.syrania.browser.android.R;
import ai.syrania.browser.android.ui.settings.SettingsViewModel;
import ai.syrania.browser.android.ui.shortcuts.ShortcutsFragment;
import ai.syrania.browser.android.ui.tabs.TabsFragment;
import ai.syrania.browser.android.ui.tabs.TabsViewModel;
import ai.syrania.browser.android.ui.weblinkshortcut.WebLinkShortCutDialogFragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import app.snackbar.ShowSnackbarKt;
import app.tabs.ui.AllTabsClosedSnackbar;
import app.vpn.NetworkMonitor;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import shortcuts.lambdas.ShowDeletedSnackbar;

import app.tabs.actions.TabCloseAction;


public final class UiConsumer
  implements Consumer
{
  /**
   * Case 0: each emitted Boolean becomes a dispatched state update on this view model.
   */
  public UiConsumer(SettingsViewModel paramSettingsViewModel)
  {
      this.mIsNegativeButton = 0;
      this.directImpl = paramSettingsViewModel;
  }
  
  public UiConsumer(ShortcutsFragment paramShortcutsFragment) {
      this.mIsNegativeButton = 1;
      this.directImpl = paramShortcutsFragment;
  }
  
  public UiConsumer(TabsFragment paramTabsFragment) {
      this.mIsNegativeButton = 2;
      this.directImpl = paramTabsFragment;
  }
  
  public UiConsumer(TabsViewModel paramTabsViewModel) {
      this.mIsNegativeButton = 3;
      this.directImpl = paramTabsViewModel;
  }
  
  public UiConsumer(WebLinkShortCutDialogFragment paramWebLinkShortCutDialogFragment) {
      this.mIsNegativeButton = 4;
      this.directImpl = paramWebLinkShortCutDialogFragment;
  }
  
  /**
   * Case 5 is not named in accept; it falls to the default branch, as would any other number.
   */
  public UiConsumer(NetworkMonitor paramNetworkMonitor) {
      this.mIsNegativeButton = 5;
      this.directImpl = paramNetworkMonitor;
  }
  
  @Override
  public final void accept(Object paramObject)
    throws IOException
  {
      // Both fields are fixed by the constructor, so an instance always takes the same branch; a
      // value of a type other than the one the branch expects fails its cast with
      // ClassCastException.
      switch (this.mIsNegativeButton) {
          case 0: {
            SettingsViewModel settingsViewModel = (SettingsViewModel)this.directImpl;
            Boolean it = (Boolean)paramObject;
            // Kotlin's parameter check throws if the stored target is null, before anything else
            // is done.
            Intrinsics.checkNotNullParameter(settingsViewModel, "this$0");
            settingsViewModel.dispatch(new BooleanStateUpdater(it));
            return;
          }

          case 1: {
          ShortcutsFragment shortcutsFragment;
          Unit it;
          View view;
            shortcutsFragment = (ShortcutsFragment)this.directImpl;
            it = (Unit)paramObject;
            ShortcutsFragment.Companion companion = ShortcutsFragment.Companion;
            Intrinsics.checkNotNullParameter(shortcutsFragment, "this$0");
            view = shortcutsFragment.getView();
            // When the fragment has no view, the container passed on to the snackbar is null.
            View view2 = view != null ? view.findViewById(R.id.fragmentRoot) : null;
      ShowDeletedSnackbar showDeletedSnackbar = new ShowDeletedSnackbar(shortcutsFragment);
      ShowSnackbarKt.showSnackbar(shortcutsFragment, (ViewGroup) view2, showDeletedSnackbar);

            return;
          }

          case 2:
          {
              TabsFragment tabsFragment = (TabsFragment)this.directImpl;
              TabCloseAction it1 = (TabCloseAction)paramObject;
              TabsFragment.Companion companion1 = TabsFragment.Companion;
              Intrinsics.checkNotNullParameter(tabsFragment, "this$0");
              View rootView = tabsFragment.getView();
              ViewGroup fragmentRoot = (ViewGroup) (rootView != null ? rootView.findViewById(R.id.fragmentRoot) : null);
      // The close action that was emitted is handed to the snackbar together with the fragment.
      AllTabsClosedSnackbar allTabsClosedSnackbar = new AllTabsClosedSnackbar(tabsFragment, it1);
              ShowSnackbarKt.showSnackbar(tabsFragment, fragmentRoot, allTabsClosedSnackbar);
              return;
          }
          case 3: {
              TabsViewModel tabsViewModel = (TabsViewModel)this.directImpl;
              TabsViewModel.Companion companion3 = TabsViewModel.Companion;
              Intrinsics.checkNotNullParameter(tabsViewModel, "this$0");
              // The emitted value is not read; any emission just refreshes the tab items.
              tabsViewModel.updateTabItems();
              return;
          }
          case 4: {
            WebLinkShortCutDialogFragment webLinkDialog = (WebLinkShortCutDialogFragment)this.directImpl;
            CharSequence it2 = (CharSequence)paramObject;
                WebLinkShortCutDialogFragment.Companion companion4 = WebLinkShortCutDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(webLinkDialog, "this$0");
                View v1 = webLinkDialog.getView();
                AppCompatButton appCompatButton = (AppCompatButton) (v1 != null ? v1.findViewById(R.id.confirmButton) : null);
                Intrinsics.checkNotNullExpressionValue(it2, "it");
                // The button follows the text: an empty string disables it, "abc" (length 3)
                // enables it.
                appCompatButton.setEnabled(it2.length() > 0);
                return;
          }
            default: {
                NetworkMonitor networkMonitor2 = (NetworkMonitor)this.directImpl;
                Unit unit = (Unit)paramObject;
                String tag = NetworkMonitor.TAG;
                Intrinsics.checkNotNullParameter(networkMonitor2, "this$0");
                // The Unit value carries nothing; each emission reports a failed connection to the
                // monitor's listener.
                networkMonitor2.getListener().onConnectionFailed();
                return;
            }
        }
  }
  
  /**
   * Target of the callback; its real type is given by mIsNegativeButton and is recovered by a cast
   * in accept.
   */
  public final Object directImpl;
  
  public final int mIsNegativeButton;
}
