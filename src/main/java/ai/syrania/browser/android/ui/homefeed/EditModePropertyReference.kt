/*
 * Holds a property reference to HomeShortcutsState.editMode for places that need it as a value.
 */
package ai.syrania.browser.android.ui.homefeed

object EditModePropertyReference {
  val editModeProperty = HomeShortcutsState::editMode
}
