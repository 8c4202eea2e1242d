/*
 * Manages FileData rows tagged with a FileDataSection and a category id. It offers lists by
 * category, by section or by both, a first-row lookup per section, an upsert by id and several
 * bulk deletes. The category reads compare against the id's decimal text. Each query catches
 * SQLException and prints it, then returns null or an empty list.
 */
package bush.com.feedback.freedom.dallol.Services.DaoDB.Repositories;

import bush.com.feedback.freedom.dallol.Domain.Dao.FileData;
import bush.com.feedback.freedom.dallol.Domain.Enums.FileDataSection;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FileDataDao extends BaseDaoImpl<FileData, Integer> {

    public FileDataDao(ConnectionSource connectionSource, Class<FileData> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Unlike the other list methods, this one returns null rather than an empty list when the
     * query throws.
     */
    public List<FileData> getAll() {
        List<FileData> list = null;
        try {
            list = queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<FileData> getFilesDataByCategory(Integer categoryId) {
        List<FileData> fileDatas = new ArrayList<>();
        try {
            // String.valueOf makes category id 7 compare as "7". A null id becomes the text
            // "null".
            fileDatas.addAll(queryBuilder().where().eq("category", String.valueOf(categoryId)).query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return fileDatas;
    }

    public List<FileData> getFilesDataBySection(FileDataSection fileDataSection) {
        List<FileData> fileDatas = new ArrayList<>();
        try {
            fileDatas.addAll(queryBuilder().where().eq("section", fileDataSection.toString()).query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return fileDatas;
    }

    public FileData getFirstFilesDataBySection(FileDataSection fileDataSection) {
        FileData fileData = null;
        try {
            fileData = queryBuilder().where().eq("section", fileDataSection.toString()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return fileData;
    }

    /**
     * orderBy("id", false) sorts descending, so the row with the highest id comes first. Both the
     * section and the category filter must match.
     */
    public List<FileData> getFilesDataBySectionAndCategory(FileDataSection fileDataSection, Integer categoryId) {
        List<FileData> fileDatas = new ArrayList<>();
        try {
            fileDatas.addAll(queryBuilder().orderBy("id", false).where().eq("section", fileDataSection.toString()).and().eq("category", String.valueOf(categoryId)).query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return fileDatas;
    }

    /**
     * createOrUpdate decides by the object's id: it inserts when that id is absent from the table
     * and updates the row otherwise.
     */
    public void save(FileData fileData) {
        try {
            createOrUpdate(fileData);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(String siteId) {
        DeleteBuilder<FileData, Integer> db = null;
        try {
            db = deleteBuilder();
            db.where().eq("siteId", siteId);
            delete(db.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row in the given section, whatever its category.
     */
    public void deleteAllMarked(FileDataSection fileDataSection) {
        DeleteBuilder<FileData, Integer> db = null;
        try {
            db = deleteBuilder();
            db.where().eq("section", fileDataSection.toString());
            delete(db.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Here the Integer itself is bound to the category filter rather than its text form.
     */
    public void deleteByCategory(
            Integer categoryId) {
        DeleteBuilder<FileData, Integer> db = deleteBuilder();
        try {
            db.where().eq("category", categoryId);
            delete(db.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
