package ai.syrania.browser.android.ui.settings

import androidx.work.WorkManager
import ai.syrania.browser.android.R
import ai.syrania.browser.android.app.TestSyraniaApp
import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity
import ai.syrania.browser.android.services.apiservice.models.LoginProviderType
import ai.syrania.browser.android.services.appsettings.constants.ClearDataOnQuitOption
import ai.syrania.browser.android.services.appsettings.constants.FilterLevel
import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings
import ai.syrania.browser.android.services.appsettings.prefs.BrabeVelSettings
import ai.syrania.brabevel.android.vpn.BrabeVelService
import ai.syrania.browser.android.ui.httpsvpnsettingsdialog.BrabeVelSettingsDialogFragment
import ai.syrania.browser.android.ui.MainActivity
import ai.syrania.browser.android.ui.about.AboutFragment
import ai.syrania.browser.android.ui.askcleardatadialog.AskClearDataDialogFragment
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import ai.syrania.browser.android.ui.buttoneditor.ButtonEditorFragment
import ai.syrania.browser.android.ui.cleardatadialog.ClearDataDialogFragment
import ai.syrania.browser.android.ui.cleardatasettingsdialog.ClearDataSettingsDialogFragment
import ai.syrania.browser.android.ui.darkmodesettingsdialog.DarkModeSettingsDialogFragment
import ai.syrania.browser.android.ui.laboratory.LaboratoryFragment
import ai.syrania.browser.android.ui.login.LoginFragment
import ai.syrania.browser.android.ui.logout.LogoutFragment
import ai.syrania.browser.android.ui.shared.confirmdialog.ConfirmDialogFragment
import ai.syrania.browser.android.ui.menubottomsheet.MenuBottomSheetDialogFragment
import ai.syrania.browser.android.ui.simplewebview.SimpleWebViewFragment
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.net.VpnService
import android.os.Looper
import android.os.Parcelable
import android.os.ParcelFileDescriptor
import android.util.Base64
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.browser.menu.OpenMenuButton
import app.browser.menu.DesktopModeButton
import app.buttons.model.ButtonDefaults
import app.history.BrowsingHistoryRepository
import app.proxy.ReadHandler
import app.session.TcpSession
import app.vpn.tcp.TcpConnectionManager
import app.vpn2.VpnController
import com.airbnb.mvrx.withState
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.material.switchmaterial.SwitchMaterial
import ixtalio.IxtaLioManager
import net.ixvevel.IpPacket
import net.ixvevel.TcpPacket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.DragEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.Instant
import server.DohStandInServer
import start.StartProgram
import start.StartProgram.Companion.find
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.ByteBuffer
import java.nio.channels.Selector
import java.nio.channels.SocketChannel
import java.util.concurrent.ConcurrentLinkedQueue
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private lateinit var controller: ActivityController<MainActivity>
    private val main: MainActivity get() = controller.get()
    private val host: Fragment get() = main.supportFragmentManager.findFragmentById(R.id.fragmentHost)!!
    private val history get() = koin<BrowsingHistoryRepository>().dao()
    /** The API stand-in's data. */
    private val server get() = (RuntimeEnvironment.getApplication() as TestSyraniaApp).server.data

    @Before
    fun start() {
        controller = StartProgram.toMainController()
        // The tab opens once the saved tabs are read on a background thread.
        waitFor { main.supportFragmentManager.findFragmentById(R.id.fragmentHost) is BrowserTabFragment }
    }

    @After
    fun dayMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    /** Menu → Settings: a switch is stored and the tab takes it; dark mode is stored and applied, and the screen goes dark. */
    @Test
    fun switchAndDarkModeAreStoredAndApplied() {
        openSettings()
        val ui = koin<AppUISettings>()
        val hide = !ui.autoHideToolbar
        tap(R.string.settingsItem_hideToolbarTitle)
        assertEquals(hide, ui.autoHideToolbar)

        main.onBackPressed()
        idle()
        waitFor { withState((host as BrowserTabFragment).viewModel) { it.autoHideToolbar } == hide }

        openSettings()
        val dialog = openDarkModeDialogAndSwitchOn()
        dialog.findViewById<View>(R.id.confirmButton).performClick()
        idle()
        assertTrue(ui.darkMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The screen, made again, has a dark background (AppCompat remakes every live activity).
        val remade = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<MainActivity>()
        assertTrue(remade.isNotEmpty() && remade.all { Color.luminance((it.window.decorView.background as ColorDrawable).color) < 0.5f })
    }

    /** Dark mode dialog: a toggle left with Cancel is not kept; the dialog opened again shows the stored value. */
    @Test
    fun cancelledDarkModeToggleIsNotShownOnReopening() {
        openSettings()
        val first = openDarkModeDialogAndSwitchOn()
        first.findViewById<View>(R.id.cancelButton).performClick()
        idle()
        assertFalse(koin<AppUISettings>().darkMode)

        tap(R.string.settingsItem_darkmodeTitle)
        val again = shown<DarkModeSettingsDialogFragment>().requireView()
        assertFalse("the reopened dialog shows the cancelled toggle", again.findViewById<SwitchMaterial>(R.id.switchButton).isChecked)
        assertEquals(main.getString(R.string.general_disabled), again.findViewById<TextView>(R.id.switchText).text)
    }

    /** Delete browsing data now clears the history and says so. */
    @Test
    fun deleteDataClearsHistory() {
        visit()
        openSettings()
        tap(R.string.settingsItem_deleteDataTitle)
        shown<ClearDataDialogFragment>().requireView().findViewById<View>(R.id.confirmButton).performClick()
        // The snackbar may come and go while the history is being emptied.
        var said = false
        waitFor {
            said = said || find(host.requireView(), main.getString(R.string.settingsDeleteData_deletedSuccess)) != null
            said && history.loadHistoriesWithLimit(10).blockingGet().isEmpty()
        }
    }

    /** Clear on quit set to ClearData: the row says so, and Quit clears the history and leaves. */
    @Test
    fun quitClearsChosenData() {
        visit()
        chooseOnQuit(R.id.radioClearData, ClearDataOnQuitOption.ClearData, R.string.settingsItem_deleteDataOnQuitAuto)
        quit()
        waitFor { history.loadHistoriesWithLimit(10).blockingGet().isEmpty() && main.isFinishing }
        closeFinished()
    }

    /** Ask on quit: Quit asks, and confirming clears what is ticked and leaves. */
    @Test
    fun quitAsksFirst() {
        visit()
        chooseOnQuit(R.id.radioAskOnQuit, ClearDataOnQuitOption.AskOnQuit, R.string.settingsItem_deleteDataOnQuitAsk)
        quit()
        assertFalse(main.isFinishing)
        val ask = shown<AskClearDataDialogFragment>().requireView()
        ask.findViewById<View>(R.id.historyCheckbox).performClick()
        ask.findViewById<View>(R.id.confirmButton).performClick()
        waitFor { history.loadHistoriesWithLimit(10).blockingGet().isEmpty() && main.isFinishing }
        closeFinished()
    }

    /** Keep data on quit: Quit leaves at once and the history stays. */
    @Test
    fun quitKeepsData() {
        visit()
        chooseOnQuit(R.id.radioNone, ClearDataOnQuitOption.None, R.string.settingsItem_deleteDataOnQuitNone)
        quit()
        assertTrue(main.isFinishing)
        assertEquals(1, history.loadHistoriesWithLimit(10).blockingGet().size)
        closeFinished()
    }

    /** About: the stand-in's newer version offers the update; the same version says up to date; licences load. */
    @Test
    fun aboutChecksVersionAndShowsLicences() {
        openSettings()
        tap(R.string.settingsItem_labTitle)
        assertTrue(host is LaboratoryFragment)
        main.onBackPressed()
        idle()
        server.appVersion = "1.0"
        tap(R.string.settingsItem_syraniaInfoTitle)
        assertTrue(host is AboutFragment)
        repeat(25) { idle(); Thread.sleep(20) }
        assertNotNull(find(host.requireView(), main.getString(R.string.syraniaInfo_usingLatest)))
        assertNull(find(host.requireView(), main.getString(R.string.syraniaInfo_updateBtn)))

        tap(R.string.syraniaInfo_openSource)
        val page = host as SimpleWebViewFragment
        val url = shadowOf(page.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl
        val html = String(Base64.decode(url.substringAfter("base64,"), Base64.DEFAULT))
        assertTrue(html.contains("Apache License") && html.contains(main.getString(R.string.syraniaInfo_openSource)))
        page.requireView().findViewById<ViewGroup>(R.id.toolbarContainer).findViewById<View>(R.id.backButton).performClick()
        idle()
        main.onBackPressed()
        idle()

        server.appVersion = "1.4.2"
        tap(R.string.settingsItem_syraniaInfoTitle)
        waitFor { find(host.requireView(), main.getString(R.string.syraniaInfo_updateBtn)) != null }
    }

    /**
     * Ad-block row → filter level: the Strong row saves Strong with blocking on and shows it checked
     * again, and the tab now blocks a host only the API's strong list names.
     */
    @Test
    fun filterLevelRowsMatchTheLevels() {
        openSettings()
        tap(R.string.settingsItem_adblockTitle)
        tap(R.string.adblockSettings_filterSettingTitle)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.filterLevelStrong).performClick()
        dialog.findViewById<View>(R.id.confirmButton).performClick()
        waitFor { find(host.requireView(), main.getString(R.string.adblockSettings_filterStrong)) != null }
        assertEquals(FilterLevel.Strong, koin<IxtaLioManager>().filterLevel)
        tap(R.string.adblockSettings_filterSettingTitle)
        assertEquals(R.id.filterLevelStrong, ShadowDialog.getLatestDialog().findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId)

        ShadowDialog.getLatestDialog().dismiss()
        repeat(2) { main.onBackPressed(); idle() }
        // Leaving the ad block screen schedules the daily filter update.
        assertEquals(1, WorkManager.getInstance(main).getWorkInfosForUniqueWork("FilterUpdateWorker.work").get().size)
        val tab = host as BrowserTabFragment
        tab.viewModel.loadUrl("https://news.example.org/", true)
        idle()
        val webView = tab.requireView().findViewById<ViewGroup>(R.id.webViewContainer).getChildAt(0) as WebView
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse("https://tracker.example.net/t.js")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        waitFor { shadowOf(webView).webViewClient.shouldInterceptRequest(webView, request) != null }
    }

    /**
     * Secure DNS: Apply asks the system's consent; once given the VPN service runs with its resolver
     * on the DoH stand-in, and a DNS query read from the tun is answered back into it.
     */
    @Test
    @Config(shadows = [ShadowTunBuilder::class])
    fun vpnStartsAfterConsentAndAnswersDnsThroughDoh() {
        val doh = DohStandInServer()
        koin<BrabeVelSettings>().dohServerUrl = doh.start() + "dns-query"
        openSettings()
        tap(R.string.settingsItem_vpnTitle)
        val dialog = shown<BrabeVelSettingsDialogFragment>().requireView()
        dialog.findViewById<View>(R.id.switchButtonContainer).performClick()
        // The switch's change reaches the dialog's state off the main thread: Apply waits for the label.
        waitFor { dialog.findViewById<TextView>(R.id.switchText).text == main.getString(R.string.general_enabled) }
        dialog.findViewById<View>(R.id.confirmButton).performClick()
        val consent = shadowOf(main).nextStartedActivityForResult
        assertEquals(VpnController.VPN_REQUEST_CODE, consent.requestCode)
        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, null)
        waitFor { main.supportFragmentManager.findFragmentByTag("https_vpn_settings") == null }

        // The system starts the service the app asked for; its tun holds a device's query.
        val query = dnsQueryPacket("news.example.org")
        ShadowTunBuilder.tun = File.createTempFile("tun", null).apply { deleteOnExit(); writeBytes(query) }
        // Other services the app started before (the ad-id client's) are passed over.
        val start = generateSequence { shadowOf(main.application).nextStartedService }.first { it.component?.className == BrabeVelService::class.java.name }
        Robolectric.buildService(BrabeVelService::class.java, start).create().startCommand(0, 1)
        assertEquals(true, BrabeVelService.vpnRunning.value)
        waitFor { ShadowTunBuilder.tun.length() > query.size }
        waitFor { rowValue(R.string.settingsItem_vpnTitle) == main.getString(R.string.general_enabled) }
        koin<VpnController>().stopVpnService()
        doh.stop()
        // The service's stop reaches the settings list off the main thread: the test ends once the row says so.
        waitFor { rowValue(R.string.settingsItem_vpnTitle) == main.getString(R.string.general_disabled) }
        val answer = ByteBuffer.wrap(ShadowTunBuilder.tun.readBytes().drop(query.size).toByteArray())
        assertEquals(53, answer.getShort(20).toInt())
        assertEquals(40000, answer.getShort(22).toInt() and 0xFFFF)
        assertEquals("192.0.2.10", InetAddress.getByAddress(ByteArray(4) { answer.get(answer.limit() - 4 + it) }).hostAddress)
    }

    /** An IPv4/UDP packet from the device (10.0.0.2:40000) to port 53 asking the A record of [name]. */
    private fun dnsQueryPacket(name: String): ByteArray {
        val question = name.split('.').fold(byteArrayOf()) { b, label -> b + label.length.toByte() + label.toByteArray() }
        val dns = byteArrayOf(0x12, 0x34, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0) + question + byteArrayOf(0, 0, 1, 0, 1)
        return ByteBuffer.allocate(28 + dns.size).put(0x45).put(0).putShort((28 + dns.size).toShort()).putInt(0)
            .put(64).put(17).putShort(0).put(byteArrayOf(10, 0, 0, 2)).put(byteArrayOf(-64, 0, 2, 53))
            .putShort(40000.toShort()).putShort(53).putShort((8 + dns.size).toShort()).putShort(0).put(dns).array()
    }

    /** The tunnel's relay: a device's FIN that carries the last bytes passes them on and is acknowledged after them. */
    @Test
    fun aFinWithBytesIsAcknowledgedAfterThem() {
        val destination = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        val channel = SocketChannel.open(destination.localSocketAddress)
        val upstream = destination.accept()
        val toDevice = ConcurrentLinkedQueue<ByteBuffer>()
        val bytes = ByteBuffer.allocate(43).put(0x45).put(0).putShort(43).putInt(0).put(64).put(6).putShort(0)
            .put(byteArrayOf(10, 0, 0, 2)).put(byteArrayOf(127, 0, 0, 1)).putShort(40000.toShort())
            .putShort(destination.localPort.toShort()).putInt(1000).putInt(5000).put(0x50).put(17).putShort(-1).putInt(0)
            .put("bye".toByteArray()).flip() as ByteBuffer
        val fin = IpPacket.parse(bytes) as TcpPacket
        val session = TcpSession(TcpConnectionManager(toDevice, Selector.open()), "relay", 5000, 1000, 5000, 65535, channel, fin.reply())
        ReadHandler(session).onPacket(fin)
        assertEquals("bye", String(upstream.getInputStream().readNBytes(3)))
        val finAck = toDevice.last()
        assertEquals(17, finAck.get(33).toInt())
        assertEquals(1004, finAck.getInt(28))
        upstream.close()
        destination.close()
    }

    /** Settings → Log in → Google, signed out: the sign-in screen's cancel ends in the failure message. */
    @Test
    fun signedOutLoginEndsInTheFailureMessage() {
        tapLoginButton(R.id.googleLoginButton)
        val signIn = shadowOf(main).nextStartedActivityForResult
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.action)
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.login_failed) }
        assertTrue(host is LoginFragment)
    }

    /** Settings → Log in → Facebook: the SDK's screen starts, and its token answer logs in at the API. */
    @Test
    fun facebookLoginLogsInWithTheSdksAnswer() {
        tapLoginButton(R.id.facebookLoginButton)
        val login = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals("com.facebook.FacebookActivity", login.component!!.className)
        // The SDK screen's part: a token result for the request it was started with.
        val request = login.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")!!
        val token = AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-5150", listOf("public_profile"), null, null, null, null, null, null)
        val result = Class.forName("com.facebook.login.LoginClient\$Result")
            .getDeclaredMethod("createTokenResult", request.javaClass, AccessToken::class.java)
            .apply { isAccessible = true }.invoke(null, request, token) as Parcelable
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result", result))
        // The settings list is rebuilt off the main thread: the test ends once it shows the login.
        waitFor { host is SettingsFragment && find(host.requireView(), main.getString(R.string.settingsItem_loggedIn, LoginProviderType.Facebook.name)) != null }
        assertEquals(server.users["Facebook"]!!.userAccessToken, koin<AppSharedSettings>().userAccessToken)
    }

    /** A Google sign-in the test grants signs up and logs in at the API; the logged-in row then logs out. */
    @Test
    fun grantedSignInLogsInAndLogoutSignsOut() {
        GoogleSignIn.signInForTest(GoogleSignInAccount("g-1", "google-id-token", "user@example.com", "User"))
        tapLoginButton(R.id.googleLoginButton)
        waitFor { host is SettingsFragment && find(host.requireView(), "user@example.com") != null }
        assertEquals(server.users["Google"]!!.userAccessToken, koin<AppSharedSettings>().userAccessToken)

        tap(host.requireView(), "user@example.com")
        assertTrue(host is LogoutFragment)
        tap(R.string.loggedIn_logoutBtn)
        shown<ConfirmDialogFragment>().requireView().findViewById<View>(R.id.confirmButton).performClick()
        waitFor { host is SettingsFragment && find(host.requireView(), main.getString(R.string.settingsItem_loginTitle)) != null }
        assertFalse(koin<AppSharedSettings>().hasUserTokens)
    }

    /** Button editor: a menu button dragged to the toolbar is saved, and the tab's toolbar shows it. */
    @Test
    fun draggedButtonJoinsTheToolbar() {
        openSettings()
        tap(R.string.settingsItem_buttonEditorTitle)
        val editor = host as ButtonEditorFragment
        val moved = editor.gridButtons.first()
        val grid = editor.requireView().findViewById<RecyclerView>(R.id.gridRecyclerView)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        idle()
        val toolbar = editor.requireView().findViewById<View>(R.id.toolbarRecyclerViewContainer)
        listOf(grid, toolbar).forEach { it.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED)) }
        toolbar.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_LOCATION))
        grid.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED))
        waitFor { withState(editor.viewModel) { moved in it.toolbarButtons } }

        editor.requireView().findViewById<ViewGroup>(R.id.toolbarContainer).findViewById<View>(R.id.backButton).performClick()
        idle()
        assertTrue(moved in koin<ButtonDefaults>().getToolbarButtons())
        main.onBackPressed()
        idle()
        assertTrue((host as BrowserTabFragment).toolbarFeature.toolbarItems.values.any { it is DesktopModeButton })
    }

    private fun drag(action: Int) = DragEventBuilder.newBuilder().setAction(action).setX(0f).setY(0f).build()

    private fun visit() = history.insertHistory(
        BrowsingHistoryEntity("https://example.com/", "h", "https://example.com/", "Example", Instant.now())
    )

    private fun chooseOnQuit(radio: Int, option: ClearDataOnQuitOption, label: Int) {
        openSettings()
        tap(R.string.settingsItem_deleteDataOnQuitTitle)
        val dialog = shown<ClearDataSettingsDialogFragment>().requireView()
        dialog.findViewById<View>(radio).performClick()
        waitFor { koin<AppSharedSettings>().clearDataOnQuitOption == option }
        dialog.findViewById<View>(R.id.confirmButton).performClick()
        waitFor { find(host.requireView(), main.getString(label)) != null }
        main.onBackPressed()
        idle()
    }

    private fun quit() {
        openMenu()
        tap(shown<MenuBottomSheetDialogFragment>().requireView(), main.getString(R.string.menu_quitBtn))
    }

    /**
     * Android destroys an activity once it has finished, as Quit does: the test plays that part, so
     * the screen's lists and buttons stop before the test ends instead of taking the clearing's late
     * answers (closed tabs, cleared icons) in the next test.
     */
    private fun closeFinished() {
        controller.pause().stop().destroy()
        idle()
    }

    private fun openSettings() {
        openMenu()
        tap(shown<MenuBottomSheetDialogFragment>().requireView(), main.getString(R.string.menu_settingBtn))
        assertTrue(host is SettingsFragment)
    }

    /** Settings → Log in → the provider's login button [id]. */
    private fun tapLoginButton(id: Int) {
        openSettings()
        tap(R.string.settingsItem_loginTitle)
        host.requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** Taps the toolbar's menu button, as the user opens the menu. */
    /** Opens the dark-mode dialog from the settings list and turns its switch on; the dialog's view. */
    private fun openDarkModeDialogAndSwitchOn(): View {
        tap(R.string.settingsItem_darkmodeTitle)
        val dialog = shown<DarkModeSettingsDialogFragment>().requireView()
        dialog.findViewById<View>(R.id.switchButtonContainer).performClick()
        waitFor { dialog.findViewById<TextView>(R.id.switchText).text == main.getString(R.string.general_enabled) }
        return dialog
    }

    private fun openMenu() {
        val toolbar = (host as BrowserTabFragment).toolbarFeature
        val id = toolbar.toolbarItems.entries.first { it.value is OpenMenuButton }.key
        toolbar.toolbarView.itemViews[id]!!.performClick()
        idle()
    }

    private inline fun <reified T : Fragment> shown(): T =
        main.supportFragmentManager.fragments.filterIsInstance<T>().last()

    private fun tap(text: Int) = tap(host.requireView(), main.getString(text))

    /** Taps the row or button showing [text], scrolling a list to it first. */
    private fun tap(root: View, text: String) {
        val label = find(root, text) ?: scrollTo(root, text)!!
        var view: View = label
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle()
    }

    /** The value that the settings row titled [title] shows beside it. */
    private fun rowValue(title: Int): String? {
        var row: View? = find(host.requireView(), main.getString(title))
        while (row != null && row.findViewById<TextView>(R.id.valueTextView) == null) row = row.parent as? View
        return row?.findViewById<TextView>(R.id.valueTextView)?.text?.toString()
    }

    private fun scrollTo(root: View, text: String): TextView? {
        val list = all(root).filterIsInstance<RecyclerView>().first()
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            idle()
            find(root, text)?.let { return it }
        }
        return null
    }

    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private inline fun <reified T : Any> koin(): T = KoinContextHandler.get().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}

/**
 * The system's side of VpnService.Builder, which needs Android's own libraries: the tun interface
 * is a file, read from its start, where the relay's answers are appended.
 */
@Implements(VpnService.Builder::class)
class ShadowTunBuilder {
    @RealObject
    lateinit var builder: VpnService.Builder

    @Implementation
    fun addAddress(address: String, prefixLength: Int): VpnService.Builder = builder

    @Implementation
    fun addRoute(address: String, prefixLength: Int): VpnService.Builder = builder

    @Implementation
    fun addAllowedApplication(packageName: String): VpnService.Builder = builder

    @Implementation
    fun establish(): ParcelFileDescriptor = ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE)

    companion object {
        lateinit var tun: File
    }
}
