package ru.cyritec.testing

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric, with the host prepared inside the sandbox before the App from the manifest is
 * created: its onCreate already reaches the keystore (PayControl SDK) and initialises WorkManager.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        sandbox.bootstrappedClass<Any>(Host::class.java).getMethod("prepare").invoke(null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
