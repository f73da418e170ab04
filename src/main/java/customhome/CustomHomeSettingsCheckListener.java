/*
 * Reacts to a checked change on one of two toggles of the custom home settings dialog, chosen by
 * the number given at construction. Number 0 turns custom home off; any other number turns it on
 * and, when the stored custom home URL is empty, focuses the URL field after a delay. Unchecking
 * does nothing in either case.
 */
package customhome;

import ai.syrania.browser.android.ui.customhomesettingsdialog.CustomHomeSettingsDialogFragment;

import android.widget.CompoundButton;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.mvrx.StateContainerKt;

import ai.syrania.browser.android.ui.customhomesettingsdialog.CustomHomeSettingsViewModel;

import app.extensions.AsyncExtensionsKt;

public final class CustomHomeSettingsCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  public CustomHomeSettingsCheckListener(CustomHomeSettingsDialogFragment paramCustomHomeSettingsDialogFragment, int paramInt)
  {
      this.mIsNegativeButton = paramInt;
      this.directImpl = paramCustomHomeSettingsDialogFragment;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
    // Only events where paramBoolean is true change state, so each toggle sets the view model to
    // its own value when it becomes checked.
    switch (this.mIsNegativeButton) {
      case 0: {
        CustomHomeSettingsDialogFragment customHomeSettingsDialogFragment = this.directImpl;
        CustomHomeSettingsDialogFragment.Companion companion = CustomHomeSettingsDialogFragment.Companion;
        Intrinsics.checkNotNullParameter(customHomeSettingsDialogFragment, "this$0");
        if (paramBoolean) {
            CustomHomeSettingsViewModel customHomeSettingsViewModel = customHomeSettingsDialogFragment.getViewModel();
            // requireNonNull throws if the fragment returns no view model, before the setter is
            // reached.
            Objects.requireNonNull(customHomeSettingsViewModel);
            customHomeSettingsViewModel.setUseCustomHome(false);
        }
        return;
      }
        default: {
            CustomHomeSettingsDialogFragment customHomeSettingsDialogFragment = this.directImpl;
            CustomHomeSettingsDialogFragment.Companion companion = CustomHomeSettingsDialogFragment.Companion;
            Intrinsics.checkNotNullParameter(customHomeSettingsDialogFragment,"this$0");
            if (paramBoolean)
              {
                CustomHomeSettingsViewModel customHomeSettingsViewModel = customHomeSettingsDialogFragment.getViewModel();
                Objects.requireNonNull(customHomeSettingsViewModel);
                customHomeSettingsViewModel.setUseCustomHome(true);
                // focus the URL field when no custom home URL has been entered yet
                if (StateContainerKt.withState(customHomeSettingsDialogFragment.getViewModel(), CustomHomeUrlGetter.INSTANCE).length() == 0) {
                    // The 250 ms delay defers the focus request instead of running it inside the
                    // check-change callback.
                    AsyncExtensionsKt.runAfterDelay(250L, new FocusUrlEditAction(customHomeSettingsDialogFragment));
                }
              }
            return;
     }
  }
  }
  
  /**
   * 0 selects the turn-off branch; every other value selects the turn-on branch.
   */
  public final int mIsNegativeButton;
  
  public final CustomHomeSettingsDialogFragment directImpl;

}
