package ru.cyritec.testing

import androidkeystore.AndroidKeyStoreProvider
import androidx.work.impl.WorkManagerImpl
import org.kodein.di.direct
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.handler.ui.MainThreadUnusedHandler
import ru.cyritec.paycontrol_extensions.data.storage.KeyNotificationStorage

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
        // FileProvider keeps its roots (an earlier test's data folder) in a static cache.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The key demands that an earlier test's main page loaded are held in memory only: a new process starts with none.
        // (Before the first App the storage was never used, and touching it would fail: it reads the App's DI.)
        if (KodeinDI::class.java.getDeclaredField("appDi").apply { isAccessible = true }.get(null) != null) {
            (KeyNotificationStorage::class.java.getDeclaredField("demands").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
            // An earlier App's idle timer polls on a background thread until stopped; 300 s of wall clock
            // after that test it would lock a later test's session. A new process has none running.
            KodeinDI.appDi.direct.instance<MainThreadUnusedHandler>().stopHandling()
        }
    }
}
