/*
 * Forwards a click to the activity's send-documents action, holding every value that action needs.
 */
package ru.cyritec.import_pp

import android.view.View

import kotlin.jvm.internal.x_2

import ru.cyritec.import_pp.entities.ImportFileResult

class ImportPpResultClickListener(val handler: x_2,
                                  val activity: ImportPpActivity,
                                  val result: ImportFileResult,
                                  val items: List<*>) : View.OnClickListener {
    override fun onClick(view: View) {
        // All four values are fixed when the listener is built, so each click sends the same items
        // and result; only the clicked view varies.
        activity.onSendDocumentsClick(items, handler, result, view)
    }

}
