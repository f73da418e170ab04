/*
 * Runs one of four home feed API calls, for turning a category on, logging native ad exposure,
 * turning a category off or saving a new category order, lazily at subscription, passing the
 * stored repository and string straight to that call.
 */
package ai.syrania.browser.android.services.apiservice.apis;

import app.api.ApiRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Single source for home feed calls; kind picks which call runs when subscribed, and the
 * emitter is handed on so that call signals completion.
 */
public final  class HomeFeedSubscriber implements SingleOnSubscribe {
    public final int kind;
    public final ApiRepository apiService;
    /**
     * Passed unchanged as the string argument of whichever call kind selects.
     */
    public final String category;

    /**
     * Every branch stores the same two values; i is kept as kind and only read in subscribe.
     */
    public HomeFeedSubscriber(ApiRepository apiService, String str, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.apiService = apiService;
                this.category = str;

                break;
            case 2:
                this.apiService = apiService;
                this.category = str;

                break;
            case 3:
                this.apiService = apiService;
                this.category = str;

                break;
            default:
                this.apiService = apiService;
                this.category = str;
        }
    }

    @Override
    public final void subscribe(SingleEmitter completableEmitter) {
        // Kind 0 turns a category on, 1 logs ad exposure and 2 turns one off; 3 and any other
        // value fall to the new-order call.
        switch (this.kind) {
            case 0:

                HomeFeedAPIsKt.emitSyncCategoryOn(this.apiService, this.category, completableEmitter);
                break;
            case 1:

                HomeFeedAPIsKt.emitLogNativeAdExposure(this.apiService, this.category, completableEmitter);
                break;
            case 2:

                HomeFeedAPIsKt.emitSyncCategoryOff(this.apiService, this.category, completableEmitter);
                break;
            default:

                HomeFeedAPIsKt.emitSyncCategoryNewOrder(this.apiService, this.category, completableEmitter);
        }
    }
}
