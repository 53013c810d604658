// Stand-in for DataTable's row click listener, inlined by the app as app.table.listener.RowClickListener (the library is not served by the registry).
package app.table.listener;

import app.table.model.RowData;

/** Told which row of a DataTable was tapped. */
public interface RowClickListener {
    void onRowClick(RowData row);
}
