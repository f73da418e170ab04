package viewext

import android.widget.RadioButton
import android.widget.RadioGroup

/**
 * Checks the radio button at [index] among the group's children; an index outside the group
 * leaves the selection unchanged.
 */
fun RadioGroup.checkIndex(index: Int) {
    (getChildAt(index) as? RadioButton)?.let { check(it.id) }
}
