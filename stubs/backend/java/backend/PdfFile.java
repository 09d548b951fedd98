// Stand-in for the app's backend, for tests and local runs; renders the PDF export as a one-page
// PDF that lists a few lines of text about the project, in place of the real pattern rendering.
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class PdfFile {

  private PdfFile() {
  }

  /** A valid PDF 1.4 file: one A4 page, the lines in Helvetica, top to bottom. */
  static byte[] render(List<String> lines) {
    StringBuilder text = new StringBuilder("BT /F1 14 Tf 18 TL 56 780 Td");
    for (String line : lines) {
      text.append(" (").append(escape(line)).append(") Tj T*");
    }
    text.append(" ET");
    String stream = text.toString();

    String[] objects = {
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842]"
            + " /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
    };
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    write(out, "%PDF-1.4\n");
    // The cross-reference table needs each object's byte offset.
    List<Integer> offsets = new ArrayList<>();
    for (int i = 0; i < objects.length; i++) {
      offsets.add(out.size());
      write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
    }
    int xref = out.size();
    write(out, "xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
    for (int offset : offsets) {
      write(out, String.format("%010d 00000 n \n", offset));
    }
    write(out, "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n"
        + xref + "\n%%EOF\n");
    return out.toByteArray();
  }

  // Only printable ASCII is written, so the text needs no font encoding.
  private static String escape(String line) {
    StringBuilder escaped = new StringBuilder();
    for (char c : line.toCharArray()) {
      if (c == '(' || c == ')' || c == '\\') {
        escaped.append('\\').append(c);
      } else if (c >= 32 && c < 127) {
        escaped.append(c);
      } else {
        escaped.append('?');
      }
    }
    return escaped.toString();
  }

  private static void write(ByteArrayOutputStream out, String text) {
    out.writeBytes(text.getBytes(StandardCharsets.US_ASCII));
  }
}
