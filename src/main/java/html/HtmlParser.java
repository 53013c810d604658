package html;

import org.jsoup.Jsoup;

import dom.Node;

/**
 * Parses an HTML page (jsoup) into the dom.Node the extractors walk.
 */
public final class HtmlParser {
    private HtmlParser() {
    }

    public static Node parse(String html) {
        return new Node(Jsoup.parse(html));
    }
}
