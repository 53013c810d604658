// Stand-in for DataTable's header model, inlined by the app as app.table.model.HeaderData (the library is not served by the registry).
package app.table.model;

import java.util.ArrayList;

/** Column titles and their width weights; column i uses titles[i] and weights[i]. */
public class HeaderData {
    public ArrayList<String> titles = new ArrayList<>();
    public ArrayList<Integer> weights = new ArrayList<>();
}
