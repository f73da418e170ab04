/*
 * Consumer of one value whose accept may throw IOException.
 */
package functions2;

import java.io.IOException;

public interface ThrowingConsumer<T> {
    void accept(T t) throws IOException;
}
