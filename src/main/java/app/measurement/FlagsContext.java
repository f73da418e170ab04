/*
 * Value object that pairs an Android Context with an optional supplier of hermetic file overrides,
 * and compares equal to any FlagsContextBase that holds equal parts.
 */
package app.measurement;

import android.content.Context;

public final class FlagsContext extends FlagsContextBase {
    public final Context context;
    public final Supplier<OptionalValue<WebViewPoolEntry>> hermeticFileOverrides;

    public FlagsContext(Context context, Supplier<OptionalValue<WebViewPoolEntry>> supplier) {
        this.context = context;
        this.hermeticFileOverrides = supplier;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final Supplier<OptionalValue<WebViewPoolEntry>> getHermeticFileOverrides() {
        return this.hermeticFileOverrides;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any FlagsContextBase can match, because it is compared through its getters. A null
        // overrides supplier matches only another null one.
        if (obj instanceof FlagsContextBase) {
            FlagsContextBase flagsContextBase = (FlagsContextBase) obj;
            if (this.context.equals(flagsContextBase.getContext())) {
                if (this.hermeticFileOverrides == null) {
                    if (flagsContextBase.getHermeticFileOverrides() == null) {
                        return true;
                    }
                } else if (this.hermeticFileOverrides.equals(flagsContextBase.getHermeticFileOverrides())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // context.hashCode() is xored with 1000003 and then multiplied by 1000003, with int
        // overflow. The result is xored with the supplier's hash, which is 0 when the supplier is
        // null.
        return (this.hermeticFileOverrides == null ? 0 : this.hermeticFileOverrides.hashCode()) ^ ((this.context.hashCode() ^ 1000003) * 1000003);
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.context);
        String valueOf2 = String.valueOf(this.hermeticFileOverrides);
        // Capacity 46 is the length of the fixed text: 21 for the prefix, 24 for the middle label
        // and 1 for the closing brace.
        return new StringBuilder(((String.valueOf(valueOf).length() + 46) + String.valueOf(valueOf2).length()) ).append("FlagsContext{context=").append(valueOf).append(", hermeticFileOverrides=").append(valueOf2).append("}").toString();
    }
}
