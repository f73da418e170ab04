package viewext

import android.widget.RadioGroup
import app.dialog.DialogHelper

/**
 * Checks the radio button at [index] among the group's children; an index outside the group
 * leaves the selection unchanged.
 */
fun RadioGroup.checkIndex(index: Int) = DialogHelper.checkRadioIndex(this, index)
