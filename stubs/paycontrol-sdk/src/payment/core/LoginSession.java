// Stand-in for the PayControl SDK's missing QR-login session, written from its callers
// (LoginByQrUseCase fills it from the login QR; LoginCallback, TransactionResultCallback and
// ErrorNotifier use it while the login transaction is fetched; LoginTransactionService confirms or
// declines that transaction). checkStatus answers 0 or a PCError type: 27 the QR has expired,
// 11 no key is chosen, 29 no login transaction yet.
package payment.core;

import app.error.PCError;
import app.error.PCNetError;

public final class LoginSession {
    public interface LoginCallback {
        default void success(LoginSession loginSession) {
        }

        default void error(PCError error) {
        }
    }

    public interface TransactionCallback {
        default void success(Transaction2 transaction) {
        }

        default void error(PCError error, PCNetError netError) {
        }
    }

    public interface SessionCallback {
        default void error(PCError error, PCNetError netError) {
        }
    }

    public String sessionId;
    public String systemId;
    public String loqUrl;
    public String encodedData;
    public long expirationTimeMillis;
    public User user;
    public Transaction2 transaction;

    // The device's keys that belong to the session's system (the sysId of the login QR).
    public java.util.List<User> findUserAccounts() {
        java.util.List<User> accounts = new java.util.ArrayList<>();
        for (User user : KeyManager2.getUsers()) {
            if (user.systemId != null && user.systemId.equalsIgnoreCase(systemId)) accounts.add(user);
        }
        return accounts;
    }

    public int checkStatus(boolean needTransaction) {
        long now = tech.brisavik.sdk.v5.PCSyncTimeController.timeCorrection != null
                ? tech.brisavik.sdk.v5.PCSyncTimeController.timeCorrection.getCorrectedTimeMillis()
                : System.currentTimeMillis();
        if (expirationTimeMillis != 0 && expirationTimeMillis < now) return 27;
        if (user == null) return 11;
        if (needTransaction && transaction == null) return 29;
        return 0;
    }

    // The session data of the QR ("pulp") goes back to the server with the confirmation
    // (LoginTransactionService.confirmTransactions); nothing on the device is derived from it.
    public void applyKey() {
        if (transaction != null && sessionId != null) {
            Logger2.debug("PCLogin", "Login transaction " + transaction.id + " bound to session " + sessionId);
        }
    }
}
