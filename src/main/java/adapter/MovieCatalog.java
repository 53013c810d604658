package adapter;

import app.adapter.CatalogAdapter;

/**
 * The movie stream list under the name StreamListResponseHandler builds it by; the adapter is
 * app.adapter.CatalogAdapter, which its row clicks (PositionClickListener 5) expect.
 */
public final class MovieCatalog extends CatalogAdapter {
}
