/*
 * Unit-test helpers for reading and setting private fields and calling hidden methods through
 * reflection, an open double range, and blocking until a LiveData emits a matching value.
 * getOrAwaitValue registers a one-shot observer, runs the caller's trigger, then waits on a latch
 * with a timeout.
 */
package ru.cyritec.aa_testing

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import io.mockk.mockk

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

@Suppress("UNCHECKED_CAST", "unused")
object TestExtension {

    data class DoubleRange(
        val from: Double,
        val to: Double,
    )

    /**
     * Both ends are excluded, e.g. 1.0.until(2.0) contains 1.5 but not 1.0 or 2.0.
     */
    fun DoubleRange.contains(value: Double) = from < value && value < to

    fun Double.until(to: Double) = DoubleRange(this, to)

    /**
     * getDeclaredField searches only the runtime class, not its superclasses. A missing field
     * throws NoSuchFieldException, and a field holding null ends in the NullPointerException.
     */
    inline fun <reified T : Any, R> T.getPrivateProperty(name: String): R =
        this?.let { t ->
            t.javaClass.getDeclaredField(name).run {
                isAccessible = true
                get(t) as R
            }
        } ?: throw NullPointerException()

    /**
     * When no method matches, first throws NoSuchElementException. A null return value also ends
     * in NullPointerException.
     */
    inline fun <reified T, R> T.invokeProtectedReturnFun(name: String, vararg args: Any?): R =
        this?.let { t ->
            // Matched by name and argument count, so methods with parameters are found too.
            t.javaClass.declaredMethods.first { it.name == name && it.parameterCount == args.size }.run {
                isAccessible = true
                invoke(t, *args) as? R
            }
        } ?: throw NullPointerException()

    /**
     * Does nothing when no field has that name, so a misspelt name fails silently.
     */
    inline fun <T : Any, R> T.mockPrivateProperty(name: String, mock: R) {
        javaClass
            .declaredFields
            .firstOrNull { it.name == name }
            ?.apply { isAccessible = true }
            ?.set(this, mock)
    }

    /**
     * Matches the first declared method with this name and argument count. A null return value
     * ends in NullPointerException.
     */
    inline fun <reified T> T.invokePrivateFun(name: String, vararg args: Any?): Any? =
        this?.let { t ->
            t.javaClass.declaredMethods.first { it.name == name && it.parameterCount == args.size }
                .run {
                    isAccessible = true
                    invoke(t, *args)
                }
        } ?: throw NullPointerException()

    fun <T> LiveData<T>.getOrAwaitValue(
        time: Long = 3,
        timeUnit: TimeUnit = TimeUnit.SECONDS,
        callback: () -> Unit = {},
        ignoreFirst: Boolean = false,
        ignoreNulls: Boolean = true,
        ignoreValue: T? = null,
        expectedValue: T? = null,
        expectedAsInstance: Boolean = false,
    ): T? {
        var data: T? = null
        val latch = CountDownLatch(1)
        var isFirstChange = true
        // Filters run in order: skip the first change if asked, skip nulls, skip ignoreValue, then
        // compare with expectedValue.
        val observer = object : Observer<T> {
            override fun onChanged(dataChanged: T?) {

                if (isFirstChange && ignoreFirst) {
                    isFirstChange = false
                    return
                }

                if (ignoreNulls && dataChanged == null) {
                    return
                }

                ignoreValue?.let { v ->
                    if (dataChanged == v) return
                }

                // The comparison runs only when both expectedValue and the new value are non-null,
                // so a null expectedValue accepts any value that got this far. In instance mode
                // only the runtime classes must match, e.g. expected Loading(true) accepts
                // Loading(false).
                arrayOf<Any?>(expectedValue, dataChanged).takeIf { values ->
                    values.all { it != null }
                }?.let { values ->

                    val (expected, changed) = values

                    println("[getOrAwaitValue] expected:class = ${expected!!::class}, changed:class = ${changed!!::class}")
                    println("[getOrAwaitValue] expected:value = $expected, changed:value = $changed")

                    when (expectedAsInstance) {
                        true -> if (changed::class != expected::class) {
                            println("[getOrAwaitValue] return as not expected class")
                            return
                        }
                        else -> if (changed != expected) {
                            println("[getOrAwaitValue] return as not expected value")
                            return
                        }
                    }
                }

                println("[getOrAwaitValue] set data as $dataChanged")
                // data is stored before countDown so the waiting thread reads it after await
                // returns. Removing the observer keeps only the first accepted value.
                data = dataChanged
                latch.countDown()
                removeObserver(this)
            }
        }
        // observeForever needs no lifecycle owner. A value the LiveData already holds is delivered
        // at once and is checked by the same filters.
        observeForever(observer)

        // Runs after the observer is registered so that values triggered by the callback are not
        // missed.
        callback.invoke()

        // Don't wait indefinitely if the LiveData is not set.
        if (!latch.await(time, timeUnit)) {
            // Detaches the observer before throwing so it does not outlive the test.
            removeObserver(observer)
            throw TimeoutException("LiveData value was never set.")
        }

        return data
    }

    /**
     * A relaxed mock returns default values for calls that have not been stubbed instead of
     * throwing.
     */
    inline fun <reified T : Any> relaxedMockk(): T = mockk(relaxed = true)
}
