/*
 * Fetches the filter list through listFilters with its default version, on Schedulers.io(), and
 * passes the response through mapResult.
 */
package ai.syrania.browser.android.services.apiservice.apis

import ai.syrania.browser.android.services.apiservice.models.FilterListResource
import app.api.ApiRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

fun ApiRepository.listFilters(): Single<FilterListResource> = api.listFilters()
  .subscribeOn(Schedulers.io())
  .flatMap { mapResult(it) }
