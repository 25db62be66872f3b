/*
 * Stand-in for the bank's REST server (tests and local runs only): SBP fast payments. Merchant
 * points (retailers) of the companies, their QR codes (list, search, create, rename; the image is a
 * plain placeholder pattern drawn from the payload, not a scannable QR), customer payments through
 * them, refunds of those payments (created, edited, deleted, signed through the common document
 * calls, then executed or rejected by the bank on the next status check), B2C transfers,
 * registration claims for new points, and the dictionaries (banks, MCC codes, address
 * suggestions). State lives in BankState (records and operations); replies are computed from it.
 */
package bankstub;

import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

final class SbpHandlers {
    private static final String API = "/vbo-api/api/v2";
    private static final String REFUNDS = API + "/fps/c2b/qr/refunds/companies/{companyId}";
    /** Document types as base_interfaces Operation names them; refunds come from source system 53. */
    static final int TYPE_REGISTRATION = 190, TYPE_B2C = 191, TYPE_REFUND = 3400, SOURCE_SBP = 53;
    /** Registration states of a company as the app reads them. */
    private static final int NOT_REGISTERED = 0, IN_PROGRESS = 1, REGISTERED = 2;
    private static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
    private static final ZoneId MOSCOW = ZoneId.of("GMT+03:00");

    /** SBP member banks: member id, name, latin name, BIC, correspondent account. */
    private static final String[][] BANKS = {
        {"100000000111", "Сбербанк", "Sberbank", "044525225", "30101810400000000225"},
        {"100000000004", "Т-Банк", "T-Bank", "044525974", "30101810145250000974"},
        {"100000000005", "Банк ВТБ", "VTB Bank", "044525187", "30101810700000000187"},
        {"100000000008", "Альфа-Банк", "Alfa-Bank", "044525593", "30101810200000000593"},
        {"100000000007", "Райффайзенбанк", "Raiffeisenbank", "044525700", "30101810200000000700"},
        {"100000000015", "Банк ОТКРЫТИЕ", "Otkritie Bank", "044525985", "30101810300000000985"},
        {"100000000010", "Промсвязьбанк", "Promsvyazbank", "044525555", "30101810400000000555"},
        {"100000000001", "Газпромбанк", "Gazprombank", "044525823", "30101810200000000823"},
    };
    private static final String[][] MCC = {
        {"5411", "1", "Grocery Stores, Supermarkets", "Продуктовые магазины, супермаркеты"},
        {"5812", "2", "Eating Places, Restaurants", "Рестораны, кафе"},
        {"5732", "1", "Electronics Stores", "Магазины электроники"},
        {"5999", "1", "Miscellaneous and Specialty Retail Stores", "Прочие специализированные магазины"},
        {"7230", "3", "Beauty and Barber Shops", "Салоны красоты и парикмахерские"},
        {"7299", "3", "Miscellaneous Personal Services", "Прочие бытовые услуги"},
        {"8099", "3", "Medical Services", "Медицинские услуги"},
    };
    private static final String[] ADDRESSES = {
        "г. Москва, ул. Тверская, д. 7", "г. Москва, ул. Тверская, д. 12, стр. 1", "г. Москва, Ленинский пр-т, д. 30",
        "г. Москва, ул. Арбат, д. 10", "г. Москва, ул. Примерная, д. 1", "г. Москва, ул. Примерная, д. 15",
        "г. Санкт-Петербург, Невский пр-т, д. 28", "г. Санкт-Петербург, ул. Садовая, д. 3",
        "г. Казань, ул. Баумана, д. 44", "г. Новосибирск, Красный пр-т, д. 25",
    };

    private SbpHandlers() {}

    static void register(BankServer s) {
        seed(s.state());
        s.on("POST", API + "/fps/c2b/retailers", SbpHandlers::retailers);
        s.on("POST", API + "/fps/c2b/qr/list", SbpHandlers::qrList);
        s.on("POST", API + "/fps/c2b/qr", c -> saveQr(c, true));
        s.on("PUT", API + "/fps/c2b/qr", c -> saveQr(c, false));
        s.on("POST", API + "/fps/c2b/qr/operations", SbpHandlers::operations);
        s.on("GET", API + "/fps/c2b/banks", SbpHandlers::banks);
        s.on("POST", REFUNDS + "/retailers/{retailerId}", c -> saveRefund(c, true));
        s.on("PUT", REFUNDS + "/retailers/{retailerId}", c -> saveRefund(c, false));
        s.on("GET", REFUNDS + "/documents/external/{externalId}", c -> Json.ok(Json.obj("document", document(c.state, refund(c)))));
        s.on("GET", REFUNDS + "/documents/external/{externalId}/status", SbpHandlers::refundStatus);
        s.on("DELETE", REFUNDS + "/documents/external/{externalId}", SbpHandlers::deleteRefund);
        s.on("GET", API + "/dictionaries/BanksFpsB2c", c -> {
            List<Object> out = new ArrayList<>();
            for (String[] b : BANKS) out.add(Json.obj("bic", b[3], "name", b[1], "corrAccount", b[4]));
            return Json.ok(Json.obj("arrayData", out));
        });
        s.on("GET", API + "/dictionaries/mccCodes", c -> {
            List<Object> out = new ArrayList<>();
            for (String[] m : MCC) out.add(Json.obj("mccCode", m[0], "operationGroup", Integer.valueOf(m[1]), "engName", m[2], "rusName", m[3]));
            return Json.ok(Json.obj("arrayData", out));
        });
        s.on("GET", API + "/address/suggest", SbpHandlers::suggest);
        s.on("GET", API + "/fps/b2c/checkPaymentAvailable", SbpHandlers::paymentAvailable);
        s.on("POST", API + "/fps/b2c/documents/registration", SbpHandlers::registrationCheck);
        s.on("POST", API + "/fps/b2c/tsp", SbpHandlers::productTsp);
        s.on("POST", API + "/documents/companies/fps/registration", SbpHandlers::registration);
        s.on("POST", API + "/documents/companies/fps/b2cTransfer", SbpHandlers::b2cTransfer);
    }

