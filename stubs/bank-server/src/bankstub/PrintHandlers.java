/*
 * Stand-in for the bank's REST server (tests and local runs only): print forms. Each form is a
 * small PDF written here from the stored document, operation or card-index entry (one page of
 * text lines; Cyrillic is transliterated, as the PDF uses a standard font), returned as a stream
 * or as base64 in the envelope each client reads; plus the sharing texts and attachments.
 */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class PrintHandlers {
    private static final String API = "/vbo-api/api/v2";

    private PrintHandlers() {}

    static void register(BankServer s) {
        s.on("POST", API + "/companies/documents/export", PrintHandlers::export);
        s.on("POST", API + "/documents/pdf", c -> {
            try {
                return new Json.Reply(200, pdf(lines(c.state, doc(c, Json.lng(c.body(), "id")))), "application/pdf");
            } catch (Call.Denied d) {
                // A file's reader takes any 200 body for the file: a refusal keeps its HTTP status.
                return Json.fail(d.status, d.status, d.getMessage());
            }
        });
        s.on("GET", API + "/companies/statement/{requestId}/operations/{operationId}/export", c -> statementOperation(c, false));
        s.on("GET", API + "/companies/statement/{requestId}/operations/{operationId}/export/swift/pdf", c -> statementOperation(c, true));
        s.on("POST", API + "/companies/{companyId}/accounts/{account}/cardIndex/export", PrintHandlers::cardIndexList);
        s.on("POST", API + "/companies/{companyId}/accounts/{account}/cardIndex/getaccept/{id}/export", PrintHandlers::cardIndexOne);
        s.on("POST", API + "/printing/export/company/attachments", PrintHandlers::shareText);
        s.on("POST", API + "/printing/export/company/statement", PrintHandlers::statementText);
        s.on("POST", API + "/printing/export/document/linkedDocument", PrintHandlers::linkedText);
        s.on("POST", API + "/documents/companies/{companyId}/attachments", PrintHandlers::attachments);
    }

    static BankState.Operation doc(Call c, Long id) {
        BankState.Operation o = id == null ? null : c.state.operations.get(id);
        if (o == null || !c.user().companyIds.contains(o.companyId)) throw new Call.Denied(404, "Документ не найден: " + id);
        return o;
    }

    /** The printed lines of a document or operation. */
    static List<String> lines(BankState st, BankState.Operation o) {
        BankState.Company co = st.companies.get(o.companyId);
        List<String> l = new ArrayList<>();
        l.add(o.typeName + " N " + o.number + " ot " + BankState.iso(o.created).substring(0, 10));
        l.add("Status: " + BankState.statusName(o.status));
        if (LetterHandlers.isLetter(o)) {
            l.add((o.incoming ? "Ot: " + o.contractor + "   Komu: " + co.shortName : "Ot: " + co.shortName + "   Komu: " + o.contractor));
            l.add("Tema: " + Json.str(o.body, "subject"));
            for (String p : String.valueOf(Json.str(o.body, "messageBody")).split("\n")) l.add(p);
            return l;
        }
        l.add("Summa: " + OperationHandlers.money(o.sum) + " " + o.currency);
        String own = co.shortName + ", INN " + co.tin + ", schet " + o.accountNumber;
        String other = o.contractor + (o.contractorInn == null || o.contractorInn.isEmpty() ? "" : ", INN " + o.contractorInn) + ", schet " + o.contractorAccount;
        l.add("Platelshchik: " + (o.incoming ? other : own));
        l.add("Poluchatel: " + (o.incoming ? own : other));
        l.add("Naznachenie platezha: " + o.purpose);
        for (Map<String, Object> h : o.history) l.add(h.get("eventTime") + "  " + h.get("eventText"));
        return l;
    }

    private static final String[] LAT = {"a", "b", "v", "g", "d", "e", "zh", "z", "i", "y", "k", "l", "m", "n", "o", "p", "r", "s", "t", "u", "f", "kh", "ts", "ch", "sh", "shch", "", "y", "", "e", "yu", "ya"};

    static String latin(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : String.valueOf(s).toCharArray()) {
            char low = Character.toLowerCase(ch);
            if (low >= 'а' && low <= 'я') {
                String t = LAT[low - 'а'];
                b.append(ch != low && !t.isEmpty() ? Character.toUpperCase(t.charAt(0)) + t.substring(1) : t);
            } else if (low == 'ё') b.append(ch == low ? "e" : "E");
            else if (ch == '№') b.append("N");
            else if (ch == '«' || ch == '»') b.append('"');
            else if (ch < 128) b.append(ch);
            else b.append('?');
        }
        return b.toString();
    }

    /** A one-page PDF (A4, Helvetica) holding the lines. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL\n");
        for (String line : lines) {
            String t = latin(line).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            while (t.length() > 95) {
                text.append('(').append(t, 0, 95).append(") '\n");
                t = t.substring(95);
            }
            text.append('(').append(t).append(") '\n");
        }
        text.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.writeBytes(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }

    static String base64(List<String> lines) {
        return Base64.getEncoder().encodeToString(pdf(lines));
    }

    private static Map<String, Object> share(BankState.Operation o) {
        String text = o.typeName + " № " + o.number + " от " + BankState.iso(o.created).substring(0, 10) + ", " + OperationHandlers.money(o.sum) + " " + o.currency
                + (ContractorHandlers.blank(o.contractor) ? "" : ", " + o.contractor) + (ContractorHandlers.blank(o.purpose) ? "" : ". " + o.purpose);
        return Json.obj("text", text, "html", "<p>" + text + "</p>", "title", o.typeName + " № " + o.number);
    }

    /** Print form of one or more documents (PrintShortFromRequest) in one PDF. */
    private static Object export(Call c) {
        JsonArray items = c.body().getAsJsonArray("items");
        List<String> lines = new ArrayList<>();
        BankState.Operation first = null;
        int n = 0;
        if (items != null) for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            Long id = Json.lng(it, "documentId") != null ? Json.lng(it, "documentId") : Json.lng(it, "id");
            BankState.Operation o = doc(c, id);
            if (first == null) first = o;
            if (!lines.isEmpty()) lines.add("");
            lines.addAll(lines(c.state, o));
            n++;
        }
        if (first == null) throw new Call.Denied(400, "Не выбраны документы");
        return Json.ok(Json.obj("reportSource", base64(lines), "reportName", (n == 1 ? "document_" + first.number : "documents_" + n) + ".pdf",
                "recordCount", n, "share", share(first)));
    }

    private static Object statementOperation(Call c, boolean swift) {
        BankState.Statement s = c.state.statements.get(c.pl(1));
        if (s == null || !c.user().companyIds.contains(s.companyId)) throw new Call.Denied(404, "Выписка не найдена: " + c.p(1));
        BankState.Operation o = null;
        for (BankState.Operation x : s.ops) if (x.id == c.pl(2)) o = x;
        if (o == null) throw new Call.Denied(404, "Операция не найдена в выписке: " + c.p(2));
        List<String> lines = lines(c.state, o);
        if (swift) lines.add(0, "SWIFT MT103 :20:" + o.id + " :32A:" + BankState.iso(o.created).substring(0, 10) + o.currency + OperationHandlers.money(o.sum));
        return Json.ok(Json.obj("errorCode", 0, "isSuccess", true, "contentType", "application/pdf",
                "reportName", (swift ? "swift_" : "operation_") + o.number + ".pdf", "reportSourceBase64", base64(lines), "share", share(o)));
    }

    private static Object cardIndexList(Call c) {
        c.company(c.pl(1));
        BankState.Account a = c.account(c.p(2));
        List<String> lines = new ArrayList<>(List.of("Kartoteka po schetu " + a.number, ""));
        for (Map<String, Object> ci : a.cardIndexes)
            lines.add("N " + ci.get("documentNum") + " ot " + ci.get("documentDate") + "  " + ci.get("documentSum") + "  ostatok " + ci.get("unpaidAmounts") + "  " + ci.get("recepientName"));
        for (Map<String, Object> r : a.restrictions)
            lines.add("Ogranichenie: " + r.get("kindOfRestriction") + ", reshenie N " + r.get("decisionNumber") + ", summa " + r.get("sum"));
        return Json.ok(Json.obj("status", 4, "description", "Готово", "statementReportBase64", base64(lines)));
    }

    private static Object cardIndexOne(Call c) {
        c.company(c.pl(1));
        Map<String, Object> ci = AccountServiceHandlers.cardIndex(c.account(c.p(2)), c.p(3));
        List<String> lines = new ArrayList<>(List.of("Platezhnoe trebovanie N " + ci.get("documentNum") + " ot " + ci.get("documentDate")));
        ci.forEach((k, v) -> lines.add(k + ": " + v));
        return Json.ok(Json.obj("status", 4, "description", "Готово", "statementReportBase64", base64(lines)));
    }

    private static Object shareText(Call c) {
        return Json.ok(share(doc(c, Json.lng(c.body(), "documentId"))));
    }

    /** The e-mail text that goes with a shared statement file. */
    private static Object statementText(Call c) {
        String account = Json.str(c.body(), "accountNumber");
        if (account != null && !account.isEmpty()) c.account(account);
        java.time.format.DateTimeFormatter d = java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy");
        Long from = Json.lng(c.body(), "dateFrom"), to = Json.lng(c.body(), "dateTo");
        // The app sends the period's bounds in seconds here (BaseFiltersSheetViewModel.getFormatPeriod for sharing).
        String period = (from == null ? "" : " с " + java.time.Instant.ofEpochMilli(OperationHandlers.millis(from)).atZone(BankState.ZONE).format(d))
                + (to == null ? "" : " по " + java.time.Instant.ofEpochMilli(OperationHandlers.millis(to)).atZone(BankState.ZONE).format(d));
        String title = "Выписка" + (account == null || account.isEmpty() ? " по группе счетов" : " по счёту " + account);
        String text = title + period;
        return Json.ok(Json.obj("text", text, "title", title, "html", "<p>" + text + "</p>"));
    }

    private static Object linkedText(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : c.bodyArray()) {
            JsonObject it = e.getAsJsonObject();
            out.add(share(doc(c, Json.lng(it, "documentId") != null ? Json.lng(it, "documentId") : Json.lng(it, "id"))));
        }
        if (out.isEmpty()) out.add(share(doc(c, Json.lng(c.body(), "documentId"))));
        return Json.ok(out);
    }

    /** The attachments of a document (letters keep theirs); the stored bytes come back as base64. */
    private static Object attachments(Call c) {
        c.company(c.pl(1));
        JsonObject b = c.body();
        BankState.Operation o = doc(c, Json.lng(b, "documentId"));
        List<String> want = new ArrayList<>();
        if (b.get("files") instanceof JsonArray) for (JsonElement f : b.getAsJsonArray("files")) {
            JsonObject fo = f.isJsonObject() ? f.getAsJsonObject() : null;
            want.add(fo == null ? f.getAsString() : String.valueOf(Json.lng(fo, "fileId") != null ? Json.lng(fo, "fileId") : Json.lng(fo, "id")));
        }
        List<Object> out = new ArrayList<>();
        if (o.body != null && o.body.get("attachments") instanceof JsonArray)
            for (JsonElement e : o.body.getAsJsonArray("attachments")) {
                JsonObject a = e.getAsJsonObject();
                if (!want.isEmpty() && !want.contains(String.valueOf(Json.lng(a, "fileId")))) continue;
                out.add(Json.obj("fileId", Json.lng(a, "fileId"), "originalName", Json.str(a, "originalName"), "size", Json.lng(a, "size"), "data", Json.str(a, "data")));
            }
        return Json.ok(Json.obj("attachments", out));
    }
}
