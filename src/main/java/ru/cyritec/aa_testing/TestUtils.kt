/*
 * Test helpers built on MockK that swap global state and turn thrown exceptions into Boolean
 * results. mockKodein and mockStaticAppKodein replace KodeinDI.appDi, and mockLogs stubs
 * android.util.Log, so they must run before the code under test reads these. mockkBuildConfigField
 * rewrites a static BuildConfig field by reflection. Each catch helper returns false when its
 * action completes and otherwise reports whether the throwable matched.
 */
package ru.cyritec.aa_testing

import android.annotation.SuppressLint
import android.util.Log
import io.mockk.every
import io.mockk.mockk
import io.mockk.mockkObject
import io.mockk.mockkStatic
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking
import org.kodein.di.DI
import ru.cyritec.base.BuildConfig
import ru.cyritec.base.KodeinDI

object TestUtils {
    fun mockKodein(module: DI.Module) {
        mockkObject(KodeinDI)
        // The container is built on first access, not here; the module is imported with
        // allowOverride = false.
        every { KodeinDI.appDi } returns DI.lazy {
            import(module, allowOverride = false)
        }
    }

    /**
     * Замена BuildConfig параметров через рефлексию
     */
    fun mockkBuildConfigField(fieldName: String, value: Any) {
        try {
            val field = BuildConfig::class.java.getField(fieldName)
            field.isAccessible = true
            val modifiers = Field::class.java.getDeclaredField("modifiers").apply {
                isAccessible = true
            }
            // Clearing the FINAL bit lets set() write a static final field; any exception is
            // rethrown, so the test fails instead of running with the old value.
            modifiers.set(field, field.modifiers and Modifier.FINAL.inv())
            // The receiver is null because the field is static; a value of the wrong type makes
            // set throw, which the catch wraps.
            field.set(null, value)
        } catch (e: Exception) {
            throw IllegalStateException("Cannot set BuildConfig.$fieldName", e)
        }
    }

    /**
     * @param exceptionType. Тип исключения, которое должна выдать лямбда-функция
     * @param action. ЛяМбда-функция
     * @return True - исключение из лямбда-функции перехвачено ошибкой.
     */
    fun catchException(exceptionType: KClass<out Throwable>, action: () -> Unit): Boolean {
        return try {
            action.invoke()
            false
        } catch (e: Throwable) {
            // Any Throwable is caught, Errors included; the result is true for exceptionType or a
            // subclass, e.g. IllegalArgumentException matches RuntimeException::class.
            exceptionType.isInstance(e)
        }
    }

    fun catchException(action: () -> Unit): Boolean {
        var result = false
        // The action is not suspend, so runBlocking just runs it on the calling thread; any
        // throwable gives true.
        runBlocking {
            try {
                action.invoke()
            } catch (e: Throwable) {
                result = true
            }
        }
        return result
    }

    fun catchExceptionSuspend(exceptionType: KClass<out Throwable>, action: suspend () -> Unit): Boolean {
        var result = false
        runBlocking {
            try {
                action.invoke()
            } catch (e: Throwable) {
                // If the action completes normally, result keeps its initial false.
                result = exceptionType.isInstance(e)
            }
        }
        return result
    }

    fun catchExceptionSuspend(action: suspend () -> Unit): Boolean {
        var result = false
        runBlocking {
            try {
                action.invoke()
            } catch (e: Throwable) {
                result = true
            }
        }
        return result
    }


    const val TEST_ACCOUNT_NUMBER = "47423810300010001234"
    const val TEST_DATE_VALUE = "2023-10-10T15:30:00"
    const val TEST_RESOURCE_STRING = "resourceString"

    @SuppressLint("LogNotTimber")
    fun mockLogs() {
        // Only the (tag, msg) overloads of v, d, i and e are stubbed to return 0.
        mockkStatic(Log::class)
        every { Log.v(any(), any()) } returns 0
        every { Log.d(any(), any()) } returns 0
        every { Log.i(any(), any()) } returns 0
        every { Log.e(any(), any()) } returns 0
    }

    fun mockStaticAppKodein() {
        mockkObject(KodeinDI)
        // A relaxed mock answers every call with a default value.
        every { KodeinDI.appDi } returns mockk<DI>(relaxed = true)
    }
}
