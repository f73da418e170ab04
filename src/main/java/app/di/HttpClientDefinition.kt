/*
 * Builds an OkHttpClient whose connect, read and write phases each time out after 10 seconds;
 * other builder settings keep OkHttp defaults.
 */
package app.di

import org.koin.core.definition.Definition
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

internal val HttpClientDefinition: Definition<Any> = {
    OkHttpClient().newBuilder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()
}
