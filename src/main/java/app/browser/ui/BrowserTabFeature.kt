package app.browser.ui

import modes.Mode

/**
 * Adds hide, show and focus hooks with empty defaults, so subclasses override only what they need.
 */
abstract class BrowserTabFeature : Mode() {

    override fun onHide() {}

    /** The Top button was tapped while this feature is the current mode. */
    open fun scrollToTop() {}

    open fun onFocus() {}

    open fun onBlur() {}

    /** The tab's onStop deactivated the current mode; a tab started again activates it again. */
    override fun onStart() {
        if (isActive) activate()
    }

    /** Shows the content again; features redo it only while active. */
    open fun reload() {}
}
