package ai.syrania.browser.android.app.events

/**
 * An event a dialog hands to its owner's callback (a confirm or dismiss); the callbacks take it and
 * act on their holder.
 */
interface DialogEvent
