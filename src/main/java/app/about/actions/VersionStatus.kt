/*
 * A two-state version status: UpToDate shows a label, and Checking shows the update button.
 */
package app.about.actions

sealed class VersionStatus {
  object UpToDate : VersionStatus()
  object Checking : VersionStatus()
}
