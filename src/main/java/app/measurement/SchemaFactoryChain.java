/*
 * Builds a composite MessageInfoSource from GeneratedInfoFactory.INSTANCE followed by a
 * descriptor-based factory loaded by reflection, and keeps the composite in factory.
 */
package app.measurement;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;

public final class SchemaFactoryChain implements SchemaFactory {
    public static final MessageInfoSource NO_OP_FACTORY = new NoOpSchemaFactory();
    public final MessageInfoSource factory;

    public SchemaFactoryChain() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        MessageInfoSource[] factories = new MessageInfoSource[2];
        factories[0] = GeneratedInfoFactory.INSTANCE;
        factories[1] = getDescriptorFactory();
        CompositeInfoFactory compositeFactory = new CompositeInfoFactory(factories);
        Charset charset = ProtoInternal.CHARSET;
        this.factory = compositeFactory;
    }

    /**
     * Calls the static getInstance of com.google.protobuf.DescriptorMessageInfoFactory. If the
     * class cannot be loaded or the call throws, the no-op factory, which supports no class, fills
     * the second slot.
     */
    private static MessageInfoSource getDescriptorFactory() {
        try {
            return (MessageInfoSource) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
        } catch (Exception e) {
            return NO_OP_FACTORY;
        }
    }
}
