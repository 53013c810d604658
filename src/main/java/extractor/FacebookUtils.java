/*
 * Pulls one video link out of page HTML with a regex, then unescapes it.
 */
package extractor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads Facebook video pages.
 */
public final class FacebookUtils {
    /**
     * The video link of a Facebook video page: its HD source (hd_src) when hd, else its SD source
     * (sd_src); null when the page has none.
     */
    public static String extractVideoUrl(String html, boolean hd) {
        // Matches hd_src or sd_src, an optional quote, a colon and a quoted string whose backslash
        // escapes stay whole. For example, hd_src:"a\/b" captures a\/b.
        Matcher matcher = Pattern.compile((hd ? "hd_src" : "sd_src") + "\"?\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)+)\"").matcher(html);
        if (!matcher.find()) {
            return null;
        }
        // Only the first match is used. \/ becomes / and &amp; becomes &, so a\/b?x=1&amp;y=2
        // yields a/b?x=1&y=2.
        return matcher.group(1).replace("\\/", "/").replace("&amp;", "&");
    }
}
