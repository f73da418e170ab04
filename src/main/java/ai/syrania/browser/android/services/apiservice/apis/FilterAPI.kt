package ai.syrania.browser.android.services.apiservice.apis

import ai.syrania.browser.android.services.apiservice.models.FilterListResource
import app.api.ApiRepository
import dh.n_2
import wh.a_2

/**
 * Uses the default filter version 2 from APIs.listFilters.
 */
fun ApiRepository.listFilters(): n_2<FilterListResource> = api.listFilters()
  .l(a_2.c)
  .e { unwrapResult(it) }
