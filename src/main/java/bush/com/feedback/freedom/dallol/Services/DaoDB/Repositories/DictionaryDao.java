/*
 * Persists Dictionary rows identified by the pair siteid and phonetype, where phonetype holds a
 * PhoneType constant name. save upserts on that pair. The lookups return one row or all rows of a
 * phone type, and deleteByPhoneType removes a phone type's rows by a raw string. SQL failures are
 * printed and yield null, an empty list or 0.
 */
package bush.com.feedback.freedom.dallol.Services.DaoDB.Repositories;

import bush.com.feedback.freedom.dallol.Domain.Dao.Dictionary;
import bush.com.feedback.freedom.dallol.Domain.Enums.PhoneType;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DictionaryDao extends BaseDaoImpl<Dictionary, Integer> {

    public DictionaryDao(ConnectionSource connectionSource, Class<Dictionary> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public int save(Dictionary dictionary) {
        int id = 0;
        // PhoneType.valueOf turns the object's phonetype text back into the enum for the lookup.
        // It throws IllegalArgumentException, which is not caught here, for an unknown name.
        Dictionary dictionarySaved = getDictionaryBySiteIdAndPhoneType(dictionary.getSiteid(), PhoneType.valueOf(dictionary.getPhonetype()));
        if (dictionarySaved == null) {
            try {
                create(dictionary);
                id = dictionary.getId();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            // Taking the matched row's id makes update replace that row. The returned id comes
            // from the stored row, so it is set even if update fails.
            dictionary.setId(dictionarySaved.getId());
            try {
                update(dictionary);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            id = dictionarySaved.getId();
        }
        return id;
    }

    public Dictionary getDictionaryBySiteIdAndPhoneType(String siteId, PhoneType phoneType) {
        Dictionary dictionary = null;
        try {
            dictionary = queryBuilder().where().eq("siteid", siteId).and().eq("phonetype", phoneType.toString()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dictionary;
    }

    public List<Dictionary> getDictionariesByPhoneType(PhoneType phoneType) {
        List<Dictionary> dictionaries = new ArrayList<>();
        try {
            dictionaries.addAll(queryBuilder().where().eq("phonetype", phoneType.toString()).query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dictionaries;
    }

    public void deleteByPhoneType(String phoneType) {
        DeleteBuilder<Dictionary, Integer> db = null;
        try {
            db = deleteBuilder();
            db.where().eq("phonetype", phoneType);
            delete(db.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
