package ai.syrania.browser.android.services.apiservice.apis

import ai.syrania.browser.android.services.apiservice.models.AppVersionResource
import app.api.ApiRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * 版本逻辑 而已 ， 仅仅 调用 Server API 而已
 */

fun ApiRepository.getAppVersion(): Single<AppVersionResource> = api.getAppVersion()
  .subscribeOn(Schedulers.io())
  .flatMap { mapResult(it) }
