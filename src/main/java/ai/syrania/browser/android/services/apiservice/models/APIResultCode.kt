/*
 * Maps each known result code string to a named case; the codes are not in numeric order, since
 * 2000 sits between 1003 and 1004.
 */
package ai.syrania.browser.android.services.apiservice.models

enum class APIResultCode(val code: String) {
    SUCCESS("200"),
    ERROR_NO_EXIST_USER("1000"),
    ERROR_ALREADY_EXIST_USER("1001"),
    ERROR_EXPIRED_ACCESS_TOKEN("1002"),
    ERROR_NEED_TO_REFRESH_SYRANIA_ACCESS_TOKEN("1003"),
    ERROR_NEED_TO_REFRESH_3RD_ACCESS_TOKEN("2000"),
    ERROR_ON_BOOKMARK_IMPORT("1004"),
    ERROR_FORCE_UPDATE_APP("9999")
}
