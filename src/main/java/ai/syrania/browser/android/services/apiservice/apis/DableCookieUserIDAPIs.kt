package ai.syrania.browser.android.services.apiservice.apis

import ai.syrania.browser.android.services.apiservice.models.DableCookieUserIDResource
import app.api.ApiRepository
import dh.n_2
import wh.a_2

/**
 * Runs on a_2.c and returns the unwrapped resource.
 */
fun ApiRepository.getDableCookieUserID(): n_2<DableCookieUserIDResource> = api.getDableCookieUserID()
  .l(a_2.c)
  .e { unwrapResult(it) }
