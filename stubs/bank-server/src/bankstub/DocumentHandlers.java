/*
 * Stand-in for the bank's REST server (tests and local runs only): client documents. Payments
 * are created and edited as drafts, read back, signed (PayControl transactions), sent, have their
 * signature removed, are withdrawn or deleted; each step changes the stored status and history,
 * which the operations feed then shows. Also account renaming, the text to sign, and what the
 * payment form asks while it is filled in (next document number, required properties, VAT, the
 * purpose text, contract numbers, payer statuses, payment bases, currency operation codes).
 */
package bankstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers each route on the server with a handler that reads or changes the shared BankState:
 * payment documents are Operation records keyed by id, and each handler checks the caller's
 * company and the document's status before moving that status and appending a history event. A
 * payment request goes through fill, which validates it and copies its fields into the operation.
 * A failed create removes the operation again, and a failed update restores the earlier body.
 * Signing depends on whether the bank has a PayControl server. Without one, signing marks the
 * document sent at once. With one, signing opens a transaction kept in the "pcSign" records, and
 * only a later settle call turns the answered transaction into signed, sent or rejected. The
 * form-help routes answer from account-number prefixes, the BIC and the fixed code tables, without
 * touching stored documents.
 */
final class DocumentHandlers {
    private static final String API = "/vbo-api/api/v2";
    /** Payment kinds of the path and their document types, as the app maps them (ul 4, fl 5, bd 6, tr 7). */
    private static final List<String> KINDS = List.of("ul", "fl", "bd", "tr");

    private DocumentHandlers() {}

    static void register(BankServer s) {
        s.on("POST", API + "/documents/companies/{companyId}/payments/{type}", DocumentHandlers::create);
        s.on("PUT", API + "/documents/companies/{companyId}/drafts/{type}/{draftId}", DocumentHandlers::update);
        s.on("DELETE", API + "/documents/companies/{companyId}/drafts/{id}", DocumentHandlers::delete);
        s.on("DELETE", API + "/documents/companies/{companyId}//{id}", DocumentHandlers::delete);
        s.on("GET", API + "/documents/companies/{companyId}/{type}/{id}/{sourceType}", c -> read(c, c.p(3)));
        s.on("GET", API + "/documents/companies/{companyId}//{id}/{sourceType}", c -> read(c, c.p(2)));
        s.on("POST", API + "/paycontrol/transactions", c -> change(c, "sign"));
        s.on("PUT", API + "/paycontrol/transactions/cancelsending", DocumentHandlers::cancelSending);
        s.on("POST", API + "/companies/documents/sendToAbs", c -> change(c, "send"));
        s.on("POST", API + "/companies/documents/removeSign", c -> change(c, "unsign"));
        s.on("POST", API + "/documents/companies/{companyId}/cancel", DocumentHandlers::withdraw);
        s.on("POST", API + "/companies/documents/getDocumentStatusHistory", DocumentHandlers::history);
        s.on("GET", API + "/companies/documents/paycontrol/text", DocumentHandlers::textToSign);
        s.on("GET", API + "/companies/{companyId}/accounts/{account}/name", DocumentHandlers::accountName);
        s.on("POST", API + "/companies/{companyId}/accounts/{account}/name", DocumentHandlers::rename);
        s.on("GET", API + "/documents/companies/{companyId}/documents/new", DocumentHandlers::newRequisites);
        s.on("GET", API + "/documents/payments/getPropertiesRequired", DocumentHandlers::properties);
        s.on("GET", API + "/documents/calculateNds", DocumentHandlers::calculateNds);
        s.on("POST", API + "/documents/purpose/full", DocumentHandlers::fullPurpose);
        s.on("POST", API + "/documents/purpose/user-text", c -> Json.ok(Json.obj("purpose", userText(Json.str(c.body(), "purpose")))));
        s.on("GET", API + "/companies/{companyId}/contractUniqueNumbers", DocumentHandlers::contractNumbers);
        s.on("GET", API + "/dictionaries/payerstatus", c -> Json.okArray(codes(PAYER_STATUS)));
        s.on("GET", API + "/dictionaries/payment/budget/field106", c -> Json.okArray(codes(
                "024501901".equals(c.q("bic")) ? CUSTOMS_BASIS : String.valueOf(c.q("recipientAccountNumber")).startsWith("03100") ? TAX_BASIS : new String[0])));
        s.on("POST", API + "/dictionaries/currency/codes/vo", DocumentHandlers::currencyCodes);
    }

