/*
 * Stand-in for the bank's REST server (tests and local runs only): the user's devices (list,
 * block, unblock, remove) and the mobile version check, computed from the versions the stand-in
 * publishes, with the release file to download (when a run names one) and its signature.
 */
package bankstub;

import java.io.File;
import java.nio.file.Files;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

final class ServiceHandlers {
    private static final String API = "/vbo-api/api/v2";
    /** The published app version and the oldest one still allowed (read on each call, so a run can publish another). */
    static String currentVersion() { return System.getProperty("bankstub.currentVersion", "3.55.0"); }
    static String minVersion() { return System.getProperty("bankstub.minVersion", "3.50.0"); }
    private static final String PUBLISHED = "2024-01-23T10:00";
    /**
     * The pin (SHA-256 of the public key) of the TLS certificate the bank serves, which the version
     * check reports: the app offers an update only from a server whose certificate it has pinned.
     * No signature comes with it, so a pin the app does not hold is never stored.
     */
    static String sslPin() { return System.getProperty("bankstub.sslPin", "sha256/u9Hl5r5qupeYh5PKpPNNcvOHkhtANMbhSuVVHmYoJyQ="); }

    /** The release file (APK) of the published version, named by a run; without one no download is offered. */
    static File release() {
        String path = System.getProperty("bankstub.apk");
        return path == null ? null : new File(path);
    }

    /** Base64 of the certificate that signed the release (its JAR signature), as the app compares it; null when unsigned. */
    static String releaseSign(File apk) {
        try (JarFile jar = new JarFile(apk, true)) {
            JarEntry e = jar.getJarEntry("AndroidManifest.xml");
            if (e == null) return null;
            jar.getInputStream(e).readAllBytes(); // an entry's signers are known once it is read
            Certificate[] certs = e.getCertificates();
            return certs == null ? null : Base64.getEncoder().encodeToString(certs[0].getEncoded());
        } catch (Exception e) {
            return null;
        }
    }

    private ServiceHandlers() {}

    static void register(BankServer s) {
        s.on("GET", API + "/devices", ServiceHandlers::devices);
        s.on("POST", API + "/device/block", c -> device(c, 2));
        s.on("POST", API + "/device/unblock", c -> device(c, 1));
        s.on("POST", API + "/device/remove", c -> device(c, 3));
        // The version calls come before sign-in (start-up check, About on the login screen).
        s.open("GET", API + "/mobile-version/current/android", c -> Json.ok(version()));
        s.open("GET", API + "/mobile-version/current/full/android", c -> Json.ok(Json.obj("versionId", 355, "versionChangeId", 1,
                "timeCreate", PUBLISHED, "timeFrom", PUBLISHED, "timeTo", null, "currentVersion", currentVersion(),
                "minVersion", minVersion(), "operatingSystem", "Android", "changeText", "Исправления и улучшения")));
        s.open("GET", API + "/mobile-version/check/android/{version}", ServiceHandlers::checkVersion);
        s.open("GET", API + "/mobile-version/file/android/{version}", c -> {
            // A file's reader takes any 200 body for the file: a missing one keeps its HTTP 404.
            if (release() == null || !release().isFile() || !c.p(1).equals(currentVersion())) return Json.fail(404, 404, "Нет файла версии " + c.p(1));
            return new Json.Reply(200, Files.readAllBytes(release().toPath()), "application/vnd.android.package-archive");
        });
    }

    private static Object devices(Call c) {
        List<Object> out = new ArrayList<>();
        for (BankState.Device d : c.state.devices.values()) {
            if (d.userId != c.user().userId) continue;
            int status = d.blocked ? 2 : 1;
            out.add(Json.obj("deviceId", d.id, "statusId", status, "statusName", status == 1 ? "Авторизовано" : "Заблокировано",
                    "imei", d.deviceId, "deviceName", d.name == null ? "" : d.name,
                    "operationSystem", d.osName == null ? "Android" : d.osName, "fio", c.user().fio));
        }
        return Json.ok(Json.obj("canEdit", true, "devices", out));
    }

    private static Object device(Call c, int status) {
        Long id = Json.lng(c.body(), "deviceId");
        BankState.Device found = null;
        for (BankState.Device d : c.state.devices.values()) if (id != null && d.id == id && d.userId == c.user().userId) found = d;
        if (found == null) throw new Call.Denied(404, "Устройство не найдено: " + id);
        if (status == 3) c.state.devices.remove(found.deviceId);
        else found.blocked = status == 2;
        return Json.ok(null);
    }

    private static Object version() {
        return Json.obj("currentVersion", currentVersion(), "currentVersionId", 355, "minVersion", minVersion(),
                "operatingSystem", "Android", "publicationTime", PUBLISHED, "description", "Исправления и улучшения");
    }

    /** -1, 0 or 1 as a is older, equal or newer than b (dotted numbers). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    /** 0 = up to date, 1 = a newer version is out, 2 = this version is below the minimum. */
    private static Object checkVersion(Call c) {
        String v = c.p(1);
        if (!v.matches("\\d+(\\.\\d+)*")) throw new Call.Denied(400, "Неверная версия: " + v);
        int status = compare(v, minVersion()) < 0 ? 2 : compare(v, currentVersion()) < 0 ? 1 : 0;
        String[] msg = {"Установлена актуальная версия", "Доступна новая версия " + currentVersion(), "Требуется обновление до " + currentVersion()};
        boolean file = status > 0 && release() != null;
        return Json.ok(Json.obj("status", status, "message", msg[status],
                "url", file ? c.state.baseUrl + API + "/mobile-version/file/android/" + currentVersion() : null,
                "fileSignBase64", file ? releaseSign(release()) : null, "details", version(),
                "certificate", Json.obj("main", Json.obj("certificateSsl", sslPin(), "sign\u0421ertificate", ""))));
    }
}
