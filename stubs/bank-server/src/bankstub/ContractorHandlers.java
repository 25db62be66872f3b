/*
 * Stand-in for the bank's REST server (tests and local runs only): the contractors of a company.
 * Alphabetic sections of a group's contractors, create / edit (favourite, accounts, contacts),
 * delete, the list the payment filters search, list settings, and the registry look-ups (search
 * by name or TIN, data by TIN, risk light) over the legal entities the stand-in knows.
 */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ContractorHandlers {
    private static final String API = "/vbo-api/api/v2";
    private static final String[] TYPES = {"", "Физическое лицо", "Юридическое лицо", "Индивидуальный предприниматель",
            "", "", "", "Бюджетная организация"};

    private ContractorHandlers() {}

    static void register(BankServer s) {
        s.on("POST", API + "/companies/contractors", ContractorHandlers::grouped);
        s.on("GET", API + "/companies/searchContractors", ContractorHandlers::search);
        s.on("GET", API + "/companies/{companyId}/contractors/settings", c -> Json.ok(settings(c)));
        s.on("PUT", API + "/companies/{companyId}/contractors/settings", ContractorHandlers::editSettings);
        s.on("GET", API + "/companies/{companyId}/contractors/check/{tin}", ContractorHandlers::check);
        s.on("GET", API + "/companies/{companyId}/contractors/", ContractorHandlers::page);
        s.on("GET", API + "/companies/{companyId}/contractors", ContractorHandlers::page);
        s.on("GET", API + "/companies/{companyId}/contractors/{tin}", ContractorHandlers::data);
        s.on("POST", API + "/companies/{companyId}/contractors", c -> save(c, null));
        s.on("PUT", API + "/companies/{companyId}/contractors", c -> save(c, Json.lng(c.body(), "id")));
        s.on("DELETE", API + "/companies/{companyId}/contractors/{id}", ContractorHandlers::delete);
    }

    /** Client type code from the requisites: budget account 7, 10-digit TIN 2, 12 digits with OGRNIP 3, else 1. */
    static int type(JsonObject c) {
        String tin = Json.str(c, "tin"), ogrn = Json.str(c, "ogrn");
        JsonArray accs = c.getAsJsonArray("accounts");
        if (accs != null) for (JsonElement a : accs) {
            String n = Json.str(a.getAsJsonObject(), "number");
            if (n != null && (n.startsWith("03") || n.startsWith("40101"))) return 7;
        }
        if (tin != null && tin.length() == 10) return 2;
        return ogrn != null && ogrn.length() == 15 ? 3 : 1;
    }

    /** Normalises and stores a contractor (new when id is null); returns the validation errors. */
    static List<Object> store(BankState st, JsonObject c, Long id) {
        List<Object> errors = new ArrayList<>();
        String tin = Json.str(c, "tin");
        if (Json.str(c, "name") == null || Json.str(c, "name").isBlank()) errors.add(error("name", "Укажите наименование"));
        if (Json.bool(c, "isResident") && (tin == null || !innValid(tin))) errors.add(error("tin", "Неверный ИНН"));
        JsonArray accs = c.get("accounts") instanceof JsonArray ? c.getAsJsonArray("accounts") : new JsonArray();
        for (JsonElement e : accs) {
            JsonObject a = e.getAsJsonObject();
            String n = Json.str(a, "number"), bic = Json.str(a, "bic");
            if (n == null || !n.matches("\\d{20}")) errors.add(error("accounts.number", "Счёт должен содержать 20 цифр"));
            if (bic == null || !bic.matches("\\d{9}")) errors.add(error("accounts.bic", "БИК должен содержать 9 цифр"));
            else {
                if (blank(Json.str(a, "bankName"))) a.addProperty("bankName", bic.equals("044525225") ? "ПАО Сбербанк" : "АО «Пример Банк»");
                if (blank(Json.str(a, "corrAccount"))) a.addProperty("corrAccount", "30101810400000000" + bic.substring(6));
                if (n != null && n.length() == 20) a.addProperty("currencyCode", n.substring(5, 8).equals("810") ? "RUB" : n.substring(5, 8));
            }
        }
        if (!errors.isEmpty()) return errors;
        c.add("accounts", accs);
        if (!(c.get("contacts") instanceof JsonArray)) c.add("contacts", new JsonArray());
        if (Json.str(c, "shortName") == null || Json.str(c, "shortName").isBlank()) c.addProperty("shortName", Json.str(c, "name"));
        if (!c.has("isFavorites")) c.addProperty("isFavorites", false);
        if (Json.str(c, "regDate") == null) c.addProperty("regDate", BankState.iso(java.time.LocalDateTime.now().withNano(0)));
        int type = type(c);
        c.add("clientType", Json.tree(Json.obj("code", type, "value", TYPES[type])));
        long key = id == null ? st.nextId() : id;
        c.addProperty("id", key);
        st.records("contractor").put(key, c);
        return errors;
    }

    static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    private static Map<String, Object> error(String property, String message) {
        return Json.obj("propertyName", property, "errorMessage", message);
    }

    /** The INN check digits (10 or 12 digits). */
    static boolean innValid(String inn) {
        if (!inn.matches("\\d{10}|\\d{12}")) return false;
        int[] w10 = {2, 4, 10, 3, 5, 9, 4, 6, 8}, w11 = {7, 2, 4, 10, 3, 5, 9, 4, 6, 8}, w12 = {3, 7, 2, 4, 10, 3, 5, 9, 4, 6, 8};
        return inn.length() == 10 ? digit(inn, w10) == inn.charAt(9) - '0'
                : digit(inn, w11) == inn.charAt(10) - '0' && digit(inn, w12) == inn.charAt(11) - '0';
    }

    private static int digit(String s, int[] w) {
        int sum = 0;
        for (int i = 0; i < w.length; i++) sum += w[i] * (s.charAt(i) - '0');
        return sum % 11 % 10;
    }

    private static List<JsonObject> of(Call c, List<Long> companies) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : c.state.records("contractor").values())
            if (companies.contains(Json.lng(o, "companyId"))) out.add(o);
        return out;
    }

    private static Object grouped(Call c) {
        List<Long> ids = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : c.body().entrySet())
            if (e.getValue().isJsonArray()) for (JsonElement x : e.getValue().getAsJsonArray()) ids.add(c.company(x.getAsLong()).id);
        if (ids.isEmpty()) ids.addAll(c.user().companyIds);
        TreeMap<String, List<JsonObject>> sections = new TreeMap<>();
        for (JsonObject o : of(c, ids)) {
            String name = Json.str(o, "shortName").replaceAll("^(ООО|АО|ПАО|ЗАО|ИП)\\s*", "").replaceAll("^[\"«\\s]+", "");
            sections.computeIfAbsent(name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase(), k -> new ArrayList<>()).add(o);
        }
        List<Object> out = new ArrayList<>();
        sections.forEach((letter, list) -> out.add(Json.obj("alphabetLetter", letter, "counterparties", list)));
        return Json.okArray(out);
    }

    /** Contractors of one company as the payment filters read them (BasePage, optional search). */
    private static Object page(Call c) {
        String q = c.q("search");
        List<Object> content = new ArrayList<>();
        for (JsonObject o : of(c, List.of(c.company(c.pl(1)).id))) {
            String name = Json.str(o, "shortName"), tin = Json.str(o, "tin");
            if (q != null && !q.isEmpty() && !name.toLowerCase().contains(q.toLowerCase()) && (tin == null || !tin.startsWith(q))) continue;
            JsonArray accs = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("currency", Json.str(a, "currencyCode"));
                a.addProperty("name", Json.str(a, "bankName"));
                accs.add(a);
            }
            content.add(Json.obj("id", Json.lng(o, "id"), "shortName", name, "holdingName", Json.str(o, "name"), "countryCode", "RU",
                    "isResident", Json.bool(o, "isResident"), "tin", tin, "rvc", Json.str(o, "rvc"), "ogrn", Json.str(o, "ogrn"), "accounts", accs));
        }
        return Json.ok(Json.obj("content", content, "totalElements", content.size(), "pageNumber", 1, "pageSize", Math.max(20, content.size())));
    }

    private static Object save(Call c, Long id) {
        BankState.Company co = c.company(c.pl(1));
        JsonObject b = c.body();
        if (id != null) {
            JsonObject old = c.state.records("contractor").get(id);
            if (old == null || Json.lng(old, "companyId") != co.id) throw new Call.Denied(404, "Контрагент не найден: " + id);
        }
        b.addProperty("companyId", co.id);
        List<Object> errors = store(c.state, b, id);
        if (!errors.isEmpty())
            return new Json.Reply(200, Json.obj("resultCode", 400, "resultMessage", "Ошибки в данных контрагента", "resultObject", Json.obj("arrayData", errors)));
        return Json.ok(Json.obj("arrayData", null));
    }

    private static Object delete(Call c) {
        BankState.Company co = c.company(c.pl(1));
        JsonObject o = c.state.records("contractor").get(c.pl(2));
        if (o == null || Json.lng(o, "companyId") != co.id) throw new Call.Denied(404, "Контрагент не найден: " + c.p(2));
        c.state.records("contractor").remove(c.pl(2));
        return Json.ok(null);
    }

    private static JsonObject settings(Call c) {
        long id = c.company(c.pl(1)).id;
        return c.state.records("contractorSettings").computeIfAbsent(id, k -> Json.tree(Json.obj("isPayments", true, "isOperations", true)));
    }

    private static Object editSettings(Call c) {
        JsonObject s = settings(c), b = c.body();
        for (String k : new String[] {"isPayments", "isOperations"}) if (b.has(k)) s.addProperty(k, Json.bool(b, k));
        return Json.ok(null);
    }

    /** The legal entities the stand-in knows: client companies and every stored contractor, by TIN. */
    private static Map<String, Map<String, Object>> registry(BankState st) {
        Map<String, Map<String, Object>> out = new java.util.LinkedHashMap<>();
        for (BankState.Company co : st.companies.values())
            out.put(co.tin, Json.obj("id", String.valueOf(co.id), "shortName", co.shortName, "fullName", co.fullName, "tin", co.tin,
                    "kpp", co.rvc, "ogrn", "10277" + co.tin.substring(0, 8), "addressLegal", co.address));
        for (JsonObject o : st.records("contractor").values())
            if (Json.str(o, "tin") != null) out.putIfAbsent(Json.str(o, "tin"), Json.obj("id", Json.str(o, "id"), "shortName", Json.str(o, "shortName"), "fullName", Json.str(o, "name"),
                    "tin", Json.str(o, "tin"), "kpp", Json.str(o, "rvc"), "ogrn", Json.str(o, "ogrn"), "addressLegal", Json.str(o, "addressLegal")));
        return out;
    }

    private static Object search(Call c) {
        String q = c.q("contractor") == null ? "" : c.q("contractor").toLowerCase();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : registry(c.state).values()) {
            if (!String.valueOf(r.get("shortName")).toLowerCase().contains(q) && !String.valueOf(r.get("tin")).startsWith(q)) continue;
            out.add(Json.obj("id", r.get("id"), "shortName", r.get("shortName"), "tin", r.get("tin"), "ogrn", r.get("ogrn"),
                    "addressLegal", r.get("addressLegal"), "person", "Генеральный директор", "state", 1));
        }
        return Json.ok(Json.obj("arrayData", out));
    }

    private static Object data(Call c) {
        c.company(c.pl(1));
        Map<String, Object> r = registry(c.state).get(c.p(2));
        if (r == null) throw new Call.Denied(404, "Организация с ИНН " + c.p(2) + " не найдена");
        String tin = c.p(2);
        return Json.ok(Json.obj("type", tin.length() == 10 ? 2 : 3, "fullName", r.get("fullName"), "kpp", r.get("kpp"), "ogrn", r.get("ogrn"),
                "registrationDate", "2010-01-15T00:00:00", "legalAddress", r.get("addressLegal"),
                "contactPhoneList", List.of(), "contactEmailList", List.of()));
    }

    /** Risk light: 2 (low) for an entity the bank knows, 5 (not found) for an unknown valid TIN, 10 for an invalid one. */
    private static Object check(Call c) {
        c.company(c.pl(1));
        String tin = c.p(2);
        return Json.ok(!innValid(tin) ? 10 : registry(c.state).containsKey(tin) ? 2 : 5);
    }
}
