/*
 * Stand-in for the bank's REST server (tests and local runs only): account services. Exchange
 * rates (bank buy / sell around the central bank's rate, change since the previous day), the
 * card index and restrictions of an account, account closing (cheque numbers, a closing request
 * as a document that closes the account when it is sent), SMS informing per account and periodic
 * e-mail statements (each change is a document; it takes effect when sent).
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

final class AccountServiceHandlers {
    private static final String API = "/vbo-api/api/v2";
    private static final String ACC = API + "/companies/{companyId}/accounts/{account}";
    /** Central bank rates: code, mnemonic, name, today's and yesterday's rate per unit. */
    static final Object[][] CB = {
            {840, "USD", "Доллар США", 92.51, 92.18}, {978, "EUR", "Евро", 100.12, 100.47},
            {156, "CNY", "Китайский юань", 12.71, 12.69}, {826, "GBP", "Фунт стерлингов", 117.30, 116.85}};
    /** The bank's spread around the central bank rate. */
    static final double SPREAD = 0.02;
    static final int SMS_DOC = 834, CLOSE_DOC = 835, PERIODIC_DOC = 836;

    private AccountServiceHandlers() {}

    static void register(BankServer s) {
        s.on("GET", API + "/rate/sales", AccountServiceHandlers::rates);
        s.on("GET", API + "/dictionaries/bic", c -> Json.okArray(List.of(
                Json.obj("bankBicCode", "044525225", "bankName", "АО «Пример Банк»", "bankCorrAccount", "30101810400000000225"),
                Json.obj("bankBicCode", "044525974", "bankName", "АО «Другой Банк»", "bankCorrAccount", "30101810145250000974"),
                Json.obj("bankBicCode", "017003983", "bankName", "ОТДЕЛЕНИЕ ТУЛА БАНКА РОССИИ//УФК по Тульской области", "bankCorrAccount", "40102810445370000059"))));
        s.on("POST", API + "/accounts/requisites/currency", AccountServiceHandlers::currencyRequisites);
        s.on("POST", API + "/printing/export/account/requisites", AccountServiceHandlers::requisitesText);
        s.on("GET", ACC + "/cardIndex/{id}", c -> Json.ok(cardIndexDetail(c)));
        s.on("GET", ACC + "/Checks", AccountServiceHandlers::checks);
        s.on("POST", API + "/documents/companies/{companyId}/accounts/{account}/close", AccountServiceHandlers::close);
        s.on("GET", ACC + "/notifications/sms", AccountServiceHandlers::sms);
        s.on("PUT", ACC + "/notifications/sms", AccountServiceHandlers::smsUpdate);
        s.on("GET", ACC + "/notifications/sms/in-progress", AccountServiceHandlers::smsPending);
        String P = API + "/statements/periodical";
        s.on("GET", P + "/formatPeriodDirectory", c -> Json.ok(Json.obj("errorCode", 0, "errorMessage", null,
                "formats", List.of(Json.obj("id", 1, "name", "PDF", "shortName", "pdf", "containDocuments", true),
                        Json.obj("id", 2, "name", "Excel", "shortName", "xlsx", "containDocuments", false),
                        Json.obj("id", 3, "name", "1С", "shortName", "txt", "containDocuments", false)),
                "periods", List.of(Json.obj("id", 1, "name", "Ежедневно", "shortName", "day"),
                        Json.obj("id", 2, "name", "Еженедельно", "shortName", "week"), Json.obj("id", 3, "name", "Ежемесячно", "shortName", "month")))));
        s.on("GET", P + "/companies/{companyId}", AccountServiceHandlers::periodic);
        s.on("POST", P + "/companies/{companyId}", c -> periodicDoc(c, "connect"));
        s.on("POST", P + "/companies/{companyId}/change/{statementId}", c -> periodicDoc(c, "change"));
        s.on("POST", P + "/companies/{companyId}/disconnect/{statementId}", c -> periodicDoc(c, "disconnect"));
        s.on("PUT", P + "/companies/{companyId}/documents", AccountServiceHandlers::periodicEdit);
        s.on("GET", P + "/companies/{companyId}/documents", AccountServiceHandlers::periodicRead);
        s.on("DELETE", P + "/companies/{companyId}/documents", AccountServiceHandlers::periodicDelete);
    }

    // ---- requisites ----------------------------------------------------------------------

    /** Requisites of a currency account: the owner's name in Latin letters and the bank's SWIFT data. */
    private static Object currencyRequisites(Call c) {
        BankState.Account a = c.account(Json.str(c.body(), "accountNumber"));
        BankState.Company co = c.company(a.companyId);
        return Json.ok(Json.obj("nameEng", PrintHandlers.latin(co.fullName != null ? co.fullName : co.shortName),
                "bank", "JSC Example Bank", "SWIFT", "EXAMRUMM", "bankAddress", "Moscow, Russia"));
    }

    /** The text to share for the requisites the app sends, one line per field it filled. */
    private static Object requisitesText(Call c) {
        JsonObject b = c.body();
        String[][] rows = {{"name", "Получатель"}, {"nameEng", "Beneficiary"}, {"number", "Счёт"}, {"currency", "Валюта"},
                {"tin", "ИНН"}, {"rvc", "КПП"}, {"bankName", "Банк"}, {"bank", "Bank"}, {"bic", "БИК"},
                {"corrAccount", "Корр. счёт"}, {"SWIFT", "SWIFT"}, {"bankAddress", "Bank address"}};
        StringBuilder text = new StringBuilder();
        for (String[] r : rows) {
            String v = Json.str(b, r[0]);
            if (v != null && !v.isEmpty()) text.append(r[1]).append(": ").append(v).append('\n');
        }
        String t = text.toString().trim();
        return Json.ok(Json.obj("text", t, "title", "Реквизиты счёта " + Json.str(b, "number"), "html", t.replace("\n", "<br>")));
    }

    // ---- rates ----------------------------------------------------------------------------

    private static String r(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    private static Object rates(Call c) {
        String today = BankState.iso(LocalDate.now().atStartOfDay());
        List<Object> rates = new ArrayList<>(), cb = new ArrayList<>();
        for (Object[] x : CB) {
            double now = (double) x[3], before = (double) x[4];
            // As the app reads a rate: from the ruble to the currency (the app names the row by currMnemTo).
            rates.add(Json.obj("from", 643, "nameFrom", "Российский рубль", "currMnemFrom", "RUB", "buy", r(now * (1 - SPREAD)), "to", x[0], "name", x[2],
                    "currMnemTo", x[1], "deltaBuy", r((now - before) * (1 - SPREAD)), "deltaSale", r((now - before) * (1 + SPREAD)),
                    "sale", r(now * (1 + SPREAD)), "basic", 1, "rateDate", today, "tp", 1));
            cb.add(Json.obj("code", String.valueOf(x[0]), "name", x[2], "mnem", x[1], "rate", String.format(java.util.Locale.US, "%.4f", now),
                    "delta", String.format(java.util.Locale.US, "%.4f", now - before), "basic", 1, "rateDate", today));
        }
        return Json.ok(Json.obj("productState", 1, "code", 0, "messageTitle", "", "message", "", "rid", "", "downloadDate", BankState.iso(LocalDateTime.now().withNano(0)),
                "ratesDate", today, "rates", rates, "ratesCB", cb));
    }

    /** The bank's rate for currency -> RUB (sell = the client buys currency). */
    static double rate(String currency, boolean clientBuys) {
        if ("RUB".equals(currency)) return 1;
        for (Object[] x : CB) if (x[1].equals(currency)) return (double) x[3] * (clientBuys ? 1 + SPREAD : 1 - SPREAD);
        throw new Call.Denied(400, "Нет курса для валюты " + currency);
    }

    // ---- card index and restrictions --------------------------------------------------------

    /** Sums of an account's card index (by queue) and restrictions, as the accounts list shows them. */
    static Object[] info(BankState.Account a) {
        if (a.cardIndexes.isEmpty() && a.restrictions.isEmpty()) return new Object[] {null, null};
        double total = 0;
        double[] sum = new double[4], count = new double[4];
        for (Map<String, Object> ci : a.cardIndexes) {
            int q = (int) ci.get("cardIndexNum");
            double unpaid = (double) ci.get("unpaidAmounts");
            total += unpaid;
            sum[q] += unpaid;
            count[q]++;
        }
        double blocked = 0;
        for (Map<String, Object> r : a.restrictions) blocked += (double) r.get("sum");
        return new Object[] {a.cardIndexes.isEmpty() ? null : Json.obj("cardIndexTotalSum", total, "sumCardIndexOne", sum[1], "countCardIndexOne", count[1],
                "sumCardIndexTwo", sum[2], "countCardIndexTwo", count[2], "sumCardIndexThree", sum[3], "countCardIndexThree", count[3], "cardIndexes", a.cardIndexes),
                a.restrictions.isEmpty() ? null : Json.obj("accountRestrictionTotalSum", blocked, "accountBlockedInfo", a.restrictions)};
    }

    static Map<String, Object> cardIndex(BankState.Account a, String id) {
        for (Map<String, Object> ci : a.cardIndexes) if (String.valueOf(ci.get("operNum")).equals(id)) return ci;
        throw new Call.Denied(404, "Документ картотеки не найден: " + id);
    }

    private static Map<String, Object> cardIndexDetail(Call c) {
        BankState.Company co = c.company(c.pl(1));
        BankState.Account a = c.account(c.p(2));
        Map<String, Object> ci = cardIndex(a, c.p(3));
        Map<String, Object> bank = Json.obj("bic", "044525225", "bankName", "АО «Пример Банк»", "bankAddress", "г. Москва", "corrAccount", "30101810400000000225");
        Map<String, Object> debit = Json.obj("tin", co.tin, "rvc", co.rvc, "account", a.number, "clientName", co.shortName);
        debit.putAll(bank);
        Map<String, Object> credit = Json.obj("tin", ci.get("recepientTin"), "rvc", null, "account", ci.get("recepientAccount"), "clientName", ci.get("recepientName"));
        credit.putAll(bank);
        return Json.obj("documentType", Json.obj("id", 2, "name", "Платёжное требование"), "documentNumber", ci.get("documentNum"),
                "documentDate", ci.get("documentDate"), "sum", ci.get("documentSum"), "payComments", ci.get("payComments"), "priority", ci.get("cardIndexNum"),
                "acceptCond", "Без акцепта", "acceptEndDate", ci.get("acceptDate"), "dppDate", ci.get("documentDate"), "acceptSrok", 5,
                "creditInfo", credit, "debitInfo", debit);
    }

    static void seed(BankState st) {
        BankState.Account a = st.accounts.get("40702810300000000003");
        a.cardIndexes.add(Json.obj("cardIndexNum", 2, "operNum", "5001", "documentNum", "118", "documentDate", "2024-11-05T00:00:00", "documentSum", 42_000.0,
                "unpaidAmounts", 30_000.0, "paidAmounts", 12_000.0, "payComments", "Оплата по исполнительному листу ФС № 0123", "acceptDate", null,
                "recepientName", "УФК по г. Москве", "documentStatusId", "1", "recepientTin", "7703000000", "recepientAccount", "03100643000000017300"));
        a.restrictions.add(Json.obj("beginDate", "2024-11-01T00:00:00", "kindOfRestriction", "Арест", "maxOrder", 5, "decisionDate", "2024-10-30T00:00:00",
                "decisionNumber", "12345/24", "sum", 15_000.0, "blockReason", "Решение налогового органа", "blockSource", "ФНС России",
                "organizationThatSetRestrictionInfo", null));
    }

    // ---- account closing ------------------------------------------------------------------

    private static Object checks(Call c) {
        c.company(c.pl(1));
        BankState.Account a = c.account(c.p(2));
        long base = Math.abs(a.number.hashCode()) % 9000 + 1000;
        return Json.ok(Json.obj("checkId", (int) base, "checksBNum", base * 100 + 1 + "", "checksENum", base * 100 + 25 + "", "checksExBNum", base * 100 + 1 + "", "checksExENum", base * 100 + 10 + ""));
    }

    private static Object close(Call c) {
        BankState.Company co = c.company(c.pl(1));
        BankState.Account a = c.account(c.p(2));
        JsonObject b = c.body();
        if (a.closed) throw new Call.Denied(409, "Счёт уже закрыт");
        String rem = Json.str(b, "remAccount");
        if (a.balance > 0 && ContractorHandlers.blank(rem)) throw new Call.Denied(400, "Укажите счёт для перечисления остатка " + OperationHandlers.money(a.balance) + " " + a.currency);
        if (!ContractorHandlers.blank(rem) && !rem.matches("\\d{20}")) throw new Call.Denied(400, "Счёт для остатка должен содержать 20 цифр");
        if (rem != null && rem.equals(a.number)) throw new Call.Denied(400, "Остаток нельзя перечислить на закрываемый счёт");
        if (!ContractorHandlers.blank(rem) && !c.state.accounts.containsKey(rem) && !(b.get("bank") instanceof JsonObject && Json.str(b.getAsJsonObject("bank"), "bik") != null))
            throw new Call.Denied(400, "Укажите банк получателя остатка");
        String date = Json.str(b, "closeDate");
        if (!ContractorHandlers.blank(date) && NotificationHandlers.date(date) != null && NotificationHandlers.date(date).isBefore(LocalDate.now()))
            throw new Call.Denied(400, "Дата закрытия не может быть в прошлом");
        BankState.Operation o = DocumentHandlers.newDocument(c, co.id, a.number, "CloseAccount", "Заявление о закрытии счёта", CLOSE_DOC, b);
        o.purpose = "Закрытие счёта " + a.number;
        o.sum = a.balance;
        return Json.ok(DocumentHandlers.result(o));
    }

    /** Effects of a sent service document: the account closes, SMS settings or a periodic statement apply. */
    static void applySent(Call c, BankState.Operation o) {
        BankState.Account a = c.state.accounts.get(o.accountNumber);
        if (o.documentType == CLOSE_DOC && a != null) {
            String rem = Json.str(o.body, "remAccount");
            BankState.Account to = rem == null ? null : c.state.accounts.get(rem);
            if (to != null) to.balance = Math.round((to.balance + a.balance * rate(a.currency, false) / rate(to.currency, true)) * 100) / 100.0;
            a.balance = 0;
            a.closed = true;
            o.status = BankState.EXECUTED;
            DocumentHandlers.event(c, o, "Счёт закрыт");
        } else if (o.documentType == SMS_DOC && a != null) {
            a.smsInfo = o.body.getAsJsonArray("smsInfoList");
            o.status = BankState.EXECUTED;
            DocumentHandlers.event(c, o, "Настройки SMS-информирования применены");
        } else if (o.documentType == PERIODIC_DOC) {
            JsonObject st = periodicState(c.state, o.companyId);
            st.addProperty("documentId", o.id);
            st.addProperty("state", "disconnect".equals(o.typeCode) ? 2 : 1);
            if (!"disconnect".equals(o.typeCode)) st.add("accountSettings", o.body.get("accountSettings"));
            o.status = BankState.EXECUTED;
            DocumentHandlers.event(c, o, "disconnect".equals(o.typeCode) ? "Периодическая выписка отключена" : "Периодическая выписка подключена");
        }
    }

    // ---- SMS informing -------------------------------------------------------------------

    private static BankState.Operation pending(Call c, BankState.Account a, int type) {
        BankState.Operation found = null;
        for (BankState.Operation o : c.state.operations.values())
            if (o.documentType == type && a.number.equals(o.accountNumber) && (o.status == BankState.NEW || o.status == BankState.SIGNED)) found = o;
        return found;
    }

    private static Map<String, Object> smsStatus(BankState.Operation o) {
        return o == null ? Json.obj("statusCode", 1, "statusName", "Подключено") : Json.obj("statusCode", o.status, "statusName", BankState.statusName(o.status));
    }

    private static Object sms(Call c) {
        BankState.Company co = c.company(c.pl(1));
        BankState.Account a = c.account(c.p(2));
        BankState.Operation p = pending(c, a, SMS_DOC);
        List<String> allowed = new ArrayList<>();
        for (BankState.Account x : c.state.accountsOf(co.id)) if (!x.closed) allowed.add(x.number);
        return Json.ok(Json.obj("errorCode", 0, "errorMessage", null, "id", p == null ? 0 : p.id, "status", smsStatus(p), "demandType", 2,
                "documentType", SMS_DOC, "documentVersion", p == null ? 1 : p.documentVersion, "sourceType", 22,
                "smsInfoList", p != null ? p.body.get("smsInfoList") : a.smsInfo == null ? new JsonArray() : a.smsInfo, "allowedAccounts", allowed));
    }

    /** Stores the requested SMS settings as a document to sign (typeOperation 1 = new, 2 = change of the pending one). */
    private static Object smsUpdate(Call c) {
        BankState.Company co = c.company(c.pl(1));
        BankState.Account a = c.account(c.p(2));
        JsonObject b = c.body();
        JsonArray list = b.get("smsInfoList") instanceof JsonArray ? b.getAsJsonArray("smsInfoList") : new JsonArray();
        for (JsonElement e : list) {
            JsonObject info = e.getAsJsonObject();
            if (info.get("notifications") instanceof JsonArray) for (JsonElement n : info.getAsJsonArray("notifications")) {
                String phone = Json.str(n.getAsJsonObject(), "phone");
                if (phone == null || phone.replaceAll("\\D", "").length() != 11)
                    return Json.ok(Json.obj("id", 0, "documentId", 0, "errorCode", 400, "error", "Неверный номер телефона: " + phone, "isSuccess", false));
                if (n.getAsJsonObject().get("id") == null || n.getAsJsonObject().get("id").isJsonNull()) n.getAsJsonObject().addProperty("id", c.state.nextId());
            }
            if (Json.str(info, "accountNumber") == null) info.addProperty("accountNumber", a.number);
        }
        BankState.Operation o = "2".equals(c.q("typeOperation")) ? pending(c, a, SMS_DOC) : null;
        if (o == null) o = DocumentHandlers.newDocument(c, co.id, a.number, "SmsInform", "Заявление на SMS-информирование", SMS_DOC, b);
        else {
            o.body = b;
            o.documentVersion++;
            DocumentHandlers.event(c, o, "Документ изменён");
        }
        o.sourceType = 22;
        o.purpose = "SMS-информирование по счёту " + a.number;
        return Json.ok(Json.obj("id", o.id, "documentId", o.id, "documentType", SMS_DOC, "documentVersion", o.documentVersion, "sourceType", 22,
                "demandType", 3, "status", smsStatus(o), "errorCode", 0, "error", null, "isSuccess", true));
    }

    private static Object smsPending(Call c) {
        c.company(c.pl(1));
        BankState.Operation o = pending(c, c.account(c.p(2)), SMS_DOC);
        return Json.ok(Json.obj("id", o == null ? 0 : o.id, "documentId", o == null ? 0 : o.id, "documentType", SMS_DOC,
                "documentVersion", o == null ? 1 : o.documentVersion, "sourceType", 22, "demandType", 3, "status", smsStatus(o),
                "errorCode", 0, "error", null, "isSuccess", o != null));
    }

    // ---- periodic statements ----------------------------------------------------------------

    static JsonObject periodicState(BankState st, long companyId) {
        return st.records("periodic").computeIfAbsent(companyId, k -> Json.tree(Json.obj("state", 2, "documentId", null)));
    }

    private static Map<String, Object> periodicJson(BankState.Operation o) {
        return Json.obj("documentId", o.id, "externalDocumentId", o.id, "documentType", PERIODIC_DOC, "documentVersion", o.documentVersion,
                "sourceSystemId", 1, "externalSourceType", o.sourceType, "createDate", BankState.millis(o.created),
                "updateDate", o.history.isEmpty() ? null : BankState.millis(o.created),
                "status", Json.obj("id", o.status, "name", BankState.statusName(o.status)),
                "accountSettings", o.body.get("accountSettings") == null ? new JsonArray() : o.body.get("accountSettings"),
                "informedRiskTaking", Json.bool(o.body, "informedRiskTaking"), "riskAgreementText", Json.str(o.body, "riskAgreementText") == null ? "" : Json.str(o.body, "riskAgreementText"));
    }

    private static Object periodic(Call c) {
        BankState.Company co = c.company(c.pl(1));
        JsonObject st = periodicState(c.state, co.id);
        BankState.Operation pending = null, last = null;
        for (BankState.Operation o : c.state.operations.values())
            if (o.documentType == PERIODIC_DOC && o.companyId == co.id) {
                last = o;
                if (o.status == BankState.NEW || o.status == BankState.SIGNED) pending = o;
            }
        int state = pending != null ? 3 : Json.lng(st, "state").intValue();
        BankState.Operation shown = pending != null ? pending : last;
        return Json.ok(Json.obj("userId", c.user().userId, "companyId", co.id, "serviceId", 1,
                "serviceState", Json.obj("id", state, "name", state == 1 ? "Подключена" : state == 3 ? "В обработке" : "Не подключена"),
                "document", shown == null ? null : periodicJson(shown), "errorCode", 0, "errorMessage", null));
    }

    private static String checkSettings(Call c, long companyId, JsonObject b) {
        if (!(b.get("accountSettings") instanceof JsonArray) || b.getAsJsonArray("accountSettings").size() == 0) return "Выберите счета";
        for (JsonElement e : b.getAsJsonArray("accountSettings")) {
            BankState.Account a = c.state.accounts.get(Json.str(e.getAsJsonObject(), "number"));
            if (a == null || a.companyId != companyId) return "Счёт не найден: " + Json.str(e.getAsJsonObject(), "number");
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("settings")) {
                JsonObject x = s.getAsJsonObject();
                if (Json.lng(x, "periodId") == null || Json.lng(x, "periodId") < 1 || Json.lng(x, "periodId") > 3) return "Неверная периодичность";
                if (Json.lng(x, "formatId") == null || Json.lng(x, "formatId") < 1 || Json.lng(x, "formatId") > 3) return "Неверный формат";
                JsonElement ch = x.get("channel");
                String email = ch != null && ch.isJsonObject() ? Json.str(ch.getAsJsonObject(), "value") : null;
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "Неверный e-mail: " + email;
            }
        }
        return null;
    }

    private static Object periodicDoc(Call c, String kind) {
        BankState.Company co = c.company(c.pl(1));
        JsonObject b = c.body();
        JsonObject st = periodicState(c.state, co.id);
        if ("connect".equals(kind) && Json.lng(st, "state") == 1) throw new Call.Denied(409, "Периодическая выписка уже подключена");
        if (!"connect".equals(kind) && Json.lng(st, "state") != 1) throw new Call.Denied(409, "Периодическая выписка не подключена");
        String err = "disconnect".equals(kind) ? null : checkSettings(c, co.id, b);
        if (err != null) throw new Call.Denied(400, err);
        if ("disconnect".equals(kind) && Json.lng(st, "documentId") != null) {
            BankState.Operation last = c.state.operations.get(Json.lng(st, "documentId"));
            if (last != null) b.add("accountSettings", last.body.get("accountSettings"));
        }
        BankState.Operation o = DocumentHandlers.newDocument(c, co.id, "", kind, "Заявление на периодическую выписку", PERIODIC_DOC, b);
        o.purpose = "connect".equals(kind) ? "Подключение периодической выписки" : "change".equals(kind) ? "Изменение периодической выписки" : "Отключение периодической выписки";
        return Json.ok(Json.obj("documentId", o.id, "externalDocumentId", o.id, "documentType", PERIODIC_DOC, "documentVersion", o.documentVersion, "sourceType", o.sourceType));
    }

    private static BankState.Operation periodicDoc(Call c, JsonObject b) {
        Long id = Json.lng(b, "documentId") != null ? Json.lng(b, "documentId") : Json.lng(b, "externalDocumentId");
        if (id == null) id = c.ql("documentId") != null ? c.ql("documentId") : c.ql("externalDocumentId");
        BankState.Operation o = id == null ? null : c.state.operations.get(id);
        if (o == null || o.documentType != PERIODIC_DOC || o.companyId != c.company(c.pl(1)).id) throw new Call.Denied(404, "Документ не найден: " + id);
        return o;
    }

    private static Object periodicRead(Call c) {
        return Json.ok(Json.obj("document", periodicJson(periodicDoc(c, new JsonObject()))));
    }

    private static Object periodicEdit(Call c) {
        JsonObject b = c.body();
        BankState.Operation o = periodicDoc(c, b);
        if (o.status != BankState.NEW) throw new Call.Denied(409, "Документ в статусе «" + BankState.statusName(o.status) + "» не изменяется");
        String err = "disconnect".equals(o.typeCode) ? null : checkSettings(c, o.companyId, b);
        if (err != null) throw new Call.Denied(400, err);
        if (b.has("accountSettings")) o.body.add("accountSettings", b.get("accountSettings"));
        o.documentVersion++;
        DocumentHandlers.event(c, o, "Документ изменён");
        return Json.ok(Json.obj("documentId", o.id, "externalDocumentId", o.id, "documentType", PERIODIC_DOC, "documentVersion", o.documentVersion, "sourceType", o.sourceType));
    }

    private static Object periodicDelete(Call c) {
        BankState.Operation o = periodicDoc(c, c.body());
        if (o.status != BankState.NEW && o.status != BankState.SIGNED) throw new Call.Denied(409, "Отправленный документ не удаляется");
        c.state.operations.remove(o.id);
        return Json.ok(Json.obj("documentId", o.id, "externalDocumentId", o.id, "documentType", PERIODIC_DOC, "documentVersion", o.documentVersion, "sourceType", o.sourceType));
    }
}
