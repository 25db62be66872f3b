// Stand-in for the PayControl SDK's missing key manager, written from its callers (PCSDK,
// PaymentNetwork, RegisterUserCallback, TaskCallback, TransactionDataProvider and the app's
// AddKeyUseCase, LoginByQrUseCase, KeyManagerImpl, KeystoreManagerImpl, UserHelper, Prefs).
// Keys live on the device through the SDK's own UserStorage (JSON array "PCSDKKeysListV5");
// a key QR is read by UserImporterV3 (JSON) or UserImporterV2 (the numeric line format); the key
// is unlocked by the activation code and then kept as RegularKeysProcessor reads it: encrypted
// under the PIN (CryptoHelper.encryptWithPassword with a PBKDF2 key of PIN and login), then with
// the hardware key (CipherHelper); the PIN of an unlocked key is cached in SessionCache under the
// key's salt. Result codes: 0 = done, 5 = wrong password or code, 8 = no such user, 12 = the key
// could not be encrypted or decrypted.
package payment.core;

import android.content.SharedPreferences;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONObject;

import tech.brisavik.sdk.v5.PCSDK;

public final class KeyManager2 {
    public static final Semaphore lock = new Semaphore(1, true);
    public static final Semaphore semaphore = lock;
    // Users loaded from storage, with their in-memory state (unlocked keys).
    private static final ArrayList<User> users = new ArrayList<>();
    private static boolean loaded;

    private KeyManager2() {
    }

    private static UserStorage storage() {
        return new UserStorage(PCSDK.instance.context);
    }

