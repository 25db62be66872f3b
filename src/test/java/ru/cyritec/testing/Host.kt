package ru.cyritec.testing

import androidkeystore.AndroidKeyStoreProvider
import androidx.work.impl.WorkManagerImpl

/** What a device gives the app and the JVM lacks, set up anew for each test's App. */
object Host {
    @JvmStatic
    fun prepare() {
        AndroidKeyStoreProvider.install()
        // App.onCreate initialises WorkManager itself; each test starts a new App in the same sandbox.
        WorkManagerImpl.setDelegate(null)
        // A new process: the shared click stamps of the app's debounce start far back, not at an earlier test's taps.
        for (c in listOf(ru.cyritec.mobile.kit.ui.listeners.DebouncedClickListener::class.java,
                ru.cyritec.mobile.kit.ui.listeners.DebouncedClickableSpan::class.java))
            c.getDeclaredField("lastTimeStampVarious").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
    }
}
