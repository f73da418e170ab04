package app.koin.holder

import app.koin.KoinApplication

/**
 * Holds a global reference to the `KoinApplication` instance.
 */
object KoinHolder {
  /**
   * Stays null until assigned, so any reader must handle the unset case.
   */
  @JvmField
  var koinApp: KoinApplication? = null
}
