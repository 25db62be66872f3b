// Stand-in for the start-up hook of a library that is not served here (the app calls it once from
// App.onCreate). It only records that the app was initialised.
package startup;

import android.app.Application;

public final class AppInitializer {
    private static Application application;

    private AppInitializer() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static boolean isInitialized() {
        return application != null;
    }
}
