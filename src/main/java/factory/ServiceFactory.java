package factory;

import mi.m_2;
import mi.v_2;

import app.enummap.i_2;

public final class ServiceFactory {

    /**
     * Builds a new descriptor on every call and returns v_2.c's result for it.
     */
    public static i_2 create(Class<?> service, String serviceName, String serviceFlavor, int ordinal) {
        m_2 descriptor = new m_2(service, serviceName, serviceFlavor, ordinal);

        return v_2.c(descriptor);
    }
}
