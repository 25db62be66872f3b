/*
 * Supplies the current time shifted by a correction in seconds, read from the default
 * SharedPreferences. The value is loaded lazily under a lock and cached. A change to the
 * timeCorrectionSeconds key clears the cache, so the next read reloads it.
 */
package payment.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class TimeCorrection implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Null means not loaded yet; read and written only while holding lock.
     */
    public Integer correctionSeconds;
    public final Object lock = new Object();
    public final SharedPreferences prefs;

    public TimeCorrection(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.prefs.registerOnSharedPreferenceChangeListener(this);
    }

    public final long getCorrectedTimeMillis() {
        // For example, a correction of -30 makes the result 30000 ms earlier than the system
        // clock.
        return System.currentTimeMillis() + ((long) getCorrectionSeconds() * 1000);
    }

    public final long getCorrectedTimeSeconds() {
        return getCorrectedTimeMillis() / 1000;
    }

    public final int getCorrectionSeconds() {
        int i;
        synchronized (this.lock) {
            // If the value is stored as a string that is not a number, Integer.valueOf throws
            // NumberFormatException out of this method and the cache stays empty.
            if (this.correctionSeconds == null) {
                try {
                    this.correctionSeconds = this.prefs.getInt("timeCorrectionSeconds", 0);
                } catch (ClassCastException e) {
                    // the value may have been stored as a string
                    this.correctionSeconds = Integer.valueOf(this.prefs.getString("timeCorrectionSeconds", "0"));
                }
            }
            i = this.correctionSeconds;
        }
        return i;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only timeCorrectionSeconds clears the cache. Other keys, including
        // timeCorrectionMinutes, leave the cached value in place.
        if (!key.equals("timeCorrectionMinutes") && key.equals("timeCorrectionSeconds")) {
            synchronized (this.lock) {
                this.correctionSeconds = null;
            }
        }
    }
}
