/*
 * Abstract operations on the extension fields of message objects, held in a ProtoFieldSet. They
 * cover sizing and writing single map entries, parsing extensions and unknown fields into a field
 * set, checking whether a message has extensions, clearing them, and fetching either the stored
 * field set or a mutable one for an object.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.f0_2;

import java.util.Map;

import shared.ProtoReader;

public abstract class ProtoExtensionSchema<T extends FieldDescriptor<T>> {
    public abstract int computeEntrySize(Map.Entry<?, ?> entry);

    public abstract void clearExtensions(Object obj);

    public abstract <UT, UB> UB parseUnknownField(ProtoReader reader, Object obj, f0_2 registry, ProtoFieldSet<T> protoFieldSet, UB ub, UnknownFieldHandler<UT, UB> unknownFieldHandler);

    public abstract void parseExtension(ProtoBytes bytes, Object obj, f0_2 registry, ProtoFieldSet<T> protoFieldSet);

    public abstract Object parseField(f0_2 registry, ProtoMessage message, int i);

    public abstract void writeEntry(ProtoWriter writer, Map.Entry<?, ?> entry);

    public abstract void writeExtensions(ProtoReader reader, Object obj, f0_2 registry, ProtoFieldSet<T> protoFieldSet);

    public abstract boolean hasExtensions(ProtoMessage message);

    public abstract ProtoFieldSet<T> getExtensions(Object obj);

    public abstract ProtoFieldSet<T> getMutableFields(Object obj);
}
