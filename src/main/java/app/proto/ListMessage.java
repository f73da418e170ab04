/*
 * Protocol-buffer style message whose only known field is a repeated field 1 of ItemMessage
 * values. The parsing constructor reads field 1 entries into items and routes every other tag
 * through input.r with an output built over an unknown-field set. The Builder merges messages by
 * sharing or copying item lists and freezes its list when it builds. Serialization calls d() to
 * compute and cache the encoded size, then writes each item and the unknown fields.
 */
package app.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class ListMessage extends ck.g_2 implements ck.o_2 {
    /**
     * mergeFromStream casts this parser back to the anonymous type so it can call a, which runs
     * the parsing constructor.
     */
    public static ck.p_2<ListMessage> PARSER = new ck.b_2() {
        @Override
        public Object a(ck.d_2 input, ck.e_2 extensionRegistry) {
            return new ListMessage(input, extensionRegistry);
        }
    };

    public static final ListMessage DEFAULT_INSTANCE = new ListMessage();
    /**
     * -1 means not yet checked, 1 means initialized and 0 means not initialized.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means the size has not been computed yet. d() fills it on the first call and returns the
     * stored value after that.
     */
    public int memoizedSerializedSize = -1;
    public final ck.c_2 unknownFields;
    public List<ItemMessage> items;

    public ListMessage(ck.d_2 input, ck.e_2 extensionRegistry) {
        try {
            // Starting from the shared empty list means a message with no field 1 entries never
            // allocates an ArrayList.
            items = Collections.emptyList();
            // Bit 1 records that items has been swapped for a private ArrayList. The finally block
            // reads it to decide whether to wrap that list.
            int mutable_bitField0_ = 0;
            ck.c_2.b_2 unknownFieldSet = ck.c_2.C();
            CodedOutputStream output = CodedOutputStream.k(unknownFieldSet, 1);
            try {
                boolean done = false;

                while (!done) {
                    int tag = input.o();
                    switch (tag) {
                        // A tag of 0 ends the loop.
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1 with the length-delimited wire type, (1 << 3) | 2.
                        case 10: {
                            // Only the first entry allocates the list. For example, three entries
                            // give one new ArrayList and three adds.
                            if ((mutable_bitField0_ & 1) != 1) {
                                items = new ArrayList<>();
                                mutable_bitField0_ |= 1;
                            }
                            items.add(input.h(ItemMessage.PARSER, extensionRegistry));
                            break;
                        }
                        default: {
                            // When input.r returns false for a tag, reading stops as if the end
                            // had been reached.
                            if (!input.r(tag, output)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException ec) {
                // The partly built message is attached to the exception so that mergeFromStream
                // can still merge what was read before the failure.
                ec.f = this;
                throw ec;
            } catch (IOException ec) {
                // Any other IOException is rewrapped as InvalidProtocolBufferException with the
                // same message, and the partial message is attached the same way.
                InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(ec.getMessage());
                invalidProtocolBufferException.f = this;
                throw invalidProtocolBufferException;
            } finally {
                // This runs on failure too, so a partial message also gets a read-only list. The
                // shared empty list is left as it is.
                if ((mutable_bitField0_ & 1) == 1) {
                    items = Collections.unmodifiableList(items);
                }
                try {
                    output.j();
                } catch (IOException ignored) {
                } finally {
                    // Assigning in an inner finally sets the final unknownFields field even when
                    // output.j() throws. That IOException is discarded.
                    unknownFields = unknownFieldSet.f();
                }
            }
        } catch (Throwable e) {
            // Every Throwable is rethrown unchanged, including checked ones the constructor
            // doesn't declare. sneakyThrow never returns, so the throw keyword is only there for
            // the compiler.
            throw sneakyThrow(e);
        }
    }

    /**
     * The no-arg constructor leaves items null. For DEFAULT_INSTANCE, the static block below fills
     * it in after the instance is created.
     */
    public ListMessage() {
        unknownFields = ck.c_2.f;
    }

    public ListMessage(ck.g_2.b_2 builder) {
        // items is not set here. buildPartial assigns it right after this constructor returns.
        super(builder);
        unknownFields = builder.f;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static Builder builderFrom(ListMessage a) {
        // Merging into an empty builder adopts the source's item list without copying it.
        Builder b = new ListMessage.Builder();
        b.mergeFrom(a);
        return b;
    }

    static {
        DEFAULT_INSTANCE.items = Collections.emptyList();
    }

    @Override
    public void h(CodedOutputStream output) {
        // Calling d() first fills the size cache before any bytes are written.
        d();
        for (int i = 0; i < items.size(); i++) {
            output.r(1, items.get(i));
        }
        output.u(unknownFields);
    }

    @Override
    public int d() {
        // Once stored, the size is returned as is. It is not recomputed if items is reassigned
        // afterwards.
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        for (int i = 0; i < items.size(); i++) {
            size += CodedOutputStream.e(1, items.get(i));
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public Builder toBuilder() {
        return builderFrom(this);
    }

    @Override
    public ck.n_2.a_2 e() {
        return new ListMessage.Builder();
    }

    @Override
    public ck.n_2.a_2 c() {
        return builderFrom(this);
    }

    @Override
    public final boolean isInitialized() {
        byte initialized = memoizedIsInitialized;
        if (initialized == 1) return true;
        if (initialized == 0) return false;

        // With no required fields to check, a message still at -1 stores 1 and returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    public static final class Builder extends ck.g_2.b_2 implements ck.o_2 {
        /**
         * Bit 1 is set only while items is a private ArrayList owned by this builder. When it is
         * clear, items may be a list shared with a message.
         */
        public int bitField;
        public List<ItemMessage> items = Collections.emptyList();

        public Builder mergeFrom(ListMessage other) {
            // Merging the default instance returns at once, without touching items or unknown
            // fields.
            if (other == ListMessage.DEFAULT_INSTANCE) return this;
            if (!other.items.isEmpty()) {
                // Example: an empty builder merging [x] shares that list with the bit clear.
                // Merging [y] next copies it into a new ArrayList, sets the bit and appends,
                // giving [x, y].
                if (items.isEmpty()) {
                    items = other.items;
                    bitField &= ~1;
                } else {
                    if ((bitField & 1) != 1) {
                        items = new ArrayList<>(items);
                        bitField |= 1;
                    }
                    items.addAll(other.items);
                }
            }
            this.f = this.f.g(other.unknownFields);
            return this;
        }

        @Override
        public ck.n_2 build() {
            ListMessage result = buildPartial();
            if (!result.isInitialized()) {
                // build fails only when isInitialized returns false. buildPartial has already run
                // by then, so this builder's list is frozen either way.
                throw new UninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Builder clone() {
            Builder b = new ListMessage.Builder();
            // The clone merges a built message and so shares its read-only list. Either builder
            // copies before its next append.
            b.mergeFrom(buildPartial());
            return b;
        }

        public ListMessage buildPartial() {
            ListMessage result = new ListMessage(this);
            // Freezing the list and clearing the bit makes a later merge into this builder copy
            // first, so the built message's list never changes.
            if ((bitField & 1) == 1) {
                items = Collections.unmodifiableList(items);
                bitField = (bitField & ~1);
            }
            result.items = items;
            return result;
        }

        public Builder mergeFromStream(ck.d_2 input, ck.e_2 e) throws InvalidProtocolBufferException {
            ListMessage parsedMessage = null;
            try {
                parsedMessage = (ListMessage) ((ck.b_2) ListMessage.PARSER).a(input, e);
            } catch (InvalidProtocolBufferException ec) {
                // On a parse error, the partial message from the exception is still merged by the
                // finally block before the exception propagates.
                parsedMessage = (ListMessage) ec.f;
                throw ec;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public ck.g_2.b_2 n(ck.g_2 message) {
            return mergeFrom((ListMessage) message);
        }

        @Override
        public ck.a_2.a_3 k_4(ck.d_2 input, ck.e_2 e) throws InvalidProtocolBufferException {
            return mergeFromStream(input, e);
        }

        @Override
        public ck.n_2.a_2 C(ck.d_2 input, ck.e_2 e) throws InvalidProtocolBufferException {
            return mergeFromStream(input, e);
        }
    }
}