    // ---- state -----------------------------------------------------------------------------

    private static Map<Long, JsonObject> retailers(BankState st) {
        return st.records("sbp-retailer");
    }

    private static Map<Long, JsonObject> qrs(BankState st) {
        return st.records("sbp-qr");
    }

    /** Customer payments through a QR code (incoming transactions), by id. */
    private static Map<Long, JsonObject> payments(BankState st) {
        return st.records("sbp-payment");
    }

    /** Refund details (the transaction refunded) by the id of their document in BankState.operations. */
    private static Map<Long, JsonObject> refunds(BankState st) {
        return st.records("sbp-refund");
    }

    /** Registration claims by the id of their document. */
    private static Map<Long, JsonObject> claims(BankState st) {
        return st.records("sbp-claim");
    }

    private static JsonObject retailer(BankState st, long companyId, String name, String address, String account, int qrType) {
        long id = st.nextId();
        JsonObject r = Json.tree(Json.obj("companyId", companyId, "retailerId", id, "retailerName", name, "retailerAddress", address,
                "retailerQrType", qrType(qrType), "retailerAccount", account, "retailerRVC", st.companies.get(companyId).rvc,
                "registered", BankState.iso(LocalDateTime.now().minusMonths(3).withNano(0))));
        retailers(st).put(id, r);
        return r;
    }

    private static Map<String, Object> qrType(int code) {
        String name = code == 1 ? "Статический" : code == 2 ? "Динамический" : code == 3 ? "Динамический многоразовый" : "Неизвестный";
        return Json.obj("qrTypeName", name, "qrTypeCode", code);
    }

    private static JsonObject newQr(BankState st, JsonObject r, String name, int type, String amount, String purpose, String expiration) {
        long externalId = st.nextId();
        String oid = oid(st, externalId);
        JsonObject q = Json.tree(Json.obj("oid", oid, "externalId", String.valueOf(externalId), "companyId", Json.lng(r, "companyId"),
                "retailerId", Json.lng(r, "retailerId"), "retailerName", Json.str(r, "retailerName"),
                "retailerAccountNumber", Json.str(r, "retailerAccount"), "qrCodeMkbName", name, "qrCodeType", qrType(type),
                "expirationDate", expiration, "paymentPurpose", purpose, "amount", amount));
        q.addProperty("fastInvoice", "/sbp/" + oid + "?type=0" + type + "&sum=" + amountKopecks(amount) + "&cur=RUB");
        qrs(st).put(externalId, q);
        return q;
    }

    /** An NSPK-like QR id: 32 upper-case letters and digits derived from the record id. */
    private static String oid(BankState st, long id) {
        String hex = sha(id + ":" + st.newToken()).toUpperCase(Locale.ROOT);
        return "AS" + hex.substring(0, 30);
    }

