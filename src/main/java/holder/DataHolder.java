/*
 * Three untyped final fields fixed at construction; readers cast each one to the type the class
 * comment names.
 */
package holder;

/** A DoodStream link being built (app.executor.TaskCallbacks kind 8): its callback, the links found so far and its title. */
public final class DataHolder {
    public final Object target;
    public final Object list;
    public final Object text;

    public DataHolder(Object target, Object list, Object text) {
        this.target = target;
        this.list = list;
        this.text = text;
    }
}
