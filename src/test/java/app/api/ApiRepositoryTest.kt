package app.api

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.data.bookmark.BookmarkType
import ai.syrania.browser.android.services.apiservice.apis.fetchCategoryOrder
import ai.syrania.browser.android.services.apiservice.apis.getAppVersion
import ai.syrania.browser.android.services.apiservice.apis.syncCategoryOff
import ai.syrania.browser.android.services.apiservice.apis.getDableCookieUserID
import ai.syrania.browser.android.services.apiservice.apis.login
import ai.syrania.browser.android.services.apiservice.apis.signup
import ai.syrania.browser.android.services.apiservice.apis.getBookmarkList
import ai.syrania.browser.android.services.apiservice.apis.listFilters
import ai.syrania.browser.android.services.apiservice.apis.requestImportedBookmarkList
import ai.syrania.browser.android.services.apiservice.apis.uploadBookmarkList
import ai.syrania.browser.android.services.apiservice.models.ErrorOnElleTec
import ai.syrania.browser.android.services.apiservice.params.LorsaNixParam
import ai.syrania.browser.android.services.apiservice.params.SessionParam
import app.network.NetworkStatusManager
import app.settings.AppSettingsModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.Instant
import server.ApiStandInServer

@RunWith(RobolectricTestRunner::class)
class ApiRepositoryTest {

    private val server = ApiStandInServer()
    private val context = RuntimeEnvironment.getApplication()
    private val settings = AppSettingsModule(context)
    private val repository = settings.let {
        it.getSharedSettings().apiHostUrl = server.start()
        ApiRepository(context, it, NetworkStatusManager(context))
    }

    @After
    fun stop() = server.stop()

    @Test
    fun callsReachTheHostChosenInSettings() {
        server.data.appVersion = "2.0.1"
        assertEquals("2.0.1", repository.getAppVersion().blockingGet().appVersion)
        assertEquals(server.data.filters.map { it.type }, repository.listFilters().blockingGet().filters.map { it.type })
    }

    @Test
    fun anUploadedBookmarkListComesBack() {
        val bookmark = BookmarkEntity("b1", BookmarkEntity.ROOT_FOLDER, BookmarkType.Bookmark,
            Instant.ofEpochMilli(1000), Instant.ofEpochMilli(2000), "Example", "https://example.com/")
        repository.uploadBookmarkList(LorsaNixParam(listOf(bookmark))).blockingGet()

        assertEquals(listOf(bookmark), repository.getBookmarkList().blockingGet().bookmark)
    }

    @Test
    fun anErrorCodeFailsTheCall() {
        val error = repository.requestImportedBookmarkList("NO-SUCH-CODE").test().await().errors().single()
        assertTrue(error === ErrorOnElleTec)
    }

    @Test
    fun aUserSignsUpBeforeLoggingIn() {
        val param = SessionParam(provider = "Google")
        val signedUp = repository.signup("third-party-token", param).blockingGet().token
        val loggedIn = repository.login(param).blockingGet().token
        assertNotEquals(signedUp?.userAccessToken, loggedIn?.userAccessToken)
    }

    @Test
    fun theUserCookieTheHostSetsIsSentBack() {
        val first = repository.getDableCookieUserID().blockingGet().uid
        assertEquals(first, settings.getSharedSettings().dableCookieUserId)
        assertEquals(first, repository.getDableCookieUserID().blockingGet().uid)
    }

    @Test
    fun aCategoryTurnedOffStaysOff() {
        val category = repository.fetchCategoryOrder().blockingGet().categoryOrder.first { it.onOff }
        repository.syncCategoryOff(category.id.toString()).blockingGet()
        assertEquals(false, repository.fetchCategoryOrder().blockingGet().categoryOrder.single { it.id == category.id }.onOff)
    }
}
