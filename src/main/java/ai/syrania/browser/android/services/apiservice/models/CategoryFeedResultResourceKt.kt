/*
 * Maps decoded feed resources onto FeedItem and FeedList, field by field; the JvmName annotation
 * fixes the Java class name that holds these functions.
 */
@file:JvmName("CategoryFeedResultResourceKt")

package ai.syrania.browser.android.services.apiservice.models

import feed.FeedItem
import feed.FeedList

/**
 * Copies each listed field across unchanged, with no checks or defaults added here.
 */
fun CategoryFeedItemResource.toFeedItem(): FeedItem {
  return FeedItem(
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
}

/**
 * Keeps item order; an empty item list gives an empty FeedList.
 */
fun CategoryFeedResource.toFeedList(): FeedList {
  return FeedList(
      items = items.map { it.toFeedItem() },
      title = title
  )
}
