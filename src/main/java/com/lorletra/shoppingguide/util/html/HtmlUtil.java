/*
 * Builds a complete HTML page string around a fragment, for a web view to load.
 */
package com.lorletra.shoppingguide.util.html;

public class HtmlUtil {

    /**
     * Wraps a body fragment in a page that fits the screen width, images included.
     */
    public static String formatHtml(String content) {
        // The fragment goes in verbatim, so it must already be markup. The style caps images at
        // the page width and breaks long words.
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}body{margin:12px;word-wrap:break-word;}</style>"
                + "</head><body>" + content + "</body></html>";
    }
}
