/*
 * Holds one home-feed entry as nullable parsed fields beside a required unique id, and derives
 * display text and validity flags from them. The ADV_NATIVE content type marks an advertisement,
 * which controls both the service-name suffix and whether an expose log applies.
 */
package feed

import ai.syrania.browser.android.services.apiservice.models.HomeFeedItemContentType
import app.config.RemoteDefaults
import java.util.UUID

data class FeedItem(
    val uniqueId: String,
    val serviceId: String?,
    val itemId: String?,
    val title: String?,
    val description: String?,
    val link: String?,
    val imageUrl: String?,
    val serviceName: String?,
    val serviceNameHuman: String?,
    val exposeLogLink: String?,
    val contentType: HomeFeedItemContentType? = null,
    val syraniaCategoryId: Int? = null,
) {
    /**
     * This is not a constructor property, so equals, hashCode and copy ignore it, and a copy
     * starts without the cached UUID.
     */
    var cachedUuid: String? = null

    val displayServiceName: String
        get() = if (isAdvertisement) {
            serviceNameHuman + RemoteDefaults.adSiteSuffix
        } else {
            serviceNameHuman ?: ""
        }

    val titleOrEmpty: String
        get() = title ?: ""

    // Generated once on first access, then reused.
    val orCreateUuid: String
        get() = cachedUuid ?: UUID.randomUUID().toString().also {
            cachedUuid = it
        }

    val isAdvertisement: Boolean
        get() = contentType == HomeFeedItemContentType.ADV_NATIVE

    val hasExposeLog: Boolean
        get() = isAdvertisement && !exposeLogLink.isNullOrEmpty()

    val hasRequiredFields: Boolean
        get() {
            return !title.isNullOrEmpty() &&
                !link.isNullOrEmpty() &&
                !imageUrl.isNullOrEmpty()
        }
}
