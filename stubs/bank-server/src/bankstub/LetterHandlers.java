/*
 * Stand-in for the bank's REST server (tests and local runs only): letters between the client and
 * the bank. A letter to the bank is a client document (drafted, edited, signed and sent through
 * the document calls, so its status follows them); letters from the bank are seeded per company
 * and can be marked read. Lists by period / company / unread, unread counters, the letter's form,
 * departments and their routes. The letters client reads resultCode 0 as success.
 */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LetterHandlers {
    private static final String API = "/vbo-api/api/v2";
    static final int DOC_TYPE = 40;
    /** Departments and their routes: departmentType, recipient, allowed file types, size limit (MB). */
    private static final Object[][] ROUTES = {
            {"Операционный отдел", 1, "Операционное управление", "pdf,jpg,png,doc,docx,xls,xlsx,txt", 10},
            {"Операционный отдел", 2, "Валютный контроль", "pdf,jpg,png,doc,docx", 10},
            {"Служба поддержки", 3, "Техническая поддержка", "pdf,jpg,png,txt,log", 5},
            {"Кредитный отдел", 4, "Кредитование малого бизнеса", "pdf,doc,docx,xls,xlsx", 20}};

    private LetterHandlers() {}

    static void register(BankServer s) {
        s.on("GET", API + "/companies/letters", LetterHandlers::list);
        s.on("GET", API + "/letters/unread/count", LetterHandlers::unread);
        s.on("GET", API + "/companies/{companyId}/letters/unread/count", LetterHandlers::unread);
        s.on("POST", API + "/companies/letters/markAsRead", LetterHandlers::markAsRead);
        s.on("GET", API + "/companies/{companyId}/documents/elform", LetterHandlers::elForm);
        s.on("GET", API + "/documents/companies/{companyId}/letters/departments", LetterHandlers::departments);
        s.on("POST", API + "/documents/companies/{companyId}/letters/create", c -> save(c, null));
        s.on("PUT", API + "/documents/companies/{companyId}/drafts/letter/{id}", c -> save(c, c.pl(2)));
        s.on("DELETE", API + "/documents/companies/{companyId}/drafts/{id}/{documentType}", LetterHandlers::delete);
    }

    static boolean isLetter(BankState.Operation o) {
        return o.documentType == DOC_TYPE;
    }

    /** A letter from the bank to a company (seed and bank-side answers). */
    static void fromBank(BankState st, long companyId, int daysAgo, int department, String subject, String text) {
        BankState.Operation o = new BankState.Operation();
        o.id = st.nextId();
        o.companyId = companyId;
        o.accountNumber = "";
        o.documentType = DOC_TYPE;
        o.typeCode = "Letter";
        o.typeName = "Письмо из банка";
        o.incoming = true;
        o.signed = true;
        o.status = BankState.EXECUTED;
        o.number = String.valueOf(o.id % 10000);
        o.created = LocalDateTime.now().minusDays(daysAgo).withNano(0);
        o.contractor = route(department)[2].toString();
        o.purpose = subject;
        o.body = Json.tree(Json.obj("departmentType", department, "subject", subject, "messageBody", text, "attachments", List.of(), "isRead", false));
        st.operations.put(o.id, o);
    }

    private static Object[] route(int type) {
        for (Object[] r : ROUTES) if ((int) r[1] == type) return r;
        return null;
    }

    private static Map<String, Object> json(BankState st, BankState.Operation o) {
        BankState.Company co = st.companies.get(o.companyId);
        boolean toBank = !o.incoming;
        List<Object> attachments = new ArrayList<>();
        if (o.body.get("attachments") instanceof JsonArray)
            for (JsonElement e : o.body.getAsJsonArray("attachments")) {
                JsonObject a = e.getAsJsonObject();
                attachments.add(Json.obj("fileId", Json.lng(a, "fileId"), "localId", Json.str(a, "localId"), "originalName", Json.str(a, "originalName"),
                        "size", Json.lng(a, "size"), "data", ""));
            }
        return Json.obj("id", o.id, "companyId", o.companyId, "status", Json.obj("code", o.status, "value", BankState.statusName(o.status)),
                "subject", Json.str(o.body, "subject"), "messageBody", Json.str(o.body, "messageBody"),
                "from", toBank ? co.shortName : o.contractor, "to", toBank ? o.contractor : co.shortName,
                "directionType", toBank ? 1 : 0, "isRead", toBank || Json.bool(o.body, "isRead"), "isAttachment", !attachments.isEmpty(),
                "sourceType", o.sourceType, "documentType", o.documentType, "documentVersion", o.documentVersion,
                "date", BankState.iso(o.created), "departmentType", Json.lng(o.body, "departmentType"), "attachments", attachments,
                "history", o.history, "number", o.number);
    }

    private static List<Long> companies(Call c) {
        List<Long> ids = new ArrayList<>();
        c.query.forEach((k, v) -> {
            if (k.startsWith("companyIds") || k.equals("companyId")) for (String s : v) for (String p : s.split(",")) if (!p.isBlank()) ids.add(c.company(Long.parseLong(p.trim())).id);
        });
        if (c.groups.length > 0) ids.add(c.company(c.pl(1)).id);
        return ids.isEmpty() ? c.user().companyIds : ids;
    }

    private static Object list(Call c) {
        List<Long> ids = companies(c);
        Long from = c.ql("dateFrom"), to = c.ql("dateTo");
        long[] preset = c.ql("periodType") == null ? null : preset(c.ql("periodType"));
        if (preset != null && (from == null || from == 0) && (to == null || to == 0)) { from = preset[0]; to = preset[1]; }
        boolean unreadOnly = "true".equals(c.q("onlyUnread"));
        List<BankState.Operation> found = new ArrayList<>();
        for (BankState.Operation o : c.state.operations.values()) {
            if (!isLetter(o) || !ids.contains(o.companyId)) continue;
            long t = BankState.millis(o.created);
            if (from != null && from > 0 && t < ms(from) || to != null && to > 0 && t > ms(to)) continue;
            if (unreadOnly && (!o.incoming || Json.bool(o.body, "isRead"))) continue;
            found.add(o);
        }
        found.sort((a, b) -> b.created.compareTo(a.created));
        List<Object> out = new ArrayList<>();
        for (BankState.Operation o : found) out.add(json(c.state, o));
        return Json.ok(Json.obj("arrayData", out));
    }

    /** Bounds (ms) of a preset period as the app's filters number them (Periods); 0 is a chosen one, sent as dates. */
    static long[] preset(long type) {
        LocalDate today = LocalDate.now(BankState.ZONE), first, last = today;
        LocalDate quarter = today.withDayOfMonth(1).withMonth((today.getMonthValue() - 1) / 3 * 3 + 1);
        switch ((int) type) {
            case 2: first = today; break;
            case 3: first = last = today.minusDays(1); break;
            case 4: first = today.minusDays(7); break;
            case 5: first = today.minusDays(30); break;
            case 6: first = today.withDayOfMonth(1); break;
            case 7: first = quarter; break;
            case 8: first = quarter.minusMonths(3); last = quarter.minusDays(1); break;
            default: return null;
        }
        return new long[] {BankState.millis(first.atStartOfDay()), BankState.millis(last.plusDays(1).atStartOfDay()) - 1};
    }

    /** The period's bounds come in seconds (the app divides its dates by 1000); milliseconds pass as they are. */
    private static long ms(long t) {
        return t < 100_000_000_000L ? t * 1000 : t;
    }

    private static int unreadCount(BankState st, List<Long> ids) {
        int n = 0;
        for (BankState.Operation o : st.operations.values())
            if (isLetter(o) && o.incoming && ids.contains(o.companyId) && !Json.bool(o.body, "isRead")) n++;
        return n;
    }

    private static Object unread(Call c) {
        List<Long> ids = companies(c);
        return Json.ok(Json.obj("count", unreadCount(c.state, ids), "unreadCount", unreadCount(c.state, ids)));
    }

    /** Marks the named letters read (letterIds[i] in the query, form or JSON), or all of the caller's when none are named. */
    private static Object markAsRead(Call c) {
        List<String> ids = new ArrayList<>();
        c.query.forEach((k, v) -> { if (k.startsWith("letterIds")) ids.addAll(v); });
        if (c.json() == null) c.form().forEach((k, v) -> { if (k.startsWith("letterIds")) ids.addAll(v); });
        else if (c.json().isJsonArray()) for (JsonElement e : c.json().getAsJsonArray()) ids.add(e.getAsString());
        else ids.addAll(Json.strings(c.body(), "letterIds"));
        int n = 0;
        for (BankState.Operation o : c.state.operations.values()) {
            if (!isLetter(o) || !o.incoming || !c.user().companyIds.contains(o.companyId)) continue;
            if (!ids.isEmpty() && !ids.contains(String.valueOf(o.id))) continue;
            if (!Json.bool(o.body, "isRead")) n++;
            o.body.addProperty("isRead", true);
        }
        return Json.ok(Json.obj("marked", n));
    }

    private static BankState.Operation letter(Call c, long id) {
        BankState.Operation o = c.state.operations.get(id);
        if (o == null || !isLetter(o) || !c.user().companyIds.contains(o.companyId)) throw new Call.Denied(404, "Письмо не найдено: " + id);
        return o;
    }

    private static Object elForm(Call c) {
        c.company(c.pl(1));
        BankState.Operation o = letter(c, c.ql("id") == null ? -1 : c.ql("id"));
        if (o.incoming) o.body.addProperty("isRead", true);
        return Json.ok(json(c.state, o));
    }

    private static Object departments(Call c) {
        c.company(c.pl(1));
        Map<String, List<Object>> byName = new java.util.LinkedHashMap<>();
        for (Object[] r : ROUTES)
            byName.computeIfAbsent((String) r[0], k -> new ArrayList<>()).add(Json.obj("departmentType", r[1], "recipientName", r[2], "fileExtensions", r[3], "totalSize", r[4]));
        List<Object> out = new ArrayList<>();
        byName.forEach((k, v) -> out.add(Json.obj("departmentName", k, "routes", v)));
        return Json.ok(Json.obj("letterRoutes", out));
    }

    /** Creates (id null) or edits a letter to the bank: checks department, subject, text and attachments. */
    private static Object save(Call c, Long id) {
        BankState.Company co = c.company(c.pl(1));
        JsonObject b = c.body();
        Long dep = Json.lng(b, "departmentType");
        Object[] route = dep == null ? null : route(dep.intValue());
        List<Object> errors = new ArrayList<>();
        if (route == null) errors.add(Json.obj("propertyName", "departmentType", "errorMessage", "Выберите получателя"));
        if (ContractorHandlers.blank(Json.str(b, "subject"))) errors.add(Json.obj("propertyName", "subject", "errorMessage", "Укажите тему письма"));
        if (ContractorHandlers.blank(Json.str(b, "messageBody"))) errors.add(Json.obj("propertyName", "messageBody", "errorMessage", "Введите текст письма"));
        long size = 0;
        JsonArray attachments = b.get("attachments") instanceof JsonArray ? b.getAsJsonArray("attachments") : new JsonArray();
        for (JsonElement e : attachments) {
            JsonObject a = e.getAsJsonObject();
            String name = String.valueOf(Json.str(a, "originalName")), ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            String data = Json.str(a, "data");
            // A file the letter holds already comes back by its fileId alone: the bank keeps its content.
            if ((data == null || data.isEmpty()) && id != null) a.addProperty("data", data = held(c, id, Json.lng(a, "fileId")));
            long bytes = data != null && !data.isEmpty() ? java.util.Base64.getMimeDecoder().decode(data).length : Json.lng(a, "size") == null ? 0 : Json.lng(a, "size");
            a.addProperty("size", bytes);
            if (Json.lng(a, "fileId") == null || Json.lng(a, "fileId") == 0) a.addProperty("fileId", c.state.nextId());
            size += bytes;
            if (route != null && !("," + route[3] + ",").contains("," + ext + ","))
                errors.add(Json.obj("propertyName", "attachments", "errorMessage", "Недопустимый тип файла: " + name));
        }
        if (route != null && size > (int) route[4] * 1024L * 1024L)
            errors.add(Json.obj("propertyName", "attachments", "errorMessage", "Размер вложений больше " + route[4] + " МБ"));
        if (!errors.isEmpty())
            return Json.obj("resultCode", 400, "resultMessage", "Ошибки в письме", "resultObject", Json.obj("arrayData", errors));
        BankState.Operation o;
        if (id == null) {
            o = DocumentHandlers.newDocument(c, co.id, "", "Letter", "Письмо в банк", DOC_TYPE, b);
        } else {
            o = letter(c, id);
            if (o.incoming || o.status != BankState.NEW) throw new Call.Denied(409, "Письмо в статусе «" + BankState.statusName(o.status) + "» не изменяется");
            o.body = b;
            o.documentVersion++;
            DocumentHandlers.event(c, o, "Документ изменён");
        }
        o.contractor = (String) route[2];
        o.purpose = Json.str(b, "subject");
        return Json.ok(DocumentHandlers.result(o));
    }

    /** The content of the file that letter id holds under fileId, or "" when it holds none. */
    private static String held(Call c, long id, Long fileId) {
        JsonObject body = letter(c, id).body;
        if (fileId != null && body != null && body.get("attachments") instanceof JsonArray)
            for (JsonElement e : body.getAsJsonArray("attachments"))
                if (fileId.equals(Json.lng(e.getAsJsonObject(), "fileId"))) {
                    String data = Json.str(e.getAsJsonObject(), "data");
                    return data == null ? "" : data;
                }
        return "";
    }

    private static Object delete(Call c) {
        c.company(c.pl(1));
        BankState.Operation o = letter(c, c.pl(2));
        if (o.incoming || o.status == BankState.SENT || o.status == BankState.ACCEPTED || o.status == BankState.EXECUTED)
            throw new Call.Denied(409, "Отправленное письмо не удаляется");
        c.state.operations.remove(o.id);
        return Json.ok(null);
    }
}
