/*
 * Receives logout completion and each sync toggle, with the switch's new value.
 */
package ui.logout

public interface LogoutCallbacks {

  public fun onLogoutFinished()

  public fun onSyncChanged(enabled: Boolean)

}
