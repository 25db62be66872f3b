// Stand-in for the PayControl SDK's missing TLV and key-derivation helper (the tree also calls it
// TlvEncoder). A TLV is one tag byte, a four-byte big-endian length and the value, the layout that
// TransactionDataProvider builds by hand for the transaction text. Tags seen in the callers: 19
// fingerprint, 22 system id, 35 snippet; this stand-in uses 20 for the user id and 84 ('T') for
// the time step. Keys are derived with PBKDF2-HMAC-SHA256. It also holds the certificate status
// that the server reports (PaymentNetwork answer kind 14).
package payment.core;

import java.nio.ByteBuffer;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONObject;

import app.util.ValueMappers;

public final class CertTlvCrypto {
    public static final byte TAG_USER_ID = 20;
    public static final byte TAG_TIME = 'T';
    public static final int PBKDF2_ITERATIONS = 10000;

    public final int status;
    public final JSONObject certificate;

    public CertTlvCrypto(int status, JSONObject certificate) {
        this.status = status;
        this.certificate = certificate;
    }

    public static byte[] wrapTlv(byte tag, byte[] value) {
        int length = value == null ? 0 : value.length;
        ByteBuffer buffer = ByteBuffer.allocate(5 + length);
        buffer.put(tag).putInt(length);
        if (length > 0) buffer.put(value);
        return buffer.array();
    }

    public static byte[] encodeUserIdTlv(byte[] userId) {
        return wrapTlv(TAG_USER_ID, userId);
    }

    public static byte[] encodeTagT(byte[] timeStep) {
        return wrapTlv(TAG_TIME, timeStep);
    }

    public static void logTlv(String name, byte[] tlv) {
        if (Logger2.logSensitive) {
            Logger2.sensitive("PCTlv", name + " TLV: " + ByteUtils.toHex(tlv));
        }
    }

    public static byte[] pbkdf2(byte[] password, byte[] salt) {
        try {
            char[] chars = new String(password, java.nio.charset.StandardCharsets.UTF_8).toCharArray();
            PBEKeySpec spec = new PBEKeySpec(chars, salt, PBKDF2_ITERATIONS, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (Exception e) {
            Logger2.error("PCTlv", "Cannot derive key", e);
            return null;
        }
    }

    // {"answer": {"certificate": {"status": "VALID", ...}}}; null when the answer has none.
    public static CertTlvCrypto parseCertificateInfo(String raw) {
        try {
            JSONObject certificate = NetworkUtils.getNestedJson(raw, "answer", "certificate");
            return new CertTlvCrypto(ValueMappers.parseCertificateStatus(certificate.getString("status")), certificate);
        } catch (Exception e) {
            Logger2.error("PCTlv", "Cannot parse certificate info", e);
            return null;
        }
    }
}
