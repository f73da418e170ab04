/*
 * Maps four login providers to their drawable icons. Any other LoginProviderType yields -1, so
 * callers need to treat -1 as meaning there is no icon.
 */
@file:JvmName("SessionResourceKt")

package ai.syrania.browser.android.services.apiservice.models

import ai.syrania.browser.android.R
import androidx.annotation.DrawableRes

@get:DrawableRes
val LoginProviderType.icon: Int
	get() {
		return when (this) {
			LoginProviderType.Kakao -> R.drawable.ic_kakao
			LoginProviderType.Naver -> R.drawable.ic_naver
			LoginProviderType.Facebook -> R.drawable.ic_facebook
			LoginProviderType.Google -> R.drawable.ic_google
			else -> -1
		}
	}
