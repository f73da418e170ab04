package ai.syrania.browser.android.services.apiservice.apis

import ai.syrania.browser.android.services.apiservice.models.SessionResource
import ai.syrania.browser.android.services.apiservice.params.SessionParam
import app.api.ApiRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The request is subscribed on the IO scheduler, so the network call runs off the calling thread;
 * mapResult then turns the raw response into the result.
 */
fun ApiRepository.login(param: SessionParam): Single<SessionResource> = api.login(param)
        .subscribeOn(Schedulers.io())
        .flatMap {
            mapResult(it)
        }

/**
 * The signup request also takes a token, and otherwise follows the same IO scheduling and result
 * resolution as login.
 */
fun ApiRepository.signup(token: String, param: SessionParam): Single<SessionResource> = api.signup(token, param)
        .subscribeOn(Schedulers.io())
        .flatMap {
            mapResult(it)
        }
