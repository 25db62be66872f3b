/*
 * Records itself in the static instance, performs one-time setup backed by the SDK's shared
 * preferences, and then opens the user store. On first launch it deletes the entry stored under
 * HardwareKeyStore.keyAlias from the Android key store and clears the first-launch flag. When no
 * fingerprint_random value is stored and no fingerprint version is set, it writes version 3.
 * hasOperation then searches the store's users by name.
 */
package payment.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.KeyStore;
import java.util.ArrayList;

public final class SdkInitializer {
    public static SdkInitializer instance;
    public static final String prefsName;
    public static final String firstLaunchKey;
    public final Context context;
    public UserStorage store;

    static {
        Logger2.debug("Utilities", "isLegacy = false");
        prefsName = "tech.brisavik.sdk.v5";
        Logger2.debug("Utilities", "isLegacy = false");
        firstLaunchKey = "PCSDKFirstLaunch";
    }

    public SdkInitializer(Context context) {
        // Set before any setup, so the static reference points at this object even if a later step
        // in the constructor throws.
        instance = this;
        this.context = context;
        // The default of true makes a missing flag count as a first launch; mode 0 is the same as
        // MODE_PRIVATE.
        if (this.context.getSharedPreferences(SdkInitializer.prefsName, 0).getBoolean(SdkInitializer.firstLaunchKey, true)) {
            // On first launch, drop any hardware key left over from a previous installation
            AndroidKeyStoreCipher cipher = (AndroidKeyStoreCipher) CipherHelper.getInstance();
            boolean success;
            try {
                cipher.keyStore = KeyStore.getInstance("AndroidKeyStore");
                // Loading with null initializes the Android key store without an input stream,
                // which must happen before deleteEntry can be used.
                cipher.keyStore.load(null);
                success = true;
            } catch (Exception ex) {
                Logger2.error("b", "Cannot get KeyStore", ex);
                success = false;
            }
            // Key-store failures are only logged; the flag is still cleared below, so the deletion
            // is not retried on later launches.
            if (success) {
                try {
                    cipher.keyStore.deleteEntry(HardwareKeyStore.keyAlias);
                } catch (Exception ex) {
                    Logger2.error("b", "Caught exception while deleting key", ex);
                }
            } else {
                Logger2.warning("b", "Cannot get KeyStore");
            }
            SharedPreferences.Editor editor = this.context.getSharedPreferences(SdkInitializer.prefsName, 0).edit();
            editor.putBoolean(SdkInitializer.firstLaunchKey, false);
            editor.apply();
        }
        // A version is written only when both values are absent or zero; an existing nonzero
        // fingerprint_version is left unchanged.
        if (this.context.getSharedPreferences(SdkInitializer.prefsName, Context.MODE_PRIVATE).getString("fingerprint_random", "").isEmpty() && this.context.getSharedPreferences(SdkInitializer.prefsName, Context.MODE_PRIVATE).getInt("fingerprint_version", 0) == 0) {
            SharedPreferences.Editor editor = this.context.getSharedPreferences(SdkInitializer.prefsName, Context.MODE_PRIVATE).edit();
            editor.putInt("fingerprint_version", 3);
            editor.apply();
        }
        this.store = new UserStorage(context);
    }

    public final boolean hasOperation(String opName) {
        // Linear scan comparing names without regard to case, so "Pay" matches a stored "pay"; an
        // empty store returns false.
        for (User op : (ArrayList<User>) this.store.getAllUsers()) {
            if (op.getName().equalsIgnoreCase(opName)) {
                return true;
            }
        }
        return false;
    }
}