    private static long amountKopecks(String amount) {
        try {
            return Math.round(Double.parseDouble(amount) * 100);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject payment(BankState st, JsonObject q, int daysAgo, int hour, double amount, String fio, String phone, int bank, String purpose) {
        long id = st.nextId();
        String[] b = BANKS[bank % BANKS.length];
        JsonObject p = Json.tree(Json.obj("id", id, "companyId", Json.lng(q, "companyId"), "retailerId", Json.lng(q, "retailerId"),
                "retailerName", Json.str(q, "retailerName"), "retailerAccount", Json.str(q, "retailerAccountNumber"),
                "qrCodeId", Json.str(q, "oid"), "transactionId", "A" + sha("tx" + id).substring(0, 31).toUpperCase(Locale.ROOT),
                "date", BankState.iso(LocalDateTime.now().minusDays(daysAgo).withHour(hour).withMinute((int) (id % 60)).withSecond(0).withNano(0)),
                "amount", amount, "fio", fio, "phone", phone, "bankCode", b[0], "bankName", b[1], "bankBic", b[3], "purpose", purpose));
        payments(st).put(id, p);
        return p;
    }

    private static void seed(BankState st) {
        if (!retailers(st).isEmpty()) return;
        JsonObject shop = retailer(st, 1, "Ромашка — магазин на Тверской", ADDRESSES[0], "40702810100000000001", 3);
        JsonObject cafe = retailer(st, 1, "Кафе «Ромашка»", ADDRESSES[3], "40702810100000000001", 3);
        JsonObject demo = retailer(st, 9, "Демо-магазин", ADDRESSES[4], "40702810900000000009", 3);
        JsonObject q1 = newQr(st, shop, "Касса 1", 1, "0.00", "Оплата покупки", null);
        JsonObject q2 = newQr(st, cafe, "Кафе, столик", 1, "0.00", "Оплата заказа", null);
        // A QR code itself is permanent (1) or one-time (2); 3 is a point's type (it may issue both).
        JsonObject q3 = newQr(st, shop, "Предзаказ", 2, "1500.00", "Предоплата заказа",
                BankState.iso(LocalDateTime.now().plusDays(30).withNano(0)));
        JsonObject q4 = newQr(st, demo, "Демо-касса", 1, "0.00", "Оплата покупки", null);
        payment(st, q1, 0, 10, 1250.00, "Алексей Сергеевич К.", "79161234567", 0, "Оплата покупки");
        payment(st, q1, 1, 15, 540.50, "Мария Ивановна П.", "79031112233", 1, "Оплата покупки");
        payment(st, q2, 2, 13, 2380.00, "Ольга Викторовна С.", "79269876543", 2, "Оплата заказа");
        payment(st, q3, 3, 18, 1500.00, "Дмитрий Олегович Н.", "79995554433", 3, "Предоплата заказа");
        payment(st, q1, 9, 12, 310.00, "Иван Петрович Р.", "79157778899", 4, "Оплата покупки");
        payment(st, q4, 1, 11, 990.00, "Демо Покупатель", "79990000001", 0, "Оплата покупки");
    }

    // ---- merchant points and QR codes -------------------------------------------------------

    /** The companies asked for that belong to the caller (all of the caller's when none is named). */
    private static List<Long> clients(Call c, JsonObject filter, String key) {
        List<Long> out = new ArrayList<>();
        for (String id : Json.strings(filter, key)) {
            long v = Long.parseLong(id);
            c.company(v);
            if (!out.contains(v)) out.add(v);
        }
        if (out.isEmpty()) out.addAll(c.user().companyIds);
        return out;
    }

    private static JsonObject filter(Call c) {
        JsonObject b = c.body();
        return b.get("filter") instanceof JsonObject ? b.getAsJsonObject("filter") : b;
    }

    private static boolean nameMatches(String value, String query) {
        return query == null || query.isBlank() || value != null && value.toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT));
    }

    /** One page of a list, as SbpPageResponse; pages count from 1 (0 is read as the first page too). */
    private static Map<String, Object> page(Call c, List<?> all, int defaultSize) {
        Long n = c.ql("pageNumber"), size = c.ql("pageSize");
        int pageNumber = n == null || n < 1 ? 1 : n.intValue();
        int pageSize = size == null || size < 1 ? defaultSize : size.intValue();
        int from = Math.min(all.size(), (pageNumber - 1) * pageSize), to = Math.min(all.size(), from + pageSize);
        return Json.ok(Json.obj("data", all.subList(from, to), "hasMoreRecords", to < all.size(),
                "pageNumber", pageNumber, "pageSize", pageSize, "error", false));
    }

    private static Object retailers(Call c) {
        JsonObject f = filter(c);
        List<Long> companies = clients(c, f, "clientIds");
        List<Object> out = new ArrayList<>();
        for (JsonObject r : retailers(c.state).values())
            if (companies.contains(Json.lng(r, "companyId")) && nameMatches(Json.str(r, "retailerName"), Json.str(f, "retailerName")))
                out.add(r);
        return page(c, out, 20);
    }

    private static Object qrList(Call c) {
        JsonObject f = filter(c);
        List<Long> companies = clients(c, f, "clientIds");
        List<String> points = Json.strings(f, "retailerIds");
        boolean payload = !"false".equalsIgnoreCase(c.q("includePayload"));
        List<Object> out = new ArrayList<>();
        for (JsonObject q : qrs(c.state).values()) {
            if (!companies.contains(Json.lng(q, "companyId"))) continue;
            if (!points.isEmpty() && !points.contains(Json.str(q, "retailerId"))) continue;
            if (!nameMatches(Json.str(q, "retailerName"), Json.str(f, "retailerName"))
                    && !nameMatches(Json.str(q, "qrCodeMkbName"), Json.str(f, "retailerName"))) continue;
            out.add(out(c.state, q, payload));
        }
        java.util.Collections.reverse(out);
        Long n = c.ql("pageNumber");
        return n == null ? Json.ok(Json.obj("data", out, "hasMoreRecords", false, "pageNumber", 1, "pageSize", out.size(), "error", false))
                : page(c, out, 20);
    }

