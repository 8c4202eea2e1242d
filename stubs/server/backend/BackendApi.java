// Stand-in backend's api.php actions and geocoder lookups, worked out on a BackendState.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * One method per action. Callers hold the state's lock. A reply is an HTTP status and a JSON body;
 * anything but 200 is an error to the app.
 */
public class BackendApi {

    /** Every key of an anketa, as get_anketa sends them besides "education". */
    static final String[] ANKETA_KEYS = {"name1", "name2", "name_lat1", "name_lat2", "phone", "phone_city",
            "email1", "email2", "Skype", "ICQ", "whatsup", "viber", "zagran_number", "zagran_kem", "zagran_date",
            "grazdanstvo", "nationality", "CityBirth", "address_propiska", "Family", "Birthday", "profession",
            "driver_cards", "religion", "langs_level", "foreign_lang", "vezd_rf", "vezd_rf_uved", "vyezd_rf",
            "patent", "patent_num", "patent_date", "patent_uved", "strahovka", "strahovka_num", "strahovka_med",
            "strahovka_med_num", "address_time", "address_time_date"};

    /** Anketa keys the app sends as "code;name" and reads back as the code alone. */
    static final String[] CODED_KEYS = {"grazdanstvo", "nationality", "profession", "driver_cards", "religion",
            "langs_level", "foreign_lang"};

    /** Counters kept as events of that type; each also has a "_new" count of the unread ones. */
    static final String[] EVENT_COUNTERS = {"uved", "friends", "photo", "photo_plus", "video", "video_plus",
            "music", "music_plus", "mynews"};

    public static class Reply {
        public final int code;
        public final JsonElement body;

        Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    private final BackendState state;
    private final Path ftpHome;

    public BackendApi(BackendState state, Path ftpHome) {
        this.state = state;
        this.ftpHome = ftpHome;
    }

    public Reply handle(JsonObject request) throws IOException {
        String action = string(request, "action");
        JsonObject data = request.has("data") && request.get("data").isJsonObject()
                ? request.getAsJsonObject("data") : new JsonObject();
        if ("auth".equals(action)) {
            return auth(data);
        }
        if ("get_site_langs".equals(action)) {
            // Asked on first run, before anyone has logged in.
            return ok(tree(state.langs));
        }
        BackendState.User user = state.userByHash(string(request, "user_hash"));
        if (user == null) {
            return error(401, "unknown user_hash");
        }
        switch (action) {
            case "get_user_data": return ok(userData(user));
            case "set_status": return setStatus(user, data);
            case "get_version": return ok(tree(state.versions));
            case "get_counters": return ok(counters(user));
            case "get_push_messages": return ok(pushes(user));
            case "get_pravo_texts": return ok(tree(state.lawTexts));
            case "get_anketa_dictionaries": return ok(state.dictionaries);
            case "get_anketa": return ok(anketa(user));
            case "save_anketa": return saveAnketa(user, data);
            case "get_pravo_docs_raz": return ok(tree(state.pravoCategories));
            case "get_documents_raz": return ok(tree(state.documentCategories));
            case "get_embassy_contacts": return ok(tree(state.embassyContacts));
            case "get_pravo_contacts": return ok(tree(state.pravoContacts));
            case "get_pravo_docs": return ok(files(state.pravoDocs));
            case "get_documents": return ok(files(documentsOf(user)));
            case "get_pravo_memo": return ok(status("file", state.memo));
            case "get_anketa_status": return ok(status("status", user.workerStatus));
            case "get_cities": return ok(tree(state.cities));
            case "get_road_map_professions": return ok(tree(state.professions));
            case "get_anketa_work_vacancy": return ok(vacancies(data));
            case "get_road_map_catalog_raz": return ok(tree(state.placeCategories));
            case "get_road_map_catalog": return ok(places(data));
            case "get_problems": return ok(tree(state.problems));
            case "do_problem": return doProblem(user, data);
            case "get_pravo_services": return ok(tree(state.services));
            case "do_pravo_services": return doPravoService(user, data);
            case "do_feedback": return doFeedback(user, data);
            case "get_bank_apps": return ok(tree(state.bankApps));
            case "save_document": return saveDocument(user, data);
            case "delete_document": return deleteDocument(user, data);
            default: return error(400, "unknown action " + action);
        }
    }

