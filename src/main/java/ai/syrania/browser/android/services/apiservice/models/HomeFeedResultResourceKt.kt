@file:JvmName("HomeFeedResultResourceKt")

package ai.syrania.browser.android.services.apiservice.models

import feed.FeedItem
import feed.FeedList

/**
 * Field-for-field copy into the shared feed model; nothing is renamed or defaulted here.
 */
fun HomeFeedItemResource.toFeedItem() = FeedItem(
        uniqueId = uniqueId,
        serviceId = serviceId,
        itemId = itemId,
        title = title,
        description = description,
        link = link,
        imageUrl = imageUrl,
        serviceName = serviceName,
        serviceNameHuman = serviceNameHuman,
        exposeLogLink = exposeLogLink,
        contentType = contentType,
        syraniaCategoryId = syraniaCategoryId
)

/**
 * A null item list stays null rather than becoming empty, and the resource title becomes the
 * feed list's title.
 */
fun HomeFeedResource.toFeedList() = FeedList(
        items = items?.map { it.toFeedItem() },
        title = title
)
