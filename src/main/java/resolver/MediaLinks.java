/*
 * Finds direct media links in page text with one compiled, case-insensitive pattern. A match is an
 * http or https URL ending in .mp4, .m3u8 or .mkv, optionally followed by a query.
 */
package resolver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Page helpers of the link resolver.
 */
public final class MediaLinks {
    private static final Pattern MEDIA_URL =
            Pattern.compile("https?://[^\\s\"'<>]+?\\.(?:mp4|m3u8|mkv)(?:\\?[^\\s\"'<>]*)?", Pattern.CASE_INSENSITIVE);

    private MediaLinks() {
    }

    /** The first direct media link (.mp4, .m3u8, .mkv) in a page; throws when there is none. */
    public static String extractUrl(String page) {
        Matcher matcher = MEDIA_URL.matcher(page);
        // Callers must catch IllegalArgumentException, and a null page throws NullPointerException
        // from matcher.
        if (!matcher.find()) {
            throw new IllegalArgumentException("no media link in the page");
        }
        return matcher.group();
    }
}
