// Stand-in for the PayControl SDK's missing key holder ("PCUser"), written from its callers:
// UserStorage/JsonUserImporter (what is stored), UserImporterV2/V3 (what a key QR gives, through
// PCUserBuilder), the interactors and processors (what requests need), and the app
// (paycontrol_extensions: name, systemName, pcName, pcExternalUrl, expirationDate, isActivated ...).
// The key material is kept as the importers hand it over and checked with CryptoHelper.
package payment.core;

import java.util.Arrays;
import java.util.Date;

import app.data.DataChunkSource;

public class User {
    public enum CodeType { PC_CODE_TYPE_AUTH, PC_CODE_TYPE_SIGN }

    // Maps a key type code (1 = ECDSA, 2 = auto-sign) to the branch DispatchRunnable takes.
    public static final class KeyTypeSwitch {
        public static final int[] mapping = {1, 2};
    }

    // Storage and identity
    public String storageId;
    public String keyName;
    public String suggestedUserName;
    public String userId;
    public String systemId;
    public String keyNameSystem;
    public String login;
    public String baseUrl;
    public String token;
    public String uuid;
    public String deviceToken;
    public String externalAlias;
    public String encryptingAlgorithm;
    public String pushId;
    public String credentialsSalt;
    public String salt;
    public long localId;
    public Date date = new Date();
    public Date expiryDate;
    public int keysFlag;
    public int keyFlags;
    public int flags;
    public int keyType;
    public int keyVersion;
    public int keyIndex;
    public int apiVersion;
    public int state;
    public int sourceType;
    public boolean fingerprintSet;
    public boolean fpBound;
    public boolean pendingSetup;
    public boolean wasAuthEncrypted;
    public boolean delayed;
    public int[] extAuthAvailableMethods;
    public int authCodeExpirationInterval = 60;
    public int confirmCodeExpirationInterval = 60;
    public Scoring.ScoringSettings scoring;
    public String currency;
    public String amount;
    public Object details;

    // Key material
    public byte[] keyPartOne;
    public byte[] keyPartTwo;
    public String keyBase64;
    public byte[] encryptedKey;
    public byte[] encryptedPrivateKey;
    public byte[] hmac;
    public byte[] kauth;
    public long sessionKey;
    public String checksumKeyValue;
    public String checksumPrivateKey;
    public String checksumPrivateAutosignKey;
    public byte[] publicKey;
    public byte[] privateKey;
    public byte[] publicAutosignKey;
    public byte[] privateAutosignKey;
    public String ecdsaKeyPairAlias;
    public String ecdsaAutosignKeyPairAlias;
    public byte[] ecdsaPublicKey;
    public byte[] ecdsaPrivateKey;
    public String ecdsaKeyAlias;
    public byte[] autoSignPublicKey;
    public byte[] autoSignPrivateKey;
    public String autoSignKeyAlias;
    // The decrypted key, held in memory only while the key is unlocked.
    public byte[] keyContent;

    // Names the app reads.
    public String getName() {
        return keyName != null ? keyName : suggestedUserName;
    }

    public String getId() {
        return storageId;
    }

    public String getSystemName() {
        return keyNameSystem;
    }

    public String getPcName() {
        return keyNameSystem;
    }

    public String getPcExternalUrl() {
        return login;
    }

    public String getConnectionInfo() {
        return login;
    }

    public String getDeviceId() {
        return uuid;
    }

    public void setDeviceId(String deviceId) {
        uuid = deviceId;
    }

    public Date getExpirationDate() {
        return expiryDate;
    }

    // Activation (state 3) happens once the activation code has unlocked the key.
    public boolean isActivated() {
        return state == 3 || keyContent != null || encryptedKey != null;
    }

    public boolean isActive() {
        return expiryDate == null || expiryDate.getTime() > System.currentTimeMillis();
    }

    public boolean hasPassword() {
        return encryptedKey != null;
    }

    public boolean isKeyLoaded() {
        return keyContent != null;
    }

    public boolean isKeyCompleted() {
        return keyContent != null && keyContent.length > 0;
    }