    /** POST creates a QR code of a merchant point; PUT (by oid) renames it or changes its purpose. */
    private static Object saveQr(Call c, boolean create) {
        JsonObject b = c.body();
        String name = Json.str(b, "qrCodeMkbName");
        if (name != null && name.trim().length() > 140) throw new Call.Denied(400, "Название QR-кода длиннее 140 символов");
        if (!create) {
            JsonObject q = null;
            for (JsonObject x : qrs(c.state).values()) if (x.get("oid").getAsString().equals(Json.str(b, "oid"))) q = x;
            if (q == null || !c.user().companyIds.contains(Json.lng(q, "companyId"))) throw new Call.Denied(404, "QR-код не найден: " + Json.str(b, "oid"));
            if (name == null || name.isBlank()) throw new Call.Denied(400, "Укажите название QR-кода");
            q.addProperty("qrCodeMkbName", name.trim());
            if (Json.str(b, "paymentPurpose") != null) q.addProperty("paymentPurpose", Json.str(b, "paymentPurpose"));
            return Json.ok(out(c.state, q, true));
        }
        long companyId = c.company(Json.lng(b, "companyId") == null ? -1 : Json.lng(b, "companyId")).id;
        JsonObject r = retailers(c.state).get(Json.lng(b, "retailerId"));
        if (r == null || Json.lng(r, "companyId") != companyId) throw new Call.Denied(404, "Торговая точка не найдена: " + Json.str(b, "retailerId"));
        int type = b.get("qrCodeType") instanceof JsonObject ? Json.lng(b.getAsJsonObject("qrCodeType"), "qrTypeCode").intValue() : 3;
        Double amount = Json.dbl(b, "amount");
        if (type != 1 && (amount == null || amount <= 0)) throw new Call.Denied(400, "Укажите сумму больше нуля");
        String expiration = Json.str(b, "expirationDate");
        if (expiration != null && !expiration.isEmpty()) {
            LocalDateTime until = LocalDateTime.parse(expiration.length() > 19 ? expiration.substring(0, 19) : expiration, BankState.ISO);
            if (!until.isAfter(LocalDateTime.now())) throw new Call.Denied(400, "Срок действия QR-кода уже истёк");
        } else expiration = null;
        String amountText = OperationHandlers.money(amount == null ? 0 : amount);
        JsonObject q = newQr(c.state, r, name == null || name.isBlank() ? Json.str(r, "retailerName") : name.trim(), type, amountText,
                Json.str(b, "paymentPurpose"), expiration);
        return Json.ok(out(c.state, q, true));
    }

    /** A QR code as QrResponse: its pay link on this server, its image when asked for. */
    private static JsonObject out(BankState st, JsonObject q, boolean payload) {
        JsonObject copy = q.deepCopy();
        copy.addProperty("fastInvoice", st.baseUrl + Json.str(q, "fastInvoice"));
        copy.addProperty("qrImage", payload ? image(copy.get("fastInvoice").getAsString()) : null);
        return copy;
    }

