/*
 * Click handler for the file-type dialog, where kind maps to a FileType that is reported to the
 * listener DialogHelper finds for the dialog. Kinds 0 to 5 map in order to ALL, IMAGE, VIDEO,
 * AUDIO, DOCUMENT and PAGE. Any other value, including a negative one, maps to ETC. Every branch
 * passes the dialog itself along with the type and does nothing when no listener is found.
 */
package app.ui.dialog;

import ai.syrania.browser.android.shared.FileType;
import ai.syrania.browser.android.ui.filetypedialog.FileTypeDialogFragment;

import android.view.View;

import app.dialog.DialogHelper;

import kotlin.jvm.internal.Intrinsics;

public final class FileTypeClickListener implements View.OnClickListener {
    public final int kind;
    public final FileTypeDialogFragment dialog;

    public FileTypeClickListener(FileTypeDialogFragment fileTypeDialogFragment, int i) {
        this.kind = i;
        this.dialog = fileTypeDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        // Cases 1 and up share this variable, while case 0 declares its own.
        FileTypeSelectionListener listener;
        // kind is fixed at construction, so one instance always reports the same type.
        switch (this.kind) {
            case 0:
                FileTypeDialogFragment this$0 = this.dialog;
                FileTypeDialogFragment.Companion companion = FileTypeDialogFragment.Companion;
                // checkNotNullParameter throws if the dialog reference is null, before any lookup.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                FileTypeSelectionListener allTypesListener = (FileTypeSelectionListener) DialogHelper.findListener(this$0);
                // With no listener the click is ignored. This handler never dismisses the dialog
                // in any branch, so the dialog stays open.
                if (allTypesListener == null) {
                    return;
                }
                // Passing the dialog lets one listener tell which dialog produced the choice.
                allTypesListener.onFileTypeSelected(this$0, FileType.ALL);
                return;
            // Each case returns right after reporting, so no case falls through to the next type.
            case 1:
                FileTypeDialogFragment this$02 = this.dialog;
                FileTypeDialogFragment.Companion companion2 = FileTypeDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                listener = (FileTypeSelectionListener) DialogHelper.findListener(this$02);
                // The null check repeats in every case because each branch does its own lookup.
                if (listener == null) {
                    return;
                }
                listener.onFileTypeSelected(this$02, FileType.IMAGE);
                return;
            // Kind 2 follows the same lookup-then-report pattern as kinds 0 and 1.
            case 2:
                FileTypeDialogFragment this$03 = this.dialog;
                FileTypeDialogFragment.Companion companion3 = FileTypeDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                listener = (FileTypeSelectionListener) DialogHelper.findListener(this$03);
                if (listener == null) {
                    return;
                }
                listener.onFileTypeSelected(this$03, FileType.VIDEO);
                return;
            // Kind 3 behaves like the other cases, differing only in the type it reports.
            case 3:
                FileTypeDialogFragment this$04 = this.dialog;
                FileTypeDialogFragment.Companion companion4 = FileTypeDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                listener = (FileTypeSelectionListener) DialogHelper.findListener(this$04);
                if (listener == null) {
                    return;
                }
                listener.onFileTypeSelected(this$04, FileType.AUDIO);
                return;
            // Kind 4 also ignores the click when no listener is found.
            case 4:
                FileTypeDialogFragment this$05 = this.dialog;
                FileTypeDialogFragment.Companion companion5 = FileTypeDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                listener = (FileTypeSelectionListener) DialogHelper.findListener(this$05);
                if (listener == null) {
                    return;
                }
                listener.onFileTypeSelected(this$05, FileType.DOCUMENT);
                return;
            // Kind 5 is the last explicit case. Any value beyond it falls to default.
            case 5:
                FileTypeDialogFragment this$06 = this.dialog;
                FileTypeDialogFragment.Companion companion6 = FileTypeDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                listener = (FileTypeSelectionListener) DialogHelper.findListener(this$06);
                if (listener == null) {
                    return;
                }
                listener.onFileTypeSelected(this$06, FileType.PAGE);
                return;
            // default catches kind 6 and any value outside 0 to 5, such as -1 or 7, and reports
            // ETC.
            default:
                FileTypeDialogFragment this$07 = this.dialog;
                FileTypeDialogFragment.Companion companion7 = FileTypeDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                listener = (FileTypeSelectionListener) DialogHelper.findListener(this$07);
                // As in the other branches, a missing listener ends the click silently.
                if (listener == null) {
                    return;
                }
                listener.onFileTypeSelected(this$07, FileType.ETC);
                return;
        }
    }
}
