/*
 * Runs a script that, when the page has no window.localStorage, defines both localStorage and
 * sessionStorage as non-writable window properties backed by plain objects, so stored items live
 * only as long as the page.
 */
package app.web.inject

import app.browser.tab.BrowserWebView

/***
 * Installs in-memory localStorage and sessionStorage objects when the page has none.
 */
object LocalStoragePolyfill : PageScript {
    override fun inject(webView: BrowserWebView, url: String) {
        // The injection is skipped unless the web view's pendingFlag is set.
        if (!webView.pendingFlag) return

        // getItem returns null for absent keys, values are kept as passed with no string
        // conversion, and key(index) follows the object's key order.
        webView.evaluateJavascript(
            """
(function() {
    if (!window || window.localStorage) return;
    
    class __Acme_Storage {
        constructor(prefix) { this.items = {}; }
        get length() { return Object.keys(this.items).length; }
        key(index) { return Object.keys(this.items)[index]; }
        getItem(key) {
            if (key in this.items) {
                return this.items[key];
            }
            return null;
        }
        setItem(key, value) { this.items[key] = value; }
        removeItem(key) {
            if (key in this.items) {
                delete this.items[key];
            }
        }
        clear() { this.items = {}; }
    }

    Object.defineProperty(window, 'localStorage', { value: new __Acme_Storage(), writable: false });
    Object.defineProperty(window, 'sessionStorage', { value: new __Acme_Storage(), writable: false });
})();
""",
            null,
        )
    }
}
