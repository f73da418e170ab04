/*
 * Collects Koin bean definitions and applies module-wide flags to each one. When set,
 * childDirected makes a bean created at start and underAgeRestricted makes it override, in
 * addition to the request's own flags. addRequest changes the bean's own options in place.
 */
package ads.queue

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Options
import org.koin.core.scope.ScopeDefinition

internal class ModuleSpec(
    val childDirected: Boolean,
    val underAgeRestricted: Boolean,
) {
    val requests = ArrayList<BeanDefinition<*>>()
    val listeners = ArrayList<ScopeDefinition>()

    // Module-wide flags are combined with the flags given for the request.
    fun <T> addRequest(bean: BeanDefinition<T>, requestOptions: Options) {
        val options = bean.options
        options.isCreatedAtStart = requestOptions.isCreatedAtStart || childDirected
        options.override = requestOptions.override || underAgeRestricted
        requests.add(bean)
    }
}
