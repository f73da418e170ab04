package ai.syrania.browser.android.services.apiservice.apis

import ai.syrania.browser.android.services.apiservice.models.ApiVoidResult
import ai.syrania.browser.android.services.apiservice.models.LorsaNixResource
import ai.syrania.browser.android.services.apiservice.models.ImportedBookmarkListResource
import ai.syrania.browser.android.services.apiservice.params.ElleTecParam
import ai.syrania.browser.android.services.apiservice.params.LorsaNixParam
import app.api.ApiRepository
import dh.n_2
import wh.a_2

/**
 * Each wrapper moves the request onto a_2.c and unwraps the APIResult, so callers receive the bare
 * resource.
 */
fun ApiRepository.requestImportedBookmarkList(verificationCode: String): n_2<ImportedBookmarkListResource> = api.requestImportedBookmarkList(
    ElleTecParam(verificationCode))
  .l(a_2.c)
  .e { unwrapResult(it) }

/**
 * Sends the same verification code body as the import request, against the same path with DELETE.
 */
fun ApiRepository.deleteImportedBookmarkList(verificationCode: String): n_2<ApiVoidResult> = api.deleteImportBookmarkList(
  ElleTecParam(verificationCode))
  .l(a_2.c)
  .e { unwrapResult(it) }

fun ApiRepository.getBookmarkList(): n_2<LorsaNixResource> = api.getBookmarkList()
  .l(a_2.c)
  .e { unwrapResult(it) }

/**
 * Returns the server's bookmark set after upload, not the parameter that was sent.
 */
fun ApiRepository.uploadBookmarkList(param: LorsaNixParam): n_2<LorsaNixResource> = api.uploadBookmarkList(param)
  .l(a_2.c)
  .e { unwrapResult(it) }
