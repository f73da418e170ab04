package ai.syrania.browser.android.services.apiservice.models

/**
 * APP 強制更新
 */
object ErrorForceUpdateApp : Exception()
