/*
 * Fixes the movie endpoint, error kind 27 and request type 0, and builds MovieItem objects,
 * spreading tag into its name, background and text colour.
 */
package viewmodel;

import app.model.MovieItem;

/**
 * The pages of all movies for HomeFragment (getAllMovies), paged as ContentPagesViewModel pages.
 */
public class HomeViewModel extends ContentPagesViewModel {

    public HomeViewModel() {
        super("getAllMovies/", 27, 0);
    }

    @Override
    protected Object newItem(int id, int type, String name, String releaseDate, String poster, String[] tag) {
        return new MovieItem(id, type, name, releaseDate, poster, tag[0], tag[1], tag[2]);
    }
}
