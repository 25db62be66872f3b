// Stand-in for the renamed WorkManager start-up helper: hands on to androidx.work's own
// WorkManager.initialize with the app's configuration (auto-initialisation is off in the manifest).
package work;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

public final class WorkManagerInitializer {
    private WorkManagerInitializer() {
    }

    public static void initialize(Context context, Configuration configuration) {
        WorkManager.initialize(context, configuration);
    }
}
