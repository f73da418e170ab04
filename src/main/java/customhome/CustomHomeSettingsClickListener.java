/*
 * Handles the two buttons of the custom home settings dialog, picked by the number given at
 * construction. Number 0 dismisses the dialog and logs a cancel event; any other number dismisses
 * it, runs the save action against the current view model state, tells the listener found through
 * DialogHelper when that action returns true, and logs a confirm event.
 */
package customhome;

import ai.syrania.browser.android.ui.customhomesettingsdialog.CustomHomeSettingsDialogFragment;
import ai.syrania.browser.android.ui.customhomesettingsdialog.CustomHomeSettingsViewModel;

import analytics2.AnalyticsEvents;
import analytics2.EventKey;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.dialog.DialogHelper;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.mvrx.StateContainerKt;

public final class CustomHomeSettingsClickListener
  implements View.OnClickListener
{
  public CustomHomeSettingsClickListener(CustomHomeSettingsDialogFragment paramCustomHomeSettingsDialogFragment, int paramInt)
  {
      this.mIsNegativeButton = paramInt;
      this.directImpl = paramCustomHomeSettingsDialogFragment;
  }
  
  @Override
  public final void onClick(View paramView) {
    CustomHomeSettingsDialogFragment.Companion companion;
      // Case 0 returns early; every other number falls through to the confirm path below.
      switch (this.mIsNegativeButton)  {
          case 0:  {
              DialogFragment dialogFragment = this.directImpl;
              companion = CustomHomeSettingsDialogFragment.Companion;
              Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
              dialogFragment.dismiss();
              AnalyticsEvents.Events.factory.createEvent(32, EventKey.cancel_btn).send();
              return;
          }
      }
      CustomHomeSettingsDialogFragment dialogFragment = this.directImpl;
      companion = CustomHomeSettingsDialogFragment.Companion;
      Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
      // Dismissing allows state loss, so this path can run after the host has saved its state; the
      // view model is still read afterward for the save.
      dialogFragment.dismissAllowingStateLoss();
      CustomHomeSettingsViewModel localCustomHomeSettingsViewModel = dialogFragment.getViewModel();
      Objects.requireNonNull(localCustomHomeSettingsViewModel);
      boolean isOutsideClick = StateContainerKt.withState(localCustomHomeSettingsViewModel, new SaveCustomHomeAction(localCustomHomeSettingsViewModel)).booleanValue();
      // Only a true result from the save action notifies the listener; when no listener is found
      // the notification is skipped, but the confirm event is still sent.
      if (isOutsideClick){
          CustomHomeSettingsDialogFragment.CustomHomeSettingsListener l2 =(
                  CustomHomeSettingsDialogFragment.CustomHomeSettingsListener)DialogHelper.findListener(dialogFragment);

          if (l2 != null)
              l2.onSettingsChanged();
      }
      AnalyticsEvents.Events.factory.createEvent(32, EventKey.confirm_btn).send();
  }
  
  public final int mIsNegativeButton;
  
  public final CustomHomeSettingsDialogFragment directImpl;

}
