// Stand-in for DataTable's row model, inlined by the app as app.table.model.RowData (the library is not served by the registry).
package app.table.model;

import java.util.ArrayList;

/** The cell texts of one table row, in column order. */
public class RowData {
    public ArrayList<String> values = new ArrayList<>();
}
