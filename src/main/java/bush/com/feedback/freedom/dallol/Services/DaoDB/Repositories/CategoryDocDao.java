/*
 * Wraps an ORMLite table of CategoryDoc rows keyed by an Integer id. It adds lookups by code,
 * siteId and id, an insert-or-update save and a delete by siteId. Each helper catches
 * SQLException, prints it and returns a default (an empty list, false, null or 0), so a caller
 * cannot tell a failed query from a missing row.
 */
package bush.com.feedback.freedom.dallol.Services.DaoDB.Repositories;

import bush.com.feedback.freedom.dallol.Domain.Dao.CategoryDoc;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CategoryDocDao extends BaseDaoImpl<CategoryDoc, Integer> {

    public CategoryDocDao(ConnectionSource connectionSource, Class<CategoryDoc> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Copies the rows into a fresh list, so a query failure yields an empty list rather than null.
     */
    public List<CategoryDoc> getAll() {
        List<CategoryDoc> categories = new ArrayList<>();
        try {
            categories.addAll(queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return categories;
    }

    /**
     * Counts the rows whose code column equals the argument. Any count above zero gives true, and
     * false is also returned when the count query throws.
     */
    public boolean isExistByCode(String code) {
        boolean exist = false;
        QueryBuilder<CategoryDoc, Integer> builderStatment = queryBuilder();
        try {
            if (builderStatment.where().eq("code", code).countOf() > 0) {
                exist = true;
            } else {
                exist = false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return exist;
    }

    /**
     * queryForFirst returns null when no row matches. When several rows match, only the first one
     * the database returns is used.
     */
    public CategoryDoc getByCode(String code) {
        CategoryDoc categoryDoc = null;
        QueryBuilder<CategoryDoc, Integer> builderStatment = queryBuilder();
        try {
            categoryDoc = builderStatment.where().eq("code", code).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return categoryDoc;
    }

    public CategoryDoc getCategoryBySiteId(String siteId) {
        CategoryDoc category = null;
        try {
            category = queryBuilder().where().eq("siteId", siteId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return category;
    }

    public CategoryDoc getCategoryById
            (Integer id) {
        CategoryDoc categoryDoc = null;
        try {
            categoryDoc = queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return categoryDoc;
    }

    /**
     * createOrUpdate inserts when the object's id is not found in the table and updates that row
     * otherwise. The result is the id the object holds afterwards, or 0 if the save throws.
     */
    public int save(CategoryDoc categoryDoc) {
        int intValue = 0;
        try {
            createOrUpdate(categoryDoc);
            CategoryDoc doc = queryBuilder().where().eq("siteId", categoryDoc.getSiteId()).queryForFirst();
            intValue = categoryDoc.getId();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return intValue;
    }

    /**
     * Builds a DELETE filtered on siteId and runs it, so every row with that siteId is removed,
     * not only the first.
     */
    public void deleteCategory(Integer siteId) {
        DeleteBuilder<CategoryDoc, Integer> db = null;
        try {
            db = deleteBuilder();
            db.where().eq("siteId", siteId);
            delete(db.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
