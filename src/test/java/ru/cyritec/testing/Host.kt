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
    }
}
