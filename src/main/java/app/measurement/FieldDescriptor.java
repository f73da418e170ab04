/*
 * Describes a message field by number, type enums, and repeated and packed state, and says how it
 * combines field sets and merges builders; descriptors are comparable within their own type.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.internal.measurement.s0_2;

public interface FieldDescriptor<T extends FieldDescriptor<T>> extends Comparable<T> {
   FieldSet combine(FieldSet first, FieldSet second);

   MessageBuilder mergeFrom(MessageBuilder builder, Schema schema);

   int getNumber();

   r0_2 getFieldType();

   s0_2 getJavaType();

   boolean isRepeated();

   boolean isPacked();
}