    /** A PNG (base64) of a 29×29 module pattern derived from the payload, with the three finder squares. */
    static String image(String payload) {
        byte[] bits = digest(payload == null ? "" : payload);
        int n = 29, scale = 8, border = 4;
        BufferedImage img = new BufferedImage((n + 2 * border) * scale, (n + 2 * border) * scale, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        // The grid is 29 modules a side with a 4-module margin and finder squares in three
        // corners, as a version 3 QR code under ISO/IEC 18004 has. This stub fills every other
        // module straight from the bits of a SHA-256 digest of the payload. It has no timing rows,
        // alignment square, format bits or error-correction codewords, all of which a real code of
        // that version carries, so readers cannot decode it.
        for (int y = 0; y < n; y++)
            for (int x = 0; x < n; x++) {
                boolean on;
                int fx = x < 7 ? x : x >= n - 7 ? x - (n - 7) : -1, fy = y < 7 ? y : y >= n - 7 ? y - (n - 7) : -1;
                if (fx >= 0 && fy >= 0 && !(x >= n - 7 && y >= n - 7)) {
                    on = fx == 0 || fx == 6 || fy == 0 || fy == 6 || fx >= 2 && fx <= 4 && fy >= 2 && fy <= 4;
                } else {
                    int i = (y * n + x) % (bits.length * 8);
                    on = (bits[i / 8] >> (i % 8) & 1) == 1;
                }
                if (on) g.fillRect((x + border) * scale, (y + border) * scale, scale, scale);
            }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String s) {
        try {
            byte[] out = new byte[128];
            for (int i = 0; i < 4; i++)
                System.arraycopy(MessageDigest.getInstance("SHA-256").digest((i + s).getBytes(StandardCharsets.UTF_8)), 0, out, i * 32, 32);
            return out;
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append(String.format("%02x", digest(s)[i]));
        return sb.toString();
    }

    // ---- operations (payments and refunds) ---------------------------------------------------

    /** A payment through a QR code as OperationSbpResponse. */
    private static Map<String, Object> paymentRow(JsonObject p) {
        return Json.obj("clientCode", Json.lng(p, "companyId"), "operationDateTime", Json.str(p, "date"),
                "transactionId", Json.str(p, "transactionId"), "fio", Json.str(p, "fio"), "phone", Json.str(p, "phone"),
                "bankCode", Json.str(p, "bankCode"), "bankName", Json.str(p, "bankName"), "bankBic", Json.str(p, "bankBic"),
                "amount", Json.dbl(p, "amount"), "retailerId", Json.str(p, "retailerId"), "retailerName", Json.str(p, "retailerName"),
                "retailerAccount", Json.str(p, "retailerAccount"), "qrCodeId", Json.str(p, "qrCodeId"), "oid", Json.str(p, "id"),
                "paymentPurpose", Json.str(p, "purpose"), "operationStatus", Json.obj("code", BankState.EXECUTED, "value", "Исполнена"),
                "operationMetadata", Json.obj("type", "transaction",
                        "transaction", Json.obj("transactionType", Json.obj("typeCode", 1, "typeDescription", "Оплата")), "document", null));
    }

    /** The refund document as OperationSbpResponse.DocumentResponse. */
    private static Map<String, Object> document(BankState st, BankState.Operation o) {
        JsonObject r = refunds(st).get(o.id);
        return Json.obj("documentVersion", o.documentVersion, "sourceType", o.sourceType, "sourceSystem", o.sourceType,
                "externalSourceType", o.sourceType, "documentId", String.valueOf(o.id), "externalId", o.id, "documentType", o.documentType,
                "refundPhoneNumber", Json.str(r, "refundPhoneNumber"), "email", null,
                "status", Json.obj("code", o.status, "value", BankState.statusName(o.status)), "qrCodeTransaction", r);
    }

    /** A refund as OperationSbpResponse (typeCode 2, the operation's document attached). */
    private static Map<String, Object> refundRow(BankState st, BankState.Operation o) {
        JsonObject t = refunds(st).get(o.id);
        return Json.obj("clientCode", o.companyId, "operationDateTime", BankState.iso(o.created),
                "transactionId", Json.str(t, "transactionId"), "fio", Json.str(t, "fio"), "phone", Json.str(t, "phone"),
                "bankCode", Json.str(t, "bankCode"), "bankName", Json.str(t, "bankName"), "bankBic", Json.str(t, "bankBic"),
                "amount", o.sum, "retailerId", Json.str(t, "retailerId"), "retailerName", Json.str(t, "retailerName"),
                "retailerAccount", Json.str(t, "retailerAccount"), "qrCodeId", Json.str(t, "externalQrCodeId"), "oid", String.valueOf(o.id),
                "paymentPurpose", o.purpose, "operationStatus", Json.obj("code", o.status, "value", BankState.statusName(o.status)),
                "operationMetadata", Json.obj("type", "document",
                        "transaction", Json.obj("transactionType", Json.obj("typeCode", 2, "typeDescription", "Возврат")),
                        "document", document(st, o)));
    }

    private static Object operations(Call c) {
        JsonObject f = c.body();
        List<Long> companies = clients(c, f, "clientIds");
        List<String> points = Json.strings(f, "retailerIds"), codes = Json.strings(f, "qrCodeIds");
        Long type = Json.lng(f, "typeCode"), from = Json.lng(f, "dateFrom"), to = Json.lng(f, "dateTo");
        List<Map<String, Object>> rows = new ArrayList<>();
        if (type == null || type == 1)
            for (JsonObject p : payments(c.state).values()) rows.add(paymentRow(p));
        if (type == null || type == 2)
            for (Long id : refunds(c.state).keySet()) {
                BankState.Operation o = c.state.operations.get(id);
                if (o != null) rows.add(refundRow(c.state, o));
            }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            long seconds = BankState.millis(LocalDateTime.parse((String) r.get("operationDateTime"), BankState.ISO)) / 1000;
            if (!companies.contains(((Number) r.get("clientCode")).longValue())) continue;
            if (!points.isEmpty() && !points.contains(String.valueOf(r.get("retailerId")))) continue;
            if (!codes.isEmpty() && !codes.contains(String.valueOf(r.get("qrCodeId")))) continue;
            if (from != null && seconds < from || to != null && seconds > to) continue;
            out.add(r);
        }
        out.sort((a, b) -> String.valueOf(((Map<?, ?>) b).get("operationDateTime")).compareTo(String.valueOf(((Map<?, ?>) a).get("operationDateTime"))));
        return page(c, out, 100);
    }

    private static Object banks(Call c) {
        Long n = c.ql("pageNumber");
        int page = n == null || n < 0 ? 0 : n.intValue(), size = 20;
        List<Object> out = new ArrayList<>();
        for (int i = page * size; i < Math.min(BANKS.length, (page + 1) * size); i++)
            out.add(Json.obj("id", BANKS[i][0], "title", BANKS[i][1], "latinTitle", BANKS[i][2], "memberType", "Участник СБП", "bic", BANKS[i][3]));
        return Json.ok(Json.obj("data", out));
    }

    // ---- refunds -----------------------------------------------------------------------------

    private static BankState.Operation refund(Call c) {
        long companyId = c.company(c.pl(1)).id;
        BankState.Operation o = c.state.operations.get(c.pl(2));
        if (o == null || o.companyId != companyId || !refunds(c.state).containsKey(o.id)) throw new Call.Denied(404, "Документ не найден: " + c.p(2));
        return o;
    }

    /** The sum of the refunds of a payment that are not rejected or withdrawn, but the one named. */
    private static double refunded(BankState st, String transactionId, long except) {
        double sum = 0;
        for (Map.Entry<Long, JsonObject> e : refunds(st).entrySet()) {
            BankState.Operation o = st.operations.get(e.getKey());
            if (o != null && o.id != except && transactionId.equals(Json.str(e.getValue(), "transactionId"))
                    && o.status != BankState.REJECTED && o.status != BankState.WITHDRAWN) sum += o.sum;
        }
        return sum;
    }

    private static Object saveRefund(Call c, boolean create) {
        long companyId = c.company(c.pl(1)).id;
        JsonObject d = c.body().get("document") instanceof JsonObject ? c.body().getAsJsonObject("document") : new JsonObject();
        JsonObject t = d.get("qrCodeTransaction") instanceof JsonObject ? d.getAsJsonObject("qrCodeTransaction").deepCopy() : new JsonObject();
        BankState.Operation o = null;
        if (!create) {
            o = c.state.operations.get(Json.lng(d, "externalId") == null ? Json.lng(d, "documentId") : Json.lng(d, "externalId"));
            if (o == null || o.companyId != companyId || !refunds(c.state).containsKey(o.id)) throw new Call.Denied(404, "Документ не найден");
            if (o.status != BankState.NEW) throw new Call.Denied(409, "Документ в статусе «" + BankState.statusName(o.status) + "» не изменяется");
        }
        JsonObject paid = null;
        String transactionId = Json.str(t, "transactionId");
        for (JsonObject p : payments(c.state).values()) if (Json.str(p, "transactionId").equals(transactionId)) paid = p;
        if (paid == null || Json.lng(paid, "companyId") != companyId || !Json.str(paid, "retailerId").equals(c.p(2)))
            throw new Call.Denied(404, "Операция оплаты не найдена: " + transactionId);
        // The app reads no field errors here: the reasons go in resultMessage, with no resultObject.
        List<String> errors = new ArrayList<>();
        Double amount = Json.dbl(t, "amount");
        double left = Json.dbl(paid, "amount") - refunded(c.state, transactionId, o == null ? -1 : o.id);
        if (amount == null || amount <= 0) errors.add("Укажите сумму возврата больше нуля");
        else if (amount > left + 0.004) errors.add("Сумма возврата больше доступной: " + OperationHandlers.money(left));
        // The app sends "" for "no other phone", and a phone left-padded with zeros to 13 digits.
        String phone = Json.str(t, "refundPhoneNumber");
        if (phone != null && !phone.isEmpty() && !phone.replaceAll("\\D", "").replaceFirst("^0+", "").matches("7?\\d{10}"))
            errors.add("Неверный номер телефона");
        if (!errors.isEmpty()) return Json.fail(200, 400, String.join("\n", errors));
        // The bank's own facts about the payment win over what the request repeats.
        for (String k : new String[] {"retailerId", "retailerName", "retailerAccount", "fio", "phone", "bankCode", "bankName", "bankBic"})
            t.addProperty(k, Json.str(paid, k));
        t.addProperty("externalQrCodeId", Json.str(paid, "qrCodeId"));
        t.addProperty("operationDateTime", Json.str(paid, "date"));
        t.addProperty("amount", OperationHandlers.money(amount));
        if (o == null) {
            o = DocumentHandlers.newDocument(c, companyId, Json.str(paid, "retailerAccount"), "SbpRefund", "Возврат по операции СБП", TYPE_REFUND, c.body());
            o.sourceType = Json.lng(d, "sourceSystem") == null ? SOURCE_SBP : Json.lng(d, "sourceSystem").intValue();
        } else {
            o.documentVersion++;
            o.body = c.body();
            DocumentHandlers.event(c, o, "Документ изменён");
        }
        o.sum = amount;
        o.contractor = Json.str(paid, "fio");
        o.contractorAccount = Json.str(paid, "phone");
        o.purpose = Json.str(t, "paymentPurpose") == null ? "Возврат по операции " + transactionId : Json.str(t, "paymentPurpose");
        refunds(c.state).put(o.id, t);
        return Json.ok(Json.obj("document", document(c.state, o)));
    }

    /** The refund's status; a refund sent to the bank is executed now, or rejected if the payment has no room left. */
    private static Object refundStatus(Call c) {
        BankState.Operation o = refund(c);
        if (o.status == BankState.SENT || o.status == BankState.ACCEPTED) {
            String tx = Json.str(refunds(c.state).get(o.id), "transactionId");
            JsonObject paid = null;
            for (JsonObject p : payments(c.state).values()) if (Json.str(p, "transactionId").equals(tx)) paid = p;
            boolean ok = paid != null && o.sum <= Json.dbl(paid, "amount") - refunded(c.state, tx, o.id) + 0.004;
            o.status = ok ? BankState.EXECUTED : BankState.REJECTED;
            DocumentHandlers.event(c, o, ok ? "Возврат исполнен" : "Возврат отклонён: сумма больше доступной");
        }
        return Json.ok(Json.obj("document", document(c.state, o)));
    }

    private static Object deleteRefund(Call c) {
        BankState.Operation o = refund(c);
        if (o.status != BankState.NEW && o.status != BankState.SIGNED) throw new Call.Denied(409, "Отправленный документ не удаляется");
        Map<String, Object> row = refundRow(c.state, o);
        c.state.operations.remove(o.id);
        refunds(c.state).remove(o.id);
        return Json.ok(row);
    }

    // ---- registration, points of the product section, B2C -----------------------------------

    private static String moscow(LocalDateTime t) {
        return t.atZone(BankState.ZONE).withZoneSameInstant(MOSCOW).format(DAY_TIME);
    }

    /** Claims of a company that were sent to the bank and not yet turned down. */
    private static List<BankState.Operation> claimsOf(BankState st, long companyId) {
        List<BankState.Operation> out = new ArrayList<>();
        for (Long id : claims(st).keySet()) {
            BankState.Operation o = st.operations.get(id);
            if (o != null && o.companyId == companyId && o.status != BankState.NEW && o.status != BankState.SIGNED
                    && o.status != BankState.REJECTED && o.status != BankState.WITHDRAWN) out.add(o);
        }
        return out;
    }

    private static List<JsonObject> pointsOf(BankState st, long companyId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : retailers(st).values()) if (Json.lng(r, "companyId") == companyId) out.add(r);
        return out;
    }

