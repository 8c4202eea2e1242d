/*
 * Maps the file_data table with ORMLite. Every column except the generated id is text, including
 * siteId and the date, so comparisons and sorting on them go by string, not by number or time.
 */
package bush.com.feedback.freedom.dallol.Domain.Dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A file known to the app: a law document, a user's document or the memo. category holds the
 * category's siteId as text; section and status hold FileDataSection and FileDataStatus names.
 */
@DatabaseTable(tableName = "file_data")
public class FileData {
    /**
     * Null on a new object until ORMLite inserts or loads the row; the database assigns it.
     */
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    private String siteId;
    @DatabaseField
    private String name;
    /**
     * Text, so matching it against a category's Integer siteId needs a conversion: siteId 7
     * matches "7", not "07".
     */
    @DatabaseField
    private String category;
    @DatabaseField
    private String date;
    @DatabaseField
    private String serverpath;
    @DatabaseField
    private String localpath;
    @DatabaseField
    private String section;
    /**
     * Holds the enum's name, so renaming a FileDataStatus constant leaves stored rows with names
     * that no longer match it.
     */
    @DatabaseField
    private String status;

    public FileData() {
    }

    public Integer getId() {
        return id;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getServerpath() {
        return serverpath;
    }

    public void setServerpath(String serverpath) {
        this.serverpath = serverpath;
    }

    public String getLocalpath() {
        return localpath;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
