/*
 * Shows a radio list of filter levels with cancel and confirm buttons. The row for selectedLevel
 * is checked when the dialog is created. Confirm closes the dialog and passes onConfirmed whether
 * blocking is on, together with the chosen level.
 */
package zalnozo

import ai.syrania.browser.android.R
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import app.dialog.DialogHelper
import app.download.ContentDialog
import ai.syrania.browser.android.services.appsettings.constants.FilterLevel

class IxtaLioLevelDialog(context: Context) : ContentDialog(context) {
    /**
     * Receives the enabled flag and the level; left null, confirm only closes the dialog.
     */
    var onConfirmed: ((Boolean, FilterLevel) -> Unit)? = null
    /**
     * Set this before show(), since onCreate reads it once to check the row at its ordinal.
     */
    var selectedLevel = FilterLevel.Optimal

    override fun onCreateContentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_ad_block_filter_level, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<AppCompatButton>(R.id.cancelButton).setOnClickListener {
            dismiss()
        }

        findViewById<AppCompatButton>(R.id.confirmButton).setOnClickListener {
            val radioGroup = findViewById<RadioGroup>(R.id.radioGroup)
            // indexOfChild gives -1 when no button is checked.
            val index = radioGroup.indexOfChild(findViewById(radioGroup.checkedRadioButtonId))
            dismiss()

            // Row i is entries[i], as in AdBlockModeListener: every row but the first (Disabled)
            // turns blocking on. No selection falls back to entries[0].
            onConfirmed?.invoke(index > 0, FilterLevel.entries[(if (index < 0) 0 else index)])
        }

        val radioGroup = findViewById<RadioGroup>(R.id.radioGroup)
        DialogHelper.checkRadioIndex(radioGroup, selectedLevel.ordinal)
    }
}
