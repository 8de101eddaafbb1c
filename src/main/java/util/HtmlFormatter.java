package util;

import android.text.TextUtils;

/**
 * Applies a font style to the paragraphs and spans of question HTML. Plain text stays as it is.
 */
public class HtmlFormatter {

    public static String format(String html, String fontStyle) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return html.replace("<p>", "<p style=\"" + fontStyle + "\">")
                .replace("<span>", "<span style=\"" + fontStyle + "\">");
    }
}
