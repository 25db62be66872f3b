package ru.cyritec.testing

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/** Screen steps of the PayControl area's tests: waiting with a deadline, the shown screen, a camera frame. */
object PayControlSteps {
    /** Runs the main looper (its clock moves on) until [done] holds; fails after [seconds]. */
    fun waitUntil(what: String, seconds: Long = 15, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for: $what")
            Thread.sleep(30)
        }
    }

    /** The app's own start: its launcher activity is created first (the app restarts through it otherwise). */
    fun appStart() {
        // A new process: the SDK's key list comes from this test's storage, not an earlier test's memory.
        payment.core.KeyManager2.loadUsers()
        org.robolectric.Robolectric.buildActivity(ru.cyritec.mobile.ui.main.MainActivity::class.java).create()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    /** The fragment the activity's nav host shows now. */
    fun shown(activity: FragmentActivity, hostId: Int): Fragment? {
        val host = activity.supportFragmentManager.findFragmentById(hostId) as? NavHostFragment ?: return null
        return host.childFragmentManager.primaryNavigationFragment ?: host.childFragmentManager.fragments.lastOrNull()
    }

    /** Waits until the nav host shows a [T] with its view, and returns it. */
    inline fun <reified T : Fragment> await(activity: FragmentActivity, hostId: Int): T {
        var found: T? = null
        waitUntil("screen ${T::class.java.simpleName}, shown: ${shown(activity, hostId)?.javaClass?.simpleName}") {
            found = shown(activity, hostId) as? T
            found?.view != null && found!!.isResumed
        }
        return found!!
    }

    fun <V : View> Fragment.find(id: Int): V = requireView().findViewById(id)

    /** The next Activity that [activity] started, or fails. */
    fun started(activity: Activity): android.content.Intent {
        val all = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        return all.lastOrNull() ?: throw AssertionError("No activity started")
    }

    /**
     * A key that the user added earlier: issued by the PayControl stand-in, activated with its code,
     * kept under [pin] by the SDK and the app's PIN store. Returns the key's id.
     */
    fun givenKey(pc: pcstub.PayControlServer, userId: String, name: String, pin: String): String {
        payment.core.KeyManager2.loadUsers() // this test's storage, not an earlier test's keys in memory
        val issued = pc.createUser("bank", userId, name)
        val user = payment.core.KeyManager2.parseQrUser(issued["key_json"].asString)!!
        check(payment.core.KeyManager2.activateUser(user, issued["activation_code"].asString) == 0)
        // Registered with the PayControl server as the app's AddKeyUseCase.registerUser does (no push token here).
        val registered = java.util.concurrent.CompletableFuture<Int>()
        user.deviceId = java.util.UUID.randomUUID().toString()
        val manager = payment.core.InteractionManager.instance
        manager.detectInteractor(user, payment.core.HighRiskAppsHandler(manager, user, "", payment.core.RegularKeysProcessor.getInstance(),
            payment.core.RegistrationCallback(object : app.error.ErrorCallback {
                override fun success() { registered.complete(0) }
                override fun error(error: app.error.PCNetError?) { registered.complete(error?.errorCode ?: 13) }
            })))
        waitUntil("key registration") { registered.isDone }
        check(registered.get() == 0) { "registration failed: ${registered.get()}" }
        check(payment.core.KeyManager2.storeKey(user, name, pin) == 0)
        ru.cyritec.paycontrol_extensions.domain.KeystoreManagerImpl().savePin(user.userId, pin, false)
        return user.userId
    }

    /** The dialog shown last (AppCompat or platform). */
    fun lastDialog(): android.app.Dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() ?: throw AssertionError("No dialog shown")

    /** A camera frame showing the QR code of [text], as the camera hands it to the scanner view's analysis. */
    fun showQr(scanner: ru.cyritec.scanner.presentation.ScannerView, text: String) {
        // The camera runs a moment before a code is in front of it (the scanner drops codes seen within its first second).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        val hints = mapOf(com.google.zxing.EncodeHintType.CHARACTER_SET to "UTF-8")
        val matrix = com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 600, 600, hints)
        val bitmap = android.graphics.Bitmap.createBitmap(1000, 1000, android.graphics.Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(android.graphics.Color.WHITE)
        for (y in 0 until 600) for (x in 0 until 600) if (matrix[x, y]) bitmap.setPixel(200 + x, 200 + y, android.graphics.Color.BLACK)
        val jpeg = java.io.ByteArrayOutputStream().also { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, it) }.toByteArray()
        scanner.imageAnalysis.deliver(JpegFrame(jpeg, 1000, 1000))
    }

    private class JpegFrame(private val jpeg: ByteArray, private val w: Int, private val h: Int) : androidx.camera.core.ImageProxy {
        override fun getFormat() = android.graphics.ImageFormat.JPEG
        override fun getWidth() = w
        override fun getHeight() = h
        override fun getImageInfo() = androidx.camera.core.ImageInfo { 0 }
        override fun getPlanes(): Array<androidx.camera.core.ImageProxy.PlaneProxy> = arrayOf(object : androidx.camera.core.ImageProxy.PlaneProxy {
            override fun getBuffer() = java.nio.ByteBuffer.wrap(jpeg)
            override fun getRowStride() = 0
            override fun getPixelStride() = 0
        })
        override fun close() {}
    }
}

/** Presses a button of the dialog shown last (AppCompat or platform AlertDialog). */
fun pressDialogButton(which: Int) {
    when (val d = PayControlSteps.lastDialog()) {
        is androidx.appcompat.app.AlertDialog -> d.getButton(which).performClick()
        is android.app.AlertDialog -> d.getButton(which).performClick()
        else -> throw AssertionError("Not an alert dialog: $d")
    }
}

/** A user's tap: a moment after the previous one (the app's click listeners drop taps within 400 or 1200 ms), then the click. */
fun View.tap() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1250))
    check(performClick()) { "No click listener on $this" }
}

/** Runs [block] off the main thread, as the app's view models do, while the main looper delivers the SDK's callbacks. */
fun <T> offMain(block: suspend () -> T): T {
    val result = java.util.concurrent.CompletableFuture<T>()
    Thread { try { result.complete(kotlinx.coroutines.runBlocking { block() }) } catch (e: Throwable) { result.completeExceptionally(e) } }.start()
    PayControlSteps.waitUntil("the call to finish") { result.isDone }
    return result.get()
}
