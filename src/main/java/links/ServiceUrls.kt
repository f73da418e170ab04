package links

/** Pages of the app's own service that the browser treats specially. */
object ServiceUrls {
    // The purchase thank-you page on the trusted service host (the host BrowserWebView trusts).
    const val thankYouPageUrl = "https://surfboat.example/thank-you"
}
