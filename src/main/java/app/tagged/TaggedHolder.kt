/*
 * Packs several unrelated helpers into one class that keeps a numeric kind and two untyped slots,
 * subject and payload, each constructor choosing the kind and what the slots hold. Each method
 * casts the slots to the types it expects, so a method works only on a holder built by the
 * matching constructor. The kind-7 holder is a polynomial over a GaloisField whose coefficients
 * run from highest degree to lowest, with add2, multiply, negate and subtract building new holders
 * modulo 929. Other kinds do listener dispatch, remote request sending, resource lookup,
 * nearest-entry search, class resolution and text rendering, and toString switches on kind to pick
 * a format.
 */
package app.tagged

import android.content.Context
import android.content.res.Resources
import android.os.RemoteException
import android.support.v4.media.session.a_2
import api.ApiClient
import api.ApiSettings
import binder.ParcelWriter
import cache.SimpleCache
import calls.RemoteCaller
import chunks.DataChunkSource
import codes.CodeParams
import collections.CollectionCopies
import common.Checks
import descriptors.ClassDescriptor
import descriptors.ClassifierDescriptor
import errors.CompositeError
import events.EventSource
import fields.GaloisField
import holders.EmptyHolder
import inject.Factory
import items.Item
import items.ItemOwner
import javamodel.JavaClassInfo
import listeners.Listener
import listeners.ListenerRegistry
import listeners.ListenerResult
import location.LookupLocation
import lookup.LookupCallback
import lookup.LookupClient
import lookup.LookupService
import messages.ListenerEvent
import modules.ModuleOwner
import providers.Provider
import remote.RemoteApi
import requests.Request
import requests.RequestClient
import requests.RequestService
import requests.ResultCallback
import ru.cyritec.sbp.R
import scopes.MemberScope
import sinks.ErrorSink
import tags.Tag
import tasks.TaskSource
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Formatter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds two values whose meaning depends on [kind]; polynomial arithmetic works modulo 929.
 */
open class TaggedHolder : Factory<Any?>, RemoteCaller {

    /**
     * Set by each constructor and read by callRemote and toString to choose a branch, for example
     * 3 sends a Request, 7 marks a polynomial, 6 a slot table and 13 an error sink.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the main object for the kind, such as the GaloisField, the ListenerRegistry, the
     * Resources or the CodeParams whose lowerBound toIndex subtracts.
     */
    @JvmField
    val subject: Any?

    @JvmField
    val payload: Any?

    constructor(kind: Int, subject: Any?, payload: Any?) {
        this.kind = kind
        this.subject = subject
        this.payload = payload
    }

    /**
     * Kind 11 keeps the ModuleOwner that resolveClass asks for package fragments.
     */
    constructor(finder: ModuleOwner) {
        kind = 11
        subject = finder
        payload = EmptyHolder.INSTANCE
    }

    /**
     * Kind 2 stores the Resources together with the package name that owns a known string
     * resource, so getStringResource can later look up names in that package.
     */
    constructor(context: Context) {
        kind = 2
        Checks.checkNotNull(context)
        subject = context.resources
        payload = (subject as Resources).getResourcePackageName(R.string.common_google_play_services_unknown_issue)
    }

    /**
     * Kind 5 gets two AtomicInteger counters; any other n gets an empty AtomicReference plus a
     * SimpleCache.
     */
    constructor(n: Int) {
        kind = n
        if (n != 5) {
            subject = AtomicReference<Any>()
            payload = SimpleCache<Any, Any>()
        } else {
            subject = AtomicInteger()
            payload = AtomicInteger()
        }
    }

    /**
     * An empty array throws IllegalArgumentException, so a polynomial always has at least one
     * coefficient.
     */
    constructor(polyField: GaloisField, coefficients: IntArray) {
        kind = 7
        if (coefficients.isEmpty()) {
            throw IllegalArgumentException()
        }
        this.subject = polyField
        val length = coefficients.size
        var i = 1
        // Leading zeros are dropped so the first entry is non-zero unless the whole polynomial is
        // zero: [0,0,3,4] stops at i = 2 and stores [3,4], [0,0] stores [0], and a lone [0] is
        // kept as given.
        if (length > 1 && coefficients[0] == 0) {
            // strip leading zero coefficients
            while (i < length && coefficients[i] == 0) {
                i++
            }
            // Every coefficient was zero, so the polynomial collapses to the single coefficient 0
            // that isZero tests.
            if (i == length) {
                this.payload = intArrayOf(0)
            } else {
                val coefficientsLength = length - i
                val trimmed = IntArray(coefficientsLength)
                System.arraycopy(coefficients, i, trimmed, 0, coefficientsLength)
                this.payload = trimmed
            }
        } else {
            this.payload = coefficients
        }
    }

