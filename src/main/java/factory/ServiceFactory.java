/*
 * Builds a Kotlin property reference by passing its four arguments unchanged to
 * PropertyReference1Impl and returning the KProperty1 produced by Reflection.
 */
package factory;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KProperty1;

public final class ServiceFactory {

    public static KProperty1 create(Class<?> service, String serviceName, String serviceFlavor, int ordinal) {
        PropertyReference1Impl descriptor = new PropertyReference1Impl(service, serviceName, serviceFlavor, ordinal);

        return Reflection.property1(descriptor);
    }
}
