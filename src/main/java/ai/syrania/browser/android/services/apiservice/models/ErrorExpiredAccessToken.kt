/*
 * Exception object without a message; one shared instance serves every throw site.
 */
package ai.syrania.browser.android.services.apiservice.models

object ErrorExpiredAccessToken : Exception()
