/*
 * Exposes the bookmark endpoints of APIs as ApiRepository extensions. The imported-list fetch and
 * delete take a verification code and wrap it in ElleTecParam, while the get and upload calls use
 * the LorsaNix types. Nothing is sent until the returned Single is subscribed.
 */
package ai.syrania.browser.android.services.apiservice.apis

import ai.syrania.browser.android.services.apiservice.models.ApiVoidResult
import ai.syrania.browser.android.services.apiservice.models.LorsaNixResource
import ai.syrania.browser.android.services.apiservice.models.ImportedBookmarkListResource
import ai.syrania.browser.android.services.apiservice.params.ElleTecParam
import ai.syrania.browser.android.services.apiservice.params.LorsaNixParam
import app.api.ApiRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Each wrapper moves the request onto Schedulers.io() and unwraps the APIResult, so callers
 * receive the bare resource.
 */
fun ApiRepository.requestImportedBookmarkList(verificationCode: String): Single<ImportedBookmarkListResource> = api.requestImportedBookmarkList(
    ElleTecParam(verificationCode))
  .subscribeOn(Schedulers.io())
  .flatMap { mapResult(it) }

fun ApiRepository.deleteImportedBookmarkList(verificationCode: String): Single<ApiVoidResult> = api.deleteImportBookmarkList(
  ElleTecParam(verificationCode))
  .subscribeOn(Schedulers.io())
  .flatMap { mapResult(it) }

fun ApiRepository.getBookmarkList(): Single<LorsaNixResource> = api.getBookmarkList()
  .subscribeOn(Schedulers.io())
  .flatMap { mapResult(it) }

/**
 * The PUT replies with a LorsaNixResource, the same type that getBookmarkList returns.
 */
fun ApiRepository.uploadBookmarkList(param: LorsaNixParam): Single<LorsaNixResource> = api.uploadBookmarkList(param)
  .subscribeOn(Schedulers.io())
  .flatMap { mapResult(it) }
