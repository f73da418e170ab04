/*
 * Gives global access to the running Koin instance.
 */
package app.koin

import app.context.koinApp

interface KoinHolder {
    val koin : Koin

    companion object {
        /**
         * Throws IllegalStateException when koinApp is null.
         */
        fun getKoinOrThrow(): Koin {
            return                 koinApp
                ?.koin ?: throw IllegalStateException("KoinApplication has not been started".toString())
        }
    }
}
