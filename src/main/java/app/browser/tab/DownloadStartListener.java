/*
 * Passes each WebView download request to the tab's FileDownloadManager, together with the page it
 * came from and whether the tab's session type is secret.
 */
package app.browser.tab;

import kotlin.jvm.internal.Intrinsics;

import android.webkit.DownloadListener;
import android.webkit.WebView;

import app.download2.FileDownloadManager;

public final class DownloadStartListener implements DownloadListener {
    public final BrowserTab2 owner;

    public DownloadStartListener(BrowserTab2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onDownloadStart(
            String url,
            String userAgent,
            String contentDisposition,
            String mimetype,
            long contentLength) {

        final BrowserTab2 owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");

        WebView wv = owner.getWebView();
        // When the WebView is gone or has no URL yet, the download URL stands in as the page URL,
        // so pageUrl is never null here.
        String currentUrl = wv != null ? wv.getUrl() : null;
        if (currentUrl == null) {
            currentUrl = url;
        }

        FileDownloadManager fdm = owner.getFileDownloadManager();
        String pageUrl = currentUrl;
        Intrinsics.checkNotNullExpressionValue(pageUrl, "pageUrl");
        Intrinsics.checkNotNullExpressionValue(url, "url");
        Intrinsics.checkNotNullExpressionValue(mimetype, "mimeType");
        fdm.enqueueUrl(
                pageUrl,
                url,
                contentDisposition,
                userAgent,
                mimetype,
                contentLength,
                owner.getSessionType().isSecret());
    }
}
