/*
 * Holds an immutable type string and version. Building it from a null parcel or from a
 * ConfigBuilder, whose contents are not read, gives an empty type and version 1.
 */
package app.ads;

import config.ConfigBuilder;

public final class TypeInfo extends BaseTypeInfo {

    public final String type;
    public final int version;

    public TypeInfo(TypeInfoParcel signals) {
        this(signals != null ? signals.type : "", signals !=  null ? signals.version : 1);
    }

    @Override
    public final int getVersion() {
        return version;
    }

    @Override
    public final String getType() {
        return type;
    }

    public TypeInfo(ConfigBuilder builder) {
        this("", 1);
    }

    public TypeInfo(String type, int version) {
        this.type = type;
        this.version = version;
    }
}
