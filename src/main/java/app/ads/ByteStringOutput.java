package app.ads;

import java.io.OutputStream;
import java.util.ArrayList;

/**
 * An output stream that collects the written bytes in chunks and turns them into a
 * {@link ByteSequence}.
 */
public final class ByteStringOutput extends OutputStream {

  public static final byte[] EMPTY_BYTES = new byte[0];

  public final ArrayList<ByteSequence> chunks;
  public final int chunkSize;
  public int flushedBytes;
  public int position;
  public byte[] buffer;

  public ByteStringOutput() {
    this.chunkSize = 128;
    this.chunks = new ArrayList<>();
    this.buffer = new byte[128];
  }

  @Override
  public final String toString() {
    String identity = Integer.toHexString(System.identityHashCode(this));
    int size;
    synchronized (this) {
      size = flushedBytes + position;
    }
    return String.format("<ByteString.Output@%s size=%d>", identity, size);
  }

  @Override
  public final synchronized void write(final int b) {
    if (position == buffer.length) {
      flushBuffer(1);
    }

    buffer[position++] = (byte) b;
  }

  @Override
  public final synchronized void write(final byte[] b, int offset, int length) {
    if (length <= buffer.length - position) {
      // doesn't need to be chunked
      System.arraycopy(b, offset, buffer, position, length);
      position += length;
    } else {
      // fill the current buffer first
      int copySize = buffer.length - position;
      System.arraycopy(b, offset, buffer, position, copySize);
      offset += copySize;
      length -= copySize;

      // start a new buffer large enough for the rest
      flushBuffer(length);

      System.arraycopy(b, offset, buffer, 0, length);
      position = length;
    }
  }

  /**
   * Stores the full buffer as a chunk and allocates a new buffer of at least {@code bufferSize}
   * bytes.
   */
  public final void flushBuffer(final int bufferSize) {
    chunks.add(new ArrayByteSequence(this.buffer));
    flushedBytes += buffer.length;
    int newSize = Math.max(chunkSize, Math.max(bufferSize,  flushedBytes >>> 1));
    this.buffer = new byte[newSize];
    position = 0;
  }

  /**
   * Returns a {@link ByteSequence} of all data written so far and resets the write position.
   */
  public final synchronized ByteSequence toByteString() {
    final int remaining = buffer.length - position;
    if (remaining > 0) {
      if (position > 0) {
        // copy only the filled part of the buffer
        final byte[] newArray = new byte[position];
        System.arraycopy(buffer, 0, newArray, 0, Math.min(buffer.length, position));
        chunks.add(new ArrayByteSequence(newArray));
      }
    } else {
      // the buffer is full: hand it over as a chunk and stop writing into it
      chunks.add(new ArrayByteSequence(buffer));
      buffer = EMPTY_BYTES;
    }
    flushedBytes += position;
    position = 0;
    return ByteSequence.fromChunks(chunks);
  }

}
