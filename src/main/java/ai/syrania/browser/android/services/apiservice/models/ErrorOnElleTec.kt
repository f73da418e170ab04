/*
 * Exception singleton without a message; its stack trace is captured only once.
 */
package ai.syrania.browser.android.services.apiservice.models

object ErrorOnElleTec : Exception()
