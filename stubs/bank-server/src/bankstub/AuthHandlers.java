/*
 * Stand-in for the bank's REST server (tests and local runs only): the identity calls. Token by
 * login and password (with an SMS second factor for users that have one), SMS resend and
 * confirmation, token refresh, userinfo; a sign-in from a device the bank has not seen adds it to
 * the user's devices. Wrong passwords and codes are refused in the identity error form the app
 * parses (error, error_description, lockout_duration, ...).
 */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AuthHandlers {
    private static final String ID = "/vbo-api/identity/v2";

    private AuthHandlers() {}

    static void register(BankServer s) {
        s.open("POST", ID + "/connect/token", AuthHandlers::token);
        s.open("POST", ID + "/connect/token/sms", AuthHandlers::resendSms);
        s.open("POST", ID + "/connect/token/sms/confirm", AuthHandlers::confirmSms);
        s.on("GET", ID + "/connect/userinfo", AuthHandlers::userInfo);
        // Password and login recovery and changes: {flow}/validation, requestSms, confirm. The
        // client's sessionId is a token session's id (new, change) or its device id (recovery).
        String A = ID + "/mcbb/api/authentication";
        for (String flow : new String[] {"new", "change", "recovery"}) {
            s.open("POST", A + "/password/" + flow + "/validation", c -> validate(c, flow));
            s.open("POST", A + "/password/" + flow + "/requestSms", c -> requestSms(c, flow));
            s.open("POST", A + "/password/" + flow + "/confirm", c -> confirm(c, flow));
        }
        s.open("POST", A + "/password/current/verify", AuthHandlers::verify);
        s.open("POST", A + "/login/recovery/validation", AuthHandlers::checkLogin);
        s.open("POST", A + "/login/recovery/requestSms", AuthHandlers::loginSms);
        s.open("POST", A + "/login/recovery/confirm", c -> confirm(c, "login"));
    }

    private static Object token(Call c) {
        BankState st = c.state;
        if (!BankState.CLIENT_ID.equals(c.formField("client_id"))
                || !BankState.CLIENT_SECRET.equals(c.formField("client_secret")))
            return Json.identityError(400, "invalid_client", "Неизвестный клиент");
        String grant = c.formField("grant_type");
        if ("refresh_token".equals(grant)) {
            BankState.Session old = st.refreshTokens.remove(c.formField("refresh_token"));
            if (old == null) return Json.identityError(400, "invalid_grant", "Недействительный refresh token");
            st.tokens.remove(old.accessToken);
            BankState.Session s = st.issue(old.user, old.deviceId);
            s.sessionId = old.sessionId;
            Map<String, Object> m = tokens(s);
            m.put("id_token", st.newToken());
            return m;
        }
        if (!"password".equals(grant)) return Json.identityError(400, "unsupported_grant_type", "grant_type: " + grant);
        BankState.User u = st.users.get(c.formField("username"));
        long now = System.currentTimeMillis();
        if (u != null && u.lockedUntil > now)
            return Json.identityError(400, "user_locked", "Пользователь временно заблокирован",
                    "lockout_duration", (int) ((u.lockedUntil - now + 999) / 1000));
        if (u == null || !u.password.equals(c.formField("password"))) {
            if (u != null && ++u.failedAttempts >= BankState.MAX_PASSWORD_ATTEMPTS) {
                u.failedAttempts = 0;
                u.lockedUntil = now + BankState.LOCKOUT_SECONDS * 1000L;
                return Json.identityError(400, "user_locked", "Пользователь временно заблокирован",
                        "lockout_duration", BankState.LOCKOUT_SECONDS);
            }
            return Json.identityError(400, "invalid_grant", "Неверный логин или пароль");
        }
        u.failedAttempts = 0;
        if (u.smsSecondFactor) {
            BankState.Pending p = new BankState.Pending();
            p.user = u;
            p.sessionId = st.newToken();
            st.pending.put(p.sessionId, p);
            sendCode(st, p);
            return Json.obj("access_token", "", "token_type", null, "expires_in", 0, "refresh_token", null,
                    "password_change_required", false, "session_id", p.sessionId,
                    "second_factor_type", "sms", "scope", null);
        }
        return tokens(issue(c, u));
    }

    /** Opens a session; a sign-in from a device the bank has not seen makes it one of the user's devices. */
    private static BankState.Session issue(Call c, BankState.User u) {
        String deviceId = c.header("XDeviceID");
        if (deviceId != null && !deviceId.isEmpty() && !c.state.devices.containsKey(deviceId)) {
            BankState.Device d = new BankState.Device();
            d.id = c.state.nextId();
            d.deviceId = deviceId;
            d.userId = u.userId;
            // "... (<manufacturer> <model>; Android <release>; <screen>)" from the app's User-Agent.
            String agent = c.header("User-Agent");
            int open = agent == null ? -1 : agent.indexOf('(');
            if (open >= 0 && agent.indexOf(';', open) > open) d.name = agent.substring(open + 1, agent.indexOf(';', open));
            d.osName = "Android";
            c.state.devices.put(deviceId, d);
        }
        return c.state.issue(u, deviceId);
    }

    private static void sendCode(BankState st, BankState.Pending p) {
        p.smsCode = st.newSmsCode();
        p.codeSentAt = System.currentTimeMillis();
        if (st.log) System.out.println("SMS to " + p.user.phone + " (" + p.user.login + "): code " + p.smsCode);
    }

    private static Map<String, Object> tokens(BankState.Session s) {
        return Json.obj("access_token", s.accessToken, "token_type", "Bearer",
                "expires_in", BankState.TOKEN_SECONDS, "refresh_token", s.refreshToken,
                "password_change_required", s.user.passwordChangeRequired, "session_id", s.sessionId,
                "second_factor_type", null, "scope", "openid profile vbo-api offline_access");
    }

    private static Object resendSms(Call c) {
        BankState.Pending p = c.state.pending.get(Json.str(c.body(), "session_id"));
        if (p == null) return Json.identityError(400, "invalid_session", "Сессия не найдена");
        sendCode(c.state, p);
        return Json.obj("session_id", p.sessionId, "second_factor_type", "sms");
    }

    private static Object confirmSms(Call c) {
        JsonObject b = c.body();
        BankState st = c.state;
        BankState.Pending p = st.pending.get(Json.str(b, "session_id"));
        if (p == null) return Json.identityError(400, "invalid_session", "Сессия не найдена");
        long now = System.currentTimeMillis();
        if (p.user.lockedUntil > now)
            return Json.identityError(400, "user_locked", "Пользователь временно заблокирован",
                    "lockout_duration", (int) ((p.user.lockedUntil - now + 999) / 1000));
        if (p.smsCode == null || !p.smsCode.equals(Json.str(b, "code"))) {
            if (++p.invalidAttempts >= BankState.MAX_PASSWORD_ATTEMPTS) {
                st.pending.remove(p.sessionId);
                p.user.lockedUntil = now + BankState.LOCKOUT_SECONDS * 1000L;
                return Json.identityError(400, "user_locked", "Превышено число попыток ввода кода",
                        "lockout_duration", BankState.LOCKOUT_SECONDS);
            }
            return Json.identityError(400, "invalid_sms_code", "Неверный код",
                    "second_factor_invalid_attempt", p.invalidAttempts);
        }
        st.pending.remove(p.sessionId);
        BankState.Session s = issue(c, p.user);
        s.sessionId = p.sessionId;
        Map<String, Object> m = tokens(s);
        m.put("second_factor_type", "sms");
        return m;
    }

    // ---- password and login recovery ------------------------------------------------------

    /** The user a client session id stands for: a token session's user, or one named earlier in the flow. */
    private static BankState.User flowUser(Call c, String sessionId) {
        for (BankState.Session s : c.state.tokens.values()) if (s.sessionId.equals(sessionId)) return s.user;
        BankState.Session bearer = c.state.sessionOf(c.header("Authorization"));
        if (bearer != null) return bearer.user;
        return sessionId == null ? null : c.state.flowUsers.get(sessionId);
    }

    /** The identity service's envelope: success is resultCode 200 (the app's UserNetDS reads any other code as an error). */
    private static Map<String, Object> ok(Object result) {
        return Json.obj("resultCode", 200, "resultMessage", "OK", "resultObject", result);
    }

    private static Map<String, Object> err(String code, String text) {
        return Json.obj("code", code, "description", text);
    }

    /** The bank's password rules (the ones the app's form shows); empty when the password passes. */
    static List<Object> passwordErrors(BankState.User u, String p) {
        List<Object> out = new ArrayList<>();
        if (p == null || p.length() < 8) out.add(err("length", "Пароль должен содержать не менее 8 символов"));
        if (p != null && !p.matches(".*\\d.*")) out.add(err("digit", "Пароль должен содержать цифру"));
        if (p != null && !p.matches(".*\\p{Lu}.*")) out.add(err("upper", "Пароль должен содержать заглавную букву"));
        if (p != null && !p.matches(".*\\p{Ll}.*")) out.add(err("lower", "Пароль должен содержать строчную букву"));
        if (p != null && !p.matches(".*[^\\p{L}\\d].*")) out.add(err("special", "Пароль должен содержать спецсимвол"));
        if (u != null && p != null && p.equals(u.password)) out.add(err("same", "Новый пароль совпадает с текущим"));
        if (u != null && p != null && p.toLowerCase().contains(u.login.toLowerCase())) out.add(err("login", "Пароль не должен содержать логин"));
        return out;
    }

    private static Object validate(Call c, String flow) {
        JsonObject b = c.body();
        String sid = Json.str(b, "sessionId");
        BankState.User u = flowUser(c, sid);
        List<Object> errors = passwordErrors(u, Json.str(b, "password"));
        if (u == null && !"recovery".equals(flow)) errors.add(err("session", "Сессия не найдена"));
        return ok(Json.obj("sessionId", sid, "success", errors.isEmpty(), "isLockedOut", u != null && u.lockedUntil > System.currentTimeMillis(),
                "errorMessages", List.of(), "errors", errors));
    }

    private static Object verify(Call c) {
        JsonObject b = c.body();
        BankState.User u = flowUser(c, Json.str(b, "sessionId"));
        boolean ok = u != null && u.password.equals(Json.str(b, "password"));
        return ok(Json.obj("sessionId", Json.str(b, "sessionId"), "success", ok, "isLockedOut", false, "errorMessages", List.of(),
                "errors", ok ? List.of() : List.of(err("password", u == null ? "Сессия не найдена" : "Неверный текущий пароль"))));
    }

    /** Starts an SMS-confirmed step for a user and returns the BaseRestoreResponse fields (a fresh code: no resend delay pending). */
    private static Map<String, Object> startRecovery(Call c, BankState.User u, String flow, String sessionId) {
        BankState.Recovery r = new BankState.Recovery();
        r.id = c.state.newToken();
        r.user = u;
        r.flow = flow;
        r.sessionId = sessionId;
        r.smsCode = c.state.newSmsCode();
        c.state.recoveries.put(r.id, r);
        if (c.state.log) System.out.println("SMS to " + u.phone + " (" + u.login + ", " + flow + "): code " + r.smsCode);
        return Json.obj("sessionRecoverId", r.id, "isSuccess", true, "isResendDelayNotExpired", false, "resendDelaySeconds", 0,
                "errors", List.of(), "errorMessages", List.of(), "isLockedOut", false);
    }

    private static Object requestSms(Call c, String flow) {
        JsonObject b = c.body();
        String sid = Json.str(b, "sessionId");
        BankState.User u = flowUser(c, sid);
        String login = Json.str(b, "login");
        if (u == null && login != null) u = c.state.users.get(login);
        if (u == null) return new Json.Reply(200, Json.obj("resultCode", 404, "resultMessage", "Пользователь не найден", "resultObject", null));
        // A signed-in change is confirmed with the current password.
        if ("change".equals(flow) && !u.password.equals(Json.str(b, "password")))
            return ok(Json.obj("sessionRecoverId", null, "isSuccess", false, "isLockedOut", false, "errorMessages", List.of(),
                    "errors", List.of(err("password", "Неверный текущий пароль"))));
        c.state.flowUsers.put(sid, u);
        return ok(startRecovery(c, u, flow, sid));
    }

    private static Object checkLogin(Call c) {
        JsonObject b = c.body();
        String sid = Json.str(b, "sessionId");
        BankState.User u = c.state.users.get(Json.str(b, "login"));
        if (u != null) c.state.flowUsers.put(sid, u);
        boolean locked = u != null && u.lockedUntil > System.currentTimeMillis();
        return ok(Json.obj("sessionId", sid, "isSuccess", u != null && !locked, "isLockedOut", locked,
                "subjectId", u == null ? null : String.valueOf(u.userId), "errorMessages", List.of(),
                "errors", u == null ? List.of(err("login", "Пользователь с таким логином не найден"))
                        : locked ? List.of(err("locked", "Пользователь временно заблокирован")) : List.of()));
    }

    private static String digits(String s) {
        String d = s == null ? "" : s.replaceAll("\\D", "");
        return d.length() == 11 && d.startsWith("8") ? "7" + d.substring(1) : d;
    }

    /** Login recovery: the user whose phone and e-mail both match gets a code. */
    private static Object loginSms(Call c) {
        JsonObject b = c.body();
        String phone = digits(Json.str(b, "phone")), email = Json.str(b, "email");
        for (BankState.User u : c.state.users.values())
            if (digits(u.phone).equals(phone) && u.email.equalsIgnoreCase(email == null ? "" : email.trim()))
                return ok(startRecovery(c, u, "login", Json.str(b, "sessionId")));
        return ok(Json.obj("sessionRecoverId", null, "isSuccess", false, "resendDelaySeconds", 0,
                "errorMessages", List.of("Пользователь с таким телефоном и e-mail не найден")));
    }

    /** Checks the SMS code of a step; sets the new password, or sends the login by SMS. */
    private static Object confirm(Call c, String flow) {
        JsonObject b = c.body();
        BankState.Recovery r = c.state.recoveries.get(Json.str(b, "sessionRecoverId"));
        List<String> errors = new ArrayList<>();
        if (r == null || !r.flow.equals(flow)) errors.add("Запрос на подтверждение не найден, запросите код повторно");
        else if (!r.smsCode.equals(Json.str(b, "smsCode"))) {
            errors.add("Неверный код из SMS");
            if (++r.invalidAttempts >= BankState.MAX_PASSWORD_ATTEMPTS) c.state.recoveries.remove(r.id);
        } else if (!"login".equals(flow)) {
            String p = Json.str(b, "newPassword");
            if (p == null || !p.equals(Json.str(b, "newPasswordRepeat"))) errors.add("Пароли не совпадают");
            for (Object e : passwordErrors(r.user, p)) errors.add((String) ((Map<?, ?>) e).get("description"));
            if (errors.isEmpty()) {
                r.user.password = p;
                r.user.passwordChangeRequired = false;
                r.user.failedAttempts = 0;
                r.user.lockedUntil = 0;
            }
        } else if (c.state.log) System.out.println("SMS to " + r.user.phone + ": ваш логин " + r.user.login);
        if (errors.isEmpty()) c.state.recoveries.remove(r.id);
        return ok(Json.obj("errorMessages", errors, "success", errors.isEmpty()));
    }

    private static Object userInfo(Call c) {
        BankState.User u = c.user();
        JsonArray boxes = new JsonArray();
        JsonObject box = new JsonObject();
        box.addProperty("VboUserId", u.userId);
        box.addProperty("VboBoxId", u.boxId);
        box.addProperty("VboDogovorId", u.boxId * 10);
        boxes.add(box);
        return Json.obj("sub", String.valueOf(u.userId), "name", u.login, "fio", u.fio,
                "principals", boxes.toString());
    }
}
