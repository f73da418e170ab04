package kakao

import android.content.Context
import com.kakao.auth.IApplicationConfig
import com.kakao.auth.KakaoAdapter

/**
 * What the app hands to KakaoSDK.init: the Kakao SDK reads the application context through it.
 */
class BlokeeKakaoAdapter(private val context: Context) : KakaoAdapter() {

    override fun getApplicationConfig(): IApplicationConfig = object : IApplicationConfig {
        // The application context, so no Activity is held by the SDK.
        override fun getApplicationContext(): Context = context.applicationContext
    }
}
