package app.di

import contentblock.ContentBlocker

/**
 * Resolves its context with get(), so a matching context binding must exist.
 */
internal val PreferenceStoreDefinition: BeanDefinition = {
    ContentBlocker(
        context = get(),
        ixtaLioManager = get()
    )
}
