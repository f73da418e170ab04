package ai.syrania.browser.android.services.apiservice.apis

import ai.syrania.browser.android.services.apiservice.models.DableCookieUserIDResource
import app.api.ApiRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Runs on Schedulers.io() and returns the unwrapped resource.
 */
fun ApiRepository.getDableCookieUserID(): Single<DableCookieUserIDResource> = api.getDableCookieUserID()
  .subscribeOn(Schedulers.io())
  .flatMap { mapResult(it) }
