/*
 * Reacts to two kinds of events for a fragment that takes an input code and opens a bookmark
 * import dialog. With kind 0, each received text becomes a String and is dispatched to the
 * fragment's view model as the new input code. With any other kind, unless the view model's state
 * says input is blocked, it hides the keyboard from the hidden edit text and shows the import
 * dialog with the fragment as its target.
 */
package app.elletec;

import ai.syrania.browser.android.R;
import ai.syrania.browser.android.ui.elletec.ElleTecFragment;
import ai.syrania.browser.android.ui.bookmarkimportdialog.ElleTecDialogFragment;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import app.dialog.DialogHelper;
import com.airbnb.mvrx.StateContainerKt;
import extensions.KeyboardKt;
import io.reactivex.functions.Consumer;

public final class ElleTecCallback implements Consumer<Object> {
    public final int kind;
    public final ElleTecFragment fragment;

    public ElleTecCallback(ElleTecFragment fragment2, int kind) {
        this.kind = kind;
        this.fragment = fragment2;
    }

    @Override
    public final void accept(Object obj) {
        // Any kind other than 0 takes the dialog path, so every nonzero kind behaves the same.
        switch (this.kind) {
            case 0: {
                ElleTecFragment owner = this.fragment;
                CharSequence sequence = (CharSequence) obj;
                // toString takes a snapshot of the text, since the CharSequence may change after
                // it is stored.
                String code = sequence.toString();
                owner.getViewModel().dispatch(new SetInputCodeStateAction(code));
                return;
            }
            default: {
                ElleTecFragment owner = this.fragment;
                // Nothing happens while the input is blocked, so no import can be started then.
                if (!StateContainerKt.withState(owner.getViewModel(), IsInputBlockedPredicate.INSTANCE)) {
                    View view = owner.getView();
                    // getView is null before the view exists or after it is destroyed; the
                    // keyboard step is then skipped, but the dialog is still shown.
                    EditText text = (EditText) (view == null ? null : view.findViewById(R.id.hiddenEditText));
                    if (text != null) {
                        KeyboardKt.hideKeyboard(text);
                    }
                    ElleTecDialogFragment dialogFragment = new ElleTecDialogFragment();
                    DialogHelper.setTarget(dialogFragment, owner);
                    FragmentManager manager = owner.requireFragmentManager();
                    DialogHelper.show(dialogFragment, manager, "bookmark_import_dialog");
                }
                return;
            }
        }
    }
}
