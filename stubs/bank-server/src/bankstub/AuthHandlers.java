/*
 * Stand-in for the bank's REST server (tests and local runs only): the identity calls. Token by
 * login and password (with an SMS second factor for users that have one), SMS resend and
 * confirmation, token refresh, userinfo. Wrong passwords and codes are refused in the identity
 * error form the app parses (error, error_description, lockout_duration, ...).
 */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Map;

final class AuthHandlers {
    private static final String ID = "/vbo-api/identity/v2";

    private AuthHandlers() {}

    static void register(BankServer s) {
        s.open("POST", ID + "/connect/token", AuthHandlers::token);
        s.open("POST", ID + "/connect/token/sms", AuthHandlers::resendSms);
        s.open("POST", ID + "/connect/token/sms/confirm", AuthHandlers::confirmSms);
        s.on("GET", ID + "/connect/userinfo", AuthHandlers::userInfo);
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
        return tokens(st.issue(u, c.header("XDeviceID")));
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
        BankState.Session s = st.issue(p.user, c.header("XDeviceID"));
        s.sessionId = p.sessionId;
        Map<String, Object> m = tokens(s);
        m.put("second_factor_type", "sms");
        return m;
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
