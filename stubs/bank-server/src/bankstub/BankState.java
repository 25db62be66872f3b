/*
 * Stand-in for the bank's REST server (tests and local runs only): the whole in-memory state and
 * its seed data (users with logins and passwords, a demo user, companies, accounts, cards,
 * operations, contractors). Handlers read and change it; nothing is answered from fixed files.
 */
package bankstub;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class BankState {
    static final long MAINTENANCE_CODE = 99999;
    static final String CLIENT_ID = System.getProperty("bankstub.clientId", "YOUR_CLIENT_ID");
    static final String CLIENT_SECRET = System.getProperty("bankstub.clientSecret", "YOUR_CLIENT_SECRET");
    static final long TOKEN_SECONDS = 3600;
    static final int MAX_PASSWORD_ATTEMPTS = 3;
    static final int LOCKOUT_SECONDS = 60;
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final ZoneId ZONE = ZoneId.systemDefault();

    /** Set (e.g. by a test) to answer every call with the maintenance code 99999 and this text. */
    public volatile String maintenance;
    boolean log;
    /** The server's own address, for links it hands out. */
    String baseUrl = "";
    /** The PayControl stand-in that issues the keys of demands (set by whoever starts both). */
    pcstub.PayControlServer payControl;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> tokens = new HashMap<>();
    final Map<String, Session> refreshTokens = new HashMap<>();
    final Map<String, Pending> pending = new HashMap<>();
    /** SMS-confirmed password / login recovery steps by sessionRecoverId, and client session ids -> user. */
    final Map<String, Recovery> recoveries = new HashMap<>();
    final Map<String, User> flowUsers = new HashMap<>();
    final Map<Long, Company> companies = new LinkedHashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<Long, Card> cards = new LinkedHashMap<>();
    final Map<Long, Operation> operations = new LinkedHashMap<>();
    final Map<Long, Statement> statements = new HashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    /** Stored records of the simpler areas (contractors, letters, templates, ...) by kind. */
    final Map<String, Map<Long, JsonObject>> records = new HashMap<>();
    /** Periodic e-mail statement connections by company id (PeriodicStatementHandlers). */
    final Map<Long, PeriodicStatementHandlers.Service> periodicals = new HashMap<>();

    private final AtomicLong ids = new AtomicLong(100_000);
    private final SecureRandom random = new SecureRandom();

    static final class User {
        String login, password, fio;
        long userId, boxId;
        boolean smsSecondFactor, passwordChangeRequired, signRight = true;
        /** Accepts (or rejects) the documents that the company's signers signed, before the bank takes them. */
        boolean acceptor;
        String phone, email;
        int failedAttempts;
        long lockedUntil;
        final List<Long> companyIds = new ArrayList<>();
    }

    static final class Session {
        User user;
        String accessToken, refreshToken, sessionId, deviceId;
        long expiresAt;
    }

    /** A sign-in waiting for its SMS code. */
    static final class Pending {
        User user;
        String sessionId, smsCode;
        int invalidAttempts;
        long codeSentAt;
    }

    /** A password change or recovery, or a login recovery, waiting for its SMS code. */
    static final class Recovery {
        User user;
        String id, flow, sessionId, smsCode;
        int invalidAttempts;
    }

    static final class Company {
        long id, groupRootId;
        String shortName, fullName, tin, rvc, address;
        boolean isGroupCompany, isResident = true, agreementActive;
        final Map<String, String> services = new LinkedHashMap<>();
    }

    static final class Account {
        String number, currency, name, alias;
        long companyId;
        double balance;
        int type;
        boolean isCard, closed, blocked, customs;
        /** Card index entries and restrictions (JSON maps as the accounts list shows them). */
        final List<Map<String, Object>> cardIndexes = new ArrayList<>(), restrictions = new ArrayList<>();
        /** Applied SMS informing settings (SmsInfo list). */
        com.google.gson.JsonArray smsInfo;
    }

    static final class Card {
        long id;
        String accountNumber, ownerName, number, validTo, typeName, smsInform = "", emailInform = "";
        long companyId;
        int status = 0, typeId = 1; // card status as the app reads it: 0 active, 1 closed, 2 blocked, 3 being issued
        double limit, balance;
        boolean corporate;
    }

    /** An account operation or a client document (payment, ...) shown in the operations feed. */
    static final class Operation {
        long id, companyId, cardId;
        String accountNumber, currency = "RUB", contractor, contractorInn, contractorAccount, purpose;
        /** The contractor's KPP (a legal entity's; "" for others), as a document names it. */
        String contractorKpp = "";
        String typeCode = "PaymentOrder", typeName = "Платёжное поручение", number;
        int documentType = 1, sourceType = 1, documentVersion = 1;
        int status = EXECUTED;
        /** Status changes (time, text, who), as the document history shows them. */
        final List<Map<String, Object>> history = new ArrayList<>();
        double sum;
        boolean incoming, signed;
        LocalDateTime created = LocalDateTime.now();
        /** The request body a document was created from, echoed back as its details. */
        JsonObject body;
    }

    // Document statuses: the app offers sign+send at 3 (draft/new), send at 6 (signed) and
    // withdraw at 7/8 (sent/accepted); 1, 2, 3 and 14 are draft states; at 5 (handed to the signers
    // by a user without the sign right) a signer signs or refuses; at 4 (signed, awaiting acceptance)
    // the company's acceptor accepts or rejects.
    static final int NEW = 3, ON_ACCEPT = 4, ON_SIGN = 5, SIGNED = 6, SENT = 7, ACCEPTED = 8, EXECUTED = 9, REJECTED = 10, WITHDRAWN = 11;

    static String statusName(int s) {
        switch (s) {
            case NEW: return "Новый";
            case ON_ACCEPT: return "На акцепте";
            case ON_SIGN: return "На подписи";
            case SIGNED: return "Подписан";
            case SENT: return "Отправлен в банк";
            case ACCEPTED: return "Принят банком";
            case EXECUTED: return "Исполнен";
            case REJECTED: return "Отклонён";
            case WITHDRAWN: return "Отозван";
            default: return "Статус " + s;
        }
    }

    static final class Statement {
        long id, companyId;
        String accountNumber;
        /** A group statement's accounts (OperationHandlers.createGroupStatement); empty for one account. */
        List<String> accounts = new ArrayList<>();
        long from, to;
        int status;
        List<Operation> ops = new ArrayList<>();
    }

    static final class Device {
        long id;
        String deviceId, name, osName;
        long userId;
        boolean blocked;
        LocalDateTime registered = LocalDateTime.now(), lastSeen = LocalDateTime.now();
    }

    BankState() {
        seed();
    }

    long nextId() {
        return ids.incrementAndGet();
    }

    String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String newSmsCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    static String iso(LocalDateTime t) {
        return t.format(ISO);
    }

    static java.time.LocalDate millisToDate(long ms) {
        return java.time.Instant.ofEpochMilli(ms).atZone(ZONE).toLocalDate();
    }

    static long millis(LocalDateTime t) {
        return t.atZone(ZONE).toInstant().toEpochMilli();
    }

    /** The session of an "Authorization: Bearer ..." header, or null when missing, unknown or expired. */
    Session sessionOf(String header) {
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        synchronized (this) {
            Session s = tokens.get(header.substring(7).trim());
            if (s == null || s.expiresAt < System.currentTimeMillis()) return null;
            return s;
        }
    }

    /** Opens a session for a user: a new access and refresh token pair. */
    Session issue(User u, String deviceId) {
        Session s = new Session();
        s.user = u;
        s.accessToken = newToken();
        s.refreshToken = newToken();
        s.sessionId = newToken();
        s.deviceId = deviceId;
        s.expiresAt = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
        tokens.put(s.accessToken, s);
        refreshTokens.put(s.refreshToken, s);
        return s;
    }

    /** The last SMS code sent to a login (for tests; local runs print it). */
    public synchronized String lastSmsCode(String login) {
        String code = null;
        for (Pending p : pending.values()) if (p.user.login.equals(login)) code = p.smsCode;
        for (Recovery r : recoveries.values()) if (r.user.login.equals(login)) code = r.smsCode;
        return code;
    }

    /** Sets or clears (null) maintenance mode. */
    public void setMaintenance(String message) {
        maintenance = message;
    }

    /** Sets the state ("Enabled" or another) of a company's service. */
    public synchronized void setService(long companyId, String serviceType, String stateName) {
        companies.get(companyId).services.put(serviceType, stateName);
    }

    /** An operation booked on an account today, as if it arrived while the app shows the feed (for tests). */
    public synchronized void addOperation(String account, double sum, boolean incoming, String contractor, String inn, String purpose) {
        op(accounts.get(account), 0, sum, incoming, contractor, inn, purpose);
    }

    /** A card the bank issued on a card account meanwhile (for tests). */
    public synchronized void addCard(String account, String owner, String number) {
        card(accounts.get(account), owner, number, "Visa Business", 10_000);
    }

    Map<Long, JsonObject> records(String kind) {
        return records.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    List<Account> accountsOf(long companyId) {
        List<Account> out = new ArrayList<>();
        for (Account a : accounts.values()) if (a.companyId == companyId) out.add(a);
        return out;
    }

    String describeUsers() {
        StringBuilder sb = new StringBuilder();
        for (User u : users.values()) {
            sb.append(sb.length() > 0 ? ", " : "").append(u.login).append(" / ").append(u.password);
            if (u.smsSecondFactor) sb.append(" (SMS code)");
            if (u.passwordChangeRequired) sb.append(" (must change password)");
        }
        return sb.toString();
    }

    // ---- seed ------------------------------------------------------------------------------

    private User user(String login, String password, String fio, long userId, long boxId, Long... companyIds) {
        User u = new User();
        u.login = login;
        u.password = password;
        u.fio = fio;
        u.userId = userId;
        u.boxId = boxId;
        u.phone = "+79990000" + String.format("%03d", userId % 1000);
        u.email = login + "@example.org";
        u.companyIds.addAll(List.of(companyIds));
        users.put(login, u);
        return u;
    }

    private Company company(long id, String name, String tin, String rvc, long groupRoot) {
        Company c = new Company();
        c.id = id;
        c.shortName = name;
        c.fullName = "Общество с ограниченной ответственностью «" + name.replaceAll("^\\S+ ", "").replace("\"", "") + "»";
        c.tin = tin;
        c.rvc = rvc;
        c.address = "г. Москва, ул. Примерная, д. " + id;
        c.groupRootId = groupRoot;
        for (String s : new String[] {"sbp_registration", "sbp_payment", "push_notification", "contractors", "fx"})
            c.services.put(s, "Enabled");
        companies.put(id, c);
        return c;
    }

    private Account account(long companyId, String number, String currency, String name, double balance) {
        Account a = new Account();
        a.companyId = companyId;
        a.number = number;
        a.currency = currency;
        a.name = name;
        a.balance = balance;
        accounts.put(number, a);
        return a;
    }

    private Card card(Account a, String owner, String number, String typeName, double limit) {
        Card c = new Card();
        c.id = nextId();
        c.companyId = a.companyId;
        c.accountNumber = a.number;
        c.ownerName = owner;
        c.number = number;
        c.typeName = typeName;
        c.validTo = iso(LocalDateTime.now().plusYears(2).withDayOfMonth(1).withHour(0).withMinute(0).withSecond(0).withNano(0)) + ".000";
        c.limit = limit;
        c.balance = a.balance;
        cards.put(c.id, c);
        return c;
    }

    private void op(Account a, int daysAgo, double sum, boolean incoming, String contractor, String inn, String purpose) {
        Operation o = new Operation();
        o.id = nextId();
        o.companyId = a.companyId;
        o.accountNumber = a.number;
        o.currency = a.currency;
        o.sum = sum;
        o.incoming = incoming;
        o.contractor = contractor;
        o.contractorInn = inn;
        o.contractorAccount = "40702810" + String.format("%012d", Math.abs(contractor.hashCode()) % 1_000_000_000_000L);
        o.purpose = purpose;
        o.number = String.valueOf(o.id % 10000);
        o.signed = true;
        o.created = LocalDateTime.now().minusDays(daysAgo).withNano(0);
        operations.put(o.id, o);
    }

    private void contractor(long companyId, String name, String inn, String kpp, String account, String bik, boolean favourite) {
        JsonObject c = new JsonObject();
        c.addProperty("companyId", companyId);
        c.addProperty("name", name);
        c.addProperty("shortName", name);
        c.addProperty("addressLegal", "г. Москва, ул. Контрагентская, д. " + (records("contractor").size() + 1));
        c.addProperty("isResident", true);
        c.addProperty("isFavorites", favourite);
        c.addProperty("tin", inn);
        c.addProperty("rvc", kpp);
        c.addProperty("ogrn", "10277" + inn.substring(0, 8));
        com.google.gson.JsonArray accs = new com.google.gson.JsonArray();
        JsonObject acc = new JsonObject();
        acc.addProperty("number", account);
        acc.addProperty("bic", bik);
        accs.add(acc);
        c.add("accounts", accs);
        ContractorHandlers.store(this, c, null);
    }

    /** The KPP of the client company or stored contractor with this INN, "" when none is known. */
    private String kppOf(String inn) {
        for (Company co : companies.values()) if (co.tin.equals(inn)) return co.rvc;
        for (JsonObject c : records("contractor").values()) if (String.valueOf(inn).equals(Json.str(c, "tin"))) return Json.str(c, "rvc");
        return "";
    }

    private void seed() {
        company(1, "ООО \"Ромашка\"", "7701234560", "770101001", 1).isGroupCompany = true;
        company(2, "ООО \"Лютик\"", "7702345672", "770201001", 1);
        company(3, "ИП Петров П.П.", "770312345678", "", 3);
        company(4, "ООО \"Василёк\"", "7704567896", "770401001", 4);
        company(9, "ООО \"Демо\"", "7709999995", "770901001", 9);

        user("user", "Passw0rd!", "Иванов Иван Иванович", 101, 1001, 1L, 2L, 3L);
        user("sms", "Passw0rd!", "Смирнова Анна Петровна", 102, 1002, 4L).smsSecondFactor = true;
        user("newuser", "Temp1234!", "Козлов Олег Игоревич", 103, 1003, 4L).passwordChangeRequired = true;
        user("demo", "demo", "Демо Пользователь", 900, 9000, 9L);
        user("operator", "Passw0rd!", "Соколова Мария Андреевна", 104, 1004, 1L).signRight = false;

        Account a1 = account(1, "40702810100000000001", "RUB", "Расчётный счёт", 1_250_000.50);
        Account a2 = account(1, "40702840200000000002", "USD", "Валютный счёт", 15_300.00);
        Account a3 = account(2, "40702810300000000003", "RUB", "Расчётный счёт", 310_450.00);
        Account a4 = account(3, "40802810400000000004", "RUB", "Счёт ИП", 87_000.00);
        Account a5 = account(4, "40702810500000000005", "RUB", "Расчётный счёт", 540_000.00);
        Account a6 = account(9, "40702810900000000009", "RUB", "Демо-счёт", 1_000_000.00);
        Account c1 = account(1, "40702810600000000006", "RUB", "Карточный счёт", 95_000.00);
        c1.isCard = true;

        card(c1, "IVANOV IVAN", "4276 **** **** 1234", "Visa Business", 100_000);
        card(c1, "PETROVA MARIA", "5469 **** **** 5678", "Mastercard Business", 50_000);
        card(a5, "SMIRNOVA ANNA", "2200 **** **** 9012", "Мир Бизнес", 70_000);
        card(a6, "DEMO USER", "2200 **** **** 0009", "Мир Бизнес", 10_000);

        op(a1, 1, 120_000, true, "ООО \"Покупатель\"", "7705000002", "Оплата по счёту № 15 от 01.03. В т.ч. НДС 20%");
        op(a1, 2, 45_300.25, false, "АО \"Поставщик\"", "7706000005", "Оплата по договору поставки № 7. В т.ч. НДС 20%");
        op(a1, 5, 8_900, false, "ООО \"Связь\"", "7707000008", "Оплата услуг связи за месяц. Без НДС");
        op(a1, 12, 300_000, true, "ООО \"Лютик\"", "7702345672", "Возврат займа по договору № 3");
        op(a2, 3, 2_000, true, "Foreign Buyer Ltd", "", "Payment for contract 12/24");
        op(a3, 4, 15_000, false, "ООО \"Аренда\"", "7708000000", "Арендная плата. Без НДС");
        op(a4, 6, 25_000, true, "ООО \"Ромашка\"", "7701234560", "Оплата услуг по договору № 1");
        op(a5, 2, 60_000, true, "ООО \"Клиент\"", "7709000003", "Оплата по счёту № 44");
        op(a6, 1, 50_000, true, "ООО \"Демо-покупатель\"", "7709010019", "Демо-оплата");
        Card first = cards.values().iterator().next();
        op(c1, 2, 3_450, false, "АЗС № 12", "", "Покупка по карте " + first.number);
        operations.get(ids.get()).cardId = first.id;

        LetterHandlers.fromBank(this, 1, 3, 1, "Изменение тарифов", "Уважаемый клиент! С 1 числа следующего месяца меняются тарифы на расчётно-кассовое обслуживание.");
        LetterHandlers.fromBank(this, 1, 1, 2, "Запрос документов по валютному контракту", "Просим предоставить документы по контракту 12/24 в течение 15 рабочих дней.");
        LetterHandlers.fromBank(this, 4, 2, 3, "Плановые работы", "В ночь на субботу возможны перерывы в работе интернет-банка.");
        LetterHandlers.fromBank(this, 9, 1, 1, "Добро пожаловать", "Это демо-письмо из банка.");
        contractor(1, "АО \"Поставщик\"", "7706000005", "770601001", "40702810700000000021", "044525225", true);
        contractor(1, "ООО \"Связь\"", "7707000008", "770701001", "40702810800000000031", "044525225", false);
        contractor(2, "ООО \"Аренда\"", "7708000000", "770801001", "40702810900000000041", "044525974", false);
        contractor(4, "ООО \"Клиент\"", "7709000003", "770901001", "40702810000000000051", "044525225", false);
        contractor(9, "ООО \"Демо-покупатель\"", "7709010019", "770901001", "40702810000000000091", "044525225", false);
        TemplateHandlers.seed(this);
        NotificationHandlers.seed(this);
        SupportHandlers.seed(this);
        AccountServiceHandlers.seed(this);
        KeyImportHandlers.seed(this);
        // A customs card account: the bank lists its cards as customCards, the app's custom cards (type 5); one is blocked.
        Account t1 = account(3, "40802810700000000007", "RUB", "Таможенная карта", 20_000.00);
        t1.isCard = t1.customs = true;
        Card custom = card(t1, "PETROV PETR", "2200 **** **** 7007", "Таможенная карта", 30_000);
        custom.typeId = 5;
        custom.smsInform = "+79161234567";
        Card blocked = card(t1, "SIDOROV SERGEY", "2200 **** **** 7008", "Таможенная карта", 15_000);
        blocked.typeId = 5;
        blocked.status = 2;
        // A company with an acceptor: its signed payment waits for her acceptance.
        company(5, "ООО \"Клевер\"", "7705678904", "770501001", 5);
        user("acceptor", "Passw0rd!", "Кузнецова Елена Викторовна", 105, 1005, 5L).acceptor = true;
        users.get("acceptor").signRight = false;
        op(account(5, "40702810800000000008", "RUB", "Расчётный счёт", 420_000.00), 0, 9_500, false, "ООО \"Поставщик\"", "7706000005", "Оплата по договору 10");
        Operation awaiting = operations.get(ids.get());
        awaiting.status = ON_ACCEPT;
        awaiting.documentType = 4;
        awaiting.typeCode = "ul";
        // A payment the bank prepared for the entrepreneur from a supplier's request: he still chooses the account to pay from.
        op(accounts.get("40802810400000000004"), 0, 4_200, false, "ООО \"Канцторг\"", "7707123458", "Оплата по счёту № 31");
        Operation prepared = operations.get(ids.get());
        prepared.accountNumber = "";
        prepared.status = NEW;
        prepared.signed = false;
        prepared.documentType = 4;
        prepared.typeCode = "ul";
        contractor(3, "ООО \"Канцторг\"", "7707123458", "770745001", "40702810500000000311", "044525225", false);
        // Each seeded operation names its contractor's KPP, as the company or contractor with that INN has it.
        for (Operation o : operations.values()) o.contractorKpp = kppOf(o.contractorInn);
    }
}
