package app.settings.controller

/**
 * Rebuilds the tab list of the tabs screen whenever the observed session reports a change
 * (tab created, closed, restored or tabs changed): UiConsumer's TabsViewModel form.
 */
typealias TabsObserver = UiConsumer
