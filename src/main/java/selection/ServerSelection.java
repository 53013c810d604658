/*
 * Immutable pair captured for each row, so that code handling the row later can reach both the
 * adapter and the position.
 */
package selection;

/** One row of a server list: the list's adapter (owner) and the row's position in it. */
public class ServerSelection {
    public final Object owner;
    public final int position;

    public ServerSelection(Object owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
