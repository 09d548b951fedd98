// Stand-in for MarkedView (com.mittsu.markedview), written from this app's calls to it; the
// library is not served by Maven Central.
package com.mittsu.markedview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A web view that shows Markdown text as HTML. It renders the common subset itself: headings,
 * paragraphs, bullet and numbered lists, bold, italic, inline code and links.
 */
public class MarkedView extends WebView {

    private static final Pattern HEADING = Pattern.compile("^(#{1,6})\\s+(.*)$");
    private static final Pattern BULLET = Pattern.compile("^\\s*[-*+]\\s+(.*)$");
    private static final Pattern NUMBERED = Pattern.compile("^\\s*\\d+[.)]\\s+(.*)$");

    private String html = "";

    public MarkedView(Context context) {
        super(context);
    }

    public MarkedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the given Markdown text; null shows an empty page. */
    public void setMDText(String text) {
        html = toHtml(text == null ? "" : text);
        loadDataWithBaseURL(null, "<html><body>" + html + "</body></html>", "text/html", "utf-8", null);
    }

    /** The HTML body last shown. */
    public String getHtml() {
        return html;
    }

    /**
     * Fenced code blocks, block quotes, tables and nested lists are not recognised: their lines
     * become paragraph text or flat list items, unlike full Markdown.
     */
    static String toHtml(String markdown) {
        StringBuilder out = new StringBuilder();
        StringBuilder paragraph = new StringBuilder();
        String openList = null;
        for (String line : markdown.replace("\r\n", "\n").split("\n", -1)) {
            Matcher heading = HEADING.matcher(line);
            Matcher bullet = BULLET.matcher(line);
            Matcher numbered = NUMBERED.matcher(line);
            String listTag = bullet.matches() ? "ul" : numbered.matches() ? "ol" : null;
            boolean blockLine = heading.matches() || listTag != null || line.trim().isEmpty();
            if (blockLine && paragraph.length() > 0) {
                out.append("<p>").append(inline(paragraph.toString())).append("</p>\n");
                paragraph.setLength(0);
            }
            if (openList != null && !openList.equals(listTag)) {
                out.append("</").append(openList).append(">\n");
                openList = null;
            }
            if (heading.matches()) {
                int level = heading.group(1).length();
                out.append("<h").append(level).append('>').append(inline(heading.group(2)))
                        .append("</h").append(level).append(">\n");
            } else if (listTag != null) {
                if (openList == null) {
                    out.append('<').append(listTag).append(">\n");
                    openList = listTag;
                }
                String item = bullet.matches() ? bullet.group(1) : numbered.group(1);
                out.append("<li>").append(inline(item)).append("</li>\n");
            } else if (!line.trim().isEmpty()) {
                if (paragraph.length() > 0) {
                    paragraph.append(' ');
                }
                paragraph.append(line.trim());
            }
        }
        if (paragraph.length() > 0) {
            out.append("<p>").append(inline(paragraph.toString())).append("</p>\n");
        }
        if (openList != null) {
            out.append("</").append(openList).append(">\n");
        }
        return out.toString();
    }

    private static String inline(String text) {
        // Raw HTML is escaped and shown as text, whereas Markdown passes inline HTML through.
        String s = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        s = s.replaceAll("`([^`]+)`", "<code>$1</code>");
        s = s.replaceAll("\\*\\*([^*]+)\\*\\*", "<strong>$1</strong>");
        // Only asterisks mark emphasis; Markdown's _x_ and __x__ stay plain text here.
        s = s.replaceAll("\\*([^*]+)\\*", "<em>$1</em>");
        s = s.replaceAll("\\[([^\\]]+)\\]\\(([^)\\s]+)\\)", "<a href=\"$2\">$1</a>");
        return s;
    }
}
