/*
 * Static helpers in the companion plus one class that implements several interfaces at once. The
 * companion holds unrelated utilities: a user-agent string, three lazily created singletons,
 * instant-app detection cached per application context, Bundle building, value descriptions,
 * coroutine scope and await helpers, and permission and range checks. The instance side has a JSON
 * transaction parser and a Task result converter that throws IOException on failure. Most of the
 * remaining overrides forward to vh.a_2.a_3 in one line, and a few combine other overrides of this
 * class. The only shared mutable state is the appContext and isInstantAppCache pair used by
 * isInstantApp2.
 */
package app.util2

import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcelable
import android.os.Process
import android.util.Base64
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.c1_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import by.kirich1409.viewbindingdelegate.LifecycleViewBindingProperty
import payment.core.AppLog
import payment.core.TransactionData
import payment.core.TransactionParser2
import payment.core.Utils
import com.google.android.gms.internal.measurement.h9_2
import d4.h_2
import d4.k_2
import d4.m_2
import d4.n_2
import d4.r_2
import d4.v_2
import d4.x_2
import fg.t0_2
import kotlin.jvm.internal.y_2
import kotlinx.coroutines.e1_2
import kotlinx.coroutines.g0_2
import kotlinx.coroutines.h1_2
import kotlinx.coroutines.x0_2
import app.network.url.vf_2
import n7.l7_2
import org.json.JSONObject
import rf.l_2
import rf.p_2
import t7.h2_2
import uh.f1_2
import uh.h0_2
import uh.s0_2
import uh.v0_2
import x7.Task
import xh.j_2
import y8.g_2
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Method
import java.util.Arrays
import java.util.Locale
import java.util.Vector
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

/**
 * Instances hold no fields of their own, so any instance, including the four companion ones,
 * behaves the same as any other.
 */
