/*
 * Stand-in for the bank's REST server (tests and local runs only): periodic e-mail statements
 * (statements/periodical/...). A company connects its accounts with up to three schedules each
 * (format, period, send time, e-mail); each connection or change is a document to sign, kept as a
 * client document (type 3310) so the signing list, signing, sending and history of
 * DocumentHandlers act on it. Once signed and sent, the bank applies it: the service is active.
 */
package bankstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PeriodicStatementHandlers {
    private static final String API = "/vbo-api/api/v2/statements/periodical";
    /** Document type of a periodic statement document, as the signing list tells it apart. */
    static final int DOCUMENT_TYPE = 3310;
    private static final int ACTIVE = 1, INACTIVE = 2, IN_PROGRESS = 3;
    private static final List<Map<String, Object>> FORMATS = List.of(
            Json.obj("id", 1, "name", "1С", "shortName", "1C", "containDocuments", false),
            Json.obj("id", 2, "name", "PDF", "shortName", "PDF", "containDocuments", true),
            Json.obj("id", 3, "name", "Excel", "shortName", "XLS", "containDocuments", true));
    private static final List<Map<String, Object>> PERIODS = List.of(
            Json.obj("id", 1, "name", "Ежедневно", "shortName", "День"),
            Json.obj("id", 2, "name", "Еженедельно", "shortName", "Неделя"),
            Json.obj("id", 3, "name", "Ежемесячно", "shortName", "Месяц"));

    /** A company's connection: its documents by id, the latest one and the one last applied. */
    static final class Service {
        long id;
        final Map<Long, JsonObject> documents = new LinkedHashMap<>();
        Long current, applied;
    }

    private PeriodicStatementHandlers() {}

    static void register(BankServer s) {
        s.on("GET", API + "/formatPeriodDirectory", c -> Json.ok(Json.obj("errorCode", 0, "errorMessage", null, "formats", FORMATS, "periods", PERIODS)));
        s.on("GET", API + "/companies/{companyId}", PeriodicStatementHandlers::statement);
        s.on("POST", API + "/companies/{companyId}", c -> create(c, null));
        s.on("POST", API + "/companies/{companyId}/change/{serviceId}", c -> create(c, c.pl(2)));
        s.on("GET", API + "/companies/{companyId}/documents", PeriodicStatementHandlers::read);
        s.on("PUT", API + "/companies/{companyId}/documents", PeriodicStatementHandlers::update);
        s.on("DELETE", API + "/companies/{companyId}/documents", PeriodicStatementHandlers::remove);
    }

    private static Service service(Call c, long companyId) {
        return c.state.periodicals.computeIfAbsent(companyId, k -> {
            Service sv = new Service();
            sv.id = c.state.nextId();
            return sv;
        });
    }

    /** The client document of a periodic document, or null once it was deleted. */
    private static BankState.Operation op(Call c, Long id) {
        return id == null ? null : c.state.operations.get(id);
    }

    private static boolean applied(BankState.Operation o) {
        return o != null && (o.status == BankState.SENT || o.status == BankState.ACCEPTED || o.status == BankState.EXECUTED);
    }

    private static boolean pending(BankState.Operation o) {
        return o != null && (o.status == BankState.NEW || o.status == BankState.SIGNED);
    }

    /** The document with its status as the signing steps left it. */
    private static JsonObject document(Call c, Service sv, long id) {
        JsonObject d = sv.documents.get(id).deepCopy();
        BankState.Operation o = op(c, id);
        d.add("status", Json.tree(Json.obj("id", o == null ? BankState.WITHDRAWN : o.status,
                "name", BankState.statusName(o == null ? BankState.WITHDRAWN : o.status))));
        return d;
    }

    private static Object statement(Call c) {
        long companyId = c.company(c.pl(1)).id;
        Service sv = service(c, companyId);
        BankState.Operation cur = op(c, sv.current);
        if (applied(cur)) sv.applied = sv.current;
        // A pending document is shown while it waits; a rejected or withdrawn one gives way to the applied one
        Long shown = pending(cur) || applied(cur) ? sv.current : applied(op(c, sv.applied)) ? sv.applied : null;
        int state = shown == null ? INACTIVE : pending(op(c, shown)) ? IN_PROGRESS : ACTIVE;
        String name = state == ACTIVE ? "Подключена" : state == IN_PROGRESS ? "На подключении" : "Не подключена";
        return Json.ok(Json.obj("userId", c.user().userId, "companyId", companyId, "serviceId", sv.id,
                "serviceState", Json.obj("id", state, "name", name),
                "document", shown == null ? null : document(c, sv, shown), "errorCode", 0, "errorMessage", null));
    }

    /** Checks the accounts and schedules of a request; the error text or null. */
    private static String invalid(Call c, long companyId, JsonObject b) {
        if (!(b.get("accountSettings") instanceof com.google.gson.JsonArray) || b.getAsJsonArray("accountSettings").size() == 0)
            return "Не выбран ни один счёт";
        for (JsonElement e : b.getAsJsonArray("accountSettings")) {
            JsonObject acc = e.getAsJsonObject();
            BankState.Account a = c.state.accounts.get(Json.str(acc, "number"));
            if (a == null || a.companyId != companyId) return "Счёт не найден: " + Json.str(acc, "number");
            if (!(acc.get("settings") instanceof com.google.gson.JsonArray)) return "Нет расписания по счёту " + a.number;
            if (acc.getAsJsonArray("settings").size() > 3) return "Не более трёх расписаний по счёту " + a.number;
            for (JsonElement se : acc.getAsJsonArray("settings")) {
                JsonObject st = se.getAsJsonObject();
                if (!known(FORMATS, Json.lng(st, "formatId"))) return "Неизвестный формат";
                if (!known(PERIODS, Json.lng(st, "periodId"))) return "Неизвестный период";
                String time = Json.str(st, "sendToClientTime");
                if (time == null || !time.matches("([01]\\d|2[0-3]):[0-5]\\d")) return "Неверное время отправки";
                String email = st.get("channel") instanceof JsonObject ? Json.str(st.getAsJsonObject("channel"), "value") : null;
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "Неверный адрес e-mail";
            }
        }
        return null;
    }

    private static boolean known(List<Map<String, Object>> list, Long id) {
        for (Map<String, Object> m : list) if (id != null && ((Number) m.get("id")).longValue() == id) return true;
        return false;
    }

    /** A new connection document (serviceId null) or a change of the connection: a new document to sign. */
    private static Object create(Call c, Long serviceId) {
        BankState.Company co = c.company(c.pl(1));
        Service sv = service(c, co.id);
        if (serviceId != null && serviceId != sv.id) throw new Call.Denied(404, "Услуга не найдена: " + serviceId);
        JsonObject b = c.body();
        String err = invalid(c, co.id, b);
        if (err != null) return Json.fail(200, 400, err);
        BankState.Operation prev = op(c, sv.current);
        // An unsigned document that the change replaces is dropped
        if (prev != null && prev.status == BankState.NEW) {
            c.state.operations.remove(prev.id);
            sv.documents.remove(prev.id);
        }
        BankState.Operation o = new BankState.Operation();
        o.id = c.state.nextId();
        o.companyId = co.id;
        o.documentType = DOCUMENT_TYPE;
        o.documentVersion = serviceId == null ? 1 : Json.lng(b, "documentVersion").intValue() + 1;
        o.typeCode = "PeriodicStatement";
        o.typeName = "Заявление на периодическую выписку";
        o.number = String.valueOf(o.id);
        o.accountNumber = Json.str(b.getAsJsonArray("accountSettings").get(0).getAsJsonObject(), "number");
        o.contractor = co.shortName;
        o.purpose = serviceId == null ? "Подключение выписки по расписанию" : "Изменение выписки по расписанию";
        o.status = BankState.NEW;
        DocumentHandlers.event(c, o, "Документ создан");
        c.state.operations.put(o.id, o);
        long millis = o.created.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        JsonObject d = Json.tree(Json.obj("documentId", o.id, "externalDocumentId", o.id, "documentType", o.documentType,
                "documentVersion", o.documentVersion, "sourceSystemId", Json.lng(b, "sourceSystem"), "externalSourceType", o.sourceType,
                "createDate", millis, "updateDate", null, "status", null,
                "accountSettings", b.get("accountSettings"), "informedRiskTaking", Json.bool(b, "informedRiskTaking"),
                "riskAgreementText", Json.str(b, "riskAgreementText")));
        sv.documents.put(o.id, d);
        sv.current = o.id;
        return Json.ok(response(o));
    }

    private static Map<String, Object> response(BankState.Operation o) {
        return Json.obj("documentId", o.id, "externalDocumentId", o.id, "documentType", o.documentType,
                "documentVersion", o.documentVersion, "sourceType", o.sourceType);
    }

    /** The document named by either id (query or body) of the company. */
    private static long named(Call c, Service sv, Long documentId, Long externalId) {
        Long id = documentId != null && sv.documents.containsKey(documentId) ? documentId : externalId;
        if (id == null || !sv.documents.containsKey(id) || op(c, id) == null) throw new Call.Denied(404, "Документ не найден");
        return id;
    }

    private static Object read(Call c) {
        Service sv = service(c, c.company(c.pl(1)).id);
        long id = named(c, sv, c.ql("documentId"), c.ql("externalDocumentId"));
        return Json.ok(Json.obj("document", document(c, sv, id)));
    }

    /** Changes the schedules of a document that is not signed yet. */
    private static Object update(Call c) {
        long companyId = c.company(c.pl(1)).id;
        Service sv = service(c, companyId);
        JsonObject b = c.body();
        long id = named(c, sv, Json.lng(b, "documentId"), Json.lng(b, "externalDocumentId"));
        BankState.Operation o = op(c, id);
        if (o.status != BankState.NEW) throw new Call.Denied(409, "Документ в статусе «" + BankState.statusName(o.status) + "» не изменяется");
        String err = invalid(c, companyId, b);
        if (err != null) return Json.fail(200, 400, err);
        JsonObject d = sv.documents.get(id);
        d.add("accountSettings", b.get("accountSettings"));
        d.addProperty("updateDate", System.currentTimeMillis());
        o.accountNumber = Json.str(b.getAsJsonArray("accountSettings").get(0).getAsJsonObject(), "number");
        DocumentHandlers.event(c, o, "Документ изменён");
        return Json.ok(response(o));
    }

    /** Deletes a document that is not signed yet. */
    private static Object remove(Call c) {
        Service sv = service(c, c.company(c.pl(1)).id);
        JsonObject b = c.body();
        long id = named(c, sv, Json.lng(b, "documentId"), Json.lng(b, "externalDocumentId"));
        BankState.Operation o = op(c, id);
        if (o.status != BankState.NEW) throw new Call.Denied(409, "Удалить можно только неподписанный документ");
        c.state.operations.remove(id);
        sv.documents.remove(id);
        if (sv.current != null && sv.current == id) sv.current = sv.applied;
        return Json.ok(response(o));
    }
}
