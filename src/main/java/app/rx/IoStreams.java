/*
 * Copies an input stream into an output stream in 8 KiB chunks and returns the number of bytes
 * copied; it neither flushes nor closes either stream.
 */
package app.rx;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class IoStreams {
  public static long copy(InputStream in, OutputStream out) throws IOException {
    final int BUFFER_SIZE = 1024 * 8;
    final byte[] b = new byte[BUFFER_SIZE];
    long writtenBytes = 0;

    for (int n; (n = in.read(b)) > 0;) {
      out.write(b, 0, n);
      writtenBytes += n;
    }

    return writtenBytes;
  }
}
