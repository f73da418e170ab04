/*
 * Object exception with one instance and no message, caught by its type.
 */
package ai.syrania.browser.android.services.apiservice.models

object ErrorNoExistUser : Exception()
