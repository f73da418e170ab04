/*
 * Maps an MP4 box type to a box object: moov and mvhd get their own classes, and any other type
 * gets a GenericBox holding the type name.
 */
package app.ads;

public final class Mp4BoxFactory extends AbstractBoxFactory {
    public static final Mp4BoxFactory instance = new Mp4BoxFactory();

    @Override
    public final Mp4Box createBox(String type, byte[] userType, String parent) {
        if ("moov".equals(type)) {
            return new MoovBox();
        }
        if ("mvhd".equals(type)) {
            return new MvhdBox();
        }
        return new GenericBox(type);
    }
}
