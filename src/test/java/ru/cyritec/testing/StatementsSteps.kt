package ru.cyritec.testing

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/** Steps of the statements, print-form and filter job tests. */
object StatementsSteps {
    /**
     * The device's media store (a device part, so a stand-in): FileUtil.saveToFile writes shared
     * downloads through it on API 29+. Rows are files in the app's cache folder.
     */
    class MediaStoreStandIn : ContentProvider() {
        private val rows = linkedMapOf<Long, File>()
        private fun dir() = File(RuntimeEnvironment.getApplication().cacheDir, "media").apply { mkdirs() }
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val id = rows.size + 1L
            val file = File(dir(), values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
            rows[id] = file
            val row = Uri.withAppendedPath(uri, id.toString())
            // The file's streams (Robolectric's resolver hands these out for the row).
            shadowOf(RuntimeEnvironment.getApplication().contentResolver).apply {
                registerOutputStreamSupplier(row) { FileOutputStream(file) }
                registerInputStreamSupplier(row) { FileInputStream(file) }
            }
            return row
        }
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.TITLE,
                MediaStore.MediaColumns.DATA))
            val id = uri.lastPathSegment?.toLongOrNull()
            rows.filter { (k, f) -> if (id != null) k == id else args?.firstOrNull() == f.name }
                .forEach { (k, f) -> cursor.addRow(arrayOf<Any>(k, f.name, f.nameWithoutExtension, f.path)) }
            return cursor
        }
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int =
            if (rows.remove(uri.lastPathSegment?.toLongOrNull()) != null) 1 else 0
    }

    /** The device's shared storage, with the storage permissions the user granted to the app. */
    fun prepareStorage() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    /** Taps the view [id] of the list row that shows [text] (rows whose parts lie side by side in one layout). */
    fun tapRow(text: String, id: Int) {
        var v: View = FxnSteps.windows().firstNotNullOf { FxnSteps.viewWithText(it, text) }
        while (v.parent !is RecyclerView) v = v.parent as View
        FxnSteps.click(v.findViewById(id))
    }

    /** [value] as another Activity receives it: written to a Parcel and read back, as the system hands extras on. */
    fun <T : Parcelable> parcelled(value: T): T {
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(value, 0)
            parcel.setDataPosition(0)
            @Suppress("DEPRECATION")
            return parcel.readParcelable(value.javaClass.classLoader)!!
        } finally {
            parcel.recycle()
        }
    }

    /**
     * Opens the cards screen and waits for [shown]. The card page reads its account 500 ms after
     * posting it to the main thread (CardPageViewModel.setBaseModel); when the test JVM's first
     * screen takes longer to come up, the page stays empty, and the user opens it again.
     */
    fun openCards(intent: android.content.Intent, shown: (android.app.Activity) -> Boolean): ru.cyritec.cards.presentation.activity.CardsActivity {
        for (attempt in 1..2) {
            val activity = Robolectric.buildActivity(ru.cyritec.cards.presentation.activity.CardsActivity::class.java, intent).setup().get()
            if (attempt == 2 || runCatching { FxnSteps.waitUntil("the cards", 5_000) { shown(activity) } }.isSuccess) return activity
            activity.finish()
        }
        error("unreachable")
    }

    /** Every fragment of the activity, nested ones (sheets that fragments show) included. */
    fun fragments(activity: androidx.fragment.app.FragmentActivity): List<androidx.fragment.app.Fragment> {
        fun all(f: androidx.fragment.app.Fragment): List<androidx.fragment.app.Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        return activity.supportFragmentManager.fragments.flatMap { all(it) }
    }

    /** The bytes of a saved file, given as the app hands it on (File or content Uri). */
    fun bytes(file: Any?): ByteArray = when (file) {
        is File -> file.readBytes()
        is Uri -> RuntimeEnvironment.getApplication().contentResolver.openInputStream(file)!!.use { it.readBytes() }
        else -> error("no file: $file")
    }
}
