/*
 * Stand-in for the bank's REST server (tests and local runs only): companies of the signed-in
 * user (clients list, group details, counters, services), contract activation, device
 * registration, roles, accounts and cards. Every list is read from the state for the caller's
 * own companies; others are refused.
 */
package bankstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CompanyHandlers {
    private static final String API = "/vbo-api/api/v2";

    private CompanyHandlers() {}

    static void register(BankServer s) {
        s.on("POST", API + "/companies/clients", CompanyHandlers::clients);
        s.on("POST", API + "/companies/clients/details", CompanyHandlers::groupDetails);
        s.on("POST", API + "/companies/clients/detailInfo", CompanyHandlers::detailInfo);
        s.on("POST", API + "/companies/agreement/activate", CompanyHandlers::activate);
        s.on("PUT", API + "/principal/registerDevice", CompanyHandlers::registerDevice);
        s.on("GET", API + "/principal/roles", CompanyHandlers::roles);
        s.on("GET", API + "/accounts/company/{companyId}", c -> accounts(c, c.pl(1)));
        s.on("POST", API + "/accounts/company/list", CompanyHandlers::accountFilters);
        s.on("GET", API + "/companies/{companyId}/accounts/{account}/customCards/{cardId}/info", CompanyHandlers::cardInfo);
        s.on("GET", API + "/companies/{companyId}/accounts/{account}/cards/{cardId}/inform", CompanyHandlers::informGet);
        s.on("POST", API + "/companies/{companyId}/accounts/{account}/cards/{cardId}/inform", CompanyHandlers::informSet);
        s.on("PUT", API + "/companies/{companyId}/accounts/{account}/cards/{cardId}/inform", CompanyHandlers::informSet);
        s.on("GET", API + "/companies/{companyId}", CompanyHandlers::services);
    }

    /** Registered last by OperationHandlers: GET .../accounts/{account}/{cards|customCards}. */
    static Object cards(Call c) {
        c.company(c.pl(1));
        BankState.Account a = c.account(c.p(2));
        List<Object> out = new ArrayList<>();
        for (BankState.Card card : c.state.cards.values()) {
            if (!card.accountNumber.equals(a.number)) continue;
            // customCards lists the customs cards (type 5), cards the others.
            if ((card.typeId == 5) != c.p(3).equals("customCards")) continue;
            if (!c.qAll("status").isEmpty() && !c.qAll("status").contains(String.valueOf(card.status))) continue;
            if (!c.qAll("ownerName").isEmpty() && !c.qAll("ownerName").contains(card.ownerName)) continue;
            out.add(Json.obj("cardId", card.id, "ownerName", card.ownerName, "balance", card.balance,
                    // Unspaced, as the app groups it itself (toMaskedCard: 16 characters in fours).
                    "cardNumber", card.number.replace(" ", ""), "validTo", card.validTo, "status", card.status,
                    "typeId", card.typeId, "typeName", card.typeName, "branchId", 1));
        }
        return Json.ok(out);
    }

    private static List<BankState.Company> requested(Call c, Iterable<JsonElement> users) {
        List<BankState.Company> out = new ArrayList<>();
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            Long userId = Json.lng(u, "userId"), boxId = Json.lng(u, "boxId");
            if (userId == null || boxId == null || userId != c.user().userId || boxId != c.user().boxId)
                throw new Call.Denied(403, "Ящик недоступен: " + userId + "/" + boxId);
            for (long id : c.user().companyIds) {
                BankState.Company co = c.state.companies.get(id);
                Long only = Json.lng(u, "companyId");
                if (co != null && (only == null || only == id) && !out.contains(co)) out.add(co);
            }
        }
        return out;
    }

    private static boolean deviceBlocked(Call c) {
        BankState.Device d = c.state.devices.get(c.header("XDeviceID"));
        return d != null && d.blocked;
    }

    private static Map<String, Object> company(Call c, BankState.Company co) {
        BankState.User u = c.user();
        return Json.obj("boxId", u.boxId, "userId", u.userId, "companyId", co.id, "shortName", co.shortName,
                "tin", co.tin, "rvc", co.rvc, "isGroupCompany", co.isGroupCompany, "isAuthorizedMobile", true,
                "isResident", co.isResident, "isMcbbServiceEnabled", true, "isDeviceBlocked", deviceBlocked(c),
                "isAllowActivate", !co.agreementActive, "registeredAddress", co.address);
    }

    private static Object clients(Call c) {
        JsonElement users = c.body().get("requestUsers");
        if (users == null || !users.isJsonArray()) throw new Call.Denied(400, "requestUsers обязателен");
        List<Object> out = new ArrayList<>();
        for (BankState.Company co : requested(c, users.getAsJsonArray())) out.add(company(c, co));
        return Json.okArray(out);
    }

    private static List<Map<String, Object>> balances(BankState st, List<BankState.Company> cos) {
        Map<String, Double> sums = new LinkedHashMap<>();
        for (BankState.Company co : cos)
            for (BankState.Account a : st.accountsOf(co.id)) if (!a.closed) sums.merge(a.currency, a.balance, Double::sum);
        List<Map<String, Object>> out = new ArrayList<>();
        sums.forEach((cur, sum) -> out.add(Json.obj("balance", Math.round(sum * 100) / 100.0, "currencyCode", cur)));
        return out;
    }

    private static Object groupDetails(Call c) {
        Map<Long, List<BankState.Company>> groups = new LinkedHashMap<>();
        for (BankState.Company co : requested(c, c.bodyArray())) groups.computeIfAbsent(co.groupRootId, k -> new ArrayList<>()).add(co);
        List<Object> groupCompanies = new ArrayList<>(), single = new ArrayList<>();
        for (List<BankState.Company> g : groups.values()) {
            List<Object> members = new ArrayList<>();
            for (BankState.Company co : g) {
                Map<String, Object> m = company(c, co);
                m.put("constraints", false);
                m.put("onSignature", OperationHandlers.count(c.state, co.id, "new"));
                m.put("balances", balances(c.state, List.of(co)));
                members.add(m);
            }
            if (g.size() > 1) groupCompanies.add(Json.obj("companies", members, "summaryBalances", balances(c.state, g), "idRoot", g.get(0).groupRootId));
            else single.addAll(members);
        }
        return Json.ok(Json.obj("groupCompanies", groupCompanies, "companies", single));
    }

    private static Object detailInfo(Call c) {
        BankState.User u = c.user();
        List<Object> infos = new ArrayList<>();
        int sign = 0, send = 0;
        for (BankState.Company co : requested(c, c.bodyArray())) {
            boolean card = false, closed = false, blocked = false;
            for (BankState.Account a : c.state.accountsOf(co.id)) {
                card |= a.isCard;
                closed |= a.closed;
                blocked |= a.blocked;
            }
            int forSign = OperationHandlers.count(c.state, co.id, "new"), forSend = OperationHandlers.count(c.state, co.id, "signed");
            sign += forSign;
            send += forSend;
            infos.add(Json.obj("userId", u.userId, "companyId", co.id, "boxId", u.boxId, "isContainBlocked", blocked,
                    "isContainClosed", closed, "isContainCard", card, "isContainCustoms", false,
                    "isContainCorporateCard", card, "constraints", false, "isContainWithCardIndex", false,
                    "countForSignature", forSign, "countForSend", forSend));
        }
        Object group = Json.obj("infos", infos, "userId", u.userId, "boxId", u.boxId, "totallyConstraints", 0,
                "totallyCountForSignature", sign, "totallyCountForSend", send);
        return Json.ok(Json.obj("groupInfos", List.of(group), "infos", infos));
    }

    private static Object activate(Call c) {
        JsonObject b = c.body();
        Long id = Json.lng(b, "companyId");
        BankState.Company co = c.company(id == null ? -1 : id);
        co.agreementActive = true;
        return Json.ok("Договор активирован: " + co.shortName);
    }

    private static Object registerDevice(Call c) {
        JsonObject b = c.body();
        String deviceId = c.header("XDeviceID");
        if (deviceId == null || deviceId.isEmpty()) throw new Call.Denied(400, "XDeviceID обязателен");
        BankState.Device d = c.state.devices.get(deviceId);
        if (d == null) {
            d = new BankState.Device();
            d.id = c.state.nextId();
            d.deviceId = deviceId;
            c.state.devices.put(deviceId, d);
        }
        d.userId = c.user().userId;
        d.name = Json.str(b, "deviceName");
        d.osName = Json.str(b, "osName");
        d.lastSeen = java.time.LocalDateTime.now();
        return Json.ok(Json.obj("deviceId", d.id));
    }

    private static Object roles(Call c) {
        List<Object> out = new ArrayList<>();
        for (long id : c.user().companyIds)
            out.add(Json.obj("rights", 12, "companyId", id, "hasSignRight", c.user().signRight, "isAcceptor", c.user().acceptor, "acceptorAccounts", List.of()));
        return Json.okArray(out);
    }

    private static Object accounts(Call c, long companyId) {
        BankState.Company co = c.company(companyId);
        List<Object> out = new ArrayList<>();
        for (BankState.Account a : c.state.accountsOf(co.id)) {
            int cards = 0;
            Object[] info = AccountServiceHandlers.info(a);
            for (BankState.Card card : c.state.cards.values()) if (card.accountNumber.equals(a.number)) cards++;
            // The account list gives the numeric currency code (the account number's digits 6-8, 810 = ruble).
            out.add(Json.obj("currency", a.number.matches("\\d{20}") ? a.number.substring(5, 8) : a.currency, "number", a.number, "name", a.name, "aliase", a.alias,
                    "tin", co.tin, "rvc", co.rvc, "balance", a.balance, "constraints", info[1] != null, "rate", 0.0,
                    "rateEndDate", 0, "cardsAmount", cards, "type", a.isCard ? 2 : 1, "isClosed", a.closed,
                    "isCard", a.isCard, "isCorporateCard", a.isCard && !a.customs, "isCustoms", a.customs, "blocked", a.blocked,
                    // 1: payments, 6: SMS informing, 8: periodic statements (open, unblocked ruble settlement accounts)
                    "enabledOperations", !a.closed && !a.blocked && !a.isCard && "RUB".equals(a.currency) ? List.of(1, 6, 8) : List.of(),
                    "accountCardIndexInfo", info[0], "accountRestrictionInfo", info[1],
                    "accountHoldListEtpInfo", null));
        }
        return Json.okArray(out);
    }

    private static Object accountFilters(Call c) {
        List<Object> out = new ArrayList<>();
        JsonElement list = c.body().get("companies");
        List<Long> ids = new ArrayList<>();
        if (list != null && list.isJsonArray())
            for (JsonElement e : list.getAsJsonArray()) ids.add(Json.lng(e.getAsJsonObject(), "companyId"));
        if (ids.isEmpty()) ids.addAll(c.user().companyIds);
        for (Long id : ids)
            for (BankState.Account a : c.state.accountsOf(c.company(id == null ? -1 : id).id))
                out.add(Json.obj("accountNumber", a.number, "accountBalance", a.balance, "accountCurrency", a.currency));
        return Json.okArray(out);
    }

    private static Object services(Call c) {
        BankState.Company co = c.company(c.pl(1));
        List<Object> out = new ArrayList<>();
        int i = 1;
        for (Map.Entry<String, String> e : co.services.entrySet())
            out.add(Json.obj("idDemand", i++, "serviceType", e.getKey(), "stateName", e.getValue()));
        return Json.ok(Json.obj("serviceList", out));
    }

    private static BankState.Card card(Call c) {
        c.company(c.pl(1));
        BankState.Card card;
        try {
            card = c.state.cards.get(c.pl(3));
        } catch (NumberFormatException e) {
            card = null;
        }
        if (card == null || card.companyId != c.pl(1)) throw new Call.Denied(404, "Карта не найдена: " + c.p(3));
        return card;
    }

    private static Object cardInfo(Call c) {
        BankState.Card k = card(c);
        return Json.ok(Json.obj("cardId", k.id, "typeId", k.typeId, "status", k.status, "typeName", k.typeName,
                "ownerName", k.ownerName, "cardNumber", k.number, "statusMessage", k.status == 0 ? "Активна" : "Заблокирована",
                "accountNumber", k.accountNumber, "groupName", k.typeId == 5 ? "Таможенные карты" : "Корпоративные карты", "smsInform", k.smsInform,
                "emailInform", k.emailInform, "limit", k.limit));
    }

    private static Object informGet(Call c) {
        BankState.Card k = card(c);
        return Json.ok(Json.obj("informId", k.smsInform.isEmpty() && k.emailInform.isEmpty() ? null : "inform-" + k.id,
                "phoneNumber", k.smsInform, "email", k.emailInform));
    }

    /** Creates the informing request as a document to sign; the card takes the values when it is executed. */
    private static Object informSet(Call c) {
        BankState.Card k = card(c);
        JsonObject b = c.body();
        BankState.Operation o = DocumentHandlers.newDocument(c, k.companyId, k.accountNumber, "CardInform", "Заявление на информирование по карте", 30, b);
        o.cardId = k.id;
        return Json.ok(DocumentHandlers.result(o));
    }
}
