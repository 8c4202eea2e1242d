// Stand-in backend's state: the tables loaded from stubs/server/data.json and what the app's calls change in them.
package backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every table is a public list, so a test can change the server's data between two calls. JSON
 * keys are the snake_case forms of the field names (userHash is "user_hash"). Rows that belong to
 * one user name it by login. The server takes this object's lock for every request, so change it
 * under that lock while the app may be calling; the remove methods take it themselves.
 */
public class BackendState {

    /**
     * Reads and writes the tables; also used for the replies, so the same names go out.
     */
    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .disableHtmlEscaping()
            .create();

    public List<User> users = new ArrayList<>();
    public List<Lang> langs = new ArrayList<>();
    public List<Version> versions = new ArrayList<>();
    public List<LawText> lawTexts = new ArrayList<>();
    /** The reply of get_anketa_dictionaries as it is sent: eight lists of {code, name}. */
    public JsonObject dictionaries = new JsonObject();
    public List<IdName> pravoCategories = new ArrayList<>();
    public List<DocumentCategory> documentCategories = new ArrayList<>();
    /** Code of the category a save_document without a code goes to. */
    public String defaultDocumentCategory;
    public List<EmbassyContact> embassyContacts = new ArrayList<>();
    public List<PravoContact> pravoContacts = new ArrayList<>();
    /** Law files; category is a pravo category id. */
    public List<FileEntry> pravoDocs = new ArrayList<>();
    /** URL of the PDF memo. */
    public String memo;
    /** The users' documents; category is a document category id. */
    public List<FileEntry> documents = new ArrayList<>();
    public List<City> cities = new ArrayList<>();
    public List<IdName> professions = new ArrayList<>();
    public List<Vacancy> vacancies = new ArrayList<>();
    public List<IdName> placeCategories = new ArrayList<>();
    public List<Place> places = new ArrayList<>();
    public List<IdName> problems = new ArrayList<>();
    public List<Service> services = new ArrayList<>();
    public List<BankApp> bankApps = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Event> events = new ArrayList<>();
    public List<Push> pushes = new ArrayList<>();
    /** Files as data.json gives them; load() moves them into fileBytes. */
    public List<StaticFile> files = new ArrayList<>();

    /** Recorded by do_problem, do_pravo_services and do_feedback; empty at start. */
    public List<Report> problemReports = new ArrayList<>();
    public List<Report> serviceOrders = new ArrayList<>();
    public List<Feedback> feedback = new ArrayList<>();

    /** Bytes of every file the server hands out by GET, keyed by URL path (e.g. "/files/memo.pdf"). */
    public transient Map<String, byte[]> fileBytes = new HashMap<>();

    public static BackendState load(Path dataFile) throws IOException {
        BackendState state;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            state = GSON.fromJson(reader, BackendState.class);
        }
        state.fileBytes = new HashMap<>();
        for (StaticFile file : state.files) {
            state.fileBytes.put(file.path, file.base64 != null
                    ? Base64.getDecoder().decode(file.base64)
                    : file.text.getBytes(StandardCharsets.UTF_8));
        }
        state.files.clear();
        return state;
    }

    /** The URL path of a file URL, the key of fileBytes. */
    public static String pathOf(String url) {
        return URI.create(url).getPath();
    }

    public User userByHash(String hash) {
        for (User user : users) {
            if (user.userHash.equals(hash)) {
                return user;
            }
        }
        return null;
    }

    public DocumentCategory documentCategoryByCode(String code) {
        for (DocumentCategory category : documentCategories) {
            if (category.code.equals(code)) {
                return category;
            }
        }
        return null;
    }

    public DocumentCategory documentCategoryById(String id) {
        for (DocumentCategory category : documentCategories) {
            if (category.id.equals(id)) {
                return category;
            }
        }
        return null;
    }

    /** Removes a law file and its bytes. */
    public synchronized boolean removeLawFile(String id) {
        return removeFiles(pravoDocs, "id", id);
    }

    /** Removes a pravo category with its law files, so no file names a missing category. */
    public synchronized boolean removePravoCategory(String id) {
        removeFiles(pravoDocs, "category", id);
        return pravoCategories.removeIf(category -> category.id.equals(id));
    }

    /** Removes a document category with the documents filed in it. */
    public synchronized boolean removeDocumentCategory(String id) {
        removeFiles(documents, "category", id);
        return documentCategories.removeIf(category -> category.id.equals(id));
    }

    boolean removeFiles(List<FileEntry> list, String key, String value) {
        boolean removed = false;
        for (FileEntry entry : new ArrayList<>(list)) {
            if (value.equals("id".equals(key) ? entry.id : entry.category)) {
                list.remove(entry);
                fileBytes.remove(pathOf(entry.file));
                removed = true;
            }
        }
        return removed;
    }

    public static class User {
        public String login;
        public String password;
        public String userHash;
        public String name1;
        public String name2;
        /** Image URL, "" for none. */
        public String avatar;
        public String city;
        public String country;
        /** The free text set_status writes. */
        public String status;
        public String phone;
        /** "0"/"1", the reply of get_anketa_status. */
        public String workerStatus;
        /** Stored as get_anketa returns it (bare codes); null when the user has none. */
        public JsonObject anketa;
    }

    public static class Lang {
        public String code;
        public String name;
        public String flag;
    }

    public static class Version {
        public String file;
    }

    public static class LawText {
        public String name;
        public String text;
    }

    public static class IdName {
        public String id;
        public String name;
    }

    public static class DocumentCategory {
        public String id;
        public String code;
        public String name;
        public String isWritable;
        public String icon;
    }

    public static class EmbassyContact {
        public String id;
        public String phone1;
        public String phone2;
        public String phone3;
        public String country;
        public String address;
    }

    public static class PravoContact {
        public String id;
        public String phone1;
        public String phone2;
        public String phone3;
        public String city;
        public String address;
        public String lat;
        public String lon;
    }

    /** A law file or a user's document; login is set for documents only. */
    public static class FileEntry {
        public String id;
        public String login;
        public String name;
        public String category;
        public String date;
        public String file;
    }

    public static class City {
        public String id;
        public String name;
        /** What the geocoder gives as address.state for this city. */
        public String state;
        public double lat;
        public double lon;
    }

    public static class Vacancy {
        public String id;
        public String professionId;
        public String cityId;
        public String name;
        public String lat;
        public String lon;
        public String date;
        public String mesto;
        public String conditions;
        public String price;
        public String phone;
    }

    public static class Place {
        public String id;
        public String categoryId;
        public String cityId;
        public String name;
        public String lat;
        public String lon;
        public String foto;
        public String time1;
        public String time2;
        public String street;
        public String house;
        public String korpus;
        public String phone;
        public String email;
        public String text;
        public String www;
    }

    public static class Service {
        public int id;
        public String name;
    }

    public static class BankApp {
        public String code;
        public String appId;
    }

    public static class Message {
        public String login;
        public String from;
        public String text;
        public String date;
        public boolean unread;
    }

    /** type is the counter it counts in: uved, friends, photo, photo_plus, video, video_plus, music, music_plus or mynews. */
    public static class Event {
        public String login;
        public String type;
        public String text;
        public String date;
        public boolean unread;
    }

    public static class Push {
        public String login;
        /** "yyyy-MM-dd HH:mm:ss" */
        public String date;
        public String text;
    }

    public static class StaticFile {
        public String path;
        public String text;
        public String base64;
    }

    public static class Report {
        public String login;
        public String id;
        public String lang;
        public double lat;
        public double lon;
        public String date;
    }

    public static class Feedback {
        public String login;
        public String lang;
        public String text;
        public String date;
    }
}
