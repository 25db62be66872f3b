/*
 * Gathers unrelated helpers in one class. Its instances serve as callbacks for the interfaces it
 * implements: Gson-style object construction, host lookup, success and error logging. Its
 * companion holds static utilities for index and range checks, hex and duration formatting,
 * channel creation, coroutine start-up, scope joining and recursive walks over z_2 types and their
 * arguments. The only state its methods share is the reflective field cache in the companion,
 * which setViewFlags fills lazily on first use. The other helpers keep no state between calls.
 */
package app.compat

import android.text.TextUtils
import android.util.Log
import android.view.View
import b6.o_2
import payment.core.Logger2
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.h9_2
import app.error.ErrorCallback
import app.error.PCNetError
import fg.t0_2
import gi.m_2
import gi.s_2
import hi.w_2
import java.lang.reflect.Field
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Arrays
import java.util.Collections
import java.util.TreeSet
import kotlinx.coroutines.internal.u_2
import l7.e0_2
import n7.l7_2
import org.w3c.dom.Attr
import rf.p_2
import t7.f2_2
import t7.h2_2
import uh.a0_2
import uh.b1_2
import uh.f1_2
import uh.g1_2
import uh.h0_2
import uh.l0_2
import uh.s0_2
import uh.t_2
import uh.v0_2
import uh.x0_2
import uh.z_2
import uj.n_2

/**
 * One instance implements every listed interface at once. sInstance and sAltInstance are two
 * separate instances of it, so callers comparing by identity see them as different objects.
 */
open class SharedUtils (): ErrorCallback, com.google.gson.internal.ObjectConstructor<Any>, x7.e_2, f2_2, n_2 {

