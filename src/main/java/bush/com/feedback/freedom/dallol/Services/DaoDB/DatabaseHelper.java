/*
 * Opens the app's SQLite database through OrmLite, creating seven entity tables on first use. When
 * the stored version differs from DATABASE_VERSION, it wipes those tables and the app preferences
 * and then recreates the tables empty. Each DAO is built lazily on first request and cached until
 * close(), which drops the cache so later calls build fresh DAOs. backupDatabase copies the raw
 * database file byte for byte to a file supplied by FileUtils, but only when external storage is
 * mounted writable.
 */
package bush.com.feedback.freedom.dallol.Services.DaoDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import bush.com.feedback.freedom.dallol.Domain.Dao.AnketaDictionary;
import bush.com.feedback.freedom.dallol.Domain.Dao.CategoryDoc;
import bush.com.feedback.freedom.dallol.Domain.Dao.CategoryPravo;
import bush.com.feedback.freedom.dallol.Domain.Dao.Content;
import bush.com.feedback.freedom.dallol.Domain.Dao.Dictionary;
import bush.com.feedback.freedom.dallol.Domain.Dao.FileData;
import bush.com.feedback.freedom.dallol.Domain.Dao.SingleStore;
import bush.com.feedback.freedom.dallol.Services.DaoDB.Repositories.CategoryDocDao;
import bush.com.feedback.freedom.dallol.Services.DaoDB.Repositories.CategoryPravoDao;
import bush.com.feedback.freedom.dallol.Services.DaoDB.Repositories.ContentDao;
import bush.com.feedback.freedom.dallol.Services.DaoDB.Repositories.DictionaryAnketaDao;
import bush.com.feedback.freedom.dallol.Services.DaoDB.Repositories.DictionaryDao;
import bush.com.feedback.freedom.dallol.Services.DaoDB.Repositories.FileDataDao;
import bush.com.feedback.freedom.dallol.Services.DaoDB.Repositories.SingleStoreDao;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Utils.FileUtils;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "db_serverist.db";
    /**
     * Raising this number makes the framework call onUpgrade on the next open. For example, an
     * installed database at version 10 opened with 11 has all seven tables dropped and recreated
     * empty, and the app preferences are cleared too.
     */
    private static final int DATABASE_VERSION = 11;

    /**
     * The absolute path of the same file SQLite opens for DATABASE_NAME. It is resolved once in
     * the constructor and read only by backupDatabase.
     */
    private final String DB_FILEPATH;


    /**
     * Cached DAOs, each null until its getter first succeeds and reset to null by close().
     */
    private CategoryPravoDao categoryPravoDao = null;
    private CategoryDocDao categoryDocDao = null;
    private ContentDao contentDao = null;
    private FileDataDao fileDataDao = null;
    private DictionaryDao dictionaryDao = null;
    private DictionaryAnketaDao anketaDictionaryDao = null;
    private SingleStoreDao singleStoreDao = null;


    private Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;

        this.DB_FILEPATH = context.getDatabasePath(DATABASE_NAME).getPath();
    }

    /**
     * createTableIfNotExists makes this safe to call when tables already exist, which matters
     * because onUpgrade calls it after dropping. An SQLException is logged and rethrown as a
     * RuntimeException, so opening the database fails rather than continuing without tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, CategoryPravo.class);
            TableUtils.createTableIfNotExists(connectionSource, CategoryDoc.class);
            TableUtils.createTableIfNotExists(connectionSource, Content.class);
            TableUtils.createTableIfNotExists(connectionSource, FileData.class);
            TableUtils.createTableIfNotExists(connectionSource, Dictionary.class);
            TableUtils.createTableIfNotExists(connectionSource, AnketaDictionary.class);
            TableUtils.createTableIfNotExists(connectionSource, SingleStore.class);

            Logger.i("onCreate");
        } catch (SQLException e) {
            Logger.e(e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            Preferences.clearPreferences(context);
            // The true flag tells OrmLite to ignore errors, such as a table that is already
            // absent, so one missing table does not stop the others from being dropped.
            TableUtils.dropTable(connectionSource, CategoryPravo.class, true);
            TableUtils.dropTable(connectionSource, CategoryDoc.class, true);
            TableUtils.dropTable(connectionSource, Content.class, true);
            TableUtils.dropTable(connectionSource, FileData.class, true);
            TableUtils.dropTable(connectionSource, Dictionary.class, true);
            TableUtils.dropTable(connectionSource, AnketaDictionary.class, true);
            TableUtils.dropTable(connectionSource, SingleStore.class, true);


            Logger.i("onUpgrade");
            // Recreates the schema in the same connection, so after upgrade the database holds
            // seven empty tables.
            onCreate(db,connectionSource);
        } catch (SQLException e) {
            Logger.e("Can't drop databases", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the DAO on first call and returns the cached one afterwards. If construction throws,
     * the exception is only printed and null is returned, so callers may get null. The next call
     * will try again because the field is still null. The other DAO getters follow the same
     * pattern.
     */
    public CategoryPravoDao getCategoryPravoDao() {
        if (categoryPravoDao == null) {
            try {
                categoryPravoDao = new CategoryPravoDao(getConnectionSource(), CategoryPravo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return categoryPravoDao;
    }

    public CategoryDocDao getCategoryDocDao() {
        if (categoryDocDao == null) {
            try {
                categoryDocDao = new CategoryDocDao(getConnectionSource(), CategoryDoc.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return categoryDocDao;
    }

    public ContentDao getContentDao() {
        if (contentDao == null) {
            try {
                contentDao = new ContentDao(getConnectionSource(), Content.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return contentDao;
    }

    public FileDataDao getFileDataDao() {
        if (fileDataDao == null) {
            try {
                fileDataDao = new FileDataDao(getConnectionSource(), FileData.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return fileDataDao;
    }

    public DictionaryDao getDictionaryDao() {
        if (dictionaryDao == null) {
            try {
                dictionaryDao = new DictionaryDao(getConnectionSource(), Dictionary.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return dictionaryDao;
    }

    public DictionaryAnketaDao getDictionaryAnketaDao() {
        if (anketaDictionaryDao == null) {
            try {
                anketaDictionaryDao = new DictionaryAnketaDao(getConnectionSource(), AnketaDictionary.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return anketaDictionaryDao;
    }

    public SingleStoreDao getSingleStoreDao() {
        if (singleStoreDao == null) {
            try {
                singleStoreDao = new SingleStoreDao(getConnectionSource(), SingleStore.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return singleStoreDao;
    }

    /**
     * Closes the OrmLite connection and forgets every cached DAO. Without the reset, the getters
     * would keep handing out DAOs bound to the closed connection source.
     */
    @Override
    public void close() {
        super.close();
        categoryPravoDao = null;
        categoryDocDao = null;
        contentDao = null;
        fileDataDao = null;
        dictionaryDao = null;
        anketaDictionaryDao = null;
        singleStoreDao = null;
    }

    @Override
    public String getDatabaseName() {
        return DATABASE_NAME;
    }

    /**
     * Copies the live database file as raw bytes into the file from FileUtils.createFile(). If
     * external storage is not mounted writable, it does nothing and returns without any signal.
     * I/O failures propagate as IOException.
     */
    public void backupDatabase() throws IOException {
        // Open your local db as the input stream
        if (isSDCardWriteable()) {
            Logger.w("backup");
            String inFileName = DB_FILEPATH;
            File dbFile = new File(inFileName);
            FileInputStream fis = new FileInputStream(dbFile);

            // Open the empty db as the output stream
            String outFileName = FileUtils.createFile().getAbsolutePath();
            OutputStream output = new FileOutputStream(outFileName);

            // Transfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of file, which ends the loop. Each pass writes only the bytes
            // actually read, at most 1024, so the last partial chunk is not padded.
            while ((length = fis.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }

            // Close the streams
            output.flush();
            output.close();
            fis.close();
        }
    }

    /**
     * Returns true only when the storage state is exactly MEDIA_MOUNTED. A read-only mount, or
     * storage that is absent or unmounted, gives false.
     */
    private boolean isSDCardWriteable() {
        boolean rc = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state))
            rc = true;
        return rc;
    }
}
