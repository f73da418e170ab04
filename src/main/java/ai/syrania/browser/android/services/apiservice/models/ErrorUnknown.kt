/*
 * Singleton exception with no detail message or cause attached.
 */
package ai.syrania.browser.android.services.apiservice.models

object ErrorUnknown : Exception()