    // The key can be used while it is unlocked in memory, or its credentials stay in SessionCache
    // under this user's handle (sessionKey).
    public boolean isHandleValid() {
        return isKeyLoaded() || sessionKey != 0 && SessionCache.getCache().containsKey(sessionKey);
    }

    public void freeKeysHandle() {
        if (sessionKey != 0) {
            SessionCache.getCache().remove(sessionKey);
        }
        if (keyContent != null) {
            Arrays.fill(keyContent, (byte) 0);
            keyContent = null;
        }
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setKeyContent(byte[] content) {
        keyContent = content;
        keyBase64 = content == null ? null : android.util.Base64.encodeToString(content, android.util.Base64.NO_WRAP);
    }

    public void setKeyPart2(byte[] part) {
        keyPartTwo = part;
    }

    // The handle under which SessionCache keeps this user's unlocked key.
    public long getKeyBytes() {
        return sessionKey;
    }

    public static byte[] combineKeys(byte[] first, byte[] second) {
        if (first == null) return second;
        if (second == null) return first;
        return NetworkUtils.concatBytes(first, second);
    }

    // The activation code decrypted the key parts: that plain key becomes the user's key.
    public boolean verifyCode(byte[] decrypted) {
        if (decrypted == null || decrypted.length == 0) return false;
        setKeyContent(decrypted);
        return true;
    }

    public int getCodeExpirationInterval(CodeType type) {
        return type == CodeType.PC_CODE_TYPE_AUTH ? authCodeExpirationInterval : confirmCodeExpirationInterval;
    }

    public int getPeriod(CodeType type) {
        return getCodeExpirationInterval(type);
    }

    public long getTimeInterval() {
        return getCodeExpirationInterval(CodeType.PC_CODE_TYPE_AUTH);
    }

    public byte[] computeMac(int type, DataChunkSource source) {
        if (keyContent == null) return null;
        return CryptoHelper.computeHmac(keyContent, source);
    }

    // Signs a transaction for the given moment with the key; the hex HMAC is the signature.
    public String sign(Transaction2 transaction, long timestamp, byte[] signingKey) {
        byte[] key = signingKey != null ? signingKey : keyContent;
        if (key == null) return null;
        String data = transaction.id + ":" + timestamp;
        return ByteUtils.toHex(CryptoHelper.computeHmac(key, new ByteArraySource(data.getBytes())));
    }

    // Signs request data: with the ECDSA key where the user has one, else the key's HMAC.
    public byte[] signData(int keyType, DataChunkSource source) {
        if (ecdsaKeyAlias != null || ecdsaPrivateKey != null) {
            return CryptoHelper.sign(ecdsaKeyAlias, ecdsaPrivateKey, source);
        }
        return computeMac(keyType, source);
    }

    public String exportEcdsaKey(byte[] key) {
        ecdsaPrivateKey = key;
        return ByteUtils.toHex(ecdsaPublicKey);
    }

    public String exportAutoSignKey(byte[] key) {
        autoSignPrivateKey = key;
        return ByteUtils.toHex(autoSignPublicKey);
    }

    @Override
    public String toString() {
        return "User{userId=" + userId + ", systemId=" + systemId + ", name=" + getName() + "}";
    }

    // What the importers fill in before a User exists.
    public static final class PCUserBuilder {
        public int sourceType;
        public int keyType;
        public String id;
        public String uniqueId;
        public String userId;
        public String userName;
        public String keyName;
        public String suggestedUserName;
        public String systemId;
        public String systemName;
        public String systemKeyName;
        public String externalUrl;
        public String interactionUrl;
        public String encryptingAlgorithm;
        public String deviceToken;
        public String uuid;
        public String externalAlias;
        public String ecdsaKeyPairAlias;
        public String ecdsaAutosignKeyPairAlias;
        public String checksumKeyValue;
        public String checksumPrivateKey;
        public String checksumPrivateAutosignKey;
        public String credentialsSalt;
        public byte[] publicKey;
        public byte[] publicAutosignKey;
        public byte[] privateKey;
        public byte[] privateAutosignKey;
        public byte[] hmac;
        public byte[] kauth;
        public byte[] keyPart1;
        public byte[] keyPart2;
        public int flags;
        public int keyFlags;
        public int keyVersion;
        public int keyIndex;
        public int apiVersion;
        public int state;
        public int[] authMethods;
        public int[] availableAuthMethods;
        public int authCodeExpirationInterval;
        public int confirmCodeExpirationInterval;
        public int authCodeSamplingInterval;
        public int confirmCodeSamplingInterval;
        public boolean fingerprintSet;
        public boolean wasAuthEncrypted;
        public boolean isDelayed;
        public Scoring.ScoringSettings scoringSettings;
        public Date date = new Date();
        public Date expirationDate;

        // Stored dates are epoch milliseconds as text.
        public void setDate(String millis) {
            if (millis != null && !millis.isEmpty()) {
                date = new Date(Long.parseLong(millis.trim()));
            }
        }

        // Key QRs give the expiry in epoch seconds.
        public void setExpirationTimestamp(String seconds) {
            if (seconds != null && !seconds.trim().isEmpty()) {
                expirationDate = new Date(Long.parseLong(seconds.trim()) * 1000L);
            }
        }

        public User build() {
            User user = new User();
            user.sourceType = sourceType;
            user.keyType = keyType;
            user.storageId = id != null ? id : uniqueId;
            user.userId = userId;
            user.keyName = keyName;
            user.suggestedUserName = suggestedUserName != null ? suggestedUserName : userName;
            user.systemId = systemId;
            user.keyNameSystem = systemKeyName != null ? systemKeyName : systemName;
            user.login = interactionUrl != null ? interactionUrl : externalUrl;
            // The key's server: InteractionManager talks to token, PaymentNetwork matches downloads
            // against baseUrl (the address as the request URLs spell it).
            user.token = user.login;
            user.baseUrl = user.login == null ? null : NetworkUtils.buildUrlPath(user.login, null);
            user.encryptingAlgorithm = encryptingAlgorithm;
            user.deviceToken = deviceToken;
            user.uuid = uuid;
            user.externalAlias = externalAlias;
            user.ecdsaKeyPairAlias = ecdsaKeyPairAlias;
            user.ecdsaAutosignKeyPairAlias = ecdsaAutosignKeyPairAlias;
            user.checksumKeyValue = checksumKeyValue;
            user.checksumPrivateKey = checksumPrivateKey;
            user.checksumPrivateAutosignKey = checksumPrivateAutosignKey;
            user.credentialsSalt = credentialsSalt;
            user.publicKey = publicKey;
            user.publicAutosignKey = publicAutosignKey;
            user.privateKey = privateKey;
            user.privateAutosignKey = privateAutosignKey;
            user.hmac = hmac;
            user.kauth = kauth;
            user.keyPartOne = keyPart1;
            user.keyPartTwo = keyPart2;
            user.flags = flags != 0 ? flags : keyFlags;
            user.keyFlags = keyFlags;
            user.keysFlag = flags;
            user.keyVersion = keyVersion;
            user.keyIndex = keyIndex;
            user.apiVersion = apiVersion;
            user.state = state;
            user.extAuthAvailableMethods = authMethods != null ? authMethods : availableAuthMethods;
            if (authCodeExpirationInterval > 0) user.authCodeExpirationInterval = authCodeExpirationInterval;
            else if (authCodeSamplingInterval > 0) user.authCodeExpirationInterval = authCodeSamplingInterval;
            if (confirmCodeExpirationInterval > 0) user.confirmCodeExpirationInterval = confirmCodeExpirationInterval;
            else if (confirmCodeSamplingInterval > 0) user.confirmCodeExpirationInterval = confirmCodeSamplingInterval;
            user.fingerprintSet = fingerprintSet;
            user.wasAuthEncrypted = wasAuthEncrypted;
            user.delayed = isDelayed;
            user.scoring = scoringSettings;
            user.date = date;
            user.expiryDate = expirationDate;
            return user;
        }
    }
}