    /**
     * Writes [flags] into the view's hidden flags field, replacing its visibility bits.
     */
    open fun setViewFlags(flags: Int, view: View) {
        var flags = flags
        // The reflective lookup runs at most once per process, because the result is cached in
        // companion fields that every instance shares.
        if (!viewFlagsFieldFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.setAccessible(true)
            } catch (e: NoSuchFieldException) {
                // A missing field is only logged. viewFlagsField stays null, so every later call
                // skips the write and does nothing.
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }

            // The flag is set even when the lookup failed, so a failing lookup is never retried.
            viewFlagsFieldFetched = true
        }
        val mViewFlagsField = viewFlagsField
        if (mViewFlagsField != null) {
            try {
                val oldViewFlags = mViewFlagsField.getInt(view)
                // The mask has every bit set except those worth 4 and 8, so only those two bits of
                // the old value are cleared.
                val mask = 0xc.inv()
                // The infix calls group left to right as (old and mask) or flags. For example, old
                // 0x1C with flags 0x4 gives 0x10 or 0x4 = 0x14. Bits in flags outside 4 and 8 are
                // not masked, so they are ORed in as well.
                flags = oldViewFlags and mask or flags
                viewFlagsField!!.setInt(view, flags)
            } catch (e: IllegalAccessException) {
                //Ignored
            }

        }
    }

    /**
     * Each call returns a new, empty TreeSet with natural ordering. Elements added to it must
     * therefore be mutually Comparable.
     */
    override fun construct(): Any {
        return TreeSet<Any>()
    }

    /**
     * Returns every address the platform resolver gives for hostname, in resolver order.
     */
    override fun a(hostname: String): List<InetAddress> {
        try {
            return InetAddress.getAllByName(hostname).toList()
        } catch (e: NullPointerException) {
            val unknownHostException =
                UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            unknownHostException.initCause(e)
            throw unknownHostException
        }
    }

    override fun c(): Any {
        h2_2.a
        return h9_2.b.c().G()
    }

    override fun error(error: PCNetError?) {
        // A null error is logged as "unknown reason" rather than failing.
        val errorReason = if (error == null) "unknown reason" else error.message
        Logger2.log(
            "PCStorageManager",
            "Cannot register event about the user deletion: $errorReason"
        )
    }

    override fun onFailure(e: Exception) {
        Log.e("OptionalModuleUtils", "Failed to request modules install request", e)
    }

    override fun success() {
        Logger2.log("PCStorageManager", "The event about key deletion is registered successfully")
    }

    companion object {

        /**
         * Holder for an o_2 value; nothing in this class reads or writes it.
         */
        @JvmField
        var sHandle: o_2? = null

        /**
         * Cached reflective handle, filled by setViewFlags. It stays null if the field could not
         * be found.
         */
        @JvmField
        var viewFlagsField: Field? = null

        /**
         * True once setViewFlags has tried the lookup, whether or not it succeeded.
         */
        @JvmField
        var viewFlagsFieldFetched: Boolean = false

        /**
         * Lowercase hex digits, where each array index equals the digit value, so HEX_DIGITS[11]
         * is 'b'.
         */
        @JvmField
        val HEX_DIGITS = charArrayOf(
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            'a',
            'b',
            'c',
            'd',
            'e',
            'f'
        )

        @JvmField
        var sHolder: th.c_2? = null

        @JvmField
        val sInstance = SharedUtils()

        @JvmField
        val sAltInstance = SharedUtils()

        @JvmStatic
        fun withAnnotations(type: z_2, annotations: gg.h_2): z_2 {
            // Returns the same instance unchanged when neither the type nor the new annotations
            // carry any. Otherwise it rebuilds the unwrapped type through I0().L0.
            return if (type.getAnnotations().isEmpty() && annotations.isEmpty()) type else type.I0().L0(annotations)
        }

        /**
         * Replaces the type arguments of [type] by star projections, except those whose type constructor
         * is a key of [substitutionMap], and substitutes the result with out variance.
         */
        @JvmStatic
        fun replaceWithOutProjection(
            type: z_2,
            substitutor: b1_2,
            substitutionMap: LinkedHashMap<Any?, Any?>,
            typeParametersToSkip: Set<Any?>?
        ): z_2 {
            // The result of the replacement is always handed to the substitutor with out variance,
            // whatever the original projections were.
            val projectionKind = g1_2.OUT_VARIANCE
            val unwrapped = type.I0()
            val replaced: f1_2
            // t_2 is handled through its two bounds b and c, and h0_2 directly; both branches
            // apply the same per-parameter rule. Any other unwrapped kind throws.
            if (unwrapped is t_2) {
                var lowerBound: h0_2 = unwrapped.b
                // A bound is rebuilt only if its constructor has parameters and a non-null
                // declaration from c(); otherwise it is kept as is.
                if (!lowerBound.F0().getParameters().isEmpty() && lowerBound.F0().c() != null) {
                    val arguments = lowerBound.F0().getParameters().map<t0_2, v0_2> { typeParameter ->
                        val argument = type.E0().getOrNull(typeParameter.getIndex())
                        // The argument at the parameter's index is kept only if three things hold:
                        // the parameter is not in typeParametersToSkip, an argument exists at that
                        // index, and its type constructor is a key of substitutionMap. In every
                        // other case l0_2(parameter) takes its place.
                        if ((typeParametersToSkip != null && typeParametersToSkip.contains(typeParameter))
                            || argument == null
                            || !substitutionMap.containsKey(argument.getType().F0())
                        ) l0_2(typeParameter) else argument
                    }
                    lowerBound = e0_2.A0(lowerBound, arguments, null, 2)
                }
                var upperBound: h0_2 = unwrapped.c
                if (!upperBound.F0().getParameters().isEmpty() && upperBound.F0().c() != null) {
                    val arguments = upperBound.F0().getParameters().map<t0_2, v0_2> { typeParameter ->
                        val argument = type.E0().getOrNull(typeParameter.getIndex())
                        if ((typeParametersToSkip != null && typeParametersToSkip.contains(typeParameter))
                            || argument == null
                            || !substitutionMap.containsKey(argument.getType().F0())
                        ) l0_2(typeParameter) else argument
                    }
                    upperBound = e0_2.A0(upperBound, arguments, null, 2)
                }
                // Arguments are looked up in type.E0() by parameter index for both bounds, not in
                // each bound's own argument list.
                replaced = a0_2.c(lowerBound, upperBound)
            } else if (unwrapped is h0_2) {
                if (!unwrapped.F0().getParameters().isEmpty() && unwrapped.F0().c() != null) {
                    val arguments = unwrapped.F0().getParameters().map<t0_2, v0_2> { typeParameter ->
                        val argument = type.E0().getOrNull(typeParameter.getIndex())
                        if ((typeParametersToSkip != null && typeParametersToSkip.contains(typeParameter))
                            || argument == null
                            || !substitutionMap.containsKey(argument.getType().F0())
                        ) l0_2(typeParameter) else argument
                    }
                    replaced = e0_2.A0(unwrapped, arguments, null, 2)
                } else {
                    replaced = unwrapped
                }
            } else {
                throw e2.c_2(null as Any?)
            }
            // l7_2.Y receives both the rebuilt and the unwrapped type before substitution.
            return substitutor.i(l7_2.Y(replaced, unwrapped), projectionKind)
        }

        /**
         * Replaces all type arguments of [type] by star projections.
         */
        @JvmStatic
        fun getRawType(type: z_2): f1_2 {
            // Follows the same structure as replaceWithOutProjection, but every parameter becomes
            // l0_2 with no exceptions. The result is not passed through a substitutor.
            val unwrapped = type.I0()
            val replaced: f1_2
            if (unwrapped is t_2) {
                var lowerBound: h0_2 = unwrapped.b
                if (!lowerBound.F0().getParameters().isEmpty() && lowerBound.F0().c() != null) {
                    val arguments = lowerBound.F0().getParameters().map<t0_2, v0_2> { l0_2(it) }
                    lowerBound = e0_2.A0(lowerBound, arguments, null, 2)
                }
                var upperBound: h0_2 = unwrapped.c
                if (!upperBound.F0().getParameters().isEmpty() && upperBound.F0().c() != null) {
                    val arguments = upperBound.F0().getParameters().map<t0_2, v0_2> { l0_2(it) }
                    upperBound = e0_2.A0(upperBound, arguments, null, 2)
                }
                replaced = a0_2.c(lowerBound, upperBound)
            } else if (unwrapped is h0_2) {
                if (!unwrapped.F0().getParameters().isEmpty() && unwrapped.F0().c() != null) {
                    val arguments = unwrapped.F0().getParameters().map<t0_2, v0_2> { l0_2(it) }
                    replaced = e0_2.A0(unwrapped, arguments, null, 2)
                } else {
                    replaced = unwrapped
                }
            } else {
                // Only t_2 and h0_2 are accepted after unwrapping; anything else throws here.
                throw e2.c_2(null as Any?)
            }
            return l7_2.Y(replaced, unwrapped)
        }


        /**
         * Returns the index of the segment that contains offset [pos].
         */
        @JvmStatic
        fun segmentForOffset(segment: ik.z_2, pos: Int): Int {
            var pos = pos
            // Searching for pos + 1 means a position equal to an entry's value minus one matches
            // that entry exactly. For example, with f = [3, 7, 10], pos 2 becomes 3 and returns 0,
            // and pos 3 becomes 4 and returns 1.
            pos += 1
            val offsets: IntArray = segment.f

            var a: Int = 0
            // The upper index comes from the size of e, not of f. The search therefore only looks
            // at the first e.size entries of f, which must be sorted ascending.
            var b: Int = segment.e.size - 1

            while (a <= b) {
                // The infix ushr binds looser than +, so this is (a + b) ushr 1. The unsigned
                // shift keeps the midpoint non-negative even if the sum overflows.
                val m: Int = a + b ushr 1

                if (offsets[m] < pos) {
                    a = m + 1
                } else if (offsets[m] > pos) {
                    b = m - 1
                } else {
                    return m
                }
            }

            // When there is no exact match, a is the insertion point: the first index whose value
            // exceeds pos. It can equal e.size when pos lies past every entry.
            return a
        }


        @JvmStatic
        fun startCoroutine(receiver: Any?, completion: jf.d_2<Any?>, block: kotlinx.coroutines.flow.i_2.b) {
            // A throw from block is reported through completion, not to the caller of
            // startCoroutine.
            val result = try {
                block.invoke(receiver, completion)
            } catch (e: Throwable) {
                completion.resumeWith(l7_2.r(e))
                return
            }
            // The suspended marker means block will resume completion itself later. Completion is
            // resumed here only when block returned a value directly, so it is never resumed
            // twice.
            if (result !== kf.a_2.COROUTINE_SUSPENDED) {
                completion.resumeWith(result)
            }
        }


        @JvmStatic
        fun runUndispatched(
            start: kotlinx.coroutines.internal.q_2,
            coro: kotlinx.coroutines.internal.q_2,
            block: p_2<Any?, Any?, Any?>
        ): Any? {
            val result = try {
                block.invoke(coro, start)
            } catch (e: Throwable) {
                // A throw is not propagated at once; it is wrapped as a t_2 with false and fed
                // through start.Z like a normal result.
                kotlinx.coroutines.t_2(e, false)
            }
            // When block suspended, the marker is returned and start.Z is not called.
            if (result === kf.a_2.COROUTINE_SUSPENDED) return kf.a_2.COROUTINE_SUSPENDED
            val state = start.Z(result)
            // When start.Z returns g_2.e, the caller also sees the suspended marker.
            if (state === kotlinx.coroutines.g_2.e) return kf.a_2.COROUTINE_SUSPENDED
            // A t_2 state carries the exception in its field a, which is rethrown to the caller.
            // Any other state is passed through g_2.i before being returned.
            if (state is kotlinx.coroutines.t_2) throw state.a
            return kotlinx.coroutines.g_2.i(state)
        }


        @JvmStatic
        fun withCoroutineContext(
            context: jf.f_2,
            receiver: Any?,
            countOrElement: Any?,
            block: p_2<Any?, Any?, Any?>,
            completion: jf.d_2<Any?>
        ): Any? {
            // The value saved here is restored in finally. The restore therefore also runs when
            // block throws or returns the suspended marker.
            val oldValue = u_2.c(context, countOrElement)
            return try {
                // block receives a w_2 built from completion and context, not completion itself.
                block.invoke(receiver, w_2(completion, context))
            } finally {
                u_2.a(context, oldValue)
            }
        }


        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            // Nothing is checked further for valid indexes. For example, index 2 with size 3
            // passes, and index 3 with size 3 fails.
            if (index < 0 || index >= size) {
                val message: String?
                if (index < 0) message =
                    k7.e0_2.a("%s (%s) must not be negative", "index", index
                ) else if (size < 0) throw IllegalArgumentException("negative size: $size") else message =
                    k7.e0_2.a(
                        "%s (%s) must be less than size (%s)",
                        "index", index, size
                    )
                throw IndexOutOfBoundsException(message)
            }
        }


        @JvmStatic
        fun priorityToString(priority: Int): String {
            // Exactly four codes are accepted. Any other value, including 101 and 103, throws
            // IllegalArgumentException with no message.
            return when (priority) {
                100 -> "HIGH_ACCURACY"
                102 -> "BALANCED_POWER_ACCURACY"
                104 -> "LOW_POWER"
                105 -> "PASSIVE"
                else -> throw IllegalArgumentException()
            }
        }


        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            // Valid ranges satisfy 0 <= start <= end <= size; start == end, an empty range, is
            // allowed.
            if (start < 0 || end < start || end > size) {
                // The message is chosen by testing in order: a bad start first, then a bad end,
                // then the inverted order. For example, start 2, end 1, size 5 passes the first
                // two tests and reports that end is less than start.
                throw IndexOutOfBoundsException(
                    if (start < 0 || start > size) badPositionIndex(
                        start,
                        size,
                        "start index"
                    ) else if (end < 0 || end > size) badPositionIndex(
                        end,
                        size,
                        "end index"
                    ) else k7.e0_2.a(
                        "end index (%s) must not be less than start index (%s)",
                        Integer.valueOf(end),
                        Integer.valueOf(start)
                    )
                )
            }
        }


        @JvmStatic
        fun badPositionIndex(index: Int, size: Int, desc: String): String {
            // Only called once an index is known to be outside [0, size]. The final branch
            // therefore assumes index > size.
            return if (index < 0) {
                k7.e0_2.a("%s (%s) must not be negative", desc, index)
            } else if (size < 0) {
                // A negative size throws instead of returning a message, which makes the caller's
                // IndexOutOfBoundsException never happen.
                throw IllegalArgumentException("negative size: $size")
            } else { // index > size
                k7.e0_2.a(
                    "%s (%s) must not be greater than size (%s)",
                    desc,
                    index,
                    size
                )
            }
        }

        /**
         * Creates a channel; bit 1 of [defaultMask] resets [capacity] to 0 and bit 2 resets
         * [onBufferOverflow] to SUSPEND.
         */
        @JvmStatic
        fun createChannel(
            capacity: Int,
            onBufferOverflow: gi.e_2?,
            defaultMask: Int
        ): gi.a_2<Any?> {
            var capacity = capacity
            var onBufferOverflow = onBufferOverflow
            // The mask bits override whatever was passed in. For example, capacity 5 with mask 1
            // is handled as capacity 0.
            if ((defaultMask and 1) != 0) capacity = 0
            if ((defaultMask and 2) != 0) onBufferOverflow = gi.e_2.SUSPEND
            // The cases -2, -1, 0 and Int.MAX_VALUE select their own implementations. Every other
            // capacity falls through to d_2 with that capacity.
            return when (capacity) {
                -2 -> gi.d_2<Any?>(
                    if (onBufferOverflow == gi.e_2.SUSPEND) gi.f_2.a_2.b else 1,
                    onBufferOverflow,
                    null
                )

                -1 -> {
                    // Capacity -1 only accepts SUSPEND; any other policy throws before any channel
                    // is built.
                    if (onBufferOverflow != gi.e_2.SUSPEND) throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                    gi.l_2<Any?>(null)
                }

                // Capacity 0 with a non-SUSPEND policy is built as d_2 with capacity 1.
                0 -> if (onBufferOverflow == gi.e_2.SUSPEND) s_2<Any?>(null) else gi.d_2<Any?>(
                    1,
                    onBufferOverflow,
                    null
                )

                Int.MAX_VALUE -> m_2<Any?>(null)

                else -> if (capacity == 1 && onBufferOverflow == gi.e_2.DROP_OLDEST) gi.l_2<Any?>(
                    null
                ) else gi.d_2<Any?>(capacity, onBufferOverflow, null)
            }
        }


        @JvmStatic
        fun hexDigitToInt(c: Char): Int {
            // Both letter cases are accepted. For example, 'b' and 'B' both give 11, and '7' gives
            // 7.
            return if (c in '0'..'9') {
                c - '0'
            } else if (c in 'a'..'f') {
                c - 'a' + 10
            } else if (c in 'A'..'F') {
                c - 'A' + 10
            } else {
                throw IllegalArgumentException("Unexpected hex digit: $c")
            }
        }


        @JvmStatic
        fun logFrameMessage(task: xj.a_2, queue: xj.c_2, message: String) {
            val logger = xj.d_2.i
            // The message is left-aligned and padded to 22 characters, so the text after it lines
            // up in the log. The line reads queue.f, a space, the padded message, a colon, then
            // task.c.
            logger.fine(
                queue.f + " " + String.format(
                    "%-22s",
                    *Arrays.copyOf(arrayOf<Any?>(message), 1)
                ) + ": " + task.c
            )
        }


        @JvmStatic
        fun rangeEquals(
            a: ByteArray, aOffset: Int,
            bOffset: Int, b: ByteArray, byteCount: Int
        ): Boolean {
            // Indices are not range-checked here. Offsets that reach past either array raise
            // ArrayIndexOutOfBoundsException, and a byteCount of 0 returns true.
            for (i in 0 until byteCount) {
                if (a[i + aOffset] != b[i + bOffset]) return false
            }
            return true
        }


        @JvmStatic
        fun asTypeProjection(type: z_2): x0_2 {
            return x0_2(type)
        }


        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // The infix or binds tighter than <, so (offset or byteCount) < 0 is true when either
            // value is negative. Using size - offset rather than offset + byteCount avoids
            // overflow. For example, size 10, offset 4, byteCount 7 throws because 6 < 7.
            if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }


        @JvmStatic
        fun checkRadix(radix: Int) {
            // Accepted radixes form the range built by wf.c_2(2, 36). Any other value throws, and
            // the message includes that range.
            if (!wf.c_2(2, 36).i(radix)) {
                throw IllegalArgumentException("radix " + radix + " was not in valid range " + wf.c_2(2, 36))
            }
        }

        @JvmStatic
        fun containsTypeConstructor(
            type: z_2,
            constructor: s0_2,
            typeParamsToSkip: Set<Any?>?,
        ): Boolean {
            // Returns true as soon as the type's own constructor matches, before any argument is
            // inspected.
            if (type.F0() == constructor) return true

            // The declaration's parameters are used only to map an argument index to its parameter
            // for the skip check. When the declaration is not an fg.h_2, no argument is skipped by
            // parameter.
            val typeParameters = (type.F0().c() as? fg.h_2)?.o()
            val indexedArgs = type.E0().withIndex()

            if (indexedArgs is Collection<*> && indexedArgs.isEmpty()) return false

            val iterator = indexedArgs.iterator()
            while (iterator.hasNext()) {
                val (index, argument) = iterator.next()
                val typeParameter = typeParameters?.getOrNull(index)

                // skip arguments of the requested type parameters and star projections
                if (
                    !(typeParameter != null && typeParamsToSkip != null && typeParamsToSkip.contains(typeParameter))
                    && !argument.a()
                ) {
                    // The search goes depth-first through argument types and stops at the first
                    // match found at any depth.
                    if (containsTypeConstructor(
                            argument.getType(),
                            constructor,
                            typeParamsToSkip
                        )
                    ) {
                        return true
                    }
                }
            }
            return false
        }


        @JvmStatic
        fun createProjection(
            type: z_2,
            variance: g1_2?,
            typeParameter: t0_2?
        ): x0_2 {
            // If the type parameter's variance is equivalent to the variance of the projection,
            // then the projection's variance becomes invariant.
            var variance = variance
            // Only an exact match with the parameter's own u() value turns the variance into
            // INVARIANT. A null typeParameter keeps the given variance.
            if (typeParameter?.u() === variance) variance = g1_2.INVARIANT
            return x0_2(type, variance)
        }

        @JvmStatic
        fun emptyIfNull(list: List<*>?): List<*> =
            if (list == null) Collections.emptyList<Any>() else list


        @JvmStatic
        fun charsEqualIgnoreCase(a: Char, b: Char, ignoreCase: Boolean): Boolean {
            if (a == b) {
                return true
            }

            if (!ignoreCase) {
                return false
            }

            val upperA = a.uppercaseChar()
            val upperB = b.uppercaseChar()

            // Both comparisons are needed because upper-casing alone does not make every pair of
            // case variants equal. Falling back to the lower-case forms catches the characters
            // whose uppercase forms differ.
            return upperA == upperB || upperA.lowercaseChar() == upperB.lowercaseChar()
        }

        /**
         * Collects the type parameters reachable from the given type into the given collection.
         *
         * @param type              type to collect type parameters reachable from it
         * @param root              type whose constructor ends the search; its type parameter's upper bounds are followed instead
         * @param reachableTypeParameters reachable type parameters collected so far
         * @param typeParametersToSkip    type parameters whose arguments are skipped
         */
        @JvmStatic
        fun collectReachableTypeParameters(
            type: z_2,
            root: h0_2,
            reachableTypeParameters: LinkedHashSet<Any?>,
            typeParametersToSkip: Set<Any?>?,
        ) {
            val typeDeclaration = type.F0().c()
            if (typeDeclaration is t0_2) {
                // A type parameter other than the root's is recorded. When the root is reached,
                // the walk goes through that parameter's upper bounds instead of recording it.
                if (type.F0() != root.F0()) {
                    reachableTypeParameters.add(typeDeclaration)
                } else {
                    for (upperBound in typeDeclaration.getUpperBounds())
                        collectReachableTypeParameters(
                            upperBound,
                            root,
                            reachableTypeParameters,
                            typeParametersToSkip
                        )
                }
            } else {
                // For non-parameter types the walk descends into each argument. The declaration's
                // parameters, when it is an fg.h_2, are used to find which argument positions are
                // skipped.
                val currentDeclarationTypeParameters = type.F0().c()
                    ?.let { (it as? fg.h_2)?.o() }

                type.E0().forEachIndexed { index, argument ->
                    // guard conditions before descending into the argument's type

                    val shouldSkipCurrentTypeParameter =
                        currentDeclarationTypeParameters?.getOrNull(index)?.let { currentTypeParameter ->
                            typeParametersToSkip != null && typeParametersToSkip.contains(
                                currentTypeParameter
                            )
                        } ?: false

                    if (shouldSkipCurrentTypeParameter) return@forEachIndexed
                    if (argument.a()) return@forEachIndexed
                    // Arguments whose declaration has already been collected are not walked again,
                    // which stops repeated work on recursive bounds.
                    if (argument.getType().F0().c() in reachableTypeParameters) return@forEachIndexed
                    // Arguments whose constructor is the root's are not descended into.
                    if (argument.getType().F0() == root.F0()) return@forEachIndexed

                    collectReachableTypeParameters(
                        argument.getType(),
                        root,
                        reachableTypeParameters,
                        typeParametersToSkip
                    )
                }
            }

            return
        }

        @JvmStatic
        fun typeNameWithArg(value: Long?, typeName: String) =
            (if (value == null) "null" else value.javaClass.name) + "<" + typeName + ">"

        /**
         * Formats [nanos] in seconds, milliseconds or microseconds, right-aligned to six characters.
         */
        @JvmStatic
        fun formatDuration(nanos: Long): String {
            val unit: String
            val value: Long
            // Adding half a unit, or subtracting it for negative values, before truncating
            // division rounds half away from zero. The cut-offs sit at 999500 and 999500000
            // because values from those points on would round up to 1000 of the smaller unit.
            if (nanos <= -999500000) {
                value = (nanos - 500000000) / 1000000000
                unit = " s "
            } else if (nanos <= -999500) {
                value = (nanos - 500000) / 1000000
                unit = " ms"
            } else if (nanos <= 0) {
                value = (nanos - 500) / 1000
                unit = " \u00B5s"
            } else if (nanos < 999500) {
                value = (nanos + 500) / 1000
                unit = " \u00B5s"
            } else if (nanos < 999500000) {
                value = (nanos + 500000) / 1000000
                unit = " ms"
            } else {
                value = (nanos + 500000000) / 1000000000
                unit = " s "
            }
            // The result is padded to six characters. For example, 1500000 ns gives (1500000 +
            // 500000) / 1000000 = 2, shown as "  2 ms", and -1500000 ns gives -2, shown as " -2
            // ms". Zero gives (0 - 500) / 1000 = 0 µs.
            return String.format("%6s", "$value$unit")
        }

        @JvmStatic
        fun toResult(status: Status): o6.b_2 {
            // The result type is chosen only by whether the status's d field is null.
            return if (status.d != null) o6.i_2(status) else o6.b_2(status)
        }

        @JvmStatic
        fun getBuiltIns(type: z_2): cg.j_2 {
            return type.F0().j()
        }


        @JvmStatic
        fun getPrimaryUpperBound(typeParameter: t0_2): z_2 {
            val allUpperBounds = typeParameter.getUpperBounds()
            allUpperBounds.isEmpty()

            // The first bound whose declaration is an fg.e_2 with h() other than 2 and 5 is
            // preferred. Bounds that do not resolve to an fg.e_2 are never picked here.
            val compatibleNotInterface = typeParameter.getUpperBounds().firstOrNull { upperBound ->
                val classDescriptor = upperBound.F0().c() as? fg.e_2
                classDescriptor != null && classDescriptor.h() != 2 && classDescriptor.h() != 5
            }

            if (compatibleNotInterface != null) return compatibleNotInterface

            // Falls back to the first declared bound. A parameter with no bounds throws
            // NoSuchElementException here.
            return typeParameter.getUpperBounds().first()
        }


        @JvmStatic
        fun upperBoundDependsOn(
            parameter: t0_2,
            typeParameters: s0_2?,
            typeParametersToSkip: Set<Any?>?,
        ): Boolean {
            // A bound qualifies when it contains the constructor of parameter.m() and, if
            // typeParameters is given, the bound's own constructor equals it. A single qualifying
            // bound is enough.
            return parameter.getUpperBounds().any { upperBound ->
                containsTypeConstructor(
                    type = upperBound,
                    constructor = parameter.m().F0(),
                    typeParamsToSkip = typeParametersToSkip
                ) && (typeParameters == null || upperBound.F0() == typeParameters)
            }
        }

        @JvmStatic
        fun isBlankChar(c: Char): Boolean {
            // The two checks differ in what they accept, so a character passes if either platform
            // test calls it space.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        /**
         * Joins scopes into a space-separated string. Empty elements will throw an exception.
         * Duplicates are dropped and the order is kept.
         *
         * @param scopes the scopes to join
         * @return the joined scopes, or `null` if scopes is `null` or empty
         */
        @JvmStatic
        fun joinScopes(scopes: Collection<String?>?): String? {
            if (scopes == null) {
                return null
            }

            val scopeList: LinkedHashSet<String?> = LinkedHashSet<String?>()
            for (scope in scopes) {
                // Each scope is passed to e0_2.u together with its non-empty test before it is
                // added.
                e0_2.u(
                    "individual scopes cannot be null or empty",
                    !TextUtils.isEmpty(scope)
                )
                // The LinkedHashSet keeps the first occurrence of each scope in its original
                // position. For example, ["a", "b", "a"] gives "a b".
                scopeList.add(scope)
            }
            // A non-null but empty collection also returns null, not an empty string.
            return if (scopeList.isEmpty()) {
                null
            } else TextUtils.join(" ", scopeList)
        }

        @JvmStatic
        fun interleave(a: String, b: String): String {
            var lenDiff: Int = a.length - b.length
            // a must be as long as b or exactly one character longer; any other length pair
            // throws.
            if (lenDiff < 0 || lenDiff > 1) {
                throw IllegalArgumentException("Invalid input received")
            }

            val sb: StringBuilder = StringBuilder(a.length + b.length)

            // Characters alternate, starting with a. When a is longer, its last character ends the
            // result. For example, "ace" and "bd" give "abcde".
            for (i in 0..a.length - 1) {
                sb.append(a[i])
                if (b.length > i) {
                    sb.append(b[i])
                }
            }

            return sb.toString()
        }

        /**
         * Returns true if the attribute value is non-empty and has no colon after its first character.
         *
         * @param attr Given attribute
         */
        @JvmStatic
        fun isUnqualifiedAttr(attr: Attr): Boolean {
            val attrValue = attr.value
            // indexOf returns -1 when there is no colon and 0 when the value starts with one, so
            // both pass. For example, ":y" gives true, "x:y" gives false, and "" gives false.
            return attrValue.isNotEmpty() && attrValue.indexOf(':') <= 0
        }

        @JvmStatic
        fun appendToHandlerList(current: Any?, handler: kotlinx.coroutines.internal.h_2): Any {
            // The return value must replace current at the caller: it is the handler itself, the
            // same list with the handler appended, or a new list.
            return when (current) {
                null -> handler
                is ArrayList<*> -> {
                    (current as ArrayList<Any?>).add(handler)
                    // An existing ArrayList is changed in place, so every holder of it sees the
                    // new handler.
                    current
                }

                else -> ArrayList<Any?>(4).apply {
                    add(current)
                    add(handler)
                }
            }
        }
    }
}
