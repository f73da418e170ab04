/*
 * Models a property that is also a zero-argument function: invoking it returns its getter's call()
 * result. The getter is a nested wrapper built around this property and read through getterCache
 * on each access. delegateFieldValue reads the backing Java field reflectively, using the receiver
 * that ClassResolver resolves from boundReceiver and the descriptor.
 */
package app.reflect2

import app.reflect.calls.ClassResolver
import app.reflect.descriptors.PropertyDescriptor
import kotlin.reflect.full.IllegalPropertyDelegateAccessException

public open class ReflectProperty<out V> : FeedLoadingListener<V>, Function0<V> {
    constructor(container: BrowserTabManager, descriptor: PropertyDescriptor) : super(container, descriptor)
    constructor(container: BrowserTabManager, name: String, signature: String, boundReceiver: Any?) : 
        super(container, name, signature, boundReceiver)

    public class ReflectPropertyGetter<out R>(property: ReflectProperty<R>) : FeedLoadingListener.Getter<R>(), Function0<R> {
        private val owner: ReflectProperty<R> = property

        override fun getProperty(): ReflectProperty<R> {
            return owner
        }

        override fun invoke(): R {
            return owner.getter.call()
        }
    }

    private val getterCache = LazyValues.LazySoftValue { ReflectPropertyGetter(this) }
    public override val getter: ReflectPropertyGetter<V>
        get() = getterCache.invoke()

    public override fun invoke(): V {
        return getter.call()
    }

    /**
     * PUBLICATION mode lets concurrent threads each run delegateFieldValue, but only the first
     * result is stored and seen by every caller.
     */
    private val lazyDelegate = lazy(LazyThreadSafetyMode.PUBLICATION) { delegateFieldValue() }

    private fun delegateFieldValue(): Any? {
        val field = javaField
        val receiver = ClassResolver.resolveReceiver(boundReceiver, descriptor)
        try {
            // This fails only when the receiver resolves to NO_RECEIVER and the descriptor also
            // has no extension receiver.
            if (receiver === NO_RECEIVER && descriptor.getExtensionReceiver() == null) {
                throw RuntimeException("'$this' is not an extension property and thus getExtensionDelegate() is not going to work, use getDelegate() instead")
            }

            // If the property has no backing field, this returns null instead of throwing.
            return field?.get(receiver)
        } catch (e: IllegalAccessException) {
            // The IllegalAccessException is kept as the cause, so the original reflection failure
            // stays visible.
            throw IllegalPropertyDelegateAccessException(e)
        }
    }
}
