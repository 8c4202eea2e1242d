/*
 * ORMLite maps each annotated field to a column of the same name, so renaming a field renames its
 * column. Reading a row builds the object through the no-argument constructor and sets the fields
 * directly. Every field is an Integer or a String, so Java serialisation of the whole object
 * works.
 */
package bush.com.feedback.freedom.dallol.Domain.Dao;

import java.io.Serializable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A category of the user's documents. code names its local folder; isWritable is "1" when the
 * user may add and delete documents in it.
 */
@DatabaseTable(tableName = "category_doc")
public class CategoryDoc implements Serializable {
    /**
     * Set by the database when the row is created. With no setter, a new object keeps null here
     * until ORMLite inserts or loads the row.
     */
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    private Integer siteId;
    @DatabaseField
    private String code;
    @DatabaseField
    private String name;
    @DatabaseField
    private String isWritable;
    @DatabaseField
    private String icon;

    public CategoryDoc() {
    }

    public Integer getId() {
        return id;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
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

    public String getIsWritable() {
        return isWritable;
    }

    public void setIsWritable(String isWritable) {
        this.isWritable = isWritable;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
