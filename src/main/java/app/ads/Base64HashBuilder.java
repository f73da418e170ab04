/*
 * Streams written data through a Base64 encoder into an in-memory buffer and returns the encoded
 * text once, from toString.
 */
package app.ads;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Base64HashBuilder {

    public ByteArrayOutputStream bytes = new ByteArrayOutputStream(4096);

    // flags 10: URL-safe alphabet, no line wrapping
    public Base64OutputStream base64 = new Base64OutputStream(this.bytes, 10);

    /**
     * Closing base64 first flushes its last buffered group into bytes. Both fields are then set to
     * null, so the result can be read only once.
     */
    @Override
    public final String toString() {
        try {
            this.base64.close();
        } catch (IOException e) {
            logging.ErrorReporter.error("HashManager: Unable to convert to Base64.", e);
        }
        try {
            this.bytes.close();
            return this.bytes.toString();
        } catch (IOException e) {
            logging.ErrorReporter.error("HashManager: Unable to convert to Base64.", e);
            // Returned only if closing the buffer fails.
            return "";
        } finally {
            this.bytes = null;
            this.base64 = null;
        }
    }
}