    /** Payer statuses (field 101) and payment bases (field 106) of budget payments: code, description pairs. */
    private static final String[] PAYER_STATUS = {"01", "Налогоплательщик (плательщик сборов) — юридическое лицо", "02", "Налоговый агент",
            "08", "Плательщик страховых взносов и иных платежей", "09", "Индивидуальный предприниматель", "13", "Физическое лицо", "24", "Плательщик — физическое лицо"};
    private static final String[] TAX_BASIS = {"ТП", "Платежи текущего года", "ЗД", "Добровольное погашение задолженности", "ТР", "Погашение по требованию",
            "РС", "Погашение рассроченной задолженности", "ОТ", "Погашение отсроченной задолженности", "АП", "Погашение по акту проверки", "0", "Не указывается"};
    private static final String[] CUSTOMS_BASIS = {"ДЕ", "Таможенная декларация", "ПО", "Таможенный приходный ордер", "КВ", "Форма корректировки",
            "ИД", "Исполнительный документ", "00", "Иные платежи"};

    private static List<Object> codes(String[] pairs) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) out.add(Json.obj("code", pairs[i], "description", pairs[i + 1]));
        return out;
    }

    /** Currency operation codes that fit the payment: to a non-resident, or between residents in foreign currency. */
    private static Object currencyCodes(Call c) {
        c.company(Long.parseLong(String.valueOf(Json.str(c.body(), "companyId"))));
        JsonObject d = c.body().getAsJsonObject("paymentData");
        String recipient = d == null ? "" : String.valueOf(Json.str(d, "recipientAccount"));
        List<Object> out = new ArrayList<>();
        if (recipient.startsWith("40807") || recipient.startsWith("40820")) {
            out.add(Json.obj("code", "11200", "codeName", "Расчёты за товары, ввозимые в Российскую Федерацию"));
            out.add(Json.obj("code", "20200", "codeName", "Расчёты за работы, услуги, оказанные нерезидентом"));
        } else if (foreign(recipient)) {
            out.add(Json.obj("code", "61100", "codeName", "Перевод со своего счёта в уполномоченном банке на свой счёт"));
        }
        out.add(Json.obj("code", "99090", "codeName", "Прочие операции"));
        return Json.ok(Json.obj("arrayData", out));
    }

    /** Number and date of the company's next document: one above the highest number it has used. */
    private static Object newRequisites(Call c) {
        long companyId = c.company(c.pl(1)).id;
        int max = 0;
        for (BankState.Operation o : c.state.operations.values())
            if (o.companyId == companyId && o.number != null && o.number.matches("\\d{1,9}")) max = Math.max(max, Integer.parseInt(o.number));
        return Json.ok(Json.obj("number", String.valueOf(max + 1),
                "createDate", LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy")), "isDraft", false));
    }

    /**
     * What a payment between these accounts must carry: currency control for a non-resident or
     * foreign-currency account (only the KVVO code for a non-resident individual, 40820), the
     * beneficiary for a payment agent's account (40821), the budget period for the treasury (03100)
     * and the customs code for the customs' bank (BIC 024501901).
     */
    private static Object properties(Call c) {
        String payer = String.valueOf(c.q("payerAccount")), recipient = String.valueOf(c.q("recipientAccount"));
        boolean foreign = foreign(payer) || foreign(recipient);
        return Json.ok(Json.obj("isCurrencyControlRequired", foreign,
                "isCurrencyControlOnlyKvvoRequired", foreign && recipient.startsWith("40820"),
                "isBeneficiaryRequired", recipient.startsWith("40821"),
                "isPaymentBudgetCustomCodeRequired", "024501901".equals(c.q("recipientBank")),
                "isPaymentBudgetPeriodRequired", recipient.startsWith("03100")));
    }

    private static boolean foreign(String account) {
        return account.matches("\\d{20}") && (account.startsWith("40807") || account.startsWith("40820") || !"810".equals(account.substring(5, 8)) && !"643".equals(account.substring(5, 8)));
    }

    private static final java.util.regex.Pattern NDS_TEXT = java.util.regex.Pattern.compile(
            "(^|\\.?\\s+)(В т\\.ч\\. НДС.*|НДС не облагается|Без НДС|НДС исчисляется налоговым агентом)\\.?\\s*$");

    /** The purpose without the VAT sentence the bank adds. */
    static String userText(String purpose) {
        return purpose == null ? "" : NDS_TEXT.matcher(purpose).replaceFirst("").trim();
    }

    private static double amount(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.replace(" ", "").replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** VAT of a payment: rate in percent (0, 10, 18, 20), -1 not subject, -2 amount given, -3 agent, else none. */
    static Map<String, Object> nds(String rateText, String ndsAmount, String amountText) {
        int rate;
        try {
            rate = Integer.parseInt(rateText.replace("%", "").trim());
        } catch (RuntimeException e) {
            rate = -4;
        }
        double amount = amount(amountText);
        String sum = null, comment;
        if (rate >= 0) {
            sum = String.format(java.util.Locale.ROOT, "%.2f", Math.round(amount * rate / (100.0 + rate) * 100) / 100.0);
            comment = "В т.ч. НДС " + rate + "% - " + sum + " руб.";
        } else if (rate == -1) comment = "НДС не облагается";
        else if (rate == -2) {
            sum = String.format(java.util.Locale.ROOT, "%.2f", amount(ndsAmount));
            comment = "В т.ч. НДС - " + sum + " руб.";
        } else if (rate == -3) comment = "НДС исчисляется налоговым агентом";
        else comment = "";
        return Json.obj("ndsAmount", sum, "ndsRate", String.valueOf(rate), "comment", comment);
    }

    private static Object calculateNds(Call c) {
        if (c.q("ndsRate") == null || c.q("amount") == null) throw new Call.Denied(400, "Укажите ставку и сумму");
        return Json.ok(nds(c.q("ndsRate"), c.q("ndsAmount"), c.q("amount")));
    }

    /** The purpose as it goes into the document: the user's text, then the VAT sentence. */
    private static Object fullPurpose(Call c) {
        JsonObject b = c.body();
        String text = userText(field(b, "details", "comment"));
        String rate = field(b, "details", "ndsRate");
        String vat = rate == null ? "" : (String) nds(rate, field(b, "details", "ndsAmount"), field(b, "details", "amount")).get("comment");
        return Json.ok(Json.obj("purpose", vat.isEmpty() ? text : text.isEmpty() ? vat : text + (text.endsWith(".") ? " " : ". ") + vat));
    }

    /** Unique numbers of the contracts registered for the company's currency operations (its foreign-currency accounts'). */
    private static Object contractNumbers(Call c) {
        long companyId = c.company(c.pl(1)).id;
        List<Object> out = new ArrayList<>();
        for (BankState.Account a : c.state.accountsOf(companyId))
            if (!"RUB".equals(a.currency))
                out.add(Json.obj("psNum", String.format("%08d/1481/0000/2/1", companyId * 1000 + out.size() + 1), "psDate", "15.01.2024"));
        return Json.okArray(out);
    }

    /** A new client document in status "new", stored so that the feed lists it. */
    static BankState.Operation newDocument(Call c, long companyId, String account, String typeCode, String typeName, int docType, JsonObject body) {
        BankState.Operation o = new BankState.Operation();
        o.id = c.state.nextId();
        o.companyId = companyId;
        o.accountNumber = account;
        BankState.Account a = c.state.accounts.get(account);
        if (a != null) o.currency = a.currency;
        o.typeCode = typeCode;
        o.typeName = typeName;
        o.documentType = docType;
        o.status = BankState.NEW;
        o.number = String.valueOf(o.id % 10000);
        o.created = LocalDateTime.now().withNano(0);
        o.body = body;
        o.contractor = "";
        o.purpose = "";
        event(c, o, "Документ создан");
        c.state.operations.put(o.id, o);
        return o;
    }

    static void event(Call c, BankState.Operation o, String text) {
        o.history.add(Json.obj("eventTime", BankState.iso(LocalDateTime.now()), "eventText", text,
                "updateUserName", c.session == null ? null : c.user().fio, "cancelReason", null));
    }

    /** PaymentResult of a document. */
    static Map<String, Object> result(BankState.Operation o) {
        return Json.obj("id", o.id, "documentId", o.id, "documentType", o.documentType, "documentVersion", o.documentVersion,
                "sourceType", o.sourceType, "signObjectType", 1, "documentTypeName", o.typeName, "linkedDocuments", List.of(),
                "objectId", null, "parentId", null);
    }

    /** Details of an operation: the stored request's, or ones built from the operation. */
    static Object details(BankState.Operation o) {
        if (o.body != null && o.body.get("details") instanceof JsonObject) return o.body.get("details");
        return Json.obj("priority", 5, "amount", OperationHandlers.money(o.sum), "currency", o.currency, "comment", o.purpose,
                "number", o.number, "date", BankState.iso(o.created), "isSwift", false, "isUrgent", false);
    }

    private static String field(JsonObject b, String... path) {
        JsonElement e = b;
        for (String p : path) {
            if (!(e instanceof JsonObject)) return null;
            e = ((JsonObject) e).get(p);
        }
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    /** Checks a payment request and copies its fields into the document; returns the validation errors. */
    private static List<Object> fill(Call c, BankState.Operation o, JsonObject b) {
        List<Object> errors = new ArrayList<>();
        String payer = field(b, "payer", "account");
        BankState.Account a = payer == null ? null : c.state.accounts.get(payer);
        if (a == null || a.companyId != o.companyId) errors.add(Json.obj("propertyName", "payer.account", "errorMessage", "Счёт плательщика не найден"));
        else {
            o.accountNumber = a.number;
            o.currency = a.currency;
        }
        double sum = 0;
        try {
            sum = Double.parseDouble(String.valueOf(field(b, "details", "amount")).replace(" ", "").replace(',', '.'));
        } catch (NumberFormatException ignored) {
            // stays 0 and is reported below
        }
        if (!(sum > 0)) errors.add(Json.obj("propertyName", "details.amount", "errorMessage", "Укажите сумму больше нуля"));
        else if (a != null && sum > a.balance) errors.add(Json.obj("propertyName", "details.amount", "errorMessage", "Недостаточно средств на счёте"));
        String account = field(b, "recipient", "account");
        if (account == null || !account.matches("\\d{20}")) errors.add(Json.obj("propertyName", "recipient.account", "errorMessage", "Счёт получателя должен содержать 20 цифр"));
        String name = field(b, "recipient", "company", "name");
        if (name == null) name = field(b, "recipient", "individual", "fullname");
        o.sum = sum;
        o.contractor = name;
        o.contractorInn = field(b, "recipient", "company", "inn");
        String kpp = field(b, "recipient", "company", "kpp");
        o.contractorKpp = kpp == null ? "" : kpp;
        o.contractorAccount = account;
        o.purpose = field(b, "details", "comment");
        String number = field(b, "document", "number");
        if (number != null && !number.isEmpty()) o.number = number;
        o.body = b;
        return errors;
    }

    private static Object create(Call c) {
        BankState.Company co = c.company(c.pl(1));
        String kind = c.p(2);
        int type = KINDS.indexOf(kind) < 0 ? 4 : KINDS.indexOf(kind) + 4;
        BankState.Operation o = newDocument(c, co.id, null, kind, "Платёжное поручение", type, c.body());
        List<Object> errors = fill(c, o, c.body());
        if (!errors.isEmpty()) {
            c.state.operations.remove(o.id);
            return new Json.Reply(200, Json.obj("resultCode", 400, "resultMessage", "Ошибки в документе",
                    "resultObject", Json.obj("arrayData", errors)));
        }
        if (o.body.has("document") && o.body.getAsJsonObject("document").has("isDraft")
                && !o.body.getAsJsonObject("document").get("isDraft").getAsBoolean()) event(c, o, "Документ готов к подписи");
        return Json.ok(result(o));
    }

    private static BankState.Operation doc(Call c, long id) {
        BankState.Operation o = c.state.operations.get(id);
        if (o == null || !c.user().companyIds.contains(o.companyId)) throw new Call.Denied(404, "Документ не найден: " + id);
        return o;
    }

    private static Object update(Call c) {
        c.company(c.pl(1));
        BankState.Operation o = doc(c, c.pl(3));
        if (o.status != BankState.NEW) throw new Call.Denied(409, "Документ в статусе «" + BankState.statusName(o.status) + "» не изменяется");
        JsonObject old = o.body;
        List<Object> errors = fill(c, o, c.body());
        if (!errors.isEmpty()) {
            o.body = old;
            return new Json.Reply(200, Json.obj("resultCode", 400, "resultMessage", "Ошибки в документе",
                    "resultObject", Json.obj("arrayData", errors)));
        }
        o.documentVersion++;
        event(c, o, "Документ изменён");
        return Json.ok(result(o));
    }

    private static Object delete(Call c) {
        c.company(c.pl(1));
        BankState.Operation o = doc(c, c.pl(2));
        if (o.status == BankState.SENT || o.status == BankState.ACCEPTED || o.status == BankState.EXECUTED)
            throw new Call.Denied(409, "Отправленный документ не удаляется");
        c.state.operations.remove(o.id);
        return Json.ok(null);
    }

    private static Object read(Call c, String id) {
        c.company(c.pl(1));
        BankState.Operation o = doc(c, Long.parseLong(id));
        Map<String, Object> op = OperationHandlers.json(c.state, o);
        // The document's own number, date and draft mark, as the card and a copy of it read them.
        JsonObject sent = o.body != null && o.body.has("document") ? o.body.getAsJsonObject("document") : new JsonObject();
        Map<String, Object> document = new java.util.LinkedHashMap<>((Map<String, Object>) op.get("document"));
        document.putAll(Json.obj("number", o.number != null && o.number.matches("\\d{1,18}") ? Long.parseLong(o.number) : 0,
                "createDate", o.created.format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy")), "isDraft", Json.bool(sent, "isDraft")));
        return Json.ok(Json.obj("document", document, "payer", op.get("payer"), "recipient", op.get("recipient"),
                "details", details(o), "attachments", o.body != null && o.body.get("attachments") instanceof com.google.gson.JsonArray ? o.body.get("attachments") : List.of(),
                "linkedDocuments", List.of(), "validationErrors", List.of(), "type", Json.obj("code", o.documentType, "value", o.typeName), "code", 200));
    }

    /** The documents named in signItems / items (PaymentResult: documentId or objectId or id). */
    private static List<BankState.Operation> named(Call c, JsonObject b) {
        List<BankState.Operation> out = new ArrayList<>();
        for (String key : new String[] {"signItems", "items"}) {
            if (!(b.get(key) instanceof com.google.gson.JsonArray)) continue;
            for (JsonElement e : b.getAsJsonArray(key)) {
                JsonObject it = e.getAsJsonObject();
                Long id = Json.lng(it, "objectId");
                if (id == null || !c.state.operations.containsKey(id)) id = Json.lng(it, "documentId");
                if (id == null || !c.state.operations.containsKey(id)) id = Json.lng(it, "id");
                BankState.Operation o = doc(c, id == null ? -1 : id);
                if (!out.contains(o)) out.add(o);
            }
        }
        if (out.isEmpty()) out.add(doc(c, Json.lng(b, "documentId") == null ? -1 : Json.lng(b, "documentId")));
        return out;
    }

    private static Object change(Call c, String action) {
        List<Object> items = new ArrayList<>();
        List<Object> pc = new ArrayList<>();
        boolean all = true;
        for (BankState.Operation o : named(c, c.body())) {
            String error = null;
            Object info = null;
            switch (action) {
                case "sign":
                    if (o.status != BankState.NEW && o.status != BankState.SIGNED && (o.status != BankState.ON_SIGN || !c.user().signRight))
                        error = "Документ уже отправлен";
                    else if (!c.user().signRight) {
                        // A user without the sign right hands the document to the company's signers.
                        o.status = BankState.ON_SIGN;
                        event(c, o, "Документ передан на подпись");
                    } else if (c.state.payControl == null) {
                        // A bank without a PayControl server takes the signature as given at once.
                        o.signed = true;
                        o.status = BankState.SENT;
                        event(c, o, "Документ подписан");
                        event(c, o, "Документ отправлен в банк");
                        applyCardInform(c, o);
                        pc.add(info = Json.obj("payControlLogin", c.user().login, "publicKey", "", "transactionId", "tx-" + o.id));
                    } else {
                        JsonObject p = payControlTransaction(c, o);
                        if (p == null) error = "Нет ключа PayControl, зарегистрированного для подписи";
                        else pc.add(info = Json.obj("payControlLogin", Json.str(p, "pcUserId"), "publicKey", Json.str(p, "publicKey"),
                                "transactionId", Json.str(p, "transactionId")));
                    }
                    break;
                case "send":
                    if (o.status == BankState.ON_ACCEPT && c.user().acceptor) {
                        // The app's reject comes here (DocumentNetworkRepoImpl.changeDocument): an acceptor's refusal.
                        o.status = BankState.REJECTED;
                        event(c, o, "Документ отклонён акцептантом");
                    } else if (o.status != BankState.SIGNED) error = "Документ не подписан";
                    else {
                        o.status = BankState.SENT;
                        event(c, o, "Документ отправлен в банк");
                        applyCardInform(c, o);
                    }
                    break;
                default:
                    if (o.status != BankState.SIGNED) error = "Подпись можно снять только с подписанного, не отправленного документа";
                    else {
                        o.signed = false;
                        o.status = BankState.NEW;
                        event(c, o, "Подпись снята");
                    }
            }
            all &= error == null;
            items.add(Json.obj("absId", o.id, "draftId", o.id, "documentId", o.id, "documentVersion", o.documentVersion,
                    "errorCode", error == null ? 0 : 409, "errorMessage", error, "documentDescription", o.typeName + " № " + o.number,
                    "documentHash", Integer.toHexString(Json.GSON.toJson(OperationHandlers.json(c.state, o)).hashCode()),
                    "isSuccess", error == null, "payControlInfo", info == null ? List.of() : List.of(info)));
        }
        return Json.ok(Json.obj("items", items, "errorCode", all ? 0 : 409, "errorMessage", all ? null : "Не все документы обработаны",
                "isSuccess", all, "payControlInfo", pc));
    }

    /**
     * The document's PayControl transaction, pending on the user's signing key (the last key the
     * bank issued to the user that its app registered), created unless one is still pending; null
     * when the user has no such key.
     */
    private static JsonObject payControlTransaction(Call c, BankState.Operation o) {
        JsonObject p = c.state.records("pcSign").get(o.id);
        if (p != null && "pending".equals(c.state.payControl.status(Json.str(p, "transactionId")))) return p;
        String user = null, publicKey = null;
        for (JsonObject d : c.state.records("keyDemand").values()) {
            String id = Json.str(d, "pcUserId");
            String key = id == null || Json.lng(d, "userId") != c.user().userId ? null : c.state.payControl.publicKey("bank", id);
            if (key != null) {
                user = id;
                publicKey = key.toLowerCase(java.util.Locale.ROOT);
            }
        }
        if (user == null) return null;
        p = Json.tree(Json.obj("documentId", o.id, "pcUserId", user, "publicKey", publicKey, "autoSend", true,
                "transactionId", c.state.payControl.createTransaction("bank", user, signText(o), null, null)));
        c.state.records("pcSign").put(o.id, p);
        event(c, o, "Документ передан на подпись в PayControl");
        return p;
    }

    /**
     * Documents whose PayControl transaction has been answered: once confirmed, signed (and sent,
     * unless sending was held back); once declined, left unsigned.
     */
    static void settle(Call c) {
        if (c.state.payControl == null) return;
        for (java.util.Iterator<JsonObject> it = c.state.records("pcSign").values().iterator(); it.hasNext(); ) {
            JsonObject p = it.next();
            String status = c.state.payControl.status(Json.str(p, "transactionId"));
            if ("pending".equals(status)) continue;
            it.remove();
            BankState.Operation o = c.state.operations.get(Json.lng(p, "documentId"));
            if (o == null || o.status != BankState.NEW && o.status != BankState.SIGNED && o.status != BankState.ON_SIGN) continue;
            if (!"confirmed".equals(status)) {
                // A signer who refuses a document handed to him for signing rejects it; his own stays new.
                if (o.status == BankState.ON_SIGN) o.status = BankState.REJECTED;
                event(c, o, "Подпись отклонена");
                continue;
            }
            o.signed = true;
            event(c, o, "Документ подписан");
            if (!Json.bool(p, "autoSend")) o.status = BankState.SIGNED;
            else {
                o.status = BankState.SENT;
                event(c, o, "Документ отправлен в банк");
                applyCardInform(c, o);
            }
        }
    }

    /** A sent card informing request gives the card its SMS phone and e-mail. */
    private static void applyCardInform(Call c, BankState.Operation o) {
        AccountServiceHandlers.applySent(c, o);
        BankState.Card card = c.state.cards.get(o.cardId);
        if (!"CardInform".equals(o.typeCode) || card == null || o.body == null) return;
        String phone = Json.str(o.body, "phoneNumber"), email = Json.str(o.body, "email");
        if (phone != null) card.smsInform = phone;
        if (email != null) card.emailInform = email;
    }

    /** Keeps signed documents from being sent automatically: back to "signed". */
    private static Object cancelSending(Call c) {
        List<Object> out = new ArrayList<>();
        for (String id : Json.strings(c.body(), "documentIdentifiers")) {
            BankState.Operation o = doc(c, Long.parseLong(id));
            JsonObject p = c.state.records("pcSign").get(o.id);
            boolean ok = o.status == BankState.SENT && o.signed || p != null;
            if (p != null) p.addProperty("autoSend", false); // signed later: then kept from sending
            else if (ok) {
                o.status = BankState.SIGNED;
                o.history.remove(o.history.size() - 1);
            }
            out.add(Json.obj("items", List.of(), "errorCode", ok ? 0 : 409, "errorMessage", ok ? null : "Документ нельзя вернуть",
                    "isSuccess", ok, "payControlInfo", null));
        }
        return Json.okArray(out);
    }

    private static Object withdraw(Call c) {
        c.company(c.pl(1));
        BankState.Operation o = named(c, c.body()).get(0);
        // A user without the sign right also recalls what he handed to the signers (getApplyOperationByStatusId: NO_SIGN, 5).
        if (o.status != BankState.SENT && o.status != BankState.ACCEPTED && o.status != BankState.ON_SIGN)
            throw new Call.Denied(409, "Отозвать можно только отправленный или переданный на подпись документ");
        o.status = BankState.WITHDRAWN;
        event(c, o, "Документ отозван");
        return Json.ok(result(o));
    }

    private static Object history(Call c) {
        return Json.ok(Json.obj("arrayData", named(c, c.body()).get(0).history));
    }

    private static Object textToSign(Call c) {
        return Json.ok(signText(doc(c, c.ql("id") == null ? -1 : c.ql("id"))));
    }

    /** The text to sign, laid out as the app reads a PayControl text: "title" / "**value" lines ("\n\r"; the value is the part the app shows), the main one marked "###". */
    static String signText(BankState.Operation o) {
        return "Документ\n\r###**" + o.typeName + " № " + o.number + " от " + BankState.iso(o.created).substring(0, 10)
                + "\n\rСумма\n\r**" + OperationHandlers.money(o.sum) + " " + o.currency + "\n\rПолучатель\n\r**" + o.contractor
                + "\n\rСчёт получателя\n\r**" + o.contractorAccount + "\n\rНазначение\n\r**" + o.purpose;
    }

    private static Object accountName(Call c) {
        c.company(c.pl(1));
        BankState.Account a = c.account(c.p(2));
        return Json.ok(Json.obj("errorCode", 0, "value", List.of(Json.obj("accountCode", a.number, "accountName", a.alias == null ? a.name : a.alias))));
    }

    private static Object rename(Call c) {
        c.company(c.pl(1));
        BankState.Account a = c.account(c.p(2));
        String name = Json.str(c.body(), "accountName");
        if (name == null || name.isBlank()) throw new Call.Denied(400, "Укажите название счёта");
        a.alias = name.trim();
        return accountName(c);
    }
}
