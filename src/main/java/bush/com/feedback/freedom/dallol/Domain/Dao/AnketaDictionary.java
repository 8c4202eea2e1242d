/*
 * Maps one row of the anketa_dictionary table through ORMLite annotations, pairing a code and a
 * display name under a dictionary label. It implements AnketaItem, so stored entries can stand
 * wherever that code and name interface is expected, the same as items kept only in memory.
 */
package bush.com.feedback.freedom.dallol.Domain.Dao;

import bush.com.feedback.freedom.dallol.Domain.Item.AnketaItem;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One entry of an anketa dictionary; dictionary holds a DictionaryAnketa name.
 */
@DatabaseTable(tableName = "anketa_dictionary")
public class AnketaDictionary implements AnketaItem {
    /**
     * ORMLite assigns this id when a row is created, so new entries should leave it at its default
     * of zero.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String dictionary;
    @DatabaseField
    private String code;
    @DatabaseField
    private String name;

    /**
     * ORMLite builds rows through this no-arg constructor, so it must stay.
     */
    public AnketaDictionary() {
    }

    /**
     * The id is left unset here, so the database generates it on insert. The dictionary label has
     * no setter and is fixed once the entry is built.
     */
    public AnketaDictionary(String dictionary, String code, String name) {
        this.dictionary = dictionary;
        this.code = code;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDictionary() {
        return dictionary;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
