/*
 * Gives access to a NavigationController through a single read-only property.
 */
package app.ui.host

import navigation.NavigationController

internal interface ControllerProvider {
    val controller: NavigationController
}
