/*
 * Reads a whole stream into a String using the given charset, 8 K chars at a time.
 */
package app.rx;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public abstract class StreamUtils {
  public static String readToString(InputStream inputStream, Charset encoding) throws IOException {
    BufferedReader bufferedReader = null;
    try {
      bufferedReader = new BufferedReader(new InputStreamReader(inputStream, encoding));
      StringBuilder stringBuilder = new StringBuilder();

      final int bufferSize = 1024 * 8;
      char[] buffer = new char[bufferSize];
      int length = 0;

      while ((length = bufferedReader.read(buffer, 0, bufferSize)) > 0) {
        stringBuilder.append(buffer, 0, length);
      }

      return stringBuilder.toString();
    } finally {
      // The caller's stream is closed here even when reading throws; the BufferedReader over it is
      // not closed itself.
      inputStream.close();
    }
  }
}
