package fragmentutils

import android.content.Context
import android.net.Uri

/**
 * The page address url with params appended as query parameters (values URL-encoded); url as it
 * is when params is null or empty. Context is taken so that callers from fragments and features
 * call it alike.
 */
@Suppress("UNUSED_PARAMETER")
fun buildUrl(context: Context, url: String, params: Map<String, String?>?): String {
    if (params.isNullOrEmpty()) return url
    val builder = Uri.parse(url).buildUpon()
    params.forEach { (key, value) -> builder.appendQueryParameter(key, value.orEmpty()) }
    return builder.build().toString()
}