    private Reply auth(JsonObject data) {
        String login = string(data, "login");
        String password = string(data, "password");
        for (BackendState.User user : state.users) {
            if (user.login.equals(login) && user.password.equals(password)) {
                return ok(status("user_hash", user.userHash));
            }
        }
        return error(401, "wrong login or password");
    }

    private JsonObject userData(BackendState.User user) {
        JsonObject reply = new JsonObject();
        reply.addProperty("name1", user.name1);
        reply.addProperty("name2", user.name2);
        reply.addProperty("avatar", user.avatar);
        reply.addProperty("city", user.city);
        reply.addProperty("country", user.country);
        reply.addProperty("status", user.status);
        reply.addProperty("phone", user.phone);
        return reply;
    }

    private Reply setStatus(BackendState.User user, JsonObject data) {
        user.status = string(data, "status");
        return ok(status("status", "OK"));
    }

    /**
     * messages counts the user's messages, each event type its events; "_new" counts the unread
     * ones. status is the number of all unread ones.
     */
    private JsonObject counters(BackendState.User user) {
        JsonObject reply = new JsonObject();
        int all = 0;
        int unread = 0;
        for (BackendState.Message message : state.messages) {
            if (message.login.equals(user.login)) {
                all++;
                unread += message.unread ? 1 : 0;
            }
        }
        reply.addProperty("messages", Integer.toString(all));
        reply.addProperty("messages_new", Integer.toString(unread));
        int unreadTotal = unread;
        for (String type : EVENT_COUNTERS) {
            all = 0;
            unread = 0;
            for (BackendState.Event event : state.events) {
                if (event.login.equals(user.login) && event.type.equals(type)) {
                    all++;
                    unread += event.unread ? 1 : 0;
                }
            }
            reply.addProperty(type, Integer.toString(all));
            // The app reads uved_new as a String and the other "_new" counters as Integers.
            if (type.equals("uved")) {
                reply.addProperty(type + "_new", Integer.toString(unread));
            } else {
                reply.addProperty(type + "_new", unread);
            }
            unreadTotal += unread;
        }
        reply.addProperty("status", Integer.toString(unreadTotal));
        return reply;
    }

    /** The user's pushes, oldest first: the app keeps the date of the last one. */
    private JsonArray pushes(BackendState.User user) {
        List<BackendState.Push> list = new ArrayList<>();
        for (BackendState.Push push : state.pushes) {
            if (push.login.equals(user.login)) {
                list.add(push);
            }
        }
        list.sort(Comparator.comparing(push -> push.date));
        JsonArray reply = new JsonArray();
        for (BackendState.Push push : list) {
            JsonObject item = new JsonObject();
            item.addProperty("date", push.date);
            item.addProperty("text", push.text);
            reply.add(item);
        }
        return reply;
    }

    /** A user with no anketa gets every key as "" and no education. */
    private JsonObject anketa(BackendState.User user) {
        JsonObject reply = new JsonObject();
        for (String key : ANKETA_KEYS) {
            reply.addProperty(key, user.anketa != null && user.anketa.has(key) ? string(user.anketa, key) : "");
        }
        reply.add("education", user.anketa != null && user.anketa.has("education")
                ? user.anketa.get("education") : new JsonArray());
        return reply;
    }

    /**
     * Replaces the user's anketa with the one sent, keeping only the code of "code;name" values.
     * An education entry keeps the id it was sent with, or gets the next free one.
     */
    private Reply saveAnketa(BackendState.User user, JsonObject data) {
        JsonObject anketa = new JsonObject();
        for (String key : ANKETA_KEYS) {
            anketa.addProperty(key, string(data, key));
        }
        for (String key : CODED_KEYS) {
            anketa.addProperty(key, code(string(data, key)));
        }
        JsonArray education = new JsonArray();
        if (data.has("education") && data.get("education").isJsonArray()) {
            int nextId = nextEducationId();
            for (JsonElement element : data.getAsJsonArray("education")) {
                JsonObject sent = element.getAsJsonObject();
                JsonObject entry = new JsonObject();
                String id = string(sent, "id");
                entry.addProperty("id", id.isEmpty() ? Integer.toString(nextId++) : id);
                entry.addProperty("name", string(sent, "name"));
                entry.addProperty("tip", code(string(sent, "tip")));
                entry.addProperty("date_from", string(sent, "date_from"));
                entry.addProperty("date_to", string(sent, "date_to"));
                education.add(entry);
            }
        }
        anketa.add("education", education);
        user.anketa = anketa;
        return ok(status("status", "OK"));
    }