    private static int registration(BankState st, long companyId) {
        return !pointsOf(st, companyId).isEmpty() ? REGISTERED : !claimsOf(st, companyId).isEmpty() ? IN_PROGRESS : NOT_REGISTERED;
    }

    private static Map<String, Object> claimDocument(BankState st, long claimId) {
        JsonObject cl = claims(st).get(claimId);
        return Json.obj("name", Json.str(cl, "name"), "registeredAddress", Json.str(cl, "registeredAddress"), "brandName", Json.str(cl, "brandName"),
                "actualAddress", Json.str(cl, "actualAddress"), "contactPhoneNumber", Json.str(cl, "contactPhoneNumber"),
                "mcc", cl.get("mcc"), "account", Json.str(cl, "account"));
    }

    private static Object registrationCheck(Call c) {
        List<Object> out = new ArrayList<>();
        for (long id : clients(c, c.body(), "companyIds")) {
            int status = registration(c.state, id);
            List<BankState.Operation> sent = claimsOf(c.state, id);
            BankState.Operation last = sent.isEmpty() ? null : sent.get(sent.size() - 1);
            List<JsonObject> points = pointsOf(c.state, id);
            out.add(Json.obj("companyId", id, "status", status, "dateCreate", last == null ? null : moscow(last.created),
                    "dateRegistration", points.isEmpty() ? null : moscow(LocalDateTime.parse(Json.str(points.get(0), "registered"), BankState.ISO)),
                    "document", last == null ? null : claimDocument(c.state, last.id)));
        }
        return Json.ok(Json.obj("arrayData", out));
    }

