/*
 * Keeps AnketaDictionary entries grouped under a dictionary name from the DictionaryAnketa enum,
 * each one identified within its group by a code. save looks up the (dictionary, code) pair to
 * choose between insert and update. The read and delete helpers filter on the enum's toString
 * form, so the stored dictionary text must match it. SQL errors are printed and turned into null,
 * an empty list or 0.
 */
package bush.com.feedback.freedom.dallol.Services.DaoDB.Repositories;

import bush.com.feedback.freedom.dallol.Domain.Dao.AnketaDictionary;
import bush.com.feedback.freedom.dallol.Domain.Enums.DictionaryAnketa;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DictionaryAnketaDao extends BaseDaoImpl<AnketaDictionary, Integer> {

    public DictionaryAnketaDao(ConnectionSource connectionSource, Class<AnketaDictionary> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public int save(AnketaDictionary dictionary) {
        int id = 0;
        // DictionaryAnketa.valueOf throws IllegalArgumentException if the object's dictionary text
        // is not a constant name, and that exception is not caught here.
        AnketaDictionary dictionarySaved = getByDictionaryAndCode(DictionaryAnketa.valueOf(dictionary.getDictionary()), dictionary.getCode());
        if (dictionarySaved == null) {
            try {
                create(dictionary);
                id = dictionary.getId();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            // Reusing the stored id makes update overwrite the matched row instead of adding a
            // second entry for the same pair. For a match with id 12, the result is 12.
            dictionary.setId(dictionarySaved.getId());
            try {
                update(dictionary);
                id = dictionary.getId();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    public AnketaDictionary getByDictionaryAndCode(DictionaryAnketa dictionaryAnketa, String code) {
        AnketaDictionary dictionary = null;
        try {
            dictionary = queryBuilder().where().eq("code", code).and().eq("dictionary", dictionaryAnketa.toString()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dictionary;
    }

    public List<AnketaDictionary> getByDictionaries(DictionaryAnketa dictionaryAnketa) {
        List<AnketaDictionary> dictionaries = new ArrayList<>();
        try {
            dictionaries.addAll(queryBuilder().where().eq("dictionary", dictionaryAnketa.toString()).query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dictionaries;
    }

    public void deleteByDictionary(DictionaryAnketa dictionaryAnketa) {
        DeleteBuilder<AnketaDictionary, Integer> db = null;
        try {
            db = deleteBuilder();
            db.where().eq("dictionary", dictionaryAnketa.toString());
            delete(db.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only rows with a non-null dictionary column; rows where it is null are kept.
     */
    public void deleteAll() {
        DeleteBuilder<AnketaDictionary, Integer> db = null;
        try {
            db = deleteBuilder();
            db.where().isNotNull("dictionary");
            delete(db.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
