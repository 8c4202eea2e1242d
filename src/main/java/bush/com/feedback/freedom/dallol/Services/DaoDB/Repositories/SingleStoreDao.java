/*
 * Treats SingleStoreType as the key of SingleStore rows, matched on the typename column. save
 * replaces the row for a type or inserts the first one. getByType returns the raw row, and
 * getByTypeAndClass deserializes the row's stored payload through SerialisationUtils into the type
 * the caller expects.
 */
package bush.com.feedback.freedom.dallol.Services.DaoDB.Repositories;

import android.support.annotation.Nullable;

import bush.com.feedback.freedom.dallol.Domain.Dao.SingleStore;
import bush.com.feedback.freedom.dallol.Domain.Enums.SingleStoreType;
import bush.com.feedback.freedom.dallol.Utils.SerialisationUtils;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class SingleStoreDao extends BaseDaoImpl<SingleStore, Integer> {

    public SingleStoreDao(ConnectionSource connectionSource, Class<SingleStore> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public int save(SingleStore singleStore) {
        int id = 0;
        // The object's type name is converted with SingleStoreType.valueOf, which throws
        // IllegalArgumentException, not caught here, for an unknown name.
        SingleStore singleStoreSaved = getByType(SingleStoreType.valueOf(singleStore.getTypeName()));
        if (singleStoreSaved == null) {
            try {
                create(singleStore);
                id = singleStore.getId();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            singleStore.setId(singleStoreSaved.getId());
            try {
                update(singleStore);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            id = singleStoreSaved.getId();
        }
        return id;
    }

    public SingleStore getByType(SingleStoreType singleStoreType) {
        SingleStore singleStore = null;
        try {
            singleStore = queryBuilder().where().eq("typename", singleStoreType.toString()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return singleStore;
    }

    /**
     * The cast to T is unchecked. T is inferred from the caller's assignment, so a payload of the
     * wrong class is not detected here and shows up as a ClassCastException where the caller uses
     * the result.
     */
    @Nullable
    public <T> T getByTypeAndClass(SingleStoreType singleStoreType) {
        SingleStore singleStore = null;
        try {
            singleStore = queryBuilder().where().eq("typename", singleStoreType.toString()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Nothing stored for this type (or the query failed)
        if (singleStore == null) {
            return null;
        }
        return (T)SerialisationUtils.deserializeObject(singleStore.getStore());
    }

    /**
     * Deletes all rows for the type, so a later getByType returns null until save is called again.
     */
    public void deleteByType(SingleStoreType singleStoreType) {
        DeleteBuilder<SingleStore, Integer> db = null;
        try {
            db = deleteBuilder();
            db.where().eq("typename", singleStoreType.toString());
            delete(db.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
