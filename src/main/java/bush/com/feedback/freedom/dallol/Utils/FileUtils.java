package bush.com.feedback.freedom.dallol.Utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.UUID;

/**
 * The app's files on external storage. The base dir holds one folder per category and the
 * synced files; a sync deletes any file there that no FileData names, so camera photos and
 * database backups are written elsewhere.
 */
public class FileUtils {

    private static final String BASE_DIR_NAME = "dallol";

    public static File getBaseDir() {
        return new File(Environment.getExternalStorageDirectory(), BASE_DIR_NAME);
    }

    public static File createBaseDirIfNotExists() {
        File baseDir = getBaseDir();
        baseDir.mkdirs();
        return baseDir;
    }

    /**
     * The folders directly under the base dir.
     */
    public static Collection<File> getDirsFromBase() {
        Collection<File> dirs = new ArrayList<>();
        File[] files = getBaseDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    dirs.add(file);
                }
            }
        }
        return dirs;
    }

    /**
     * The regular files under dir, in all its subfolders.
     */
    public static Collection<File> getAllFilesFromBase(File dir) {
        Collection<File> result = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    result.addAll(getAllFilesFromBase(file));
                } else {
                    result.add(file);
                }
            }
        }
        return result;
    }

    public static String getDirName(String path) {
        return new File(path).getName();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static Boolean deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return file.delete();
    }

    /**
     * Makes the folder name under the base dir and returns its absolute path.
     */
    public static String createDirIfNotExists(String name) {
        File dir = new File(getBaseDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String createRandomName() {
        return UUID.randomUUID().toString();
    }

    /**
     * The extension of a path or URL without the dot, or "" when it has none.
     */
    public static String getFileExtenshion(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * The last segment of a path or URL without its extension: ".../32.apk" gives "32".
     */
    public static String getNameWithoutExtenshion(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * A camera path may come as a "file:" URI; this gives the plain path.
     */
    public static String formatPath(String path) {
        return path.replace("file:", "");
    }

    /**
     * A new, empty JPEG file for a photo or a screenshot.
     */
    public static File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        storageDir.mkdirs();
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
    }

    /**
     * A new file for the database backup.
     */
    public static File createFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File storageDir = Environment.getExternalStorageDirectory();
        storageDir.mkdirs();
        return File.createTempFile("backup_" + timeStamp + "_", ".db", storageDir);
    }
}