    private int nextEducationId() {
        int max = 0;
        for (BackendState.User user : state.users) {
            if (user.anketa != null && user.anketa.has("education")) {
                for (JsonElement entry : user.anketa.getAsJsonArray("education")) {
                    max = Math.max(max, intOf(string(entry.getAsJsonObject(), "id")));
                }
            }
        }
        return max + 1;
    }

    private List<BackendState.FileEntry> documentsOf(BackendState.User user) {
        List<BackendState.FileEntry> list = new ArrayList<>();
        for (BackendState.FileEntry document : state.documents) {
            if (user.login.equals(document.login)) {
                list.add(document);
            }
        }
        return list;
    }

    private JsonArray files(List<BackendState.FileEntry> list) {
        JsonArray reply = new JsonArray();
        for (BackendState.FileEntry entry : list) {
            JsonObject item = new JsonObject();
            item.addProperty("id", entry.id);
            item.addProperty("name", entry.name);
            item.addProperty("category", entry.category);
            item.addProperty("date", entry.date);
            item.addProperty("file", entry.file);
            reply.add(item);
        }
        return reply;
    }

    /** Vacancies of the profession in the city; a filter not sent matches all. */
    private JsonArray vacancies(JsonObject data) {
        String professionId = string(data, "profession_id");
        String cityId = string(data, "city_id");
        List<BackendState.Vacancy> list = new ArrayList<>();
        for (BackendState.Vacancy vacancy : state.vacancies) {
            if (matches(professionId, vacancy.professionId) && matches(cityId, vacancy.cityId)) {
                list.add(vacancy);
            }
        }
        return tree(list).getAsJsonArray();
    }

    /** Places of the category in the city; a filter not sent matches all. */
    private JsonArray places(JsonObject data) {
        String categoryId = string(data, "category_id");
        String cityId = string(data, "city_id");
        List<BackendState.Place> list = new ArrayList<>();
        for (BackendState.Place place : state.places) {
            if (matches(categoryId, place.categoryId) && matches(cityId, place.cityId)) {
                list.add(place);
            }
        }
        return tree(list).getAsJsonArray();
    }

    /**
     * Rule for do_problem and do_pravo_services: a user has one open request per problem or
     * service. "ok" records a new one; an unknown id or a repeat of one the user already sent
     * answers "timeout" and records nothing.
     */
    private Reply doProblem(BackendState.User user, JsonObject data) {
        String id = string(data, "id");
        boolean known = false;
        for (BackendState.IdName problem : state.problems) {
            known |= problem.id.equals(id);
        }
        return ok(status("status", record(state.problemReports, known, user, data) ? "ok" : "timeout"));
    }

    private Reply doPravoService(BackendState.User user, JsonObject data) {
        String id = string(data, "id");
        boolean known = false;
        for (BackendState.Service service : state.services) {
            known |= Integer.toString(service.id).equals(id);
        }
        return ok(status("status", record(state.serviceOrders, known, user, data) ? "ok" : "timeout"));
    }

    private boolean record(List<BackendState.Report> reports, boolean known, BackendState.User user, JsonObject data) {
        String id = string(data, "id");
        if (!known) {
            return false;
        }
        for (BackendState.Report report : reports) {
            if (report.login.equals(user.login) && report.id.equals(id)) {
                return false;
            }
        }
        BackendState.Report report = new BackendState.Report();
        report.login = user.login;
        report.id = id;
        report.lang = string(data, "lang");
        report.lat = data.has("lat") ? data.get("lat").getAsDouble() : 0;
        report.lon = data.has("lon") ? data.get("lon").getAsDouble() : 0;
        report.date = now("yyyy-MM-dd HH:mm:ss");
        reports.add(report);
        return true;
    }

    private Reply doFeedback(BackendState.User user, JsonObject data) {
        BackendState.Feedback feedback = new BackendState.Feedback();
        feedback.login = user.login;
        feedback.lang = string(data, "lang");
        feedback.text = string(data, "text");
        feedback.date = now("yyyy-MM-dd HH:mm:ss");
        state.feedback.add(feedback);
        return ok(status("status", "ok"));
    }

