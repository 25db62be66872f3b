/*
 * Stand-in for the bank's REST server (tests and local runs only): document templates of a
 * company. Payment templates by payment kind (ul, fl, bd, tr, ...) and letter templates: create
 * (also "save as template" from a document), read, edit, rename, delete, and the lists by kind,
 * company or the whole group. Letter calls answer with resultCode 0, as their client expects.
 */
package bankstub;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TemplateHandlers {
    private static final String API = "/vbo-api/api/v2";
    private static final String DOCS = API + "/documents/companies/{companyId}";

    private TemplateHandlers() {}

    static void register(BankServer s) {
        s.on("GET", DOCS + "/templates/list", c -> list(c, List.of(c.company(c.pl(1)).id), null));
        s.on("GET", API + "/documents/groupCompany/templates/list", c -> list(c, c.user().companyIds, null));
        s.on("GET", DOCS + "/templates/{type}/list", c -> list(c, List.of(c.company(c.pl(1)).id), c.p(2)));
        s.on("POST", DOCS + "/templates/{type}", c -> save(c, c.p(2), null));
        s.on("PUT", DOCS + "/templates/{type}/{id}", c -> save(c, c.p(2), c.pl(3)));
        s.on("GET", DOCS + "/templates/{type}/{id}", c -> read(c, c.pl(3)));
        s.on("GET", DOCS + "/drafts/{id}/letter", c -> read(c, c.pl(2)));
        s.on("PUT", DOCS + "/drafts/{id}/letter", c -> save(c, "letter", c.pl(2)));
        s.on("PUT", DOCS + "/templates/{id}", TemplateHandlers::rename);
        s.on("DELETE", DOCS + "/templates/{id}", TemplateHandlers::delete);
        s.on("DELETE", API + "/companies/{companyId}/templates/{id}", TemplateHandlers::delete);
    }

    private static JsonObject template(Call c, long id) {
        long companyId = c.company(c.pl(1)).id;
        JsonObject t = c.state.records("template").get(id);
        if (t == null || Json.lng(t, "companyId") != companyId) throw new Call.Denied(404, "Шаблон не найден: " + id);
        return t;
    }

    private static String nameError(Call c, long companyId, String name, Long except) {
        if (ContractorHandlers.blank(name)) return "Укажите название шаблона";
        for (Map.Entry<Long, JsonObject> e : c.state.records("template").entrySet())
            if (!e.getKey().equals(except) && Json.lng(e.getValue(), "companyId") == companyId && name.trim().equalsIgnoreCase(Json.str(e.getValue(), "name")))
                return "Шаблон с названием «" + name.trim() + "» уже есть";
        return null;
    }

    /**
     * The app takes any resultObject from a payment template's creation for a saved template: its
     * refusal carries none. A payment template's edit reads the field errors (arrayData).
     */
    private static Object reply(String type, Long id, List<Object> errors) {
        if (errors.isEmpty()) return Json.ok(Json.obj("arrayData", null));
        String reason = (String) ((Map<?, ?>) errors.get(0)).get("errorMessage");
        if (id == null && !"letter".equals(type)) return Json.fail(200, 400, reason);
        return Json.obj("resultCode", 400, "resultMessage", reason, "resultObject", Json.obj("arrayData", errors));
    }

    /** Stores the request body as the template (its name, the kind and the company added). */
    private static Object save(Call c, String type, Long id) {
        long companyId = c.company(c.pl(1)).id;
        JsonObject b = c.body();
        if (id != null) {
            JsonObject old = template(c, id);
            if (!b.has("name")) b.addProperty("name", Json.str(old, "name"));
        }
        List<Object> errors = new ArrayList<>();
        String err = nameError(c, companyId, Json.str(b, "name"), id);
        if (err != null) errors.add(Json.obj("propertyName", "name", "errorMessage", err));
        if ("letter".equals(type) && ContractorHandlers.blank(Json.str(b, "subject")))
            errors.add(Json.obj("propertyName", "subject", "errorMessage", "Укажите тему письма"));
        if (!errors.isEmpty()) return reply(type, id, errors);
        long key = id == null ? c.state.nextId() : id;
        b.addProperty("name", Json.str(b, "name").trim());
        b.addProperty("id", key);
        b.addProperty("companyId", companyId);
        b.addProperty("resourceLocation", type);
        c.state.records("template").put(key, b);
        return reply(type, id, errors);
    }

    private static Object read(Call c, long id) {
        JsonObject t = template(c, id);
        return "letter".equals(Json.str(t, "resourceLocation")) ? Json.ok(t) : Json.ok(t);
    }

    private static Object list(Call c, List<Long> companies, String type) {
        List<Object> out = new ArrayList<>();
        for (JsonObject t : c.state.records("template").values())
            if (companies.contains(Json.lng(t, "companyId")) && (type == null || type.equals(Json.str(t, "resourceLocation"))))
                out.add(Json.obj("id", Json.lng(t, "id"), "name", Json.str(t, "name"), "resourceLocation", Json.str(t, "resourceLocation")));
        out.sort((a, b) -> String.valueOf(((Map<?, ?>) a).get("name")).compareToIgnoreCase(String.valueOf(((Map<?, ?>) b).get("name"))));
        return Json.ok(Json.obj("templates", out));
    }

    private static Object rename(Call c) {
        JsonObject t = template(c, c.pl(2));
        String name = Json.str(c.body(), "name"), err = nameError(c, Json.lng(t, "companyId"), name, c.pl(2));
        if (err != null) throw new Call.Denied(400, err);
        t.addProperty("name", name.trim());
        return Json.ok(null);
    }

    private static Object delete(Call c) {
        template(c, c.pl(2));
        c.state.records("template").remove(c.pl(2));
        return Json.ok(null);
    }

    /** Seeds one payment template per company from its first contractor. */
    static void seed(BankState st) {
        for (JsonObject k : new ArrayList<>(st.records("contractor").values())) {
            long companyId = Json.lng(k, "companyId");
            boolean has = false;
            for (JsonObject t : st.records("template").values()) has |= Json.lng(t, "companyId") == companyId;
            String account = null;
            for (BankState.Account a : st.accountsOf(companyId)) if (account == null && "RUB".equals(a.currency) && !a.isCard) account = a.number;
            if (has || account == null) continue;
            BankState.Company co = st.companies.get(companyId);
            JsonObject acc = k.getAsJsonArray("accounts").get(0).getAsJsonObject();
            JsonObject t = Json.tree(Json.obj("name", "Оплата " + Json.str(k, "shortName"),
                    "payer", Json.obj("account", account, "company", Json.obj("name", co.shortName, "inn", co.tin, "kpp", co.rvc)),
                    "recipient", Json.obj("account", Json.str(acc, "number"), "bank", Json.obj("bik", Json.str(acc, "bic"), "name", Json.str(acc, "bankName"), "corrAccount", Json.str(acc, "corrAccount")),
                            "company", Json.obj("name", Json.str(k, "shortName"), "inn", Json.str(k, "tin"), "kpp", Json.str(k, "rvc"))),
                    "details", Json.obj("amount", "10000.00", "comment", "Оплата по договору. В т.ч. НДС 20%", "priority", 5, "vatRate", 20),
                    "isMcbPayment", false));
            long id = st.nextId();
            t.addProperty("id", id);
            t.addProperty("companyId", companyId);
            t.addProperty("resourceLocation", "ul");
            st.records("template").put(id, t);
        }
    }
}
