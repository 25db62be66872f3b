/*
 * Stand-in for the bank's REST server (tests and local runs only): mobile signing-key demands
 * (a demand to issue a key gives the activation data for the PayControl stand-in; a demand to
 * confirm an issued key is accepted or cancelled with an SMS code), a payment QR (ST0001) read as a
 * new payment document, and the import of payment orders from a 1C exchange file (upload, check,
 * import as new documents with per-account totals).
 */
package bankstub;

import com.google.gson.JsonObject;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class KeyImportHandlers {
    private static final String API = "/vbo-api/api/v2";
    static final int ISSUE = 100, CONFIRM = 300, DONE = 400, CANCELED = 450; // the app lists 450 as cancelled

    private KeyImportHandlers() {}

    static void register(BankServer s) {
        s.on("GET", API + "/mobile-key/demands", KeyImportHandlers::demands);
        s.on("POST", API + "/mobile-key/companies/{companyId}/key", KeyImportHandlers::issue);
        s.on("POST", API + "/mobile-key/companies/{companyId}/sms-code/type", KeyImportHandlers::sms);
        s.on("POST", API + "/mobile-key/companies/{companyId}/confirm", KeyImportHandlers::confirm);
        s.on("GET", API + "/mobile-key/companies/{companyId}/verification/data/{demandId}", KeyImportHandlers::data);
        s.on("POST", API + "/files", KeyImportHandlers::upload);
        s.on("GET", API + "/files/states/{fileId}", KeyImportHandlers::state);
        s.on("DELETE", API + "/files/{fileId}", c -> {
            file(c, c.pl(1));
            c.state.records("importFile").remove(c.pl(1));
            return Json.ok(null);
        });
        s.on("POST", API + "/import/files/{fileId}", KeyImportHandlers::importFile);
        s.on("POST", API + "/documents/requisites/qr/companies/{companyId}/convert", KeyImportHandlers::convertQr);
    }

    // ---- payment QR (ST0001) -------------------------------------------------------------

    /**
     * A payment QR ("ST0001x|Name=...|PersonalAcc=...|BIC=...|Sum=<kopecks>|Purpose=...|PayeeINN=...")
     * as a new payment document of the company: payer from the given or first rouble account,
     * recipient and details from the QR. An unreadable QR is answered with code 2003.
     */
    private static Object convertQr(Call c) {
        BankState.Company co = c.company(c.pl(1));
        JsonObject b = c.body();
        String value = Json.str(b, "value");
        Map<String, String> qr = new LinkedHashMap<>();
        if (value != null && value.startsWith("ST0001")) {
            String[] parts = value.split("\\|");
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                if (eq > 0) qr.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
            }
        }
        if (qr.get("Name") == null || qr.get("PersonalAcc") == null || !qr.get("PersonalAcc").matches("\\d{20}") || qr.get("BIC") == null)
            return Json.fail(200, 2003, "Не удалось распознать QR-код платежа");
        BankState.Account payer = Json.str(b, "payerAccount") == null ? null : c.state.accounts.get(Json.str(b, "payerAccount"));
        if (payer == null)
            for (BankState.Account a : c.state.accountsOf(co.id)) if ("RUB".equals(a.currency) && !a.isCard && !a.closed) { payer = a; break; }
        String sum = qr.get("Sum") == null || !qr.get("Sum").matches("\\d+") ? null
                : new java.math.BigDecimal(qr.get("Sum")).movePointLeft(2).setScale(2).toPlainString();
        return Json.ok(Json.obj(
                "document", Json.obj("number", 0, "createDate", BankState.iso(java.time.LocalDateTime.now().withNano(0)), "status", null, "isDraft", true),
                "payer", Json.obj("account", payer == null ? null : payer.number, "bank", null, "individual", null,
                        "company", Json.obj("name", co.shortName, "inn", co.tin, "kpp", co.rvc)),
                "recipient", Json.obj("account", qr.get("PersonalAcc"), "individual", null,
                        "bank", Json.obj("name", qr.getOrDefault("BankName", ""), "bik", qr.get("BIC"), "corrAccount", qr.getOrDefault("CorrespAcc", "")),
                        "company", Json.obj("name", qr.get("Name"), "inn", qr.getOrDefault("PayeeINN", ""), "kpp", qr.getOrDefault("KPP", ""))),
                "details", Json.obj("amount", sum, "currency", "RUB", "comment", qr.getOrDefault("Purpose", ""), "priority", 5),
                "type", Json.obj("code", 4, "value", "Платёж юридическому лицу")));
    }

    // ---- mobile key demands -----------------------------------------------------------------

    /** Lets the bank issue the keys of demands through this PayControl stand-in (tests, local runs). */
    public static void usePayControl(BankServer s, pcstub.PayControlServer pc) {
        s.state().payControl = pc;
    }

    /** The status of a demand: 100 waits for its key, 300 for confirmation, 400 confirmed, 450 cancelled. */
    public static Integer demandStatus(BankServer s, long demandId) {
        synchronized (s.state()) {
            JsonObject d = s.state().records("keyDemand").get(demandId);
            return d == null ? null : Json.lng(d, "status").intValue();
        }
    }

    /** The SMS code last sent to confirm or cancel the key of a demand (tests; local runs print it). */
    public static String demandSmsCode(BankServer s, long demandId) {
        return demandField(s, demandId, "smsCode");
    }

    /** The activation code of a demand's issued key, which the bank sends to the user by SMS. */
    public static String demandActivationCode(BankServer s, long demandId) {
        return demandField(s, demandId, "activationCode");
    }

    private static String demandField(BankServer s, long demandId, String name) {
        synchronized (s.state()) {
            JsonObject d = s.state().records("keyDemand").get(demandId);
            return d == null ? null : Json.str(d, name);
        }
    }

    static void seed(BankState st) {
        for (BankState.User u : st.users.values()) {
            long co = u.companyIds.get(0);
            JsonObject d = Json.tree(Json.obj("demandId", (int) st.nextId(), "clientCode", (int) co, "userId", u.userId, "status", ISSUE,
                    "keyName", null, "pcUserId", null));
            st.records("keyDemand").put(Json.lng(d, "demandId"), d);
        }
    }

    private static String statusName(int s) {
        return s == ISSUE ? "Ожидает выпуска ключа" : s == CONFIRM ? "Ожидает подтверждения ключа" : s == DONE ? "Ключ подтверждён" : "Отменено";
    }

    private static Map<String, Object> demandJson(BankState st, BankState.User u, JsonObject d) {
        BankState.Company co = st.companies.get(Json.lng(d, "clientCode"));
        int s = Json.lng(d, "status").intValue();
        return Json.obj("clientCode", co.id, "demandId", Json.lng(d, "demandId"), "demandStatus", Json.obj("statusId", s, "statusName", statusName(s)),
                "keyName", Json.str(d, "keyName"), "tin", co.tin, "authorizedPerson", u.fio, "pcUserId", Json.str(d, "pcUserId"),
                "fullAddress", co.address, "availableForActivation", s == ISSUE, "availableForAccept", s == CONFIRM);
    }

    private static JsonObject demand(Call c, Long id) {
        JsonObject d = id == null ? null : c.state.records("keyDemand").get(id);
        if (d == null || Json.lng(d, "userId") != c.user().userId || Json.lng(d, "clientCode") != c.company(c.pl(1)).id)
            throw new Call.Denied(404, "Заявка не найдена: " + id);
        return d;
    }

    private static Object demands(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonObject d : c.state.records("keyDemand").values())
            if (Json.lng(d, "userId") == c.user().userId) out.add(demandJson(c.state, c.user(), d));
        return Json.ok(Json.obj("demands", out, "servicePhones", Json.obj("numberMoscow", "+7 495 000-00-00", "numberRussia", "8 800 000-00-00")));
    }

    /** Issues the key of a demand: the activation data (QR text) for the PayControl stand-in; the demand then waits for confirmation. */
    private static Object issue(Call c) {
        JsonObject d = demand(c, Json.lng(c.body(), "demandId"));
        if (Json.lng(d, "status") != ISSUE) throw new Call.Denied(409, "Ключ по заявке уже выпущен");
        // In the form the app reads a key's user from (KeyManagerImpl.getUserNameFromId: "lks<user>_...").
        String pcUser = "lks" + c.user().login + "_" + Json.lng(d, "demandId");
        d.addProperty("pcUserId", pcUser);
        d.addProperty("status", CONFIRM);
        d.addProperty("keyName", "Ключ " + c.state.companies.get(Json.lng(d, "clientCode")).shortName);
        if (c.state.payControl != null) {
            // The key QR comes from the PayControl server; its activation code goes to the user by SMS.
            JsonObject key = c.state.payControl.createUser("bank", pcUser, Json.str(d, "keyName"));
            d.addProperty("activationCode", key.get("activation_code").getAsString());
            if (c.state.log) System.out.println("SMS to " + c.user().phone + " (key demand " + Json.lng(d, "demandId") + "): activation code " + Json.str(d, "activationCode"));
            return Json.ok(key.get("key_json").getAsString());
        }
        d.addProperty("activationCode", c.state.newSmsCode());
        return Json.ok(Json.GSON.toJson(Json.obj("type", "pcactivation", "userId", pcUser, "demandId", Json.lng(d, "demandId"),
                "activationCode", Json.str(d, "activationCode"), "name", Json.str(d, "keyName"), "server", c.state.baseUrl)));
    }

    private static Object sms(Call c) {
        JsonObject d = demand(c, Json.lng(c.body(), "demandId"));
        if (Json.lng(d, "status") != CONFIRM) return Json.fail(200, 4, "Заявка не ожидает подтверждения");
        d.addProperty("smsCode", String.format("%04d", java.util.concurrent.ThreadLocalRandom.current().nextInt(10_000))); // the app asks for 4 digits
        if (c.state.log) System.out.println("SMS to " + c.user().phone + " (key demand " + Json.lng(d, "demandId") + "): code " + Json.str(d, "smsCode"));
        return Json.ok(Json.obj("demandId", Json.lng(d, "demandId"), "resendDelaySeconds", 60));
    }

    private static Object confirm(Call c) {
        JsonObject b = c.body(), d = demand(c, Json.lng(b, "demandId"));
        if (Json.lng(d, "status") != CONFIRM) return Json.fail(200, 4, "Заявка не ожидает подтверждения");
        if (Json.str(d, "smsCode") == null || !Json.str(d, "smsCode").equals(Json.str(b, "smsCode"))) return Json.fail(200, 3, "Неверный код из SMS");
        d.addProperty("status", Json.bool(b, "isAccepted") ? DONE : CANCELED);
        d.remove("smsCode");
        return Json.ok(demandJson(c.state, c.user(), d));
    }

    private static Object data(Call c) {
        JsonObject d = demand(c, c.pl(2));
        if (Json.str(d, "pcUserId") == null) throw new Call.Denied(409, "Ключ по заявке ещё не выпущен");
        BankState.Company co = c.state.companies.get(Json.lng(d, "clientCode"));
        String key = Base64.getEncoder().encodeToString((Json.str(d, "pcUserId") + ":" + Json.str(d, "activationCode")).getBytes(StandardCharsets.UTF_8));
        return Json.ok(Json.obj("id", Json.lng(d, "demandId"), "organization", co.shortName, "inn", co.tin, "fullAddress", co.address,
                "expiryDate", BankState.iso(java.time.LocalDateTime.now().plusYears(1).withNano(0)), "publicKey", key, "commonName", c.user().fio,
                "creationDate", BankState.iso(java.time.LocalDateTime.now().withNano(0)), "payControlId", Json.str(d, "pcUserId")));
    }

    // ---- 1C import -----------------------------------------------------------------------

    private static JsonObject file(Call c, long id) {
        JsonObject f = c.state.records("importFile").get(id);
        if (f == null || Json.lng(f, "userId") != c.user().userId) throw new Call.Denied(404, "Файл не найден: " + id);
        return f;
    }

    private static Object upload(Call c) {
        JsonObject b = c.body();
        String body = Json.str(b, "body");
        if (ContractorHandlers.blank(Json.str(b, "fileName")) || body == null) throw new Call.Denied(400, "Нет файла");
        byte[] bytes = Base64.getMimeDecoder().decode(body);
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (text.contains("\uFFFD")) text = new String(bytes, Charset.forName("windows-1251"));
        // The stand-in's antivirus: the EICAR test string marks a file infected.
        String state = text.contains("EICAR-STANDARD-ANTIVIRUS-TEST-FILE") ? "Infected" : text.contains("1CClientBankExchange") ? "Success" : "Error";
        long id = c.state.nextId();
        String now = BankState.iso(java.time.LocalDateTime.now().withNano(0));
        c.state.records("importFile").put(id, Json.tree(Json.obj("id", id, "userId", c.user().userId, "name", Json.str(b, "fileName"), "text", text,
                "checkState", state, "createDate", now, "errorMessage", "Error".equals(state) ? "Файл не в формате обмена с 1С" : "Infected".equals(state) ? "Файл заражён" : null)));
        return Json.ok(Json.obj("id", id, "sourceSystem", String.valueOf(Json.lng(b, "sourceSystem") == null ? 53 : Json.lng(b, "sourceSystem")),
                "createDate", now, "checkState", "New"));
    }

    private static Object state(Call c) {
        JsonObject f = file(c, c.pl(1));
        return Json.ok(Json.obj("checkState", Json.str(f, "checkState"), "errorMessage", Json.str(f, "errorMessage"), "createDate", Json.str(f, "createDate"),
                "lastStateUpdateDate", Json.str(f, "createDate"), "fileId", Json.lng(f, "id")));
    }

    /** Documents of a 1C exchange file: key=value lines between СекцияДокумент= and КонецДокумента. */
    static List<Map<String, String>> parse1C(String text) {
        List<Map<String, String>> docs = new ArrayList<>();
        Map<String, String> cur = null;
        for (String line : text.split("\\r?\\n")) {
            int eq = line.indexOf('=');
            String k = eq < 0 ? line.trim() : line.substring(0, eq).trim(), v = eq < 0 ? "" : line.substring(eq + 1).trim();
            if (k.equals("СекцияДокумент")) (cur = new LinkedHashMap<>()).put(k, v);
            else if (k.equals("КонецДокумента") && cur != null) {
                docs.add(cur);
                cur = null;
            } else if (cur != null) cur.put(k, v);
        }
        return docs;
    }

    private static Object importFile(Call c) {
        JsonObject f = file(c, c.pl(1)), b = c.body();
        BankState.Company co = c.company(Json.lng(b, "companyId") == null ? -1 : Json.lng(b, "companyId"));
        if (!"Success".equals(Json.str(f, "checkState")))
            return Json.ok(Json.obj("fileId", Json.lng(f, "id"), "importState", "VboImportError", "importResult", null, "errorMessage", Json.str(f, "errorMessage")));
        Map<String, Map<String, Object>> stats = new LinkedHashMap<>();
        List<Object> imported = new ArrayList<>();
        double total = 0;
        int i = 0;
        for (Map<String, String> d : parse1C(Json.str(f, "text"))) {
            i++;
            String account = d.getOrDefault("ПлательщикСчет", ""), number = d.getOrDefault("Номер", "0");
            List<String> errors = new ArrayList<>();
            if (!d.get("СекцияДокумент").toLowerCase().contains("платежное поручение") && !d.get("СекцияДокумент").toLowerCase().contains("платёжное поручение"))
                errors.add("Тип документа не поддерживается: " + d.get("СекцияДокумент"));
            BankState.Account a = c.state.accounts.get(account);
            if (a == null || a.companyId != co.id) errors.add("Счёт плательщика не принадлежит организации: " + account);
            double sum = 0;
            try {
                sum = Double.parseDouble(d.getOrDefault("Сумма", "").replace(',', '.'));
            } catch (NumberFormatException e) {
                errors.add("Неверная сумма");
            }
            if (sum <= 0) errors.add("Сумма должна быть больше нуля");
            if (!d.getOrDefault("ПолучательСчет", "").matches("\\d{20}")) errors.add("Неверный счёт получателя");
            String inn = d.getOrDefault("ПолучательИНН", "");
            if (!inn.isEmpty() && !ContractorHandlers.innValid(inn)) errors.add("Неверный ИНН получателя");
            Map<String, Object> st = stats.computeIfAbsent(account, k -> Json.obj("accountNumber", k, "allDocumentSummCount", 0.0, "importedDocumentsCount", 0,
                    "importSuccessCount", 0, "importFailedCount", 0, "failedItems", new ArrayList<Object>()));
            st.put("importedDocumentsCount", (int) st.get("importedDocumentsCount") + 1);
            int num = number.matches("\\d+") ? Integer.parseInt(number) : 0;
            if (!errors.isEmpty()) {
                st.put("importFailedCount", (int) st.get("importFailedCount") + 1);
                @SuppressWarnings("unchecked") List<Object> failed = (List<Object>) st.get("failedItems");
                failed.add(Json.obj("id", i, "documentNumber", num, "documentDate", d.get("Дата"), "description", "Платёжное поручение № " + number, "errorMessages", errors));
                continue;
            }
            String name = d.getOrDefault("Получатель1", d.getOrDefault("Получатель", ""));
            JsonObject body = Json.tree(Json.obj("document", Json.obj("number", number, "isDraft", false),
                    "payer", Json.obj("account", account, "company", Json.obj("name", co.shortName, "inn", co.tin, "kpp", co.rvc)),
                    "recipient", Json.obj("account", d.get("ПолучательСчет"), "bank", Json.obj("bik", d.get("ПолучательБИК"), "name", d.get("ПолучательБанк1")),
                            "company", Json.obj("name", name, "inn", inn, "kpp", d.get("ПолучательКПП"))),
                    "details", Json.obj("amount", OperationHandlers.money(sum), "comment", d.get("НазначениеПлатежа"), "priority", d.getOrDefault("Очередность", "5"))));
            BankState.Operation o = DocumentHandlers.newDocument(c, co.id, account, "ul", "Платёжное поручение", 4, body);
            o.sum = sum;
            o.number = number;
            o.contractor = name;
            o.contractorInn = inn;
            o.contractorKpp = d.getOrDefault("ПолучательКПП", "");
            o.contractorAccount = d.get("ПолучательСчет");
            o.purpose = d.get("НазначениеПлатежа");
            DocumentHandlers.event(c, o, "Документ импортирован из файла " + Json.str(f, "name"));
            st.put("importSuccessCount", (int) st.get("importSuccessCount") + 1);
            st.put("allDocumentSummCount", (double) st.get("allDocumentSummCount") + sum);
            total += sum;
            imported.add(Json.obj("id", o.id, "documentType", o.documentType, "documentVersion", o.documentVersion, "sourceType", o.sourceType, "signObjectType", 1));
        }
        f.addProperty("checkState", "Imported");
        return Json.ok(Json.obj("fileId", Json.lng(f, "id"), "importState", imported.isEmpty() && stats.isEmpty() ? "DocumentTypeNotSupported" : "Success",
                "importResult", Json.obj("importStatisticsByAccount", new ArrayList<>(stats.values()),
                        "importedDocuments", Json.obj("documentsCount", imported.size(), "documentsSumm", total, "documentsList", imported)),
                "errorMessage", null));
    }
}
