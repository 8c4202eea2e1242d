/*
 * Gives ORMLite access to CategoryPravo rows keyed by an Integer id, with lookups by siteId, code
 * and id, an insert-or-update save and a bulk delete by siteId. Each helper swallows SQLException
 * after printing it and returns a default (an empty list, null, false or 0), so an empty result
 * may also mean a failed query.
 */
package bush.com.feedback.freedom.dallol.Services.DaoDB.Repositories;

import bush.com.feedback.freedom.dallol.Domain.Dao.CategoryPravo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CategoryPravoDao extends BaseDaoImpl<CategoryPravo, Integer> {

    public CategoryPravoDao(ConnectionSource connectionSource, Class<CategoryPravo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<CategoryPravo> getAll() {
        List<CategoryPravo> categories = new ArrayList<>();
        try {
            categories.addAll(queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return categories;
    }

    /**
     * Returns the first row whose siteId equals the argument, or null when none matches or the
     * query throws.
     */
    public CategoryPravo getCategoryBySiteId(String siteId) {
        CategoryPravo categoryPravo = null;
        try {
            categoryPravo = queryBuilder().where().eq("siteId", siteId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return categoryPravo;
    }

    /**
     * Gives true only when at least one row has this code. A count failure is reported as false.
     */
    public boolean isExistByCode(String code) {
        boolean exist = false;
        QueryBuilder<CategoryPravo, Integer> builderStatment = queryBuilder();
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

    public CategoryPravo getCategoryById(
            Integer id) {
        CategoryPravo categoryPravo = null;
        try {
            categoryPravo = queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return categoryPravo;
    }

    /**
     * Upserts through createOrUpdate, keyed on the object's id rather than its siteId, and returns
     * the object's id afterwards. A thrown SQLException leaves the result at 0.
     */
    public int save(CategoryPravo categoryPravo) {
        int intValue = 0;
        try {
            createOrUpdate(categoryPravo);
            CategoryPravo pravo = queryBuilder().where().eq("siteId", categoryPravo.getSiteId()).queryForFirst();
            intValue = categoryPravo.getId();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return intValue;
    }

    /**
     * This overload takes a String. The inner delete(db.prepare()) resolves to the inherited
     * PreparedDelete version and removes every row with this siteId.
     */
    public void delete(String siteId) {
        DeleteBuilder<CategoryPravo, Integer> db = null;
        try {
            db = deleteBuilder();
            db.where().eq("siteId", siteId);
            delete(db.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
