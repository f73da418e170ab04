/*
 * Runs the given callback, with the controller as receiver, whenever Epoxy asks for models; does
 * nothing by default.
 */
package ai.syrania.browser.android.shared.extensions

import com.airbnb.epoxy.AsyncEpoxyController
import com.airbnb.epoxy.EpoxyController

class SimpleEpoxyController(
    val buildModelsCallback: EpoxyController.() -> Unit = {},
) : AsyncEpoxyController() {

    override fun buildModels() {
        buildModelsCallback.invoke(this)
    }
}