    private static Object productTsp(Call c) {
        List<Object> out = new ArrayList<>();
        for (long id : clients(c, c.body(), "companyIds")) {
            List<Object> active = new ArrayList<>(), progress = new ArrayList<>();
            for (JsonObject r : pointsOf(c.state, id))
                active.add(Json.obj("retailerId", Json.str(r, "retailerId"), "retailerName", Json.str(r, "retailerName"),
                        "retailerAddress", Json.str(r, "retailerAddress"), "retailerQrType", r.get("retailerQrType"),
                        "retailerAccount", Json.str(r, "retailerAccount"), "retailerRVC", Json.str(r, "retailerRVC")));
            for (BankState.Operation o : claimsOf(c.state, id)) {
                Map<String, Object> d = claimDocument(c.state, o.id);
                d.remove("name");
                d.put("retailerId", String.valueOf(o.id));
                d.put("dateCreate", moscow(o.created));
                d.put("status", IN_PROGRESS);
                progress.add(d);
            }
            if (active.isEmpty() && progress.isEmpty()) continue;
            out.add(Json.obj("companyId", String.valueOf(id), "name", c.state.companies.get(id).shortName,
                    "retailersInProgress", progress, "retailers", active));
        }
        return Json.ok(Json.obj("arrayData", out));
    }

    /** Accounts of the company that its merchant points use (B2C transfers go from these); none means registration is needed. */
    private static Object paymentAvailable(Call c) {
        long id = c.company(c.ql("companyId") == null ? -1 : c.ql("companyId")).id;
        List<String> accounts = new ArrayList<>();
        for (JsonObject r : pointsOf(c.state, id)) if (!accounts.contains(Json.str(r, "retailerAccount"))) accounts.add(Json.str(r, "retailerAccount"));
        return Json.ok(Json.obj("needRegistration", accounts.isEmpty(), "arrayData", accounts));
    }

    private static void required(List<Object> errors, JsonObject b, String key, String message) {
        if (ContractorHandlers.blank(Json.str(b, key))) errors.add(Json.obj("propertyName", key, "errorMessage", message));
    }

