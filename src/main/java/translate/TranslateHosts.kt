package translate

import app.config.RemoteDefaults

object TranslateHosts {
    // Built-in translator prefixes plus the ";"-separated ones from the remote defaults.
    val allowedHosts by lazy {
        listOf(
            "https://translate.googleusercontent.com/translate_",
            "https://translate.google.com/translate?",
        ) + RemoteDefaults.translatorUrlPrefixes.value.split(";")
    }

    val defaultUrl by lazy {
        RemoteDefaults.translatorUrl.value
    }
}
