/*
 * Singleton exception with no message; every throw shares one instance.
 */
package ai.syrania.browser.android.services.apiservice.models

object ErrorAlreadyExitUser : Exception()
