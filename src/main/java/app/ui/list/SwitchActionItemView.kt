/*
 * A row built on BaseActionItemView that puts a switch into the base class's action container and
 * lets callers set, toggle and observe its checked state.
 */
package app.ui.list

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.switchmaterial.SwitchMaterial

class SwitchActionItemView(context: Context) : BaseActionItemView(context) {

    private val switchButton: SwitchMaterial

    init {
        // This lookup works because the base class constructor has already run by the time this
        // init block runs. The layout is inflated without a parent and then added, so it becomes a
        // child of the container.
        val actionView =
            View.inflate(context, R.layout.view_list_item_switch_action, null) as ViewGroup
        findViewById<FrameLayout>(R.id.actionViewContainer).addView(actionView)
        switchButton = actionView.findViewById(R.id.switchButton)
    }

    override fun toggle() {
        // Changing isChecked fires any listener set through setOnCheckedChanged, and the same
        // holds for setChecked when the value changes.
        switchButton.isChecked = !switchButton.isChecked
    }

    fun setChecked(value: Boolean) {
        switchButton.isChecked = value
    }

    fun setOnCheckedChanged(onCheckedChanged: ((Boolean) -> Unit)?) {
        if (onCheckedChanged == null) {
            switchButton.setOnCheckedChangeListener(null)
        } else {
            switchButton.setOnCheckedChangeListener(SwitchCheckedListener {
                onCheckedChanged(it as Boolean)
            })
        }
    }
}