    public static synchronized ArrayList<User> loadUsers() {
        users.clear();
        if (PCSDK.instance != null && PCSDK.instance.context != null) {
            try {
                // JsonUserImporter reads what UserStorage writes; the key parts this manager adds
                // are read back here.
                JSONArray array = new JSONArray(storage().prefs.getString("PCSDKKeysListV5", "[]"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    User user = new JsonUserImporter().importUser(json.toString());
                    if (user == null) continue;
                    user.encryptedKey = ByteUtils.fromHex(json.optString("key_encrypted", null));
                    String plain = json.optString("key_content_hex", null);
                    if (plain != null) user.setKeyContent(ByteUtils.fromHex(plain));
                    user.state = json.optInt("key_state", 0);
                    user.salt = user.storageId;
                    long expiration = json.optLong("key_expiration", 0);
                    if (expiration != 0) user.expiryDate = new java.util.Date(expiration);
                    users.add(user);
                }
            } catch (Exception e) {
                Logger2.error("PCUsersManager", "Cannot load keys", e);
            }
            loaded = true;
        }
        return new ArrayList<>(users);
    }

    public static synchronized ArrayList<User> getUsers() {
        if (!loaded) {
            return loadUsers();
        }
        return new ArrayList<>(users);
    }

    // A key QR in either of the SDK's formats; null when it is not a key.
    public static User parseQrUser(String qr) {
        int type = PCSDK.detectMessageType(qr);
        if (type != 1) {
            return null;
        }
        User user = qr.trim().startsWith("{") ? new UserImporterV3().importUser(qr) : new UserImporterV2().importUser(qr);
        if (user != null && user.keyContent != null) {
            user.state = 3;
        }
        return user;
    }

    // The key JSON that the server sends for an updated key.
    public static User parseKey(String json) {
        return new UserImporterV3().importUser(json);
    }

    private static byte[] passwordKey(User user, String password) {
        String salt = user.login != null ? user.login : (user.userId != null ? user.userId : "");
        return CryptoHelper.pbkdf2Sha256(password.getBytes(StandardCharsets.UTF_8), salt.getBytes(StandardCharsets.UTF_8));
    }

    // Offline activation: the activation code decrypts the two key parts of the QR.
    public static int activateUser(User user, String activationCode) {
        if (user == null) return 8;
        if (user.isActivated()) return 0;
        if (activationCode == null || activationCode.isEmpty()) return 5;
        byte[] fullKey = User.combineKeys(user.keyPartOne, user.keyPartTwo);
        if (fullKey == null) return 12;
        byte[] decrypted = CryptoHelper.decryptWithPassword(passwordKey(user, activationCode), fullKey);
        if (decrypted == null || !user.verifyCode(decrypted)) return 5;
        user.state = 3;
        return 0;
    }

    // Names the key and keeps it on the device, encrypted under the password.
    public static int storeKey(User user, String keyName, String password) {
        if (user == null) return 8;
        if (!user.isKeyCompleted()) return 12;
        if (password == null || password.isEmpty()) return 5;
        user.keyName = keyName;
        byte[] encrypted = CipherHelper.encrypt(CryptoHelper.encryptWithPassword(passwordKey(user, password), user.keyContent));
        if (encrypted == null) return 12;
        user.encryptedKey = encrypted;
        user.salt = user.storageId;
        SessionCache.putPassword(user.salt, password);
        saveUser(user);
        return 0;
    }

    public static int submitPassword(User user, String password) {
        if (user == null) return 8;
        if (user.encryptedKey == null || password == null) return 5;
        byte[] inner = CipherHelper.decrypt(user.encryptedKey);
        if (inner == null) return 12;
        byte[] key = CryptoHelper.decryptWithPassword(passwordKey(user, password), inner);
        if (key == null) return 5;
        user.setKeyContent(key);
        if (user.salt == null) user.salt = user.storageId;
        SessionCache.putPassword(user.salt, password);
        User stored = find(user);
        if (stored != null && stored != user) stored.setKeyContent(key);
        return 0;
    }

    public static int setCurrentPin(User user, String pin) {
        return submitPassword(user, pin);
    }

    // Re-encrypts the unlocked key under the new PIN; the old one is checked when given.
    public static int changePin(User user, String oldPin, String newPin) {
        if (user == null) return 8;
        if (oldPin != null && submitPassword(user, oldPin) != 0) return 5;
        if (!user.isKeyLoaded()) return 5;
        byte[] encrypted = CipherHelper.encrypt(CryptoHelper.encryptWithPassword(passwordKey(user, newPin), user.keyContent));
        if (encrypted == null) return 12;
        user.encryptedKey = encrypted;
        SessionCache.putPassword(user.salt, newPin);
        saveUser(user);
        return 0;
    }

    public static int renameUser(User user, String newName, Object callback) {
        if (user == null || find(user) == null) return 8;
        user.keyName = newName;
        saveUser(user);
        return 0;
    }

    // Checks the password before a delete; a key that the password does not open stays.
    public static int prepareDelete(User user, String password) {
        int result = submitPassword(user, password);
        if (result == 0) {
            user.pendingSetup = true;
        }
        return result;
    }

    // Removes the key from the device; true when it was there.
    public static synchronized boolean isDeletable(User user) {
        User stored = find(user);
        if (stored == null) return false;
        stored.freeKeysHandle();
        users.remove(stored);
        writeAll();
        return true;
    }

    public static synchronized void storeUser(User user) {
        saveUser(user);
    }

    public static synchronized void saveUser(User user) {
        getUsers();
        User stored = find(user);
        if (stored != null && stored != user) {
            users.set(users.indexOf(stored), user);
        } else if (stored == null) {
            users.add(user);
        }
        writeAll();
    }

    private static User find(User user) {
        for (User u : users) {
            if (u == user || (u.storageId != null && u.storageId.equals(user.storageId))) return u;
        }
        return null;
    }

    private static void writeAll() {
        JSONArray array = new JSONArray();
        for (User u : users) {
            JSONObject json = UserStorage.userToJson(u);
            try {
                // The PIN-encrypted key goes with the user, never the plain one.
                if (u.encryptedKey != null) json.put("key_encrypted", ByteUtils.toHex(u.encryptedKey));
                if (u.keyContent != null && u.encryptedKey == null) json.put("key_content_hex", ByteUtils.toHex(u.keyContent));
                json.put("key_state", u.state);
                json.put("key_expiration", u.expiryDate == null ? 0 : u.expiryDate.getTime());
            } catch (Exception e) {
                Logger2.error("PCUsersManager", "Cannot store key", e);
            }
            array.put(json);
        }
        storage().prefs.edit().putString("PCSDKKeysListV5", array.toString()).apply();
    }

    // The PIN policy that a key's flags select (bits 5-6): 0 any, 1 digits only, 2 letters and
    // digits, 3 letters, digits and another sign; always at least 6 signs (PCError 9).
    public static boolean checkPasswordFormat(int format, String password) {
        if (password == null || password.length() < 6) return false;
        boolean digits = password.matches(".*\\d.*");
        boolean letters = password.matches(".*\\p{L}.*");
        boolean others = password.matches(".*[^\\p{L}\\d].*");
        switch (format) {
            case 1:
                return password.matches("\\d+");
            case 2:
                return digits && letters;
            case 3:
                return digits && letters && others;
            default:
                return true;
        }
    }

    // A random value kept by the SDK, mixed with the build fingerprint.
    public static String getFingerprint() {
        SharedPreferences prefs = PCSDK.instance.context.getSharedPreferences(SdkInitializer.prefsName, 0);
        String random = prefs.getString("fingerprint_random", "");
        if (random.isEmpty()) {
            random = UUID.randomUUID().toString();
            prefs.edit().putString("fingerprint_random", random).apply();
        }
        return CryptoHelper.sha256Base64((random + Build.FINGERPRINT).getBytes(StandardCharsets.UTF_8));
    }

    public static String getDeviceFingerprint() {
        return getFingerprint();
    }
}
