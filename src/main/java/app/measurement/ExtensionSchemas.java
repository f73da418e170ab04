/*
 * Holds two shared extension schemas: a fixed g0_2 instance, and one built by reflection when the
 * class loads.
 */
package app.measurement;

public final class ExtensionSchemas {
    public static final ProtoExtensionSchema<?> LITE_SCHEMA = new com.google.android.gms.internal.measurement.g0_2();
    public static final ProtoExtensionSchema<?> FULL_SCHEMA = loadSchemaForFullRuntime();

    /**
     * Creates com.google.protobuf.ExtensionSchemaFull through its no-argument constructor. Any
     * exception, such as the class being absent, yields null, so FULL_SCHEMA may be null.
     */
    private static ProtoExtensionSchema<?> loadSchemaForFullRuntime() {
        try {
            return (ProtoExtensionSchema) Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
            return null;
        }
    }
}
