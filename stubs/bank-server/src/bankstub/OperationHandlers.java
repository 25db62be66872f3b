/*
 * Stand-in for the bank's REST server (tests and local runs only): the operations feed of a
 * company or a group (filters, search, pages), documents waiting for signature or sending,
 * counters, account and group statements built from the stored operations (request, status,
 * operations, totals, file), card operations, card statements and the card list.
 */
package bankstub;

import java.time.Instant;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class OperationHandlers {
    private static final String API = "/vbo-api/api/v2";
    private static final int PAGE = 20;

    private OperationHandlers() {}

    static void register(BankServer s) {
        s.on("GET", API + "/companies/{companyId}/operations", c -> feed(c, List.of(c.company(c.pl(1)).id)));
        s.on("GET", API + "/groupCompany/operations", c -> feed(c, requestedCompanies(c)));
        s.on("GET", API + "/companies/{companyId}/operations/count", OperationHandlers::count);
        s.on("GET", API + "/operations/buttons", OperationHandlers::buttons);
        s.on("GET", API + "/{kind}/{companyId}/operationsOnSignOnSend", OperationHandlers::onSignOnSend);
        s.on("POST", API + "/companies/{companyId}/accounts/{account}/statement", OperationHandlers::createStatement);
        s.on("GET", API + "/companies/statement/{requestId}/status", OperationHandlers::statementStatus);
        s.on("POST", API + "/companies/statement/request", OperationHandlers::statementReport);
        s.on("POST", API + "/companies/groupCompany/statement", OperationHandlers::createGroupStatement);
        s.on("POST", API + "/companies/{companyId}/accounts/{account}/{kind}/{cardId}/statement/request", OperationHandlers::cardStatement);
        s.on("GET", API + "/companies/statement/{requestId}/operations", OperationHandlers::statementOperations);
        s.on("GET", API + "/accounts/{account}/operations/statement", OperationHandlers::totals);
        s.on("GET", API + "/companies/{companyId}/accounts/{account}/{kind}/{cardId}/cardOperations", OperationHandlers::cardOperations);
        s.on("GET", API + "/companies/{companyId}/accounts/{account}/{kind}", c -> {
            if (!c.p(3).equals("cards") && !c.p(3).equals("customCards")) throw new Call.Denied(404, "Not found: " + c.path);
            return CompanyHandlers.cards(c);
        });
    }

    static int count(BankState st, long companyId, int status) {
        int n = 0;
        for (BankState.Operation o : st.operations.values()) if (o.companyId == companyId && o.status == status) n++;
        return n;
    }

    static int count(BankState st, long companyId, String kind) {
        return count(st, companyId, "new".equals(kind) ? BankState.NEW : BankState.SIGNED);
    }

    private static List<Long> requestedCompanies(Call c) {
        List<Long> ids = new ArrayList<>();
        for (String s : c.qAll("companyIds")) for (String p : s.split(",")) if (!p.isBlank()) ids.add(c.company(Long.parseLong(p.trim())).id);
        return ids.isEmpty() ? c.user().companyIds : ids;
    }

    /** A period bound as the app sends it: seconds from the period presets, milliseconds from the calendar. */
    static long millis(long secondsOrMillis) {
        return secondsOrMillis < 100_000_000_000L ? secondsOrMillis * 1000 : secondsOrMillis;
    }

    private static LocalDateTime at(Long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), BankState.ZONE);
    }

    /** Shared filters of the feed and the signing list; true when the operation passes. */
    private static boolean passes(Call c, BankState.Operation o) {
        List<String> accounts = c.qAll("accountNumbers"), currency = c.qAll("currency"), status = c.qAll("status");
        List<String> types = new ArrayList<>(c.qAll("documentType"));
        types.addAll(c.qAll("DocumentTypes"));
        if (!accounts.isEmpty() && !accounts.contains(o.accountNumber)) return false;
        if (!currency.isEmpty() && !currency.contains(o.currency)) return false;
        if (!status.isEmpty() && !status.contains(String.valueOf(o.status))) return false;
        if (!types.isEmpty() && !types.contains(String.valueOf(o.documentType))) return false;
        Long from = c.ql("dateFrom"), to = c.ql("dateTo");
        long[] preset = c.ql("periodType") == null ? null : LetterHandlers.preset(c.ql("periodType"));
        if (preset != null && from == null && to == null) { from = preset[0]; to = preset[1]; }
        if (from != null && BankState.millis(o.created) < millis(from)) return false;
        if (to != null && BankState.millis(o.created) > millis(to)) return false;
        String fromSum = c.q("fromSum"), toSum = c.q("toSum");
        if (fromSum != null && !fromSum.isEmpty() && o.sum < Double.parseDouble(fromSum)) return false;
        if (toSum != null && !toSum.isEmpty() && o.sum > Double.parseDouble(toSum)) return false;
        String contractor = c.q("contractor");
        if (contractor != null && !contractor.isEmpty()
                && !(contains(o.contractor, contractor) || contractor.equals(o.contractorInn))) return false;
        String search = c.q("search");
        if (search != null && !search.isEmpty()
                && !(contains(o.contractor, search) || contains(o.purpose, search) || contains(String.valueOf(o.sum), search)
                || contains(o.number, search))) return false;
        String incoming = c.q("isIncoming");
        if (incoming != null && !incoming.isEmpty() && Boolean.parseBoolean(incoming) != o.incoming) return false;
        if ("true".equals(c.q("isForSignature")) && o.status != BankState.NEW) return false;
        return true;
    }

    private static boolean contains(String s, String part) {
        return s != null && s.toLowerCase().contains(part.toLowerCase());
    }

    private static List<BankState.Operation> select(Call c, List<Long> companies) {
        List<BankState.Operation> out = new ArrayList<>();
        for (BankState.Operation o : c.state.operations.values())
            if (companies.contains(o.companyId) && passes(c, o)) out.add(o);
        out.sort((a, b) -> b.created.compareTo(a.created));
        return out;
    }

    private static Object feed(Call c, List<Long> companies) {
        List<BankState.Operation> all = select(c, companies);
        all.removeIf(LetterHandlers::isLetter);
        Long p = c.ql("pageNumber");
        int page = p == null || p < 1 ? 1 : p.intValue();
        List<Object> content = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) content.add(json(c.state, all.get(i)));
        int sign = 0, send = 0;
        for (long id : companies) {
            sign += count(c.state, id, BankState.NEW);
            send += count(c.state, id, BankState.SIGNED);
        }
        return Json.ok(Json.obj("content", content, "totalElements", all.size(), "totalForSending", send,
                "totalForSignature", sign, "errorCode", 200, "pageNumber", page, "pageSize", PAGE, "error", false));
    }

    private static Object count(Call c) {
        long id = c.company(c.pl(1)).id;
        return Json.ok(Json.obj("totalForSending", count(c.state, id, BankState.SIGNED),
                "totalForSignature", count(c.state, id, BankState.NEW)));
    }

    /** The actions the document card offers for a document in its current status. */
    /** sourceType of a statement's lines (the app's own documents are 1). */
    static final int STATEMENT_LINE = 2;

    private static Object buttons(Call c) {
        BankState.Operation o = PrintHandlers.doc(c, c.ql("documentId"));
        List<String> out = new ArrayList<>();
        // A new document whose payer account is still to be chosen ("": one the bank prepared) is clarified, not edited.
        if (o.status == BankState.NEW) out.addAll(List.of("".equals(o.accountNumber) ? "clarify" : "edit", "remove"));
        if (o.status == BankState.SIGNED) out.add("remove");
        if (o.status == BankState.SENT || o.status == BankState.ACCEPTED) out.add("revoke");
        if (!LetterHandlers.isLetter(o)) out.addAll(List.of("duplicate", "inTemplate"));
        // A reply to an incoming payment; the SWIFT message of an executed currency transfer, on a statement's line.
        if (o.incoming) out.add("reply");
        if (o.status == BankState.EXECUTED && !"RUB".equals(o.currency) && Long.valueOf(STATEMENT_LINE).equals(c.ql("sourceType"))) out.add("swift");
        out.add("document");
        return Json.ok(Json.obj("arrayData", out));
    }

    private static Object onSignOnSend(Call c) {
        List<Long> companies = "groupCompany".equals(c.p(1)) ? c.user().companyIds : List.of(c.company(c.pl(2)).id);
        // The app sends one of the two flags; a missing one is false, unless both are missing: then both lists.
        boolean both = c.q("isForSign") == null && c.q("isForSend") == null;
        boolean sign = both || "true".equals(c.q("isForSign")), send = both || "true".equals(c.q("isForSend"));
        List<BankState.Operation> all = new ArrayList<>();
        for (BankState.Operation o : select(c, companies))
            if ((sign && (o.status == BankState.NEW || o.status == BankState.ON_SIGN)) || (send && o.status == BankState.SIGNED)) all.add(o);
        Long t = c.ql("take"), off = c.ql("offset");
        int take = t == null || t < 1 ? PAGE : t.intValue(), offset = off == null ? 0 : off.intValue();
        List<Object> items = new ArrayList<>();
        for (int i = offset; i < Math.min(all.size(), offset + take); i++) items.add(json(c.state, all.get(i)));
        return Json.ok(Json.obj("hasMoreDocuments", offset + take < all.size(), "nextOffset", offset + items.size(), "arrayData", items));
    }

    /** One operation in the OperationResponse form. */
    static Map<String, Object> json(BankState st, BankState.Operation o) {
        BankState.Company co = st.companies.get(o.companyId);
        Map<String, Object> own = Json.obj("bank", bank(), "company", Json.obj("name", co.shortName, "inn", co.tin, "kpp", co.rvc,
                "nonResidentRegistrationCode", null), "individual", null, "account", o.accountNumber, "innStatus", 0);
        Map<String, Object> other = Json.obj("bank", bank(), "company", Json.obj("name", o.contractor, "inn", o.contractorInn,
                "kpp", o.contractorKpp, "nonResidentRegistrationCode", null), "individual", null, "account", o.contractorAccount, "innStatus", 0);
        String date = BankState.iso(o.created);
        boolean done = o.status == BankState.EXECUTED;
        return Json.obj("id", o.id, "clientCode", o.companyId,
                "type", Json.obj("code", String.valueOf(o.documentType), "value", o.typeName),
                "status", Json.obj("code", String.valueOf(o.status), "value", BankState.statusName(o.status)),
                "sum", o.sum, "operationCurrencySum", o.sum, "valueDate", done ? date : null, "createDate", date,
                "operationDate", date, "transactionDate", date, "contractor", o.contractor, "currencyCode", o.currency,
                "purpose", o.purpose, "sourceType", o.sourceType, "documentType", o.documentType,
                "documentTypeName", o.typeName, "documentVersion", o.documentVersion, "isAttachment", false,
                "isIncoming", o.incoming, "isForSignature", o.status == BankState.NEW, "isConnected", false,
                "isForSending", o.status == BankState.SIGNED, "isMcbPayment", false,
                "document", Json.obj("id", o.id, "documentType", o.documentType, "documentVersion", o.documentVersion,
                        "sourceType", o.sourceType, "ttl", null),
                "payer", o.incoming ? other : own, "recipient", o.incoming ? own : other,
                "details", DocumentHandlers.details(o), "attachments", List.of(), "linkedDocuments", List.of(),
                "view", null, "operationName", o.typeName, "swipeButtonList", null);
    }

    private static Map<String, Object> bank() {
        return Json.obj("name", "АО «Пример Банк»", "bik", "044525225", "corrAccount", "30101810400000000225");
    }

    private static Object createStatement(Call c) {
        BankState.Company co = c.company(c.pl(1));
        BankState.Account a = c.account(c.p(2));
        if (a.companyId != co.id) throw new Call.Denied(404, "Счёт не найден: " + a.number);
        com.google.gson.JsonObject b = c.body();
        BankState.Statement s = new BankState.Statement();
        s.id = c.state.nextId();
        s.companyId = co.id;
        s.accountNumber = a.number;
        Long from = Json.lng(b, "dateFrom"), to = Json.lng(b, "dateTo");
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime start = from != null ? at(from) : now.minusYears(10), end = to != null ? at(to) : now;
        String period = Json.str(b, "periodType");
        if (from == null && period != null) {
            switch (period) {
                case "2": start = now.toLocalDate().atStartOfDay(); break;
                case "3": start = now.toLocalDate().minusDays(1).atStartOfDay(); end = now.toLocalDate().atStartOfDay(); break;
                case "4": start = now.minusDays(7); break;
                case "5": start = now.minusDays(30); break;
                case "6": start = now.toLocalDate().withDayOfMonth(1).atStartOfDay(); break;
                default: break;
            }
        }
        s.from = BankState.millis(start);
        s.to = BankState.millis(end);
        for (BankState.Operation o : c.state.operations.values())
            if (o.accountNumber.equals(a.number) && o.status == BankState.EXECUTED && o.documentType < 30 && !o.created.isBefore(start) && !o.created.isAfter(end))
                s.ops.add(o);
        s.ops.sort((x, y) -> y.created.compareTo(x.created));
        s.status = 4;
        c.state.statements.put(s.id, s);
        return Json.ok(Json.obj("requestId", s.id));
    }

    /**
     * A statement over the accounts of several companies of the user's group: the companies,
     * accounts (numbers) and currencies chosen, null for all; the period as the app sends it
     * (type, and bounds in seconds).
     */
    private static Object createGroupStatement(Call c) {
        com.google.gson.JsonObject b = c.body();
        List<String> companies = Json.strings(b, "companyIds"), accounts = Json.strings(b, "accountTypeIds"),
                currencies = Json.strings(b, "currencies");
        BankState.Statement s = new BankState.Statement();
        s.id = c.state.nextId();
        for (BankState.Account a : c.state.accounts.values()) {
            if (!c.user().companyIds.contains(a.companyId)) continue;
            if (companies != null && !companies.isEmpty() && !companies.contains(String.valueOf(a.companyId))) continue;
            if (accounts != null && !accounts.isEmpty() && !accounts.contains(a.number)) continue;
            if (currencies != null && !currencies.isEmpty() && !currencies.contains(a.currency)) continue;
            s.accounts.add(a.number);
        }
        if (s.accounts.isEmpty()) throw new Call.Denied(404, "Нет счетов для выписки");
        s.accounts.sort(null);
        s.companyId = c.state.accounts.get(s.accounts.get(0)).companyId;
        com.google.gson.JsonObject p = b.has("period") && b.get("period").isJsonObject() ? b.getAsJsonObject("period") : new com.google.gson.JsonObject();
        Long type = Json.lng(p, "type"), from = Json.lng(p, "dateFrom"), to = Json.lng(p, "dateTo");
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime start = from != null ? at(millis(from)).toLocalDate().atStartOfDay() : now.minusYears(10);
        LocalDateTime end = to != null ? at(millis(to)).toLocalDate().plusDays(1).atStartOfDay().minusSeconds(1) : now;
        if (type != null && type == 4) start = now.minusDays(7);
        if (type != null && type == 5) start = now.minusDays(30);
        s.from = BankState.millis(start);
        s.to = BankState.millis(end);
        for (BankState.Operation o : c.state.operations.values())
            if (s.accounts.contains(o.accountNumber) && o.status == BankState.EXECUTED && o.documentType < 30 && !o.created.isBefore(start) && !o.created.isAfter(end))
                s.ops.add(o);
        s.ops.sort((x, y) -> y.created.compareTo(x.created));
        s.status = 4;
        c.state.statements.put(s.id, s);
        return Json.ok(Json.obj("requestId", s.id));
    }

    /** The lines of a group statement: by accounts (grouping 1) or by companies (the others). */
    private static List<String> groupLines(BankState st, BankState.Statement s, Long grouping, java.time.format.DateTimeFormatter d) {
        List<String> lines = new ArrayList<>();
        lines.add("Групповая выписка за " + at(s.from).format(d) + " - " + at(s.to).format(d)
                + (grouping != null && grouping == 1 ? ", по счетам" : ", по организациям"));
        long company = -1;
        for (String number : s.accounts) {
            BankState.Account a = st.accounts.get(number);
            BankState.Company co = st.companies.get(a.companyId);
            if (grouping == null || grouping != 1) {
                if (a.companyId != company) lines.add(co.shortName + ", ИНН " + co.tin);
                company = a.companyId;
                lines.add("  Счёт " + number + " " + a.currency + ", остаток " + money(a.balance));
            } else {
                lines.add("Счёт " + number + " " + a.currency + " (" + co.shortName + "), остаток " + money(a.balance));
            }
            for (BankState.Operation o : s.ops)
                if (o.accountNumber.equals(number))
                    lines.add("    " + o.created.format(d) + "  " + (o.incoming ? "+" : "-") + money(o.sum) + " " + o.currency + "  " + o.contractor + "  " + o.purpose);
        }
        lines.add("Счетов: " + s.accounts.size() + "  Операций: " + s.ops.size());
        return lines;
    }

    /** A card's statement for the dates asked (yyyy-MM-dd), as a file: formatType 1 PDF, else text. */
    private static Object cardStatement(Call c) {
        c.company(c.pl(1));
        BankState.Account a = c.account(c.p(2));
        BankState.Card card = c.state.cards.get(c.pl(4));
        if (card == null || !card.accountNumber.equals(a.number)) throw new Call.Denied(404, "Карта не найдена: " + c.p(4));
        java.time.LocalDate now = java.time.LocalDate.now();
        java.time.LocalDate from = c.q("beginDate") == null ? now.minusDays(30) : java.time.LocalDate.parse(c.q("beginDate"));
        java.time.LocalDate to = c.q("endDate") == null ? now : java.time.LocalDate.parse(c.q("endDate"));
        java.time.format.DateTimeFormatter d = java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy");
        List<String> lines = new ArrayList<>();
        lines.add("Выписка по карте " + card.number + " за " + from.format(d) + " - " + to.format(d));
        lines.add(card.ownerName + ", счёт " + a.number);
        double in = 0, out = 0;
        for (BankState.Operation o : c.state.operations.values()) {
            if (o.cardId != card.id || o.created.toLocalDate().isBefore(from) || o.created.toLocalDate().isAfter(to)) continue;
            lines.add(o.created.format(d) + "  " + (o.incoming ? "+" : "-") + money(o.sum) + " " + o.currency + "  " + o.contractor + "  " + o.purpose);
            if (o.incoming) in += o.sum;
            else out += o.sum;
        }
        lines.add("Поступления: " + money(in) + "  Списания: " + money(out));
        Long format = Json.lng(c.body(), "formatType");
        byte[] file = format == null || format == 1 ? PrintHandlers.pdf(lines)
                : String.join("\r\n", lines).getBytes(java.nio.charset.Charset.forName("windows-1251"));
        return Json.ok(Json.obj("status", 4, "description", null,
                "statementReportBase64", java.util.Base64.getEncoder().encodeToString(file)));
    }

    private static BankState.Statement statement(Call c) {
        BankState.Statement s = c.state.statements.get(c.pl(1));
        if (s == null || !c.user().companyIds.contains(s.companyId)) throw new Call.Denied(404, "Выписка не найдена: " + c.p(1));
        return s;
    }

    private static Object statementStatus(Call c) {
        return Json.ok(Json.obj("status", statement(c).status));
    }

    private static Object statementOperations(Call c) {
        BankState.Statement s = statement(c);
        boolean in = !"false".equals(c.q("incomes")), out = !"false".equals(c.q("outgoings"));
        String fromSum = c.q("fromSum"), toSum = c.q("toSum");
        List<Object> ops = new ArrayList<>();
        double credit = 0, debit = 0, after = 0;
        for (BankState.Operation o : s.ops) {
            if (o.incoming) credit += o.sum;
            else debit += o.sum;
            if ((o.incoming && !in) || (!o.incoming && !out)) continue;
            if (fromSum != null && !fromSum.isEmpty() && o.sum < Double.parseDouble(fromSum)) continue;
            if (toSum != null && !toSum.isEmpty() && o.sum > Double.parseDouble(toSum)) continue;
            Map<String, Object> line = json(c.state, o);
            // A statement line comes from the bank's accounting (its SWIFT message is the statement's).
            line.put("sourceType", STATEMENT_LINE);
            ops.add(line);
        }
        BankState.Account a = c.state.accounts.get(s.accountNumber);
        for (BankState.Operation o : c.state.operations.values())
            if (o.accountNumber.equals(a.number) && o.status == BankState.EXECUTED && o.documentType < 30 && BankState.millis(o.created) > s.to)
                after += o.incoming ? o.sum : -o.sum;
        double end = a.balance - after, begin = end - credit + debit;
        return Json.ok(Json.obj("operations", ops, "balance", Json.obj("credit", money(credit), "debit", money(debit),
                "beginingBalance", money(begin), "endingBalance", money(end), "operationsCount", s.ops.size(),
                "dateOfLastOperation", s.ops.isEmpty() ? null : BankState.iso(s.ops.get(0).created))));
    }

    /** The file of a requested statement (formatType 4: PDF, else text in windows-1251), as base64. */
    private static Object statementReport(Call c) {
        BankState.Statement s = c.state.statements.get(Json.lng(c.body(), "requestId"));
        if (s == null || !c.user().companyIds.contains(s.companyId)) throw new Call.Denied(404, "Выписка не найдена");
        BankState.Company co = c.state.companies.get(s.companyId);
        List<String> lines = new ArrayList<>();
        java.time.format.DateTimeFormatter d = java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy");
        if (!s.accounts.isEmpty()) {
            lines = groupLines(c.state, s, Json.lng(c.body(), "groupingType"), d);
        } else {
            lines.add("Выписка по счёту " + s.accountNumber + " за " + at(s.from).format(d) + " - " + at(s.to).format(d));
            lines.add(co.shortName + ", ИНН " + co.tin);
            double credit = 0, debit = 0;
            for (BankState.Operation o : s.ops) {
                lines.add(o.created.format(d) + "  " + (o.incoming ? "+" : "-") + money(o.sum) + " " + o.currency + "  " + o.contractor + "  " + o.purpose);
                if (o.incoming) credit += o.sum;
                else debit += o.sum;
            }
            lines.add("Поступления: " + money(credit) + "  Списания: " + money(debit) + "  Операций: " + s.ops.size());
        }
        Long format = Json.lng(c.body(), "formatType");
        byte[] file = format == null || format == 4 ? PrintHandlers.pdf(lines)
                : String.join("\r\n", lines).getBytes(java.nio.charset.Charset.forName("windows-1251"));
        return Json.ok(Json.obj("status", s.status, "description", null,
                "statementReportBase64", java.util.Base64.getEncoder().encodeToString(file)));
    }

    static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    private static Object totals(Call c) {
        BankState.Account a = c.account(c.p(1));
        double in = 0, out = 0;
        int n = 0;
        long last = 0;
        for (BankState.Operation o : select(c, List.of(a.companyId))) {
            if (!o.accountNumber.equals(a.number) || o.status != BankState.EXECUTED || o.documentType >= 30) continue;
            if (o.incoming && "false".equals(c.q("incomes")) || !o.incoming && "false".equals(c.q("outgoings"))) continue;
            if (o.incoming) in += o.sum;
            else out += o.sum;
            n++;
            last = Math.max(last, BankState.millis(o.created));
        }
        return Json.ok(Json.obj("incomesSum", in, "outgoingsSum", out, "incomingBalance", a.balance - in + out,
                "outgoingBalance", a.balance, "operationsAmount", n, "lastOperationDate", last));
    }

    /** A query's day (yyyy-MM-dd) as the card statement gives its dates: yyyy-MM-dd'T'HH:mm:ss. */
    private static String day(String date) {
        return date == null ? null : date + "T00:00:00";
    }

    private static Object cardOperations(Call c) {
        c.company(c.pl(1));
        BankState.Account a = c.account(c.p(2));
        BankState.Card card = c.state.cards.get(c.pl(4));
        if (card == null || !card.accountNumber.equals(a.number)) throw new Call.Denied(404, "Карта не найдена: " + c.p(4));
        List<Object> ops = new ArrayList<>();
        double in = 0, out = 0;
        for (BankState.Operation o : select(c, List.of(a.companyId))) {
            if (o.cardId != card.id) continue;
            ops.add(json(c.state, o));
            if (o.incoming) in += o.sum;
            else out += o.sum;
        }
        Long p = c.ql("pageNumber");
        int page = p == null || p < 1 ? 1 : p.intValue();
        List<Object> content = ops.subList(Math.min(ops.size(), (page - 1) * PAGE), Math.min(ops.size(), page * PAGE));
        return Json.ok(Json.obj("statistics", null,
                "operations", Json.obj("content", content, "totalElements", ops.size(), "pageNumber", page, "pageSize", PAGE),
                "clientName", card.ownerName, "beginDate", day(c.q("beginDate")), "endDate", day(c.q("endDate")), "customCard", card.typeName,
                "cardNumber", card.number.replace(" ", ""), "beginingBalance", card.balance - in + out, "endingBalance", card.balance,
                "totalSumDebet", out, "totalSumCredit", in, "statementStatus", 4));
    }
}