    /**
     * The table gets one slot per value from lowerBound to upperBound inclusive; bounds 3 and 7
     * give 5 slots, all null until filled.
     */
    constructor(params: CodeParams) {
        kind = 6
        this.subject = CodeParams(params)
        this.payload = arrayOfNulls<a_2>(params.upperBound - params.lowerBound + 1)
    }

    /**
     * The argument is not read; kind 13 pairs a fresh ErrorSink with a null payload, and describe
     * reports that null as "without caching".
     */
    constructor(ignored: Any?) {
        kind = 13
        this.subject = ErrorSink()
        this.payload = null
    }

    /**
     * Kind 10 starts with an empty list that addItem appends to.
     */
    constructor(owner: ItemOwner) {
        kind = 10
        this.subject = owner
        this.payload = ArrayList<Any>()
    }

    /**
     * Adds coefficient-wise modulo 929 after lining up the lowest degrees; both operands must
     * share the same field or IllegalArgumentException is thrown.
     */
    fun add2(other: TaggedHolder): TaggedHolder {
        val field = subject as GaloisField
        if (field != other.subject as GaloisField) {
            throw java.lang.IllegalArgumentException("ModulusPolys do not have same ModulusGF field")
        }
        // A zero operand returns the other holder itself rather than a copy.
        if (this.isZero) {
            return other
        }
        if (other.isZero) {
            return this
        }
        var smallerCoefficients = this.payload as IntArray
        var largerCoefficients = other.payload as IntArray
        // The arrays are swapped so the loop below can index the shorter one by offset without a
        // bounds check.
        if (smallerCoefficients.size > largerCoefficients.size) {
            val temp = smallerCoefficients
            smallerCoefficients = largerCoefficients
            largerCoefficients = temp
        }
        val sumDiff = IntArray(largerCoefficients.size)
        // The top lengthDiff coefficients exist only in the longer polynomial and are copied
        // unchanged: [1,2,3] plus [5,928] copies 1, then adds 5+2 = 7 and (928+3) % 929 = 2,
        // giving [1,7,2].
        val lengthDiff = largerCoefficients.size - smallerCoefficients.size
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff)
        for (i in lengthDiff until largerCoefficients.size) {
            // Passing the sum through the constructor trims any leading zeros produced when the
            // top terms cancel.
            sumDiff[i] = (smallerCoefficients[i - lengthDiff] + largerCoefficients[i]) % 929
        }
        return TaggedHolder(field, sumDiff)
    }

    fun addItem(item: Item) {
        (this.payload as ArrayList<Item>).add(item)
    }

    /**
     * Wraps the event with the payload source, hands it to each listener, and sorts listeners into
     * those that returned and those that threw.
     */
    fun notifyListeners(event: ListenerEvent) {
        val registry = subject as ListenerRegistry
        val result = ListenerResult(payload as EventSource?, event)
        val allListeners = registry.listeners
        val size: Int = allListeners.size

        val listenersOK: MutableList<Listener> = ArrayList(size)
        val listenersErrored: MutableList<ListenerResult> = ArrayList(size)

        // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed during
        // dispatch do not disturb this loop.
        for (listener in allListeners as CopyOnWriteArrayList<Listener>) {
            try {
                listener.handle(result)
                listenersOK.add(listener)
            } catch (e: Exception) {
                // A throwing listener is recorded and the loop moves on, so one failure does not
                // stop the rest from being called.
                listenersErrored.add(ListenerResult(EventSource.ERROR, e))
            }
        }

        // Both lists go to the registry in one call once every listener has run.
        registry.dispatch(listenersOK, listenersErrored)
    }

    /**
     * Flattens a CompositeError by recursing into each contained error, nested composites
     * included, so each leaf error is dispatched on its own to all listeners.
     */
    fun dispatchError(e: Throwable) {
        if (e is CompositeError) {
            val errors = e.errors
            for (error in Collections.unmodifiableList(errors)) {
                // The unmodifiable view keeps this loop from changing the composite's own list.
                dispatchError(error as Throwable)
            }
        } else {
            val registry = subject as ListenerRegistry
            val results = arrayOf(ListenerResult(payload as EventSource?, e))
            registry.dispatch(registry.listeners, Arrays.asList(*results))
        }
    }


    /**
     * Evaluates the polynomial at i, with shortcuts for 0 (the constant term) and 1 (the sum of
     * all coefficients modulo 929).
     */
    fun evaluate(i: Int): Int {
        return if (i == 0) {
            coefficientAt(0)
        } else {
            val field = subject as GaloisField
            val coefficients = payload as IntArray
            when (i) {
                // At x = 1 each power is 1, so the value is just the coefficient sum; [3,0,928]
                // gives (3 + 0 + 928) % 929 = 2.
                1 -> {
                    var sum = 0
                    for (coefficient in coefficients) {
                        sum = (sum + coefficient) % 929
                    }
                    sum
                }
                else -> {
                    // Horner's scheme from the highest coefficient down: each step multiplies the
                    // running value by i through field.mul and then adds the next coefficient.
                    var result = coefficients[0]
                    val size = coefficients.size
                    for (j in 1 until size) {
                        result = (field.mul(i, result) + coefficients[j]) % 929
                    }
                    result
                }
            }
        }
    }


    /**
     * Only kind 3 sends a Request over the binder interface; every other kind treats payload as a
     * query String for a LookupService.
     */
    @Throws(RemoteException::class)
    override fun callRemote(client: RemoteApi.Client, result: Any?) {
        when (kind) {
            3 -> {
                val request = payload as Request?
                val requestClient = client as RequestClient
                val taskSource = result as TaskSource?
                val callback = ResultCallback(taskSource)
                val service = requestClient.getService() as RequestService
                val parcel = service.obtainParcel()
                // The callback binder goes into the parcel before the request, and the receiving
                // side reads a Parcel in the order it was written.
                ParcelWriter.writeBinder(parcel, callback)
                ParcelWriter.writeParcelable(parcel, request)
                service.send(parcel, 1)
            }

            else -> {
                // The LookupCallback wraps the same TaskSource, so the lookup result is delivered
                // through the caller's task.
                val query = payload as String?
                val lookupClient = client as LookupClient
                val taskSource = result as TaskSource?
                (lookupClient.getService() as LookupService).request(query, LookupCallback(taskSource))
            }
        }
    }

    /**
     * Does the same as notifyListeners but calls start with the bare source instead of handing
     * over an event.
     */
    fun dispatchStart() {
        val registry = subject as ListenerRegistry
        val source = payload as EventSource?
        val allListeners = registry.listeners
        val size: Int = allListeners.size

        val listenersOK: MutableList<Listener> = ArrayList(size)
        val listenersErrored: MutableList<ListenerResult> = ArrayList(size)

        for (listener in allListeners as CopyOnWriteArrayList<Listener>) {
            try {
                listener.start(source)
                listenersOK.add(listener)
            } catch (e: Exception) {
                listenersErrored.add(ListenerResult(EventSource.ERROR, e))
            }
        }

        registry.dispatch(listenersOK, listenersErrored)
    }

    /**
     * @return a new [ApiClient].
     */
    override fun get(): Any {
        // Both providers are asked again on every call, so each call builds a new ApiClient from
        // their current values.
        val context = (subject as Provider<*>).get() as Context?
        val settings = (payload as Provider<*>).get()
        return ApiClient(context, settings as ApiSettings?)
    }

    /**
     * Finds the entry stored for [tailMap], or else the nearest non-null one
     * within four positions of it.
     *
     * @return
     * A non-null entry, or `null` if none found
     */
    fun findNearestEntry(tailMap: Int): a_2? {
        // The search checks the exact slot first, then pairs at distance 1 to 4 below and above;
        // with lowerBound 10 and tailMap 12 it visits index 2, then 1 and 3, 0 and 4, skips -1,
        // and so on.
        val entries = payload as Array<a_2?>
        var currentEntry = entries[toIndex(tailMap)]
        if (currentEntry != null) {
            return currentEntry
        }
        var i = 1
        // An exact index outside the array throws ArrayIndexOutOfBoundsException at the first
        // lookup, before this loop starts.
        while (i < 5) {
            val previousIndex: Int = toIndex(tailMap) - i
            if (previousIndex >= 0) {
                currentEntry = entries[previousIndex]
                if (currentEntry != null) {
                    return currentEntry
                }
            }
            val nextIndex: Int = toIndex(tailMap) + i
            if (nextIndex < entries.size) {
                currentEntry = entries[nextIndex]
                if (currentEntry != null) {
                    return currentEntry
                }
            }
            i++
        }
        return null
    }

    /**
     * Coefficients are stored highest degree first, so degree 0 is the last entry: for [3,0,1],
     * coefficientAt(0) is 1 and coefficientAt(2) is 3.
     */
    fun coefficientAt(degree: Int): Int {
        val coefficients = payload as IntArray
        return coefficients[coefficients.size - 1 - degree]
    }

    /**
     * Because of leading-zero trimming, [0] has degree 0 and [3,0,1] has degree 2.
     */
    fun degree(): Int {
        return (payload as IntArray).size - 1
    }

    /**
     * Looks a string up by name within the package captured by the kind-2 constructor.
     */
    fun getStringResource(str: String): String? {
        val resources = subject as Resources
        val id =
            resources.getIdentifier(str, "string", payload as String?)
        // Resources.getIdentifier returns 0 when no such resource exists, which here becomes null.
        return if (id == 0) {
            null
        } else resources.getString(id)
    }

    /**
     * Maps a value to its table slot by subtracting lowerBound; lowerBound 3 sends value 3 to slot
     * 0.
     */
    fun toIndex(tailMap: Int): Int {
        return tailMap - (subject as CodeParams).lowerBound
    }

    /**
     * @return true iff this polynomial is the monomial "0"
     */
    val isZero: Boolean
        get() = (payload as IntArray)[0] == 0

    /**
     * Exponent 0 returns the field's zero and 1 returns this; any other i multiplies every
     * coefficient by i through field.mul.
     */
    fun toPower(i: Int): TaggedHolder {
        val field = subject as GaloisField
        return when (i) {
            0 -> field.zero
            1 -> this
            else -> {
                val coefficients = payload as IntArray
                val size = coefficients.size
                val product = IntArray(size)
                for (j in 0 until size) {
                    product[j] = field.mul(coefficients[j], i)
                }
                TaggedHolder(field, product)
            }
        }
    }

    /**
     * Schoolbook product: each pair of coefficients adds into slot i + j modulo 929.
     */
    fun multiply(other: TaggedHolder): TaggedHolder {
        val field = subject as GaloisField
        if (field != other.subject as GaloisField) {
            throw java.lang.IllegalArgumentException("ModulusPolys do not have same ModulusGF field")
        }
        // A zero factor returns the field's zero at once, which also keeps the product array from
        // holding only zeros.
        if (this.isZero || other.isZero) {
            return field.zero
        }
        val aCoefficients: IntArray = payload as IntArray
        val aLength: Int = aCoefficients.size
        val bCoefficients = other.payload as IntArray
        val bLength = bCoefficients.size
        // Lengths 2 and 3, that is degrees 1 and 2, give 2 + 3 - 1 = 4 slots, a degree-3 result.
        val product = IntArray(aLength + bLength - 1)
        for (i in 0 until aLength) {
            val aCoeff = aCoefficients[i]
            for (j in 0 until bLength) {
                product[i + j] = (field.mul(aCoeff, bCoefficients[j]) + product[i + j]) % 929
            }
        }
        return TaggedHolder(field, product)
    }

    /**
     * Produces the additive inverse modulo 929, which subtract adds to the other operand.
     */
    fun negate(): TaggedHolder {
        val coefficients = payload as IntArray
        val size = coefficients.size
        val result = IntArray(size)
        for (i in 0 until size) {
            // The outer % 929 keeps 0 mapped to 0 instead of 929, while 5 maps to 924.
            result[i] = (929 - coefficients[i]) % 929
        }
        return TaggedHolder(subject as GaloisField, result)
    }

    /**
     * A nested class is found through its outer class's inner member scope, resolved recursively;
     * a top-level class is found through the package fragment named by the parent of its fqName.
     */
    fun resolveClass(javaClass: JavaClassInfo): ClassDescriptor? {
        val fqName = javaClass.fqName()
        if (fqName != null) {
            javaClass.originKind()
        }
        val containingClass = javaClass.outerClass()
        // Resolving the outer class fails upward: a missing outer class, scope or classifier, or
        // one that is not a ClassDescriptor, gives null.
        if (containingClass != null) {
            val outerClass = resolveClass(containingClass)
            var memberScope: MemberScope? = null
            if (outerClass != null) {
                memberScope = outerClass.innerScope()
            }
            var classifier: ClassifierDescriptor? = null
            if (memberScope != null) {
                classifier = memberScope.findClassifier(javaClass.getName(), LookupLocation.FROM_JAVA_LOADER)
            }
            return if (classifier is ClassDescriptor) {
                classifier
            } else null
        }

        // With no outer class and no fqName there is nothing to look up.
        if (fqName == null) {
            return null
        }

        val module = (subject as ModuleOwner)
        // Only the first package fragment returned for the package name is searched.
        val packageFqName = fqName.parent()

        val packageFragment =
            CollectionCopies.elementOrNull(module.packageFragments(packageFqName))

        var resolved: ClassDescriptor? = null
        if (packageFragment != null) {
            val packageScope = packageFragment.scopes.javaScope
            resolved = packageScope.findClass(javaClass.getName(), javaClass)
        }

        return resolved
    }

    /**
     * Computes this plus the negation of other; subtracting a zero polynomial returns this
     * unchanged.
     */
    fun subtract(other: TaggedHolder): TaggedHolder {
        return if (!(subject as GaloisField).equals(other.subject as GaloisField)) {
            throw IllegalArgumentException("ModulusPolys do not have same ModulusGF field")
        } else if (other.isZero) {
            this
        } else add2(other.negate())
    }

    /**
     * Builds text from this holder's class name, the subject's class name and whether the payload
     * map is present.
     */
    fun describe(): String {
        val sb = StringBuilder()
        sb.append(javaClass.getName()).append(" using ")
            .append((subject as DataChunkSource).javaClass.getName())
        // The payload is only tested for null, so any map, even an empty one, reports "with
        // caching".
        sb.append(
            if ((payload as ConcurrentHashMap<*, *>?) == null) " without" else " with"
        ).append(" caching")
        return sb.toString()
    }

    override fun toString(): String {
            // Kinds 6, 7, 9 and 13 get custom text; any other kind falls back to Object.toString.
            when (kind) {
                // One line per slot, numbered from 0; an empty slot prints only the row number and
                // the bar, a filled one prints its f and e values.
                6 -> {
                    Formatter().use { s ->
                        var row = 0
                        for (entry in payload as Array<a_2?>) {
                            if (entry == null) {
                                s.format("%3d:    |   %n", row)
                                row++
                            } else {
                                s.format("%3d: %3d|%3d%n", row, entry.f, entry.e)
                                row++
                            }
                        }
                        return s.toString()
                    }
                }

                // Writes terms from highest degree down and skips zero coefficients, so [3,0,1]
                // renders as "3x^2 + 1".
                7 -> {
                    val sb = StringBuilder(degree() * 8)
                    // The capacity degree * 8 is only a starting size; the builder grows if the
                    // text is longer.
                    for (degree in degree() downTo 0) {
                        var coefficient = coefficientAt(degree)
                        if (coefficient != 0) {
                            if (coefficient < 0) {
                                sb.append(" - ")
                                coefficient = -coefficient
                            } else if (sb.isNotEmpty()) {
                                sb.append(" + ")
                            }
                            // A coefficient of 1 is left out except on the constant term, so [1,5]
                            // renders as "x + 5".
                            if (degree == 0 || coefficient != 1) {
                                sb.append(coefficient)
                            }
                            if (degree != 0) {
                                if (degree == 1) {
                                    sb.append('x')
                                } else {
                                    sb.append("x^")
                                    sb.append(degree)
                                }
                            }
                        }
                    }
                    return sb.toString()
                }

                // Joins the Tag's text and the Throwable's message with a colon.
                9 -> {
                    return (subject as Tag?).toString() +
                            ": " + (payload as Throwable).message
                }

                13 -> {
                    return describe()
                }
                else -> return super.toString()
            }
    }
}