    /**
     * Files the FTP upload named by the base name of "file" (the app's local path) as a document
     * of the user in the category of "code" (the default one when no code is sent), then takes it
     * out of the FTP folder. No such upload gives 404, a read-only category 403.
     */
    private Reply saveDocument(BackendState.User user, JsonObject data) throws IOException {
        String localPath = string(data, "file");
        String baseName = localPath.substring(Math.max(localPath.lastIndexOf('/'), localPath.lastIndexOf('\\')) + 1);
        Path upload = ftpHome.resolve(baseName).normalize();
        if (baseName.isEmpty() || !upload.getParent().equals(ftpHome.normalize()) || !Files.isRegularFile(upload)) {
            return error(404, "no uploaded file " + baseName);
        }
        String code = string(data, "code");
        BackendState.DocumentCategory category = state.documentCategoryByCode(code.isEmpty() ? state.defaultDocumentCategory : code);
        if (category == null) {
            return error(400, "unknown category " + code);
        }
        if (!"1".equals(category.isWritable)) {
            return error(403, "category " + category.code + " is read-only");
        }
        int max = 0;
        for (BackendState.FileEntry document : state.documents) {
            max = Math.max(max, intOf(document.id));
        }
        BackendState.FileEntry document = new BackendState.FileEntry();
        document.id = Integer.toString(max + 1);
        document.login = user.login;
        document.name = string(data, "name").isEmpty() ? baseName : string(data, "name");
        document.category = category.id;
        document.date = now("yyyy-MM-dd");
        document.file = BackendServer.BASE_URL + "files/documents/" + document.id + "/" + urlEncode(baseName);
        state.fileBytes.put("/files/documents/" + document.id + "/" + baseName, Files.readAllBytes(upload));
        Files.delete(upload);
        state.documents.add(document);
        return ok(status("status", "OK"));
    }

    /** Deletes one of the user's documents in a writable category. */
    private Reply deleteDocument(BackendState.User user, JsonObject data) {
        String id = string(data, "id");
        for (BackendState.FileEntry document : documentsOf(user)) {
            if (document.id.equals(id)) {
                BackendState.DocumentCategory category = state.documentCategoryById(document.category);
                if (category != null && !"1".equals(category.isWritable)) {
                    return error(403, "category " + category.code + " is read-only");
                }
                state.documents.remove(document);
                state.fileBytes.remove(BackendState.pathOf(document.file));
                return ok(status("status", "OK"));
            }
        }
        return error(404, "no document " + id);
    }

    /** Reverse geocoding: the nearest city of the table. */
    public JsonObject reverse(double lat, double lon) {
        BackendState.City nearest = null;
        double best = Double.MAX_VALUE;
        for (BackendState.City city : state.cities) {
            double distance = distanceKm(lat, lon, city.lat, city.lon);
            if (distance < best) {
                best = distance;
                nearest = city;
            }
        }
        JsonObject reply = new JsonObject();
        if (nearest != null) {
            JsonObject address = new JsonObject();
            address.addProperty("city", nearest.name);
            address.addProperty("state", nearest.state);
            reply.addProperty("display_name", nearest.name + ", " + nearest.state);
            reply.add("address", address);
        } else {
            reply.addProperty("error", "Unable to geocode");
        }
        return reply;
    }

    /** Search: the city of that name (case ignored), as coordinate text; [] when none. */
    public JsonArray search(String query) {
        JsonArray reply = new JsonArray();
        for (BackendState.City city : state.cities) {
            if (query != null && city.name.equalsIgnoreCase(query.trim())) {
                JsonObject item = new JsonObject();
                item.addProperty("lat", Double.toString(city.lat));
                item.addProperty("lon", Double.toString(city.lon));
                item.addProperty("display_name", city.name + ", " + city.state);
                reply.add(item);
                break;
            }
        }
        return reply;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static boolean matches(String wanted, String value) {
        return wanted.isEmpty() || wanted.equals(value);
    }

    /** The part of "code;name" before ';', or the whole value when it has none. */
    private static String code(String value) {
        int semicolon = value.indexOf(';');
        return semicolon < 0 ? value : value.substring(0, semicolon);
    }

    /** A member's text, "" when it is missing or null. */
    static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static int intOf(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static String urlEncode(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
    }

    private static JsonElement tree(Object value) {
        return BackendState.GSON.toJsonTree(value);
    }

    private static JsonObject status(String key, String value) {
        JsonObject reply = new JsonObject();
        reply.addProperty(key, value);
        return reply;
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    private static Reply error(int code, String message) {
        return new Reply(code, status("error", message));
    }
}
