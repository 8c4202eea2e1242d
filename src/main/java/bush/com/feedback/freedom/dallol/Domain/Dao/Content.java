/*
 * Maps the content table with ORMLite: a generated id plus a key and its text.
 */
package bush.com.feedback.freedom.dallol.Domain.Dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A law text stored by key (a LawTextVariation name); content is HTML.
 */
@DatabaseTable(tableName = "content")
public class Content {
    /**
     * A primitive int, so an unsaved object holds 0, which ORMLite treats as an id not yet
     * generated.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String key;
    @DatabaseField
    private String content;

    public Content() {
    }

    /**
     * Leaves id at 0, so the database assigns it on create.
     */
    public Content(String key, String content) {
        this.key = key;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public String getContent() {
        return content;
    }

}
