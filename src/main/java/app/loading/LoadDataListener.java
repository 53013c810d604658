package app.loading;

import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * A MaterialSpinner selection listener that receives the chosen position and item as
 * onLoadData(position, item) (the seasons spinner of WebSeriesDetails loads that season).
 */
public interface LoadDataListener extends MaterialSpinner.OnItemSelectedListener {
    void onLoadData(int position, Object item);

    @Override
    default void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        onLoadData(position, item);
    }
}
