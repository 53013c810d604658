package select;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;

import dom.Node;

/**
 * Elements found in a page, in document order; toString() is their HTML one after another (as
 * jsoup's Elements prints).
 */
public final class NodeList extends ArrayList<Node> {
    public NodeList(Elements elements) {
        for (Element element : elements) {
            add(new Node(element));
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Node node : this) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(node.toString());
        }
        return sb.toString();
    }
}
