/*
 * Chooses one SQL write on ResumeContent by kind and lets StatementPool compile and share it.
 * Kinds 10 to 13 pick the duration update, the single-row delete, the source update and the full
 * delete. Every other kind gets the position update.
 */
package dao;

import androidx.room.RoomDatabase;

import database.StatementPool;

/**
 * The write statements of data.resume.ResumeContentDao, chosen by kind; the bind order of each is
 * the one ResumeContentDao uses.
 */
public final class ResumeStatementPool extends StatementPool {
    public final int kind;

    public ResumeStatementPool(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // kind is final, so one pool always yields the same SQL. For example, kind 10 binds
        // duration at index 1 and content_id at index 2.
        switch (this.kind) {
            case 10:
                return "UPDATE ResumeContent SET duration = ? WHERE content_id = ?";
            case 11:
                return "DELETE FROM ResumeContent WHERE content_id = ?";
            case 12:
                return "UPDATE ResumeContent SET source_type = ?, source_url = ?, type = ? WHERE id = ?";
            case 13:
                return "DELETE FROM ResumeContent";
            // Any kind outside 10 to 13 lands here, so an unexpected kind becomes the position
            // update rather than an error.
            default:
                return "UPDATE ResumeContent SET position = ? WHERE content_id = ?";
        }
    }
}
