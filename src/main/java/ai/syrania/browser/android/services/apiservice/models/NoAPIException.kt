/*
 * A Throwable whose message is overridden to be non-null.
 */
package ai.syrania.browser.android.services.apiservice.models

data class NoAPIException(override val message: String) : Throwable()
