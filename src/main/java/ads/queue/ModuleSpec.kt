package ads.queue

import definition.BeanDefinition
import definition.BeanOptions
import scope.ContextScope

internal class ModuleSpec(
    val childDirected: Boolean,
    val underAgeRestricted: Boolean,
) {
    val requests = ArrayList<BeanDefinition<*>>()
    val listeners = ArrayList<ContextScope>()

    // Module-wide flags are combined with the flags given for the request.
    fun <T> addRequest(bean: BeanDefinition<T>, requestOptions: BeanOptions) {
        val options = bean.options
        // A flag ends up true if either the module or the request sets it; the bean's own options
        // object is overwritten.
        options.childDirected = requestOptions.childDirected || childDirected
        options.underAgeRestricted = requestOptions.underAgeRestricted || underAgeRestricted
        requests.add(bean)
    }
}
