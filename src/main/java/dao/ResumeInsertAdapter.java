/*
 * Sends each ResumeContent insert to the DAO that resumeDAO() returns. The DAO is looked up on
 * every call, so the adapter keeps only the database and a kind.
 */
package dao;

import com.calvirex.official.db.resume_content.ResumeContent;
import com.calvirex.official.db.resume_content.ResumeContentDatabase;

/**
 * Inserts for data.resume.ResumeContentDao through the database's Room DAO.
 */
public final class ResumeInsertAdapter {
    public final ResumeContentDatabase database;
    public final int kind;

    public ResumeInsertAdapter(ResumeContentDatabase database, int kind) {
        this.database = database;
        this.kind = kind;
    }

    public void insert(ResumeContent item) {
        // Runs on the calling thread, so the DAO's own threading rules apply here unchanged.
        database.resumeDAO().insert(item);
    }
}
