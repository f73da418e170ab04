/*
 * Turns an API result into a value for the app by passing it, with the stored repository, to one
 * of nine mapping functions chosen by an integer kind fixed at construction. Because the kind
 * never changes, one instance always applies the same mapping for its whole life.
 */
package ai.syrania.browser.android.services.apiservice.apis;

import ai.syrania.browser.android.services.apiservice.models.APIResult;

import app.api.ApiRepository;

import functions2.Transform;

public final  class ApiResultMapper implements Transform {
    /**
     * Selects the mapping in apply: 0 app version, 1 to 4 bookmark delete, update, list and single
     * bookmark, 5 cookie user id, 6 filter, 7 login, and any other value signup.
     */
    public final int kind;
    public final ApiRepository apiService;

    /**
     * Every branch stores the same repository, so the value of i only matters later in apply.
     */
    public ApiResultMapper(ApiRepository apiService, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.apiService = apiService;

                break;
            case 2:
                this.apiService = apiService;

                break;
            case 3:
                this.apiService = apiService;

                break;
            case 4:
                this.apiService = apiService;

                break;
            case 5:
                this.apiService = apiService;

                break;
            case 6:
                this.apiService = apiService;

                break;
            case 7:
                this.apiService = apiService;

                break;
            case 0:
                this.apiService = apiService;

                break;
            default:
                this.apiService = apiService;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be an APIResult; any other object fails the cast with a
        // ClassCastException before a mapping function runs.
        switch (this.kind) {
            case 0:
                return AppVersionAPIKt.mapAppVersionResult(this.apiService, (APIResult) obj);
            case 1:
                return BookmarkAPIsKt.mapBookmarkDeleteResult(this.apiService, (APIResult) obj);
            case 2:
                return BookmarkAPIsKt.mapBookmarkUpdateResult(this.apiService, (APIResult) obj);
            case 3:
                return BookmarkAPIsKt.mapBookmarkListResult(this.apiService, (APIResult) obj);
            case 4:
                return BookmarkAPIsKt.mapBookmarkResult(this.apiService, (APIResult) obj);
            case 5:
                return DableCookieUserIDAPIsKt.mapCookieUserIdResult(this.apiService, (APIResult) obj);
            case 6:
                return FilterAPIKt.mapFilterResult(this.apiService, (APIResult) obj);
            case 7:
                return SessionAPIsKt.resolveLoginResult(this.apiService, (APIResult) obj);
            default:
                return SessionAPIsKt.resolveSignupResult(this.apiService, (APIResult) obj);
        }
    }
}
