/*
 * Pages the same way as the movie list but with the web series endpoint, error kind 28 and request
 * type 1, building WebSeriesItem objects from the three entries of tag.
 */
package viewmodel;

import app.model.WebSeriesItem;

/**
 * The pages of all web series for SecondHomeFragment (getAllWebSeries), paged as HomeViewModel
 * pages the movies.
 */
public class SecondHomeViewModel extends ContentPagesViewModel {

    public SecondHomeViewModel() {
        super("getAllWebSeries/", 28, 1);
    }

    @Override
    protected Object newItem(int id, int type, String name, String releaseDate, String poster, String[] tag) {
        return new WebSeriesItem(id, type, name, releaseDate, poster, tag[0], tag[1], tag[2]);
    }
}
