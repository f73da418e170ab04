/*
 * Lists login providers plus None; Moshi generates no adapter for it.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class LoginProviderType {
    None,
    Kakao,
    Naver,
    Facebook,
    Google
}
