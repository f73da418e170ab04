package ai.syrania.browser.android.ui.filedownloadhistory

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.askfiledownloadbottomsheet.AskFileDownloadBottomSheetDialogFragment
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryTest.Companion.idle
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryTest.Companion.rowOf
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryTest.Companion.screen
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryTest.Companion.tap
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryTest.Companion.texts
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryTest.Companion.visit
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryTest.Companion.all
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryTest.Companion.waitFor
import ai.syrania.browser.android.ui.filetypedialog.FileTypeDialogFragment
import android.app.DownloadManager
import android.content.Intent
import android.os.Environment
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import start.StartProgram
import java.io.File
import java.net.InetSocketAddress
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class FileDownloadTest {

    /** Two files a page offers: each is asked for and fetched; the finished one's snackbar opens
     * Downloads, which shows the other's progress, then finds, filters, opens and deletes them. */
    @Test
    fun pageDownloadsAreAskedFetchedListedOpenedAndDeleted() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val bytes = exchange.requestURI.path.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // As on a device, the public folders (Download) sit inside the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        val main = StartProgram.toMainScreen()
        visit(main, "https://example.com/files")
        val system = shadowOf(main.getSystemService(DownloadManager::class.java))

        download(main, "http://127.0.0.1:${server.address.port}/photo.png", "image/png")
        main.window.decorView.let { decor -> waitFor { decor.texts().contains(main.getString(R.string.downloadStartedSnackbar_title, "photo.png")) } }
        download(main, "http://127.0.0.1:${server.address.port}/report.pdf", "application/pdf")
        waitFor { system.requestCount == 2 }
        shadowOf(system.getRequest(0)).apply { totalSize = 10; bytesSoFar = 5; status = DownloadManager.STATUS_RUNNING }
        fetch(system.getRequest(1))
        main.window.decorView.let { decor -> waitFor { decor.texts().contains(main.getString(R.string.downloadedSnackbar_openBtn)) } }
        main.window.decorView.tap(main.getString(R.string.downloadedSnackbar_openBtn))

        waitFor { main.screen() is FileDownloadHistoryFragment }
        val downloads = main.screen() as FileDownloadHistoryFragment
        waitFor { downloads.texts().containsAll(listOf("report.pdf", "photo.png", "50%")) }
        fetch(system.getRequest(0))
        waitFor { downloads.texts().contains(main.getString(R.string.download_downloadingTitle)).not() && downloads.texts().contains("photo.png") }

        downloads.click(R.id.searchButton)
        waitFor { downloads.toolbar().all(EditText::class.java).isNotEmpty() }
        val search = downloads.toolbar().all(EditText::class.java).first()
        search.setText("photo")
        waitFor { !downloads.texts().contains("report.pdf") && downloads.texts().contains("photo.png") }
        search.setText("")
        waitFor { downloads.texts().contains("report.pdf") }
        downloads.click(R.id.backButton)
        downloads.chooseFileType(R.id.fileTypeDocumentButton)
        waitFor { downloads.texts().contains("report.pdf") && !downloads.texts().contains("photo.png") }

        downloads.rowOf("report.pdf").performClick()
        val open = shadowOf(main).nextStartedActivity
        val viewed = open.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: open
        assertEquals("/report.pdf", main.contentResolver.openInputStream(viewed.data!!)!!.reader().readText())

        downloads.rowOf("report.pdf").findViewById<View>(R.id.deleteButton).performClick()
        downloads.click(R.id.deleteButton)
        waitFor { !downloads.texts().contains("report.pdf") }

        downloads.chooseFileType(R.id.fileTypeAllButton)
        waitFor { downloads.texts().contains("photo.png") }
        downloads.click(R.id.multiDeleteModeButton)
        downloads.click(R.id.selectAllButton)
        downloads.click(R.id.deleteButton)
        downloads.click(R.id.deleteButton, after = R.id.cancelButton)
        waitFor { downloads.texts().contains(main.getString(R.string.download_empty)) }
        assertFalse(downloads.texts().contains("photo.png"))
        server.stop(0)
    }

    /** The ask sheet, rebuilt with the activity (as after a theme change), still names the file and fetches it. */
    @Test
    fun theAskSheetIsRebuiltWithTheActivity() {
        val controller = StartProgram.toMainController()
        visit(controller.get(), "https://example.com/files")
        val tab = controller.get().screen() as BrowserTabFragment
        shadowOf(tab.requireView().all(WebView::class.java).first()).downloadListener.onDownloadStart("https://example.com/report.pdf", "test", null, "application/pdf", -1)
        idle()
        controller.recreate()
        idle()
        val sheet = controller.get().supportFragmentManager.fragments.filterIsInstance<AskFileDownloadBottomSheetDialogFragment>().single()
        assertEquals("report.pdf", sheet.requireView().findViewById<TextView>(R.id.fileNameTextView).text.toString())
        sheet.requireView().findViewById<View>(R.id.downloadButton).performClick()
        waitFor { shadowOf(controller.get().getSystemService(DownloadManager::class.java)).requestCount == 1 }
    }

    private fun FileDownloadHistoryFragment.toolbar() = requireView().findViewById<View>(R.id.toolbarContainer)

    /** Taps the toolbar button [id] once the toolbar shows it (and [after], when given). */
    private fun FileDownloadHistoryFragment.click(id: Int, after: Int = id) {
        waitFor { toolbar().findViewById<View>(after) != null }
        toolbar().findViewById<View>(id).performClick()
        idle()
    }

    private fun FileDownloadHistoryFragment.chooseFileType(button: Int) {
        click(R.id.fileTypeButton)
        parentFragmentManager.fragments.filterIsInstance<FileTypeDialogFragment>().single()
            .requireView().findViewById<View>(button).performClick()
        idle()
    }

    /** The page's engine offers a file; the ask sheet shows its name and the user accepts. */
    private fun download(main: android.app.Activity, url: String, mimeType: String) {
        val tab = main.let { (it as androidx.fragment.app.FragmentActivity).screen() as BrowserTabFragment }
        val webView = tab.requireView().all(WebView::class.java).first()
        shadowOf(webView).downloadListener.onDownloadStart(url, "test", null, mimeType, -1)
        idle()
        val sheet = tab.parentFragmentManager.fragments.filterIsInstance<AskFileDownloadBottomSheetDialogFragment>().single()
        assertEquals(url.substringAfterLast('/'), sheet.requireView().findViewById<TextView>(R.id.fileNameTextView).text.toString())
        sheet.requireView().findViewById<View>(R.id.downloadButton).performClick()
        idle()
    }

    /** The system download service's part: it fetches the file to where the app asked and reports it done. */
    private fun fetch(request: DownloadManager.Request) {
        val shadow = shadowOf(request)
        val bytes = URL(shadow.uri.toString()).readBytes()
        File(shadow.destination.path!!).apply { parentFile!!.mkdirs() }.writeBytes(bytes)
        shadow.totalSize = bytes.size.toLong()
        shadow.bytesSoFar = bytes.size.toLong()
        shadow.status = DownloadManager.STATUS_SUCCESSFUL
    }
}
