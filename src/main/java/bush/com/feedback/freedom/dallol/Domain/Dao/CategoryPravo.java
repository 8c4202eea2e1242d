/*
 * Maps the category_pravo table the way CategoryDoc maps its own, but without the writable flag
 * and the icon, and without Serializable.
 */
package bush.com.feedback.freedom.dallol.Domain.Dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A category of law documents. code is a random local folder name, not the server's.
 */
@DatabaseTable(tableName = "category_pravo")
public class CategoryPravo {
    /**
     * Null until ORMLite inserts or loads the row, since the database generates it and there is no
     * setter.
     */
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    private Integer siteId;
    @DatabaseField
    private String code;
    @DatabaseField
    private String name;

    /**
     * ORMLite needs this constructor to build the objects for rows it reads.
     */
    public CategoryPravo() {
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
}
