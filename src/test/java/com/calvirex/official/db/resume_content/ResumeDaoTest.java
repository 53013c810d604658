/*
 * Exercises the resume-content DAO through the real ResumeContentDatabase singleton on
 * Robolectric's application. Each test inserts rows built by row() and reads them back by content
 * id or by row id. The same database serves every test in the run, so the deleteAll in open and in
 * close keeps one test's rows out of the next. That is why the counts and orders asserted below
 * can be exact.
 */
package com.calvirex.official.db.resume_content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResumeDaoTest {
    private ResumeDao dao;

    @Before
    public void open() {
        dao = ResumeContentDatabase.getInstance(RuntimeEnvironment.getApplication()).resumeDAO();
        dao.deleteAll();
    }

    @After
    public void close() {
        dao.deleteAll();
    }

    private static ResumeContent row(int contentId, String name, String contentType) {
        return new ResumeContent(0, contentId, "m3u8", "http://127.0.0.1/" + contentId + ".m3u8", "poster" + contentId, name, "2020", 0L, 0L, contentType, 1);
    }

    @Test
    public void positionIsSavedAndReadByContentId() {
        dao.insert(row(42, "Film", "Movie"));
        // A fresh row reads back the position of 0 that row() stored, not a missing value.
        assertEquals(0L, dao.getResumePosition(42));

        // Both updates are keyed on content id 42, not on the row id, and each changes only its
        // own column.
        dao.updatePosition(42, 125000L);
        dao.updateDuration(42, 600000L);

        assertEquals(125000L, dao.getResumePosition(42));
        // getResumePosition and getPositionByContentId read the same stored column, so both give
        // 125000 after one update.
        assertEquals(125000L, dao.getPositionByContentId(42));
        ResumeContent stored = dao.findByContentId(42);
        assertEquals(600000L, stored.duration);
        // The row read back fills the fields the continue-watching row reads.
        assertEquals(125000L, stored.position);
        assertEquals(600000L, stored.duration);
        assertEquals("Film", stored.name);
    }

    @Test
    public void unknownContentGivesZeroAndNull() {
        // Nothing is stored under content id 7. The int and long queries give 0, while the row and
        // string queries give null, so callers must check for both.
        assertEquals(0, dao.getIdByContentId(7));
        assertEquals(0L, dao.getResumePosition(7));
        assertNull(dao.findByContentId(7));
        assertNull(dao.getSourceType(7));
    }

    @Test
    public void insertTakesANewIdAndSourceUpdatesByRowId() {
        dao.insert(row(5, "Show", "WebSeries"));
        int id = dao.getIdByContentId(5);
        // The stored row gets an id above 0 even though row() passed 0, and the source update
        // below needs that id.
        assertTrue(id > 0);

        // updateSource is keyed on the row id looked up above, not on content id 5. Its first
        // argument becomes the row's type, which is why type reads 2 afterwards while the name
        // stays unchanged.
        dao.updateSource(2, id, "mp4", "http://127.0.0.1/ep2.mp4");

        assertEquals("mp4", dao.getSourceType(5));
        assertEquals("http://127.0.0.1/ep2.mp4", dao.getSourceUrl(5));
        assertEquals("Show", dao.getName(5));
        assertEquals(2, dao.findByContentId(5).type);
    }

    @Test
    public void deletesOneByContentIdOrRowId() {
        dao.insert(row(1, "A", "Movie"));
        dao.insert(row(2, "B", "Movie"));
        dao.insert(row(3, "C", "WebSeries"));

        dao.deleteByContentId(2);
        // deleteById needs the row id, so it is first looked up by content id. After both deletes,
        // only content 1 of the three rows is left.
        dao.deleteById(dao.getIdByContentId(3));

        List<ResumeContent> left = dao.getAllResumeContent();
        assertEquals(1, left.size());
        assertEquals(1, left.get(0).contentId);
    }

    @Test
    public void deleteAllEmptiesTheList() {
        dao.insert(row(1, "A", "Movie"));
        dao.insert(row(2, "B", "Movie"));

        dao.deleteAll();

        assertTrue(dao.getAllResumeContent().isEmpty());
    }

    @Test
    public void listKeepsInsertionOrder() {
        dao.insert(row(30, "Third", "Movie"));
        dao.insert(row(10, "First", "WebSeries"));
        dao.insert(row(20, "Second", "Movie"));

        // Rows come back in the order they were inserted (30, 10, 20), not sorted by content id,
        // and each keeps its own type and name.
        List<ResumeContent> all = dao.getAllResumeContent();
        assertEquals(3, all.size());
        assertEquals(30, all.get(0).contentId);
        assertEquals(10, all.get(1).contentId);
        assertEquals(20, all.get(2).contentId);
        assertEquals("WebSeries", all.get(1).contentType);
        assertEquals("First", all.get(1).name);
    }
}
