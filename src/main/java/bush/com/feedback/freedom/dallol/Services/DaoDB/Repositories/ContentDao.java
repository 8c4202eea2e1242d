/*
 * Stores Content rows found by their key column. save updates the existing row for a key or
 * inserts a new one, and delete removes rows by key. SQL errors are printed and turned into null
 * or 0 results.
 */
package bush.com.feedback.freedom.dallol.Services.DaoDB.Repositories;

import bush.com.feedback.freedom.dallol.Domain.Dao.Content;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ContentDao extends BaseDaoImpl<Content, Integer> {

    public ContentDao(ConnectionSource connectionSource, Class<Content> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public Content getContentByKey(String key) {
        Content content = null;
        try {
            content = queryBuilder().where().eq("key", key).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Reads the row for this key first. If there is none, the object is inserted and its own id
     * returned. Otherwise it takes the stored row's id so that update overwrites that row, and the
     * stored id is returned even if the update throws. For example, a key already saved with id 4
     * returns 4.
     */
    public int save(Content content) {
        int id = 0;
        Content contentSaved = getContentByKey(content.getKey());
        if (contentSaved == null) {
            try {
                create(content);
                id = content.getId();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            content.setId(contentSaved.getId());
            try {
                update(content);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            id = contentSaved.getId();
        }
        return id;
    }

    public void delete(String key) {
        DeleteBuilder<Content, Integer> db = null;
        try {
            db = deleteBuilder();
            db.where().eq("key", key);
            delete(db.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