    private static Object registration(Call c) {
        JsonObject b = c.body();
        BankState.Company co = c.company(Json.lng(b, "companyId") == null ? -1 : Json.lng(b, "companyId"));
        List<Object> errors = new ArrayList<>();
        required(errors, b, "registeredAddress", "Укажите юридический адрес");
        required(errors, b, "brandName", "Укажите название торговой точки");
        required(errors, b, "actualAddress", "Укажите фактический адрес");
        String phone = Json.str(b, "contactPhoneNumber");
        if (phone == null || !phone.replaceAll("\\D", "").matches("[78]?\\d{10}"))
            errors.add(Json.obj("propertyName", "contactPhoneNumber", "errorMessage", "Неверный номер телефона"));
        BankState.Account a = c.state.accounts.get(Json.str(b, "account"));
        if (a == null || a.companyId != co.id || !"RUB".equals(a.currency) || a.isCard)
            errors.add(Json.obj("propertyName", "account", "errorMessage", "Выберите рублёвый расчётный счёт компании"));
        JsonObject mcc = b.get("mcc") instanceof JsonObject ? b.getAsJsonObject("mcc") : new JsonObject();
        String rus = null;
        for (String[] m : MCC) if (m[0].equals(Json.str(mcc, "mccCode"))) rus = m[3];
        if (rus == null) errors.add(Json.obj("propertyName", "mcc", "errorMessage", "Выберите вид деятельности (MCC)"));
        if (!errors.isEmpty())
            return new Json.Reply(200, Json.obj("resultCode", 400, "resultMessage", "Ошибки в заявлении", "resultObject",
                    Json.obj("id", 0, "documentType", TYPE_REGISTRATION, "documentVersion", 1, "sourceType", 1, "ttl", null, "arrayData", errors)));
        BankState.Operation o = DocumentHandlers.newDocument(c, co.id, a.number, "SbpRegistration", "Заявление на регистрацию в СБП", TYPE_REGISTRATION, b);
        o.contractor = Json.str(b, "brandName").trim();
        o.purpose = "Регистрация торговой точки «" + o.contractor + "», MCC " + Json.str(mcc, "mccCode");
        JsonObject claim = b.deepCopy();
        claim.addProperty("name", Json.str(b, "name") == null ? co.fullName : Json.str(b, "name"));
        claim.add("mcc", Json.tree(Json.obj("mccCode", Json.str(mcc, "mccCode"), "rusName", rus)));
        claims(c.state).put(o.id, claim);
        return Json.ok(Json.obj("id", o.id, "documentType", o.documentType, "documentVersion", o.documentVersion, "sourceType", o.sourceType,
                "ttl", null, "arrayData", null));
    }

    private static Object b2cTransfer(Call c) {
        JsonObject b = c.body();
        List<Object> errors = new ArrayList<>();
        BankState.Account a = c.state.accounts.get(Json.str(b, "accountNumber"));
        if (a == null || !c.user().companyIds.contains(a.companyId)) throw new Call.Denied(404, "Счёт не найден: " + Json.str(b, "accountNumber"));
        boolean registered = false;
        for (JsonObject r : pointsOf(c.state, a.companyId)) registered |= a.number.equals(Json.str(r, "retailerAccount"));
        if (!registered) errors.add(Json.obj("propertyName", "accountNumber", "errorMessage", "Счёт не зарегистрирован в СБП"));
        Double sum = Json.dbl(b, "sum");
        if (sum == null || sum <= 0) errors.add(Json.obj("propertyName", "sum", "errorMessage", "Укажите сумму больше нуля"));
        else if (sum > a.balance) errors.add(Json.obj("propertyName", "sum", "errorMessage", "Недостаточно средств на счёте"));
        String phone = Json.str(b, "telephoneRecipient");
        if (phone == null || !phone.replaceAll("\\D", "").matches("[78]?\\d{10}"))
            errors.add(Json.obj("propertyName", "telephoneRecipient", "errorMessage", "Неверный номер телефона"));
        required(errors, b, "payeeName", "Укажите получателя");
        String bank = null;
        for (String[] x : BANKS) if (x[3].equals(Json.str(b, "bicRecipient"))) bank = x[1];
        if (bank == null) errors.add(Json.obj("propertyName", "bicRecipient", "errorMessage", "Банк получателя не участвует в СБП"));
        if (!errors.isEmpty())
            return new Json.Reply(200, Json.obj("resultCode", 400, "resultMessage", "Ошибки в документе", "resultObject",
                    Json.obj("documentId", 0, "documentType", TYPE_B2C, "sourceType", 1, "documentVersion", 1, "arrayData", errors)));
        BankState.Operation o = DocumentHandlers.newDocument(c, a.companyId, a.number, "SbpB2cTransfer", "Перевод через СБП", TYPE_B2C, b);
        o.sum = sum;
        o.contractor = Json.str(b, "payeeName").trim();
        o.contractorAccount = phone;
        o.purpose = Json.str(b, "comment") == null ? "" : Json.str(b, "comment");
        return Json.ok(Json.obj("documentId", o.id, "documentType", o.documentType, "sourceType", o.sourceType,
                "documentVersion", o.documentVersion, "arrayData", List.of()));
    }

    private static Object suggest(Call c) {
        String q = c.q("addressString");
        List<Object> out = new ArrayList<>();
        if (q == null || q.isBlank()) return Json.ok(Json.obj("arrayData", out));
        String[] words = q.toLowerCase(Locale.ROOT).replaceAll("[,.]", " ").trim().split("\\s+");
        for (String a : ADDRESSES) {
            boolean all = true;
            for (String w : words) all &= a.toLowerCase(Locale.ROOT).contains(w);
            if (all) out.add(Json.obj("value", a));
        }
        if (out.isEmpty()) out.add(Json.obj("value", q.trim().toLowerCase(Locale.ROOT).startsWith("г.") ? q.trim() : "г. Москва, " + q.trim()));
        return Json.ok(Json.obj("arrayData", out));
    }
}
