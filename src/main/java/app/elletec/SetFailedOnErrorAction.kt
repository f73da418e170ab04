/*
 * Error handler: any Throwable sets the view state's status to Failed through
 * SetFailedStateAction.
 */
package app.elletec

import ai.syrania.browser.android.ui.elletec.ElleTecViewModel

internal class SetFailedOnErrorAction(private val viewModel: ElleTecViewModel) :
    (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        viewModel.setState(SetFailedStateAction)
    }
}
