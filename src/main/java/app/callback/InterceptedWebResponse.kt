/*
 * Fetches a web resource through OkHttp for a WebView and exposes the result as a
 * WebResourceResponse whose getters return values captured during construction. The request copies
 * the WebView request's headers and adds the CookieManager cookies for the URL. An HTML body is
 * read in full, its charset is taken from Content-Type or detected with a lazily created
 * CosmeticHelper, and a style block built from cosmeticStyles is appended in that charset. Any
 * other body is streamed unchanged.
 */
package app.callback

import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import encoding.CosmeticHelper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.InputStream
import java.io.SequenceInputStream
import java.nio.charset.Charset

class InterceptedWebResponse(
    httpClient: OkHttpClient,
    webReq: WebResourceRequest,
    url: String,
    cosmeticStyles: String
) : WebResourceResponse(null, null, null) {

    private var mime: String = ""
    private var reason: String = ""
    private var status: Int = 0
    private val headerMap: HashMap<String, String> = HashMap()

    private var streamData: InputStream? = null
    private var charset: Charset? = null
    private var isDownload: Boolean = false

    override fun getData(): InputStream? = if (null != streamData) streamData else super.getData()
    /**
     * Only the HTML path sets charset, so every other response reports an empty encoding.
     */
    override fun getEncoding(): String = charset?.name() ?: ""
    override fun getMimeType(): String = mime
    override fun getReasonPhrase(): String = reason
    override fun getResponseHeaders(): Map<String, String> = headerMap
    override fun getStatusCode(): Int = status

    private val lazyHelper = lazy(HelperInitializer)

    val helper: CosmeticHelper get() = lazyHelper.value

    init {
        val newReq = Request.Builder().run {
            get()
            url(url)
            webReq.requestHeaders?.let {
                for (key in it.keys) {
                    val value = webReq.requestHeaders?.get(key)
                    if (null != value) addHeader(key, value)
                }
            }
            val cookies = CookieManager.getInstance().getCookie(url)
            if (null != cookies) addHeader("cookie", cookies)
            build()
        }

        // execute() is synchronous, so construction blocks on the network and any I/O failure
        // propagates out of the constructor.
        val resp = httpClient
            .newCall(newReq)
            .execute()
        resp.body.run {
            val mediaType = this?.contentType()
            // A response without a content type is treated as HTML; with no body, streamData stays
            // null whatever the mime is.
            mime = if (null == mediaType) "text/html"
                   else "${mediaType.type}/${mediaType.subtype}"
            status = resp.code
            reason = resp.message
            streamData = if (null != this && mime == "text/html") {
                val array = bytes()
                // Without a declared charset, detect it from the body bytes
                charset = contentType()?.charset() ?: try {
                    helper.reset()
                    helper.feed(array)
                    helper.finish()
                    // An unknown detected name makes Charset.forName throw, and the catch turns
                    // that into UTF-8.
                    Charset.forName(helper.detectedCharset ?: "UTF-8") ?: Charsets.UTF_8
                } catch (e: Exception) {
                    e.printStackTrace()
                    Charsets.UTF_8
                }
                val content = StyleInjector.wrap(
                    "\n<style type=\"text/css\">",
                    cosmeticStyles,
                    "</style>"
                )
                // The style block is emitted after the final byte of the original HTML rather than
                // inserted into its head.
                SequenceInputStream(
                    array.inputStream(),
                    content.toByteArray(charset!!).inputStream()
                )
            } else this?.source()?.inputStream()
        }
        resp.headers.let {
            for (i in 0 until it.size) {
                // Repeated header names keep only their last value.
                headerMap[it.name(i)] = it.value(i)
            }
            it["content-disposition"]?.let { contentDisposition ->
                isDownload = contentDisposition.run {
                    startsWith("attachment", true) || startsWith("inline", true)
                }
            }
        }
    }

    private object HelperInitializer : () -> CosmeticHelper {
        override fun invoke(): CosmeticHelper = CosmeticHelper()
    }
}