class Helpers : TransactionParser2, com.google.gson.internal.q_2<Any?>, x9.f_2<Any?>, x7.a_2<Any?, Any?>,
    t7.f2_2<Any?>, vh.a_2 {

    companion object {
        /**
         * The application context that isInstantAppCache was computed for; isInstantApp2 compares
         * it by identity, not equality, before trusting the cache.
         */
        @JvmField
        var appContext: Context? = null

        /**
         * Null means no answer is cached yet; isInstantApp2 reads and writes this under the
         * Helpers class lock, and direct writes through the public field skip that lock.
         */
        @JvmField
        var isInstantAppCache: Boolean? = null

        /**
         * DEFAULT, SHARED, COMMON and GLOBAL are four distinct objects; with no instance state
         * they are interchangeable.
         */
        @JvmField
        val DEFAULT = Helpers()

        @JvmField
        val SHARED = Helpers()

        @JvmField
        val COMMON = Helpers()

        @JvmField
        val GLOBAL = Helpers()

        /**
         * Builds a new x0_2 around the executor on every call; nothing is cached or reused.
         */
        @JvmStatic
        fun asCoroutineDispatcher(executor: Executor): x0_2 {
            return x0_2(executor)
        }

        /**
         * The result has the shape "<sdkName>/<fixed build tag> (<device text>; Android <release>"
         * with ')' handed to a_2.k as the final piece. When ei.o_2.F1 rejects the
         * model/manufacturer pair, the manufacturer and a space are put in front of the model
         * first.
         */
        @JvmStatic
        fun buildUserAgent(sdkName: String): String {
            val builder = StringBuilder().append(sdkName).append("/5.3.0.45003240 (")
            var model: String = Build.MODEL
            val manufacturer: String = Build.MANUFACTURER
            if (!ei.o_2.F1(model, manufacturer, false)) {
                model = a0.e_2.i(manufacturer, " ", model)
            }
            // An explicit locale keeps the device text independent of the user's default locale.
            val locale = Locale.US
            return org.apache.poi.hssf.record.a_2.k(
                builder.append(ei.o_2.u1(model, locale)).append("; Android "),
                Build.VERSION.RELEASE, ')'
            )
        }

        /**
         * Reads the owner's lifecycle and lets vf_2.t produce the scope; no scope is stored here.
         */
        @JvmStatic
        fun lifecycleScope(owner: androidx.lifecycle.o_2): LifecycleCoroutineScopeImpl {
            val lifecycle = owner.getLifecycle()
            return vf_2.t(lifecycle)
        }

        /**
         * Returns null unless the h_2.k.h flag is set and the chosen config accepts WEB_REQUEST;
         * only in that case is an event recorded and the key returned. The session comes from the
         * last element of d4.a_2.b, or n_2.J when that is empty. When no session key exists, a new
         * x_2 is built with subpage 0.
         */
        @JvmStatic
        fun getOrCreateSession(): x_2? {
            val enabled = h_2.k.h.get()
            var key: x_2? = null
            if (enabled) {
                // Runs before the vector is read, so d4.a_2.b is in whatever state d4.a_2.a()
                // leaves it.
                d4.a_2.a()
                var curSession: m_2? = null
                try {
                    // lastElement throws NoSuchElementException on an empty Vector; it is caught
                    // so an empty stack falls through to n_2.J.
                    curSession = (d4.a_2.b.get() as Vector<*>).lastElement() as m_2?
                } catch (e: NoSuchElementException) {
                }
                if (curSession == null) {
                    curSession = n_2.J
                }
                var curSubpage: Long
                var config: j4.a_2?
                var sessionKey: x_2?
                var index: Int
                if (curSession != null) {
                    curSubpage = curSession.m
                    config = curSession.h
                    index = curSession.i
                    sessionKey = curSession.k()
                } else {
                    config = null
                    sessionKey = null
                    index = 0
                    curSubpage = 0L
                }
                // A missing key also resets curSubpage to 0. So a non-zero subpage can only come
                // from a non-null curSession, which is why curSession!! further down cannot be
                // reached with null.
                if (sessionKey == null) {
                    config = j4.a_2.b(v_2.a(), false)
                    index = d4.b_2.m.c
                    sessionKey = x_2(0L, index, config)
                    curSubpage = 0L
                }
                if (config!!.j.a(d4.q_2.WEB_REQUEST)) {
                    // The event carries the key's string form, the fixed value 100 and the
                    // PLACEHOLDER kind, plus the subpage, config and index worked out above.
                    val event = k_2(sessionKey.toString(), 100, d4.q_2.PLACEHOLDER, curSubpage, config, index, true)
                    if (curSubpage == 0L) {
                        // When settings exist with d == 2, a subpage-0 event is neither queued nor
                        // added to a session; it is simply dropped.
                        val settings = d4.b_2.m.g
                        if (settings == null || settings.d != 2) {
                            // Events without a subpage are queued per thread
                            val eventsByThread = m_2.v
                            // The map is keyed by the current thread id, so each thread collects
                            // its own list, created on first use.
                            var events = eventsByThread.get(Thread.currentThread().id)
                            if (events == null) {
                                events = Vector()
                                eventsByThread.put(Thread.currentThread().id, events)
                            }
                            events.add(event)
                        }
                    } else {
                        // A non-zero subpage means the event goes straight to the session it came
                        // from instead of the per-thread queue.
                        curSession!!.j(event)
                    }
                    // The debug line is written only when r_2.a is true.
                    if (r_2.a) {
                        p4.c_2.l(h_2.a, String.format("Added an event %s id=%d pid=%d", event.k, event.m, event.d))
                    }
                    key = sessionKey
                }
            }
            return key
        }

        /**
         * Double-checked creation: the unlocked read serves the common case, and the second null
         * check inside the lock stops two racing threads from each creating a b0.e_2.
         */
        @JvmStatic
        fun getEventRecorder(): b0.e_2 {
            val recorder: b0.e_2
            if (b0.e_2.b != null) {
                recorder = b0.e_2.b
            } else {
                synchronized(b0.e_2::class.java) {
                    if (b0.e_2.b == null) {
                        b0.e_2.b = b0.e_2()
                    }
                }
                recorder = b0.e_2.b
            }
            return recorder
        }

        /**
         * A cache hit needs both a stored answer and the same application context object as last
         * time. Otherwise the cache is cleared and recomputed, and the context is remembered with
         * the result. The class lock keeps the context and the answer updated as a pair.
         */
        @JvmStatic
        fun isInstantApp2(context: Context): Boolean {
            synchronized(Helpers::class.java) {
                val applicationContext: Context = context.applicationContext
                val cachedContext: Context? = appContext
                if (cachedContext != null) {
                    val cached = isInstantAppCache
                    if (cached != null && cachedContext === applicationContext) {
                        return cached
                    }
                }
                // Clearing first means an exception during recomputation leaves no stale answer
                // behind for the next call.
                isInstantAppCache = null
                // When x6.d_2.a() is true the platform PackageManager answer is used; otherwise
                // the presence of the runtime class decides.
                if (x6.d_2.a()) {
                    isInstantAppCache = applicationContext.packageManager.isInstantApp
                } else {
                    try {
                        // Uses the class loader of the context passed in, not the application
                        // context's loader.
                        context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                        isInstantAppCache = true
                    } catch (unused: ClassNotFoundException) {
                        isInstantAppCache = false
                    }
                }
                appContext = applicationContext
                // Both branches above assign a non-null value, so the !! here cannot fail.
                return isInstantAppCache!!
            }
        }

        /**
         * Same double-checked pattern as getEventRecorder. The single b0.b_2 is bound to a Handler
         * on the main looper, so it is created once whatever thread calls first.
         */
        @JvmStatic
        fun getMainHandlerExecutor(): b0.b_2 {
            val executor: b0.b_2
            if (b0.f_2.a != null) {
                executor = b0.f_2.a
            } else {
                synchronized(b0.f_2::class.java) {
                    if (b0.f_2.a == null) {
                        b0.f_2.a = b0.b_2(Handler(Looper.getMainLooper()))
                    }
                }
                executor = b0.f_2.a
            }
            return executor
        }

        @JvmStatic
        fun copyHintFromParent(connection: InputConnection?, info: EditorInfo, view: View) {
            // Does nothing if there is no connection or a hint is already set, so an explicit hint
            // is never overwritten.
            if (connection != null && info.hintText == null) {
                var parent: ViewParent? = view.parent
                // Climbs ancestors while they are Views and stops at the first c1_2. The loop ends
                // without change at a non-View parent such as the root, or at null.
                while (parent is View) {
                    if (parent is c1_2) {
                        info.hintText = parent.getHint()
                        return
                    }
                    parent = parent.parent
                }
            }
        }

        @JvmStatic
        fun unwrapCompletionValue(value: Any?): Any? {
            // A kotlinx.coroutines.t_2 is replaced by l7_2.r applied to its a field; any other
            // value, including null, is returned untouched.
            return if (value is kotlinx.coroutines.t_2) l7_2.r(value.a) else value
        }

        /**
         * Never throws. Any Throwable, including one from a value's own toString, becomes "<error
         * \"...\">". Primitive arrays use Arrays.toString, so intArrayOf(1, 2) gives "[1, 2]".
         */
        @JvmStatic
        fun describeValue(value: Any?): String {
            var result: String
            try {
                if (value == null) {
                    result = "null"
                } else if (value is BooleanArray) {
                    result = Arrays.toString(value)
                } else if (value is ByteArray) {
                    result = Arrays.toString(value)
                } else if (value is CharArray) {
                    result = Arrays.toString(value)
                } else if (value is ShortArray) {
                    result = Arrays.toString(value)
                } else if (value is IntArray) {
                    result = Arrays.toString(value)
                } else if (value is LongArray) {
                    result = Arrays.toString(value)
                } else if (value is FloatArray) {
                    result = Arrays.toString(value)
                } else if (value is DoubleArray) {
                    result = Arrays.toString(value)
                } else if (value is Array<*>) {
                    val length = value.size
                    // Capping the length at 429496729 keeps capacity * 5 + 2 within Int: 429496729
                    // * 5 + 2 = 2147483647, the Int maximum. A 3-element array starts with
                    // capacity 17.
                    val capacity = if (length > 429496729) 429496729 else length
                    val builder = StringBuilder(capacity * 5 + 2)
                    fl.d_2.l(value, builder, ArrayList<Any?>())
                    result = builder.toString()
                } else {
                    // Compared against what y_2.a returns for Void.TYPE, not against the Class
                    // object directly.
                    if (value == y_2.a(Void.TYPE)) {
                        result = "void"
                    } else if (value == kf.a_2.COROUTINE_SUSPENDED) {
                        result = "SUSPEND_MARKER"
                    } else if (value is jf.d_2<*>) {
                        result = "continuation {}"
                    } else if (value is xf.d_2<*>) {
                        result = value.simpleName ?: "<null name class>"
                    } else if (value is Method) {
                        // Parameter simple names are joined with ", ", so a method foo taking an
                        // int and a String reads "foo(int, String)".
                        val builder = StringBuilder().append(value.name).append("(")
                        val parameterTypes = value.parameterTypes
                        val names = ArrayList<String>(parameterTypes.size)
                        for (type in parameterTypes) {
                            names.add(type.simpleName)
                        }
                        result = builder.append(names.joinToString()).append(")").toString()
                    } else if (value is ff.a_2<*>) {
                        result = "lambda {}"
                    } else {
                        result = value.toString()
                    }
                }
            } catch (th: Throwable) {
                result = "<error \"" + th + "\">"
            }
            return result
        }

        @JvmStatic
        fun <T> viewBindingOnDestroy(fragment: Fragment, viewBinder: l_2<Fragment, T>): LifecycleViewBindingProperty<Fragment, T> {
            // A fragment that is an androidx.fragment.app.n_2 gets the a_2 property, built with
            // the extra trailing 0; any other fragment gets c_2. Both are passed true and the same
            // binder.
            return if (fragment is androidx.fragment.app.n_2) {
                by.kirich1409.viewbindingdelegate.a_2(true, viewBinder, 0)
            } else {
                by.kirich1409.viewbindingdelegate.c_2(true, viewBinder)
            }
        }

        // Maps a zero-based ordinal to its one-based value, falling back to 1
        @JvmStatic
        fun findMatchingValue(literal: Int): Int {
            // Only literals 0 to 5 map to their value plus one, so 3 gives 4. Anything else, such
            // as -1 or 6, gives the fallback 1, the same as 0.
            val values = intArrayOf(1, 2, 3, 4, 5, 6)
            for (i in 0 until 6) {
                val value = values[i]
                if (value - 1 == literal) {
                    return value
                }
            }
            return 1
        }

        // Murmur3-style bit mixing of a hash code
        @JvmStatic
        fun smearHash(hashCode: Int): Int {
            // Multiplying as Long and truncating with toInt keeps the low 32 bits, which equals a
            // wrapping Int multiply. The result is rotated left by 15 and multiplied again the
            // same way; an input of 0 stays 0.
            return (Integer.rotateLeft((hashCode * -862048943L).toInt(), 15) * 461845907L).toInt()
        }

        @JvmStatic
        fun newCoroutineScope(context: jf.f_2): kotlinx.coroutines.internal.d_2 {
            // Only when the context has no element under the key e1_2.b_2 is a fresh h1_2 added. A
            // context that already has one is used unchanged.
            return kotlinx.coroutines.internal.d_2(if (context.get(e1_2.b_2) == null) context.plus(createEmptyJob()) else context)
        }

        @JvmStatic
        fun createEmptyJob(): h1_2 {
            // Returns a new h1_2 with a null argument on every call; callers never share one.
            return h1_2(null)
        }

        @JvmStatic
        fun awaitAll(deferreds: Array<g0_2<Any?>>, continuation: jf.d_2<Any?>): Any? {
            // An empty array returns gf.v_2 at once without suspending or creating any of the
            // objects below.
            if (deferreds.isEmpty()) {
                return gf.v_2
            }
            val awaiter = kotlinx.coroutines.c_2<Any?>(deferreds)
            // The caller's continuation is passed through fl.d_2.C and wrapped with mode 1; r() is
            // called before any deferred is touched.
            val cancellable = kotlinx.coroutines.l_2<Any?>(1, fl.d_2.C(continuation))
            cancellable.r()
            val count = deferreds.size
            val nodes = arrayOfNulls<kotlinx.coroutines.c_2<Any?>.a_2>(count)
            // Each deferred is started, then given a node tied to the cancellable. The handle
            // returned by w(node) is kept in node.f so it can be reached later through the
            // disposer.
            for (i in 0 until count) {
                val deferred: e1_2 = deferreds[i]
                deferred.start()
                val node = awaiter.a_2(cancellable)
                node.f = deferred.w(node)
                nodes[i] = node
            }
            // The disposer is built only after every node exists, because it receives the complete
            // array. Each node is then given the same disposer.
            val disposer = kotlinx.coroutines.c_2.b_2(nodes)
            for (i in 0 until count) {
                nodes[i]!!.F(disposer)
            }
            // If cancellable.w() already reports true, disposer.b() runs immediately; otherwise
            // the disposer is handed to cancellable.k.
            if (cancellable.w()) {
                disposer.b()
            } else {
                cancellable.k(disposer)
            }
            // Returns whatever cancellable.q() yields for the caller to pass back.
            return cancellable.q()
        }

        // Appends the short class name and identity hash, e.g. "Foo{1a2b3c"
        @JvmStatic
        fun appendIdentity(value: Any?, builder: StringBuilder) {
            if (value == null) {
                builder.append("null")
            } else {
                var simpleName = value.javaClass.simpleName
                // Anonymous classes have an empty simple name, so the binary name is cut after its
                // last dot. For example, "a.b.Outer$1" becomes "Outer$1".
                if (simpleName.length <= 0) {
                    simpleName = value.javaClass.name
                    val lastDot = simpleName.lastIndexOf('.')
                    // A name with no dot, or whose only dot is at index 0, is kept whole.
                    if (lastDot > 0) {
                        simpleName = simpleName.substring(lastDot + 1)
                    }
                }
                builder.append(simpleName)
                builder.append('{')
                // No closing brace is written here.
                builder.append(Integer.toHexString(System.identityHashCode(value)))
            }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun bundleOf(vararg pairs: ff.f_2<String, Any?>): Bundle {
            // The initial capacity equals the pair count. A repeated key keeps the value of the
            // last pair that used it, because each put overwrites.
            val bundle = Bundle(pairs.size)
            for (pair in pairs) {
                val key = pair.a
                val value = pair.b
                when (value) {
                    // Null is stored through putString, so the key exists with a null value rather
                    // than being left out.
                    null -> bundle.putString(key, null)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        // Object arrays are routed by their runtime component type, not by their
                        // contents. A String array matches the String branch before CharSequence,
                        // and a Serializable component type stores the whole array via
                        // putSerializable. Any other type throws.
                        val componentType = value.javaClass.componentType!!
                        if (Parcelable::class.java.isAssignableFrom(componentType)) {
                            bundle.putParcelableArray(key, value as Array<Parcelable>)
                        } else if (String::class.java.isAssignableFrom(componentType)) {
                            bundle.putStringArray(key, value as Array<String>)
                        } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                            bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                        } else if (Serializable::class.java.isAssignableFrom(componentType)) {
                            bundle.putSerializable(key, value as Serializable)
                        } else {
                            val canonicalName = componentType.canonicalName
                            throw IllegalArgumentException("Illegal value array type " + canonicalName + " for key \"" + key + "\"")
                        }
                    }
                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> bundle.putBinder(key, value)
                    is Size -> bundle.putSize(key, value)
                    is SizeF -> bundle.putSizeF(key, value)
                    else -> {
                        // Reached for any value none of the branches accept. The message names the
                        // class and the key, for example: Illegal value type Foo for key "k".
                        val canonicalName = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type " + canonicalName + " for key \"" + key + "\"")
                    }
                }
            }
            return bundle
        }

        @JvmStatic
        fun cancelChildren(context: jf.f_2, cause: CancellationException?) {
            // Without an element under e1_2.b_2 this does nothing. Otherwise a(cause) is called on
            // each child, and cause may be null.
            val job = context.get(e1_2.b_2)
            if (job != null) {
                val iterator = job.children.iterator()
                while (iterator.hasNext()) {
                    (iterator.next() as e1_2).a(cause)
                }
            }
        }

        @JvmStatic
        fun checkLongRange(value: Long, min: Long, max: Long, label: String) {
            // Bounds are inclusive. With min 0 and max 10, the value 11 throws "x is out of range
            // of [0, 10] (too high)". If min > max, every value fails one of the two checks.
            if (value < min) {
                throw IllegalArgumentException(String.format(Locale.US, "%s is out of range of [%d, %d] (too low)", label, min, max))
            }
            if (value > max) {
                throw IllegalArgumentException(String.format(Locale.US, "%s is out of range of [%d, %d] (too high)", label, min, max))
            }
        }

        @JvmStatic
        fun checkSelfPermissionOp(context: Context, str: String): Int {
            // Checks the calling process's own pid and uid. Result: -1 when the permission check
            // returns -1 (denied) or no package can be found, -2 when the app op is refused, 0
            // otherwise.
            val myPid: Int = Process.myPid()
            val myUid: Int = Process.myUid()
            var packageName: String? = context.packageName
            val checkPermission: Int = context.checkPermission(str, myPid, myUid)
            var status = -1
            if (checkPermission != -1) {
                // Permissions with no app op skip the op check and count as granted once the
                // permission check passed.
                val op: String? = AppOpsManager.permissionToOp(str)
                if (op != null) {
                    if (packageName == null) {
                        val packagesForUid: Array<String>? = context.packageManager.getPackagesForUid(myUid)
                        if (packagesForUid == null || packagesForUid.size <= 0) {
                            return status
                        }
                        // When the context reports no package name, the first package sharing this
                        // uid is used for the op.
                        packageName = packagesForUid[0]
                    }
                    // noteProxyOpNoThrow returns 0 for AppOpsManager.MODE_ALLOWED; any other mode
                    // maps to -2.
                    if (context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, packageName) != 0) {
                        return -2
                    }
                }
                status = 0
            }
            return status
        }

        @JvmStatic
        fun coroutineScopeRun(block: p_2<Any?, jf.d_2<Any?>, Any?>, continuation: jf.d_2<Any?>): Any? {
            // The scope is built from the continuation and its context and passed to g_2.G twice,
            // followed by the block.
            val scope = kotlinx.coroutines.internal.q_2<Any?>(continuation, continuation.context)
            return g_2.G(scope, scope, block)
        }

        /**
         * Same double-checked singleton pattern as getEventRecorder, locking on b0.a_2's class.
         */
        @JvmStatic
        fun getAnalyticsInstance(): b0.a_2 {
            val instance: b0.a_2
            if (b0.a_2.a != null) {
                instance = b0.a_2.a
            } else {
                synchronized(b0.a_2::class.java) {
                    if (b0.a_2.a == null) {
                        b0.a_2.a = b0.a_2()
                    }
                }
                instance = b0.a_2.a
            }
            return instance
        }
    }

    override fun A(receiver: xh.i_2): Boolean {
        return vh.a_2.a_3.X(receiver)
    }

    override fun B(container: x9.x_2): Any? {
        // The value returned by container.a is not used; a new mb.b_2 is returned on every call.
        container.a(lb.g_2::class.java)
        return mb.b_2()
    }

    override fun C(receiver: xh.c_2): v0_2 {
        return vh.a_2.a_3.g0(receiver)
    }

    override fun D(receiver: xh.i_2): vh.b_2 {
        return vh.a_2.a_3.i0(this, receiver)
    }

    override fun E(receiver: xh.m_2, other: xh.l_2): Boolean {
        return vh.a_2.a_3.E(receiver, other)
    }

    override fun F(receiver: xh.h_2): f1_2 {
        return vh.a_2.a_3.c0(receiver)
    }

    override fun G(receiver: xh.i_2): uh.k_2? {
        return vh.a_2.a_3.e(receiver)
    }

    fun isMarkedNullableType(receiver: xh.h_2): Boolean {
        // True only when the receiver is an xh.i_2 and Q reports true for it; any other receiver
        // type is false.
        return receiver is xh.i_2 && Q(receiver)
    }

    /**
     * Intentionally does nothing with either argument.
     */
    override fun H(receiver: xh.i_2, other: xh.l_2) {}

    fun isNullableType(receiver: xh.h_2): Boolean {
        return vh.a_2.a_3.S(receiver)
    }

    override fun I(receiver: xh.p_2): t0_2 {
        return vh.a_2.a_3.y(receiver)
    }

    override fun J(receiver: xh.k_2): Int {
        return vh.a_2.a_3.B(receiver)
    }

    /**
     * Returns the nullable form from i0 when T finds a simple type. Otherwise, and also if i0
     * yields null, the input comes back unchanged.
     */
    fun withNullableIfSimple(type: xh.h_2): xh.h_2 {
        var result = type
        val simpleType = T(type)
        if (simpleType != null) {
            val nullableType = i0(simpleType, true)
            if (nullableType != null) {
                result = nullableType
            }
        }
        return result
    }

    override fun K(receiver: xh.h_2): Boolean {
        // True only when o0 finds a value and asDynamic also yields a non-null result for it.
        val flexibleType = o0(receiver)
        return (if (flexibleType != null) asDynamic(flexibleType) else null) != null
    }

    override fun L(receiver: xh.i_2): Boolean {
        // Composes S and g0 on this class rather than forwarding to a single call.
        return g0(S(receiver))
    }

    override fun M(receiver: xh.m_2): Int {
        return vh.a_2.a_3.C(receiver)
    }

    override fun N(receiver: xh.d_2): xh.b_2 {
        return vh.a_2.a_3.l(receiver)
    }

    override fun O(receiver: xh.h_2): xh.i_2 {
        return vh.a_2.a_3.o0(this, receiver)
    }

    override fun P(receiver: xh.d_2): Boolean {
        return vh.a_2.a_3.U(receiver)
    }

    override fun Q(receiver: xh.i_2): Boolean {
        return vh.a_2.a_3.Q(receiver)
    }

    override fun R(receiver: xh.i_2): h0_2 {
        return vh.a_2.a_3.k(receiver)
    }

    override fun S(receiver: xh.i_2): s0_2 {
        return vh.a_2.a_3.k0(receiver)
    }

    override fun T(receiver: xh.h_2): h0_2? {
        return vh.a_2.a_3.i(receiver)
    }

    override fun U(): Any? {
        // Every call returns a new, empty, mutable ArrayList.
        return ArrayList<Any?>()
    }

    override fun V(receiver: j_2, index: Int): xh.k_2 {
        return vh.a_2.a_3.n(this, receiver, index)
    }

    override fun W(receiver: xh.l_2, other: xh.l_2): Boolean {
        return vh.a_2.a_3.a(receiver, other)
    }

    override fun X(receiver: xh.h_2): Int {
        return vh.a_2.a_3.b(receiver)
    }

    override fun Y(receiver: xh.i_2): j_2 {
        return vh.a_2.a_3.c(receiver)
    }

    override fun Z(receiver: xh.k_2): Boolean {
        return vh.a_2.a_3.V(receiver)
    }

    override fun parse(s: String?): TransactionData? {
        // Null or empty input logs a warning and returns null. Any exception while parsing, such
        // as malformed JSON or invalid Base64, is logged and also yields null.
        if (s != null && !s.isEmpty()) {
            try {
                val transaction = TransactionData()
                val json = JSONObject(s)
                AppLog.debug("PCTransactionImportFromAPIv1Answer", "getTransactionData::result = " + json)
                if (json.has("confirm_code_length") && !json.isNull("confirm_code_length")) {
                    // A top-level confirm_code_length is read first. The one inside
                    // transaction_data, when present, overrides it.
                    transaction.confirmCodeLength = Utils.parseInt(json.getString("confirm_code_length"))
                }
                if (json.has("transaction_data") && !json.isNull("transaction_data")) {
                    val transactionJson = json.getJSONObject("transaction_data")
                    AppLog.debug("PCTransactionImportFromAPIv1Answer", "getTransactionData::transaction:: = " + transaction)
                    if (transactionJson.has("confirm_code_length") && !transactionJson.isNull("confirm_code_length")) {
                        transaction.confirmCodeLength = Utils.parseInt(transactionJson.getString("confirm_code_length"))
                    }
                    if (transactionJson.has("extended_check") && !transactionJson.isNull("extended_check")) {
                        // The parsed extended_check flag is not stored anywhere.
                        java.lang.Boolean.parseBoolean(transactionJson.getString("extended_check"))
                    }
                    if (transactionJson.has("transaction_text") && !transactionJson.isNull("transaction_text")) {
                        val text = transactionJson.getString("transaction_text")
                        // An empty transaction_text is ignored, so any earlier value on the object
                        // stays.
                        if (!text.isEmpty()) {
                            transaction.transactionText = text
                        }
                    }
                    if (transactionJson.has("binary_data") && !transactionJson.isNull("binary_data")) {
                        val binaryData = transactionJson.getString("binary_data")
                        if (!binaryData.isEmpty()) {
                            // Flag 0 is Base64.DEFAULT. Malformed input throws
                            // IllegalArgumentException, which the catch turns into a null result.
                            transaction.setBinaryData(Base64.decode(binaryData, 0))
                        }
                    }
                }
                // Runs even when transaction_data is absent, so combine may receive unset binary
                // data and text.
                transaction.combinedData = Utils.combine(transaction.binaryData, transaction.transactionText)
                return transaction
            } catch (e: Exception) {
                AppLog.error("PCTransactionImportFromAPIv1Answer", "Caught exception while parsing transaction", e)
                return null
            }
        }
        AppLog.warn("PCTransactionImportFromAPIv1Answer", "No value passed")
        return null
    }

    override fun a0(receiver: xh.h_2, index: Int): xh.k_2 {
        return vh.a_2.a_3.o(receiver, index)
    }

    override fun b(receiver: xh.i_2): Set<*> {
        return vh.a_2.a_3.f0(this, receiver)
    }

    override fun b0(receiver: xh.i_2): Boolean {
        // Composes S and v on this class.
        return v(S(receiver))
    }

    override fun c(): Any? {
        // h2_2.a is read before h9_2.b.c().m() is called; the read value itself is not used.
        h2_2.a
        return h9_2.b.c().m()
    }

    override fun c0(receiver: xh.i_2): Boolean {
        val simpleType = T(receiver)
        // True when T finds a simple type and g also returns non-null for it.
        return (if (simpleType != null) g(simpleType) else null) != null
    }

    override fun d(receiver: xh.f_2): h0_2 {
        return vh.a_2.a_3.n0(receiver)
    }

    override fun d0(receiver: xh.h_2): xh.l_2 {
        return vh.a_2.a_3.m0(this, receiver)
    }

    override fun e(receiver: xh.h_2): xh.h_2 {
        return vh.a_2.a_3.q0(this, receiver)
    }

    override fun e0(receiver: xh.i_2): Boolean {
        return vh.a_2.a_3.W(receiver)
    }

    override fun f(receiver: xh.l_2): Boolean {
        return vh.a_2.a_3.L(receiver)
    }

    override fun f0(receiver: xh.i_2, other: xh.i_2): f1_2 {
        return vh.a_2.a_3.m(this, receiver, other)
    }

    override fun g(receiver: xh.i_2): xh.d_2? {
        return vh.a_2.a_3.d(this, receiver)
    }

    override fun g0(receiver: xh.l_2): Boolean {
        return vh.a_2.a_3.O(receiver)
    }

    override fun h(receiver: xh.l_2): Boolean {
        return vh.a_2.a_3.R(receiver)
    }

    override fun h0(receiver: xh.d_2): Boolean {
        // A plain type test: true only for an hh.a_2 instance.
        return receiver is hh.a_2
    }

    override fun i(receiver: xh.l_2): Collection<*> {
        return vh.a_2.a_3.j0(receiver)
    }

    override fun i0(receiver: xh.i_2, nullable: Boolean): h0_2 {
        return vh.a_2.a_3.p0(receiver, nullable)
    }

    override fun j(receiver: xh.l_2): Int {
        return vh.a_2.a_3.e0(receiver)
    }

    override fun j0(receiver: j_2): Int {
        return vh.a_2.a_3.h0(this, receiver)
    }

    override fun k(receiver: xh.l_2, index: Int): xh.m_2 {
        return vh.a_2.a_3.r(receiver, index)
    }

    override fun k0(receiver: xh.l_2): Boolean {
        return vh.a_2.a_3.H(receiver)
    }

    @Throws(IOException::class)
    override fun l(task: Task<Any?>): Any? {
        // When task.o() is true, task.k() is cast to a nullable Bundle, so a non-Bundle result
        // throws ClassCastException.
        if (task.o()) {
            return task.k() as Bundle?
        }
        // Level 3 is Log.DEBUG, so the details are logged only when debug logging is enabled for
        // the "Rpc" tag.
        if (Log.isLoggable("Rpc", 3)) {
            val error = task.j().toString()
            Log.d("Rpc", "Error making request: " + error)
        }
        // Every other outcome throws, with task.j() kept as the cause.
        throw IOException("SERVICE_NOT_AVAILABLE", task.j())
    }

    override fun l0(receiver: xh.h_2): Boolean {
        return vh.a_2.a_3.K(this, receiver)
    }

    override fun m(receiver: xh.l_2): Boolean {
        return vh.a_2.a_3.P(receiver)
    }

    override fun m0(receiver: xh.i_2): Boolean {
        return vh.a_2.a_3.M(receiver)
    }

    override fun n(types: ArrayList<*>): f1_2 {
        return vh.a_2.a_3.G(types)
    }

    override fun n0(receiver: xh.f_2): h0_2 {
        return vh.a_2.a_3.Z(receiver)
    }

    override fun o(receiver: xh.h_2): xh.i_2 {
        return vh.a_2.a_3.a0(this, receiver)
    }

    override fun o0(receiver: xh.h_2): uh.t_2? {
        return vh.a_2.a_3.g(receiver)
    }

    override fun p(receiver: xh.h_2): Boolean {
        // True when h holds for d0 of the receiver and isNullableType is false for the receiver.
        return h(d0(receiver)) && !isNullableType(receiver)
    }

    override fun q(receiver: xh.l_2): Boolean {
        return vh.a_2.a_3.J(receiver)
    }

    override fun r(receiver: xh.k_2): f1_2 {
        return vh.a_2.a_3.x(receiver)
    }

    fun asDynamic(receiver: xh.f_2): uh.p_2? {
        return vh.a_2.a_3.f(receiver)
    }

    override fun s(receiver: xh.h_2): Boolean {
        // A plain type test: true only for a vg.j_2 instance.
        return receiver is vg.j_2
    }

    override fun t(receiver: xh.h_2): Boolean {
        // True when Q gives different answers for o(receiver) and O(receiver).
        return Q(o(receiver)) != Q(O(receiver))
    }

    override fun u(receiver: xh.i_2, other: xh.i_2): Boolean {
        return vh.a_2.a_3.F(receiver, other)
    }

    override fun v(receiver: xh.l_2): Boolean {
        return vh.a_2.a_3.I(receiver)
    }

    override fun w(receiver: xh.d_2): vh.i_2 {
        return vh.a_2.a_3.l0(receiver)
    }

    override fun x(receiver: xh.i_2, index: Int): xh.k_2? {
        // Bounds-checked access. With X(receiver) = 2, indexes 0 and 1 go to a0, while 2 or -1
        // return null instead of reaching a0.
        return if (index >= 0 && index < X(receiver)) a0(receiver, index) else null
    }

    override fun y(receiver: xh.h_2): uh.x0_2 {
        return vh.a_2.a_3.j(receiver)
    }

    override fun z(receiver: xh.e_2): h0_2 {
        return vh.a_2.a_3.d0(receiver)
    }

    override fun a(receiver: xh.d_2): f1_2 {
        return vh.a_2.a_3.b0(receiver)
    }
}
