/*
 * Forwards a button click on the file download bottom sheet to the sheet's listener. Number 0
 * reports a cancel; any other number reports a choice together with the sheet's pending request.
 * When the sheet has no listener the click has no effect.
 */
package download;

import ai.syrania.browser.android.ui.askfiledownloadbottomsheet.AskFileDownloadBottomSheetDialogFragment;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class FileDownloadClickListener
  implements View.OnClickListener {
  public final AskFileDownloadBottomSheetDialogFragment directImpl;
  /**
   * 0 means cancel; every other value means the choice path.
   */
  public final int mIsNegativeButton;
  
  public FileDownloadClickListener(AskFileDownloadBottomSheetDialogFragment paramAskFileDownloadBottomSheetDialogFragment, int isNegativeButton) {
      this.mIsNegativeButton = isNegativeButton;
      this.directImpl = paramAskFileDownloadBottomSheetDialogFragment;
  }
 @Override
 public final void onClick(View paramView) {

     switch (mIsNegativeButton) {
       case 0: {
           AskFileDownloadBottomSheetDialogFragment.Companion companion=AskFileDownloadBottomSheetDialogFragment.Companion;
           AskFileDownloadBottomSheetDialogFragment fileDownloadDialog = this.directImpl;
           // Throws if the stored sheet is null, before its listener is looked up.
           Intrinsics.checkNotNullParameter(fileDownloadDialog, "this$0");
           AskFileDownloadListener askFileDownloadListener = fileDownloadDialog.getListener();
           if (askFileDownloadListener != null)
               askFileDownloadListener.onCancel(fileDownloadDialog);
           return;
       }
       default: {
           AskFileDownloadBottomSheetDialogFragment.Companion companion=AskFileDownloadBottomSheetDialogFragment.Companion;
           AskFileDownloadBottomSheetDialogFragment fileDownloadDialog = this.directImpl;
           Intrinsics.checkNotNullParameter(fileDownloadDialog, "this$0");
           AskFileDownloadListener askFileDownloadListener=   fileDownloadDialog.getListener();
           if (askFileDownloadListener != null)
               askFileDownloadListener.onChoice(fileDownloadDialog, fileDownloadDialog.getRequest());
           return;

       }
   }
}
}
