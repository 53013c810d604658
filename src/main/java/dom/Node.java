package dom;

import org.jsoup.nodes.Element;

import select.NodeList;

/**
 * One element of a parsed page (a jsoup Element) with the lookups the extractors use.
 */
public final class Node {
    public final Element element;

    public Node(Element element) {
        this.element = element;
    }

    public String html() {
        return element.html();
    }

    public String text() {
        return element.text();
    }

    public String attr(String name) {
        return element.attr(name);
    }

    /** The element with this id, or null. */
    public Node getElementById(String id) {
        Element found = element.getElementById(id);
        return found == null ? null : new Node(found);
    }

    public NodeList getElementsByTag(String tag) {
        return new NodeList(element.getElementsByTag(tag));
    }

    /** The elements matching a CSS selector. */
    public NodeList select(String cssQuery) {
        return new NodeList(element.select(cssQuery));
    }

    @Override
    public String toString() {
        return element.outerHtml();
    }
}
