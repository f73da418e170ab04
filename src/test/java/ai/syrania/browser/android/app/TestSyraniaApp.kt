package ai.syrania.browser.android.app

import androidx.work.impl.WorkManagerImpl
import app.settings.AppSettingsModule
import org.koin.core.context.stopKoin
import org.robolectric.TestLifecycleApplication
import server.ApiStandInServer
import java.lang.reflect.Method

/**
 * Robolectric loads this in place of SyraniaApp for every test and for the start command. It does
 * the device's part only: the API stand-in runs on this machine and the developer setting
 * `apiHostUrl` points at it before the app starts; after each test Koin is stopped and the default
 * uncaught-exception handler put back, as a new Application is made for the next one.
 */
class TestSyraniaApp : SyraniaApp(), TestLifecycleApplication {

    val server = ApiStandInServer()
    private val uncaughtHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun onCreate() {
        AppSettingsModule(this).getSharedSettings().apiHostUrl = server.start()
        super.onCreate()
    }

    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        stopKoin()
        // WorkManager is a process-wide singleton: the next test's app initialises its own.
        WorkManagerImpl.setDelegate(null)
        server.stop()
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler)
    }
}
