/*
 * Wraps a possibly null value; empty() builds one holding null.
 */
package app.util

class Wrapper<T>(val value: T?) {
    companion object {
        fun <T> empty(): Wrapper<T> {
            return Wrapper<T>(null)
        }
    }
}
