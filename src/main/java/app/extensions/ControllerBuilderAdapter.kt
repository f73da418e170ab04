/*
 * Lets a builder lambda that uses the controller as its receiver be called as a plain function.
 */
package app.extensions

import com.airbnb.epoxy.EpoxyController

class ControllerBuilderAdapter(private val block: EpoxyController.() -> Unit) : (EpoxyController) -> Unit {

    override fun invoke(controller: EpoxyController) {
        controller.block()
    }
}
