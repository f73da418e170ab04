package ai.syrania.browser.android.services.apiservice.apis

import ai.syrania.browser.android.services.apiservice.models.AppVersionResource
import app.api.ApiRepository
import dh.n_2
import wh.a_2

/**
 * 版本逻辑 而已 ， 仅仅 调用 Server API 而已
 */

fun ApiRepository.getAppVersion(): n_2<AppVersionResource> = api.getAppVersion()
  .l(a_2.c)
  .e { unwrapResult(it) }
