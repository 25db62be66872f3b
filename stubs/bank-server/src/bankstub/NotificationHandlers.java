/*
 * Stand-in for the bank's REST server (tests and local runs only): push notifications. Devices
 * register their push token per user; settings (push on/off, notification types, per-device
 * switches) are kept per user and company; the message history is paged and filtered (period,
 * unread) and messages are marked delivered or read. Messages come from the seed and from
 * events the stand-in raises (push(...)), e.g. a new device registration.
 */
package bankstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NotificationHandlers {
    private static final String API = "/vbo-api/api/v2/push";
    static final int DELIVERED = 8, READ = 10;
    /** Categories and their notification types (name, description). */
    private static final String[][] TYPES = {
            {"Документы", "DocumentStatus", "Изменение статуса документов"},
            {"Документы", "DocumentForSign", "Документы на подпись"},
            {"Счета", "AccountIncome", "Поступления на счёт"},
            {"Счета", "AccountDebit", "Списания со счёта"},
            {"Банк", "BankLetters", "Письма из банка"},
            {"Банк", "BankNews", "Новости и предложения"}};

    private NotificationHandlers() {}

    static void register(BankServer s) {
        s.on("POST", API + "/device/token", NotificationHandlers::token);
        s.on("GET", API + "/devices/{companyId}", c -> Json.ok(settingsJson(c, c.company(c.pl(1)).id)));
        s.on("POST", API + "/devices", NotificationHandlers::update);
        s.on("GET", API + "/message/history", NotificationHandlers::history);
        s.on("POST", API + "/message/status", NotificationHandlers::status);
        s.on("POST", API + "/message/delivered", NotificationHandlers::delivered);
    }

    /** Stores a push message for a user and company (status 0 = new). */
    static JsonObject push(BankState st, long userId, long companyId, String title, String body, LocalDateTime at) {
        JsonObject m = Json.tree(Json.obj("messageId", String.valueOf(st.nextId()), "userId", userId, "companyId", companyId,
                "title", title, "body", body, "messageDate", BankState.iso(at), "status", 0));
        st.records("push").put(Json.lng(m, "messageId"), m);
        return m;
    }

    static void seed(BankState st) {
        for (BankState.User u : st.users.values())
            for (long co : u.companyIds) {
                push(st, u.userId, co, "Поступление на счёт", "Зачислено 120 000,00 ₽ от ООО «Покупатель»", LocalDateTime.now().minusDays(1).withNano(0));
                push(st, u.userId, co, "Документ исполнен", "Платёжное поручение исполнено банком", LocalDateTime.now().minusDays(2).withNano(0));
                push(st, u.userId, co, "Новое письмо из банка", "Изменение тарифов", LocalDateTime.now().minusDays(3).withNano(0));
            }
    }

    private static JsonObject settings(Call c, long companyId) {
        long key = c.user().userId * 1_000_000 + companyId;
        return c.state.records("pushSettings").computeIfAbsent(key, k -> {
            JsonObject s = Json.tree(Json.obj("pushEnabled", true));
            com.google.gson.JsonArray active = new com.google.gson.JsonArray();
            for (String[] t : TYPES) active.add(t[1]);
            s.add("notificationTypes", active);
            return s;
        });
    }

    private static List<JsonObject> devices(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : c.state.records("pushDevice").values()) if (Json.lng(d, "userId") == c.user().userId) out.add(d);
        return out;
    }

    private static Map<String, Object> settingsJson(Call c, long companyId) {
        JsonObject s = settings(c, companyId);
        List<String> active = Json.strings(s, "notificationTypes");
        Map<String, List<Object>> cats = new LinkedHashMap<>();
        for (String[] t : TYPES)
            cats.computeIfAbsent(t[0], k -> new ArrayList<>()).add(Json.obj("name", t[1], "description", t[2], "isActive", active.contains(t[1])));
        List<Object> settings = new ArrayList<>();
        cats.forEach((k, v) -> settings.add(Json.obj("category", k, "notificationTypes", v)));
        List<Object> devs = new ArrayList<>();
        for (JsonObject d : devices(c))
            devs.add(Json.obj("id", Json.str(d, "id"), "deviceDescription", Json.str(d, "deviceDescription"), "deviceName", Json.str(d, "deviceName"),
                    "deviceOperationSystem", Json.str(d, "deviceOperationSystem"), "deviceUid", Json.str(d, "deviceUid"), "token", Json.str(d, "token"),
                    "pushEnabled", Json.bool(d, "pushEnabled")));
        return Json.obj("pushEnabled", Json.bool(s, "pushEnabled"), "notificationSettings", settings, "devices", devs);
    }

    private static JsonObject device(Call c, String uid) {
        for (JsonObject d : devices(c)) if (uid != null && uid.equals(Json.str(d, "deviceUid"))) return d;
        return null;
    }

    /** Registers (or updates) the push token of a device of the caller. */
    private static Object token(Call c) {
        JsonObject b = c.body(), dev = b.getAsJsonObject("device");
        c.company(Long.parseLong(Json.str(b, "companyId")));
        String uid = Json.str(dev, "deviceUid");
        if (ContractorHandlers.blank(uid) || ContractorHandlers.blank(Json.str(dev, "token"))) throw new Call.Denied(400, "deviceUid и token обязательны");
        JsonObject d = device(c, uid);
        boolean added = d == null;
        if (added) {
            d = new JsonObject();
            long id = c.state.nextId();
            d.addProperty("id", String.valueOf(id));
            d.addProperty("userId", c.user().userId);
            d.addProperty("pushEnabled", true);
            c.state.records("pushDevice").put(id, d);
        }
        for (String k : new String[] {"deviceUid", "deviceName", "deviceDescription", "deviceOperationSystem", "token"})
            if (dev.has(k) && !dev.get(k).isJsonNull()) d.add(k, dev.get(k));
        if (dev.has("pushEnabled") && !dev.get("pushEnabled").isJsonNull()) d.addProperty("pushEnabled", Json.bool(dev, "pushEnabled"));
        if (added)
            push(c.state, c.user().userId, Long.parseLong(Json.str(b, "companyId")), "Уведомления подключены",
                    "Устройство " + Json.str(d, "deviceName") + " будет получать push-уведомления", LocalDateTime.now().withNano(0));
        return Json.ok(Json.obj("id", Json.str(d, "id")));
    }

    private static Object update(Call c) {
        JsonObject b = c.body();
        long companyId = c.company(Long.parseLong(Json.str(b, "companyId"))).id;
        JsonObject s = settings(c, companyId);
        if (b.has("pushEnabled") && !b.get("pushEnabled").isJsonNull()) s.addProperty("pushEnabled", Json.bool(b, "pushEnabled"));
        if (b.get("notificationTypes") != null && b.get("notificationTypes").isJsonArray()) {
            com.google.gson.JsonArray active = new com.google.gson.JsonArray();
            for (JsonElement e : b.getAsJsonArray("notificationTypes"))
                for (String[] t : TYPES) if (t[1].equals(e.getAsString())) active.add(t[1]);
            s.add("notificationTypes", active);
        }
        if (b.get("devices") != null && b.get("devices").isJsonArray())
            for (JsonElement e : b.getAsJsonArray("devices")) {
                JsonObject in = e.getAsJsonObject(), d = device(c, Json.str(in, "deviceUid"));
                if (d == null) for (JsonObject x : devices(c)) if (x.get("id").getAsString().equals(Json.str(in, "deviceUid"))) d = x;
                if (d == null) throw new Call.Denied(404, "Устройство не найдено: " + Json.str(in, "deviceUid"));
                if (in.has("pushEnabled") && !in.get("pushEnabled").isJsonNull()) d.addProperty("pushEnabled", Json.bool(in, "pushEnabled"));
                if (in.has("deviceName") && !in.get("deviceName").isJsonNull()) d.add("deviceName", in.get("deviceName"));
            }
        return Json.ok(settingsJson(c, companyId));
    }

    /** Parses the history's date filter in the forms the app may send; null when absent or unreadable. */
    static LocalDate date(String s) {
        if (s == null || s.isBlank()) return null;
        for (String f : new String[] {"yyyy-MM-dd", "dd.MM.yyyy", "yyyy-MM-dd'T'HH:mm:ss", "dd.MM.yyyy HH:mm"})
            try {
                return LocalDate.parse(s.length() > f.replace("'", "").length() ? s.substring(0, f.replace("'", "").length()) : s, DateTimeFormatter.ofPattern(f));
            } catch (RuntimeException ignored) {
                // next form
            }
        try {
            long ms = Long.parseLong(s);
            return ms == 0 ? null : BankState.millisToDate(ms);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static List<JsonObject> mine(Call c, Long companyId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : c.state.records("push").values())
            if (Json.lng(m, "userId") == c.user().userId && (companyId == null || Json.lng(m, "companyId").equals(companyId))) out.add(m);
        return out;
    }

    private static Map<String, Object> json(JsonObject m) {
        return Json.obj("messageId", Json.str(m, "messageId"), "title", Json.str(m, "title"), "body", Json.str(m, "body"),
                "messageDate", Json.str(m, "messageDate"), "isRead", Json.lng(m, "status") == READ);
    }

    private static Object history(Call c) {
        Long companyId = c.ql("companyId");
        if (companyId != null) c.company(companyId);
        LocalDate from = date(c.q("dateFrom")), to = date(c.q("dateTo"));
        boolean unread = "true".equals(c.q("onlyUnread"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : mine(c, companyId)) {
            LocalDate d = LocalDate.parse(Json.str(m, "messageDate").substring(0, 10));
            if (from != null && d.isBefore(from) || to != null && d.isAfter(to) || unread && Json.lng(m, "status") == READ) continue;
            all.add(m);
        }
        all.sort((a, b) -> Json.str(b, "messageDate").compareTo(Json.str(a, "messageDate")));
        Long ps = c.ql("pageSize"), pg = c.ql("page");
        int size = ps == null || ps < 1 ? 20 : ps.intValue(), page = pg == null || pg < 1 ? 1 : pg.intValue();
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(json(all.get(i)));
        return Json.ok(Json.obj("personMessages", out, "totalPages", (all.size() + size - 1) / size));
    }

    /** Sets the status of the named messages (8 delivered, 10 read); answers them with bodies when asked. */
    private static Object status(Call c) {
        JsonObject b = c.body();
        int status = Json.lng(b, "status") == null ? READ : Json.lng(b, "status").intValue();
        List<String> ids = Json.strings(b, "messageIds");
        List<Object> out = new ArrayList<>();
        for (JsonObject m : mine(c, null)) {
            if (!ids.contains(Json.str(m, "messageId"))) continue;
            if (Json.lng(m, "status") < status) m.addProperty("status", status);
            out.add(json(m));
        }
        return Json.ok(Json.obj("messages", out));
    }

    private static Object delivered(Call c) {
        JsonObject m = c.state.records("push").get(Json.lng(c.body(), "messageId") == null ? -1L : Json.lng(c.body(), "messageId"));
        if (m == null || Json.lng(m, "userId") != c.user().userId) throw new Call.Denied(404, "Сообщение не найдено");
        if (Json.lng(m, "status") < DELIVERED) m.addProperty("status", DELIVERED);
        return Json.ok(null);
    }
}
