/*
 * Keeps any number of non-null values in one array field visible to Java.
 */
package lang.args

class VarargHolder(
    @JvmField
    vararg val values: Any,
) {
    companion object
}
