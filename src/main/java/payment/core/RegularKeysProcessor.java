/*
 * Confirms and declines batches of transactions for one user with keys recovered once per batch.
 * processTransactions checks the user's state, decrypts the stored key with CipherHelper and then
 * with a PBKDF2 key built from the cached password and the login, and for confirmations recovers
 * the private key the same way. It then submits one ConfirmationProcessor or DeclineTask per
 * transaction to a thread pool, all sharing these byte arrays. An early failure is reported to the
 * callback through a task handed to PCSDK.b, and the submitted tasks are not awaited.
 */
package payment.core;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dispatch.DeclineTask;
import app.dispatch.TaskRunnable;
import app.error.KeypairCallback;
import app.error.TransactionCallback;
import app.network.api.SdkUtils;


import tech.brisavik.sdk.v5.PCSDK;

public final class RegularKeysProcessor implements KeypairCallback {

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    public static RegularKeysProcessor instance;

    public static RegularKeysProcessor getInstance() {
        if (instance == null) {
            instance = new RegularKeysProcessor();
        }
        return instance;
    }

    public final void processTransactions(User user,
                                          List<Transaction2> toConfirm,
                                          List<Transaction2> toDecline,
                                          TransactionCallback callback) {

        Logger2.debug("PCRegularKeysProcessor",
                      " --- processing transactions: " +
                      (toConfirm == null ? 0 : toConfirm.size()) + " to be confirmed; " +
                      (toDecline == null ? 0 : toDecline.size()) + " to be declined");

        Logger2.debug("PCRegularKeysProcessor",
                      "STEP 1. Checking if PCUser is in valid state");
        // Zero lets processing continue; any other value is the code passed to the callback in a
        // DispatchTask.
        int errorCode;
        if (user == null) {
            errorCode = 11;
        } else if (!user.isActive()) {
            errorCode = 13;
        } else {
            Date expiryDate = user.expiryDate;
            Calendar now = Calendar.getInstance();
            Calendar expiry = Calendar.getInstance();
            // A 10-digit value such as 1700000000 is multiplied to 1700000000000 milliseconds,
            // while a 13-digit millisecond value is used unchanged.
            long time = expiryDate.getTime();
            // values of up to 10 digits are taken as seconds
            expiry.setTimeInMillis(String.valueOf(time).length() <= 10 ? time * 1000L : time);
            int expiryYear = expiry.get(Calendar.YEAR);
            int currentYear = now.get(Calendar.YEAR);
            int expiryDay = expiry.get(Calendar.DAY_OF_YEAR);
            int currentDay = now.get(Calendar.DAY_OF_YEAR);
            // Only the calendar year and day-of-year are compared, so an expiry later today still
            // passes; expiry day 40 against current day 41 of the same year gives 1, as does any
            // earlier year.
            boolean expired = expiryYear <= currentYear
                    && (expiryYear != currentYear || expiryDay < currentDay);
            errorCode = expired ? 1 : 0;
        }
        if (errorCode != 0) {
            Logger2.warn("PCRegularKeysProcessor", "User " + (user == null ? null : user.login) +
                                                  " is in inappropriate state to perform confirmation " +
                                                  "or declination");
            // Each early exit hands one task to PCSDK.b and returns before any transaction is
            // touched.
            PCSDK.b(new DispatchTask(callback, errorCode, 2));
            return;
        }

        Logger2.debug("PCRegularKeysProcessor",
                      "STEP 2. Extracting kHMAC to reuse for processing all transactions");
        byte[] ciphertext = user.encryptedKey;
        // A null result stops processing before the password is looked up.
        byte[] plaintext = CipherHelper.decrypt(ciphertext);
        if (plaintext == null) {
            PCSDK.b(new ActivityTaskRunnable(callback, 7));
            return;
        }

        String password = SessionCache.getPassword(user.salt);
        // The password cached under user.salt and the login bytes feed pbkdf2Sha256; pwdKey is
        // reused below to recover the private key.
        byte[] pwdKey = CryptoHelper.pbkdf2Sha256(password == null ? null : password.getBytes(), user.login.getBytes());
        // kHMAC is derived once and the same array is shared by every task submitted below.
        byte[] kHMAC = CryptoHelper.decryptWithPassword(pwdKey, plaintext);
        if (kHMAC == null) {
            PCSDK.b(new TaskRunnable(callback, 21));
            return;
        }

        Logger2.debug("PCRegularKeysProcessor",
                      "STEP 3. Preparing thread pool to process transactions in parallel");
        boolean confirmationsExist = toConfirm != null && toConfirm.size() > 0;
        boolean declinationsExist = toDecline != null && toDecline.size() > 0;

        int totalTransactions = 0;
        if (confirmationsExist) {
            totalTransactions += toConfirm.size();
        }
        if (declinationsExist) {
            totalTransactions += toDecline.size();
        }

        // One processor is left free and the pool never exceeds the transaction count: 8
        // processors and 3 transactions give 3 threads, while 0 transactions or a single processor
        // give 0, which is raised to 1.
        int threads = Math.min(Runtime.getRuntime().availableProcessors() - 1, totalTransactions);
        if (threads == 0) {
            threads = 1;
        }
        Logger2.debug("PCRegularKeysProcessor",
                SdkUtils.joinParts("Processing ", totalTransactions,
                        " transactions in ", threads, " threads"));
        ExecutorService threadPool;
        try {
            // If creating the fixed pool throws, the error is logged and a single-thread executor
            // runs the same tasks.
            threadPool = Executors.newFixedThreadPool(threads);
        } catch (Exception e) {
            String message = "Failed to get thread pool of size " + threads;
            if (Logger2.enabled) {
                Logger2.logger.w("PCRegularKeysProcessor", message, e);
            }
            threadPool = Executors.newSingleThreadExecutor();
        }

        Logger2.debug("PCRegularKeysProcessor", "STEP 4. Executing confirmation tasks");
        if (confirmationsExist) {
            // Stays null when the user has no encrypted private key; otherwise the tasks receive
            // whatever the two decryption steps return, including null.
            byte[] privateKey = null;
            if (user.encryptedPrivateKey != null) {
                Logger2.debug("PCRegularKeysProcessor",
                              "STEP 4.1. Extracting private key to sign all the transactions");
                privateKey = CipherHelper.decrypt(user.encryptedPrivateKey);
                privateKey = CryptoHelper.decryptWithPassword(pwdKey, privateKey);
                Logger2.debug("PCRegularKeysProcessor", "Private key was extracted: " +
                                                       (privateKey != null));
            }
            for (Transaction2 transaction : toConfirm) {
                threadPool.submit(new ConfirmationProcessor(
                        transaction, user, kHMAC, privateKey, callback));
            }
        }

        Logger2.debug("PCRegularKeysProcessor", "STEP 5. Executing declination tasks");
        if (declinationsExist) {
            for (Transaction2 transaction : toDecline) {
                threadPool.submit(new DeclineTask(transaction, user, kHMAC,
                        callback, 3));
            }
        }
        // shutdown accepts no new tasks but lets the submitted ones finish, and returns at once
        // without waiting for them.
        threadPool.shutdown();
    }
}
