package app.about.actions

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.about.AboutFragment
import ai.syrania.browser.android.ui.about.AboutViewState
import app.ui.list.CenterTextListItemViewModel
import app.ui.list.ListSpaceViewModel
import app.ui.list.UpdateButtonViewModel
import com.airbnb.epoxy.EpoxyController

/**
 * Rebuilds the whole About list from the state on each render, so every model id must stay unique
 * and stable for Epoxy diffing.
 */
class BuildAboutModelsAction(private val fragment: AboutFragment) :
    (EpoxyController, AboutViewState) -> Unit {
  override fun invoke(controller: EpoxyController, state: AboutViewState) {
    controller.add(ListSpaceViewModel().apply {
      id("top-space")
      heightInDP(5)
    })

    controller.add(CenterTextListItemViewModel().apply {
      id("app-version")
      text(
          fragment.getString(R.string.syraniaInfo_appVersion, state.appVersion)
      )
      // Taps on the version text feed the debug tap counter.
      onTextClick(DebugToggleAction(fragment))
    })

    // Any status other than UpToDate, including Checking, shows the update button instead of the
    // up-to-date label.
    if (state.versionStatus == VersionStatus.UpToDate) {
      controller.add(CenterTextListItemViewModel().apply {
        id("app-version-status")
        textRes(R.string.syraniaInfo_usingLatest)
        textBold(true)
      })
    } else {
      // Spacer and button are added together so the update button keeps its gap below the version
      // text.
      controller.add(ListSpaceViewModel().apply {
        id("app-update-space")
        heightInDP(12)
      })

      controller.add(UpdateButtonViewModel().apply {
        id("app-update-button")
        textRes(R.string.syraniaInfo_updateBtn)
        onClick(UpdateAppAction(fragment))
      })
    }

    // The large gap separates version information from the link rows below.
    controller.add(ListSpaceViewModel().apply {
      id("space-01")
      heightInDP(56)
    })

    // The four link rows share size and colour; each is separated by a five dp spacer with its own
    // id.
    controller.add(CenterTextListItemViewModel().apply {
      id("syrania-home-page")
      textRes(R.string.syraniaInfo_homepage)
      textSize(14)
      textColor(R.color.text_tertiary)
      onClick(HomepageAction(fragment))
    })

    controller.add(ListSpaceViewModel().apply {
      id("space-02")
      heightInDP(5)
    })

    controller.add(CenterTextListItemViewModel().apply {
      id("syrania-terms")
      textRes(R.string.syraniaInfo_terms)
      textSize(14)
      textColor(R.color.text_tertiary)
      onClick(TermsAction(fragment))
    })

    controller.add(ListSpaceViewModel().apply {
      id("space-03")
      heightInDP(5)
    })

    controller.add(CenterTextListItemViewModel().apply {
      id("syrania-privacy")
      textRes(R.string.syraniaInfo_privacy)
      textSize(14)
      textColor(R.color.text_tertiary)
      onClick(PrivacyPolicyAction(fragment))
    })

    controller.add(ListSpaceViewModel().apply {
      id("space-04")
      heightInDP(5)
    })

    controller.add(CenterTextListItemViewModel().apply {
      id("syrania-open-source")
      textRes(R.string.syraniaInfo_openSource)
      textSize(14)
      textColor(R.color.text_tertiary)
      onClick(OpenSourceAction(fragment))
    })
  }
}
