/*
 * Fills an Epoxy controller with the import screen for one ElleTecViewState. A fixed header
 * (spacers, title, three step bullets and a help link) comes first. Then exactly one of three
 * sections is added: blocked, invalid code or normal input. A bottom spacer always follows. Each
 * section prefixes its model ids with its own code string, so ids stay unique within a build and
 * differ between sections. The class only adds models and keeps no state of its own.
 */
package app.elletec

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.elletec.ElleTecFragment
import ai.syrania.browser.android.ui.elletec.ElleTecViewState
import app.ui.list.AlertListItemViewModel
import app.ui.list.BulletListItemViewModel
import app.ui.list.InputCodeListItemViewModel
import app.ui.list.LinkListItemViewModel
import app.ui.list.ListSpaceViewModel
import app.ui.list.TimeLeftListItemViewModel
import app.ui.list.TwoRowTitleListItemViewModel
import com.airbnb.epoxy.EpoxyController

internal class BuildBookmarkListController(private val fragment: ElleTecFragment) :
    (EpoxyController, ElleTecViewState) -> Unit {
    override fun invoke(controller: EpoxyController, state: ElleTecViewState) {
        // Everything up to bullet3 is the same for every state; only the section after it depends
        // on the state.
        val spaceTop = ListSpaceViewModel().also {
            it.setIdText("space-01")
            it.setHeightInDP(82)
        }
        controller.add(spaceTop)

        val titleItem = TwoRowTitleListItemViewModel().also {
            it.setKey("title")
            it.setTextRes(R.string.elleTec_title)
        }
        controller.add(titleItem)

        val titleSpace = ListSpaceViewModel().also {
            it.setIdText("space-02")
            it.setHeightInDP(78)
        }
        controller.add(titleSpace)

        val bullet1 = BulletListItemViewModel().also {
            it.setIdText("bullet-01")
            it.setTextRes(R.string.elleTec_step01)
        }
        controller.add(bullet1)

        // The link item carries the help URL and an OpenHowToExportAction, which takes a link
        // string, hides the keyboard and pushes a web view for that link.
        val howToExport = LinkListItemViewModel().also {
            it.id("link-01")
            it.setTextRes(R.string.elleTec_howToExport)
            it.setLink(fragment.importHelpUrl)
            it.setOnClick(OpenHowToExportAction(fragment))
        }
        controller.add(howToExport)

        val bullet1BottomSpace = ListSpaceViewModel().also {
            // Has its own id, distinct from that of titleSpace.
            it.setIdText("space-05")
            it.setHeightInDP(20)
        }
        controller.add(bullet1BottomSpace)

        val bullet2 = BulletListItemViewModel().also {
            it.setIdText("bullet-02")
            it.setTextRes(R.string.elleTec_step02)
        }
        controller.add(bullet2)

        val bullet2BottomSpace = ListSpaceViewModel().also {
            it.setIdText("space-03")
            it.setHeightInDP(40)
        }
        controller.add(bullet2BottomSpace)

        val bullet3 = BulletListItemViewModel().also {
            it.setIdText("bullet-03")
            it.setTextRes(R.string.elleTec_step03)
        }
        controller.add(bullet3)

        // Blocked is checked first. When both isInputBlocked and isInvalidInputCode are true, only
        // the alert and countdown show and no code input is added.
        if (state.isInputBlocked) {
            // This code prefixes each id below, so "prevent-input-space-01" clashes neither with
            // "invalid-input-space-01" nor with the header's "space-01".
            val code = "prevent-input"
            val errorTopSpace = ListSpaceViewModel().also {
                it.setIdText("$code-space-01")
                it.setHeightInDP(13)
            }
            controller.add(errorTopSpace)

            val errorItem = AlertListItemViewModel().also {
                it.setIdText("$code-wrong-input-verification-codes")
                it.setTextRes(R.string.elleTec_tooManyInputs)
            }
            controller.add(errorItem)

            val errorBottomSpace = ListSpaceViewModel().also {
                it.setIdText("$code-space-02")
                it.setHeightInDP(13)
            }
            controller.add(errorBottomSpace)

            val timeLeftItem = TimeLeftListItemViewModel().also {
                // For example, 125 seconds gives 2 minutes and 5 seconds, shown as "02 : 05". %02d
                // pads but never truncates, so 6000 seconds shows "100 : 00".
                val minutes = state.leftTimeSeconds / 60
                val seconds = state.leftTimeSeconds % 60
                val leftTime = "%02d : %02d".format(minutes, seconds)

                it.setIdText("$code-time-left")
                it.setText(fragment.getString(R.string.elleTec_remainingTime, leftTime))
            }
            controller.add(timeLeftItem)
        } else if (state.isInvalidInputCode) {
            val code = "invalid-input"
            val inputTopSpace = ListSpaceViewModel().also {
                it.setIdText("$code-space-01")
                it.setHeightInDP(40)
            }
            controller.add(inputTopSpace)

            // The same input item as the normal section, but with its own id and an
            // InvalidInputFocusAction tap handler. It still shows state.inputCode.
            val inputCode = InputCodeListItemViewModel().also {
                it.id("$code-input-code")
                it.setCodes(state.inputCode)
                it.setIsValid(state.inputCode.length != 6)
                it.setOnClick(InvalidInputFocusAction(fragment))
            }
            controller.add(inputCode)

            val errorTopSpace = ListSpaceViewModel().also {
                it.setIdText("$code-space-02")
                it.setHeightInDP(13)
            }
            controller.add(errorTopSpace)

            // The message is formatted from elleTec_invalidInput, with invalidInputTryCount as its
            // first argument.
            val errorItem = AlertListItemViewModel().also {
                it.setIdText("$code-wrong-input-verification-codes")
                it.setText(
                    fragment.getString(
                        R.string.elleTec_invalidInput,
                        state.invalidInputTryCount,
                        3,
                    )
                )
            }
            controller.add(errorItem)
        } else {
            val code = "valid-input"
            val inputTopSpace = ListSpaceViewModel().also {
                it.setIdText("$code-space-01")
                it.setHeightInDP(40)
            }
            controller.add(inputTopSpace)

            // In the normal section the input is always marked valid and shows state.inputCode. A
            // tap focuses the hidden edit text and shows the keyboard.
            val inputCode = InputCodeListItemViewModel().also {
                it.id("$code-input-code")
                it.setCodes(state.inputCode)
                it.setIsValid(true)
                it.setOnClick(ValidInputFocusAction(fragment))
            }
            controller.add(inputCode)
        }

        // This is added after whichever section ran, so every state ends with the same 48 dp gap.
        val topSpace = ListSpaceViewModel().also {
            it.setIdText("space-04")
            it.setHeightInDP(48)
        }
        controller.add(topSpace)
    }
}
