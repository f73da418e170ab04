/*
 * Abstract base holding private copies of a short array and a byte array, plus a float weight and
 * a label.
 */
package app.data2;

public abstract class ArrayHolder {
    public short[] shorts;
    public byte[] bytes;
    public float weight;
    public String label;

    public ArrayHolder(short[] shorts, byte[] bytes, float weight, boolean startedFromVisibility, String label) {
        // Cloning means later writes to the caller's arrays don't reach this holder. A null array
        // throws NullPointerException here.
        this.shorts = shorts.clone();
        this.bytes = bytes.clone();
        this.weight = weight;
        this.label = label;
    }
}
