/*
 * Stand-in for the bank's REST server (tests and local runs only): FX online. The company's
 * currency accounts, the rate subscription, the agreement notice (a client document of type 3210
 * that goes through the usual sign / send / remove-sign / delete flow of DocumentHandlers), its
 * sign status, deals booked at the bank's current rate (documents of type 3200 that move the
 * balances), the deal history with its filters, the notice's electronic form and the event log.
 * Rates are the central bank's (AccountServiceHandlers.CB) with the bank's spread: the side the
 * client buys pays more than the side he sells.
 */
package bankstub;

import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class FxHandlers {
    private static final String API = "/vbo-api/api/v2";
    /** Document types: the agreement notice (as the signing list knows it) and a deal. */
    static final int NOTICE_TYPE = 3210, DEAL_TYPE = 3200;
    /** Deal sides as the app sends them: 1 the client buys the pair's base currency, 2 he sells it. */
    static final int BUY = 1, SELL = 2;
    /** How far the client's rate may be from the bank's current one (the quote he saw may be a few seconds old). */
    static final double TOLERANCE = 0.005;
    static final String[] PAIRS = {"USD/RUB", "EUR/RUB", "CNY/RUB", "EUR/USD"};

    private FxHandlers() {}

    static void register(BankServer s) {
        s.on("GET", API + "/accounts/fx/list/company/{companyId}", FxHandlers::accounts);
        s.on("GET", API + "/accounts/fx-online/rates/subscription", FxHandlers::subscription);
        s.on("POST", API + "/documents/companies/{companyId}/fx-online/notifications", FxHandlers::notice);
        s.on("POST", API + "/documents/companies/{companyId}/fx-online/sign/status", FxHandlers::signStatus);
        s.on("POST", API + "/documents/companies/{companyId}/drafts/cancel", FxHandlers::cancel);
        s.on("POST", API + "/documents/companies/{companyId}/fx-online/deal", FxHandlers::deal);
        s.on("POST", API + "/companies/{companyId}/fx-online/list", FxHandlers::history);
        s.on("POST", API + "/fx-online/log-event", FxHandlers::logEvent);
        s.on("GET", API + "/companies/{companyId}/documents/elform", FxHandlers::elForm);
    }

    // ---- rates ------------------------------------------------------------------------------

    /** Rubles per unit of a currency at the central bank's rate today. */
    static double rub(String currency) {
        if ("RUB".equals(currency)) return 1;
        for (Object[] r : AccountServiceHandlers.CB) if (r[1].equals(currency)) return (double) r[3];
        throw new Call.Denied(400, "Валюта не торгуется: " + currency);
    }

    /** The pair of two currencies as the app names it ("USD/RUB"), or null. */
    static String pair(String a, String b) {
        for (String p : PAIRS) if (p.equals(a + "/" + b) || p.equals(b + "/" + a)) return p;
        return null;
    }

    /** The bank's current price of the pair's base currency in its quote currency for a side. */
    static double rate(String pair, int side) {
        String[] cur = pair.split("/");
        double mid = rub(cur[0]) / rub(cur[1]);
        double spread = AccountServiceHandlers.SPREAD / 2;
        return round(mid * (side == BUY ? 1 + spread : 1 - spread), 4);
    }

    static double round(double v, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(v * f) / f;
    }

    // ---- accounts and subscription --------------------------------------------------------

    private static Object accounts(Call c) {
        BankState.Company co = c.company(c.pl(1));
        List<BankState.Account> own = new ArrayList<>();
        for (BankState.Account a : c.state.accountsOf(co.id)) if (!a.isCard && !a.closed && !a.blocked) own.add(a);
        List<Object> out = new ArrayList<>();
        for (BankState.Account a : own) {
            List<String> with = new ArrayList<>();
            for (BankState.Account b : own) if (pair(a.currency, b.currency) != null && !with.contains(b.currency)) with.add(b.currency);
            if (with.isEmpty()) continue;
            out.add(Json.obj("number", a.number, "bic", "044525225", "currency", a.currency,
                    "balance", String.format(java.util.Locale.US, "%.2f", a.balance), "tradableWith", with));
        }
        return Json.ok(Json.obj("arrayData", out));
    }

    /** A subscriber id for the rate stream, kept for the session's user. */
    private static Object subscription(Call c) {
        String id = UUID.randomUUID().toString();
        c.state.records("fxSubscriber").put(c.state.nextId(), Json.tree(Json.obj("subscriberId", id, "login", c.user().login)));
        return Json.ok(Json.obj("subscriberId", id));
    }

    // ---- agreement notice -----------------------------------------------------------------

    private static BankState.Operation notice(Call c, long companyId, long id) {
        BankState.Operation o = c.state.operations.get(id);
        if (o == null || o.documentType != NOTICE_TYPE || o.companyId != companyId) throw new Call.Denied(404, "Уведомление не найдено: " + id);
        return o;
    }

    /** The notice document: created unsigned; the app then signs it through PayControl. */
    private static Object notice(Call c) {
        BankState.Company co = c.company(c.pl(1));
        String text = Json.str(c.body(), "notificationText");
        if (text == null || text.isBlank()) throw new Call.Denied(400, "Пустой текст уведомления");
        BankState.Operation o = DocumentHandlers.newDocument(c, co.id, "", "FxNotification",
                "Уведомление о присоединении к FX online", NOTICE_TYPE, c.body());
        o.sourceType = Json.lng(c.body(), "sourceSystem") == null ? 53 : Json.lng(c.body(), "sourceSystem").intValue();
        o.purpose = text;
        o.contractor = "АО «Пример Банк»";
        return Json.ok(DocumentHandlers.result(o));
    }

    /** Whether the company has a signed notice (the agreement holds from then on). */
    static boolean agreed(BankState st, long companyId) {
        for (BankState.Operation o : st.operations.values())
            if (o.companyId == companyId && o.documentType == NOTICE_TYPE && o.signed && o.status != BankState.WITHDRAWN) return true;
        return false;
    }

    private static Object signStatus(Call c) {
        BankState.Company co = c.company(c.pl(1));
        BankState.Operation o = notice(c, co.id, Json.lng(c.body(), "id") == null ? -1 : Json.lng(c.body(), "id"));
        boolean signed = o.signed;
        return Json.ok(Json.obj("documentSignStatus", signed, "errorCode", signed ? 0 : 1,
                "errorMessage", signed ? "" : "Документ ожидает подписи"));
    }

    /** Drops an unsigned draft (the app gives up waiting for the signature). */
    private static Object cancel(Call c) {
        BankState.Company co = c.company(c.pl(1));
        long id = Json.lng(c.body(), "draftDocumentId") == null ? -1 : Json.lng(c.body(), "draftDocumentId");
        BankState.Operation o = c.state.operations.get(id);
        if (o == null || o.companyId != co.id) throw new Call.Denied(404, "Документ не найден: " + id);
        if (o.signed) throw new Call.Denied(409, "Подписанный документ не отменяется");
        c.state.operations.remove(id);
        return Json.ok(null);
    }

    /** The notice's electronic form; every other document is the letters' (same path). */
    private static Object elForm(Call c) throws Exception {
        BankState.Company co = c.company(c.pl(1));
        Long id = c.ql("id");
        BankState.Operation o = id == null ? null : c.state.operations.get(id);
        if (o == null || o.documentType != NOTICE_TYPE) {
            java.lang.reflect.Method letters = LetterHandlers.class.getDeclaredMethod("elForm", Call.class);
            letters.setAccessible(true);
            try {
                return letters.invoke(null, c);
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
        }
        notice(c, co.id, id);
        return Json.ok(Json.obj("number", Long.parseLong(o.number), "createDate", BankState.iso(o.created),
                "documentStatus", status(o), "notificationText", o.purpose));
    }

    static Map<String, Object> status(BankState.Operation o) {
        return Json.obj("code", o.status, "value", BankState.statusName(o.status), "description", BankState.statusName(o.status));
    }

    // ---- deals ----------------------------------------------------------------------------

    private static double amount(JsonObject b, String key) {
        Double d = null;
        try {
            String s = Json.str(b, key);
            d = s == null ? null : Double.valueOf(s.replace(" ", "").replace(',', '.'));
        } catch (NumberFormatException ignored) {
            // reported as a missing amount below
        }
        return d == null ? 0 : d;
    }

    /**
     * Books a deal: both accounts the company's, their currencies the request's pair, the client's
     * rate near the bank's current one, the debit covered. The bank's rate prices the deal.
     */
    private static Object deal(Call c) {
        BankState.Company co = c.company(c.pl(1));
        JsonObject b = c.body();
        if (!agreed(c.state, co.id)) return fail(403, "Нет подписанного уведомления о присоединении к FX online");
        BankState.Account payer = c.account(String.valueOf(Json.str(b, "payerAccountNumber")));
        BankState.Account payee = c.account(String.valueOf(Json.str(b, "payeeAccountNumber")));
        if (payer.companyId != co.id || payee.companyId != co.id) throw new Call.Denied(404, "Счёт другой компании");
        String pair = pair(payer.currency, payee.currency);
        if (pair == null || !pair.equals(Json.str(b, "currencyPair"))) return fail(400, "Счета не образуют валютную пару " + Json.str(b, "currencyPair"));
        String base = pair.split("/")[0];
        // The client buys the base currency when it is the one credited.
        int side = payee.currency.equals(base) ? BUY : SELL;
        double rate = rate(pair, side);
        Double asked = Json.dbl(b, "exchangeRate");
        if (asked == null || Math.abs(asked - rate) / rate > TOLERANCE)
            return fail(409, "Курс изменился: " + String.format(java.util.Locale.US, "%.4f", rate));
        double sum = amount(b, "sum");
        if (!(sum > 0)) return fail(400, "Укажите сумму сделки");
        double baseToQuote = round(sum * rate, 2);
        double dt = side == BUY ? baseToQuote : sum, kt = side == BUY ? sum : baseToQuote;
        if (dt > payer.balance) return fail(400, "Недостаточно средств на счёте " + payer.number);
        String orderId = Json.str(b, "orderId");
        for (BankState.Operation o : c.state.operations.values())
            if (o.documentType == DEAL_TYPE && o.body != null && orderId != null && orderId.equals(Json.str(o.body, "orderId")))
                return fail(409, "Сделка " + orderId + " уже создана");
        BankState.Operation o = DocumentHandlers.newDocument(c, co.id, payer.number, "FxDeal", "Сделка FX online", DEAL_TYPE, b);
        o.sourceType = 53;
        o.sum = dt;
        o.currency = payer.currency;
        o.contractorAccount = payee.number;
        o.contractor = co.shortName;
        o.purpose = (side == BUY ? "Покупка " : "Продажа ") + base + " по курсу " + rate;
        b.addProperty("side", side);
        b.addProperty("rate", rate);
        b.addProperty("sumDt", dt);
        b.addProperty("sumKt", kt);
        b.addProperty("currencyDt", payer.currency);
        b.addProperty("currencyKt", payee.currency);
        payer.balance = round(payer.balance - dt, 2);
        payee.balance = round(payee.balance + kt, 2);
        o.signed = true;
        o.status = BankState.EXECUTED;
        DocumentHandlers.event(c, o, "Сделка заключена по курсу " + rate);
        DocumentHandlers.event(c, o, "Сделка исполнена");
        return Json.ok(DocumentHandlers.result(o));
    }

    private static Json.Reply fail(long code, String message) {
        return new Json.Reply(200, Json.obj("resultCode", code, "resultMessage", message, "resultObject", null));
    }

    /** The app's FxOperation of a deal. */
    static Map<String, Object> operation(BankState.Operation o) {
        JsonObject b = o.body;
        return Json.obj("id", o.id, "documentNumber", Integer.parseInt(o.number), "documentVersion", o.documentVersion,
                "createDate", BankState.iso(o.created), "sourceType", o.sourceType,
                "sumKt", Json.dbl(b, "sumKt"), "currencyKt", Json.str(b, "currencyKt"),
                "sumDt", Json.dbl(b, "sumDt"), "currencyDt", Json.str(b, "currencyDt"),
                "rate", Json.dbl(b, "rate"), "currencyPair", Json.str(b, "currencyPair"), "documentStatus", status(o),
                "payerAccountNumber", o.accountNumber, "payeeAccountNumber", o.contractorAccount);
    }

    /** Dates come as epoch milliseconds (or seconds, when small). */
    private static long millis(Long v, long fallback) {
        if (v == null || v == 0) return fallback;
        return v < 100_000_000_000L ? v * 1000 : v;
    }

    private static boolean within(Double v, Double from, Double to) {
        return (from == null || v != null && v >= from) && (to == null || v != null && v <= to);
    }

    /** Deals of the company, newest first, filtered by period, side, pairs, currencies and amounts. */
    private static Object history(Call c) {
        BankState.Company co = c.company(c.pl(1));
        JsonObject f = c.body();
        long from = millis(Json.lng(f, "beginDate"), Long.MIN_VALUE), to = millis(Json.lng(f, "endDate"), Long.MAX_VALUE);
        Long side = Json.lng(f, "side");
        List<String> pairs = Json.strings(f, "currencyPairs");
        List<Object> out = new ArrayList<>();
        List<BankState.Operation> deals = new ArrayList<>(c.state.operations.values());
        deals.sort((x, y) -> y.created.compareTo(x.created));
        for (BankState.Operation o : deals) {
            if (o.companyId != co.id || o.documentType != DEAL_TYPE) continue;
            JsonObject b = o.body;
            long at = BankState.millis(o.created);
            if (at < from || at > to) continue;
            if (side != null && side != 0 && side != Json.lng(b, "side").longValue()) continue;
            if (!pairs.isEmpty() && !pairs.contains(Json.str(b, "currencyPair"))) continue;
            if (Json.str(f, "currencyKT") != null && !Json.str(f, "currencyKT").equals(Json.str(b, "currencyKt"))) continue;
            if (Json.str(f, "currencyDT") != null && !Json.str(f, "currencyDT").equals(Json.str(b, "currencyDt"))) continue;
            if (!within(Json.dbl(b, "sumKt"), Json.dbl(f, "sumKtFrom"), Json.dbl(f, "sumKtTo"))) continue;
            if (!within(Json.dbl(b, "sumDt"), Json.dbl(f, "sumDtFrom"), Json.dbl(f, "sumDtTo"))) continue;
            out.add(operation(o));
        }
        return Json.ok(Json.obj("documents", out));
    }

    /** The app's usage events, kept in order. */
    private static Object logEvent(Call c) {
        JsonObject e = c.body();
        if (!e.has("eventType") || !e.has("eventTarget")) return Json.ok(Json.obj("isOK", false, "errorCode", 400));
        e.addProperty("login", c.user().login);
        if (!e.has("activityTime") || e.get("activityTime").isJsonNull()) e.addProperty("activityTime", BankState.millis(LocalDateTime.now()));
        c.state.records("fxEvent").put(c.state.nextId(), e);
        return Json.ok(Json.obj("isOK", true, "errorCode", 0));
    }
}
