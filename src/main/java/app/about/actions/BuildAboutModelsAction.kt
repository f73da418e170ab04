/*
 * Builds the about screen's Epoxy list from the view state. It adds the version text, then either
 * a latest-version label or a spacer and update button, then four small link rows separated by
 * spacers. Each clickable row is wired to an action that holds the fragment.
 */
package app.about.actions

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.about.AboutFragment
import ai.syrania.browser.android.ui.about.AboutViewState
import app.ui.list.CenterTextListItemViewModel
import app.ui.list.ListSpaceViewModel
import app.ui.list.UpdateButtonViewModel
import com.airbnb.epoxy.EpoxyController

class BuildAboutModelsAction(private val fragment: AboutFragment) :
    (EpoxyController, AboutViewState) -> Unit {
  override fun invoke(controller: EpoxyController, state: AboutViewState) {
    controller.add(ListSpaceViewModel().apply {
      // IDs must stay unique within one build, since Epoxy uses them to tell models apart between
      // renders.
      id("top-space")
      setHeightInDP(5)
    })

    // Tapping the version text runs DebugToggleAction, which counts taps in the fragment's
    // retryCount.
    controller.add(CenterTextListItemViewModel().apply {
      id("app-version")
      setText(
          fragment.getString(R.string.syraniaInfo_appVersion, state.appVersion)
      )
      setOnTextClick(DebugToggleAction(fragment))
    })

    // Only UpToDate shows the label. Checking, which VersionCheckAction sets when a newer version
    // is found, shows the update button instead.
    if (state.versionStatus == VersionStatus.UpToDate) {
      controller.add(CenterTextListItemViewModel().apply {
        id("app-version-status")
        setTextRes(R.string.syraniaInfo_usingLatest)
        setBold(true)
      })
    } else {
      controller.add(ListSpaceViewModel().apply {
        id("app-update-space")
        setHeightInDP(12)
      })

      controller.add(UpdateButtonViewModel().apply {
        id("app-update-button")
        setTextRes(R.string.syraniaInfo_updateBtn)
        // Opens the store page for this app's package.
        setOnClick4(UpdateAppAction(fragment))
      })
    }

    // A wide gap that separates the version block from the link rows.
    controller.add(ListSpaceViewModel().apply {
      id("space-01")
      setHeightInDP(56)
    })

    controller.add(CenterTextListItemViewModel().apply {
      id("syrania-home-page")
      setTextRes(R.string.syraniaInfo_homepage)
      setTextSize(14)
      setTextColor(R.color.text_tertiary)
      // The link rows share size 14 and the tertiary colour, and only their text and action
      // differ.
      setOnClick(HomepageAction(fragment))
    })

    controller.add(ListSpaceViewModel().apply {
      id("space-02")
      setHeightInDP(5)
    })

    controller.add(CenterTextListItemViewModel().apply {
      id("syrania-terms")
      setTextRes(R.string.syraniaInfo_terms)
      setTextSize(14)
      setTextColor(R.color.text_tertiary)
      setOnClick(TermsAction(fragment))
    })

    controller.add(ListSpaceViewModel().apply {
      id("space-03")
      setHeightInDP(5)
    })

    controller.add(CenterTextListItemViewModel().apply {
      id("syrania-privacy")
      setTextRes(R.string.syraniaInfo_privacy)
      setTextSize(14)
      setTextColor(R.color.text_tertiary)
      setOnClick(PrivacyPolicyAction(fragment))
    })

    controller.add(ListSpaceViewModel().apply {
      id("space-04")
      setHeightInDP(5)
    })

    controller.add(CenterTextListItemViewModel().apply {
      id("syrania-open-source")
      setTextRes(R.string.syraniaInfo_openSource)
      setTextSize(14)
      setTextColor(R.color.text_tertiary)
      setOnClick(OpenSourceAction(fragment))
    })
  }
}
