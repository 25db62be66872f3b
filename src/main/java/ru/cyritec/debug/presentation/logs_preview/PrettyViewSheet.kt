/*
 * Bottom sheet that shows a titled text body and lets the user copy it or close the sheet. When
 * the body parses as a JSON object, it is shown as indented JSON. Title and body travel in the
 * arguments bundle that newInstance sets, and they are read back on each access. initUi fills the
 * views from them. Copying puts the displayed text on the clipboard, trailing blank lines
 * included, and shows a toast that names the title.
 */
package ru.cyritec.debug.presentation.logs_preview

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import java.io.StringReader
import ru.cyritec.debug.R
import ru.cyritec.debug.databinding.PrettyViewSheetBinding
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

internal class PrettyViewSheet : BaseSheetDialogFragment() {

    private val binding by viewBinding(PrettyViewSheetBinding::bind)
    private val title: String? get() = arguments?.getString("title")
    private val body: String? get() = arguments?.getString("body")

    /**
     * serializeNulls keeps members whose value is null in the output instead of dropping them.
     */
    private val prettyGson = GsonBuilder().apply { serializeNulls(); setPrettyPrinting() }.create()

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun initUi(view: View) {
        with(binding) {
            tvTitle.text = title

            tvMessage.apply {
                movementMethod = LinkMovementMethod.getInstance()
                text = toPrettyJSON(body) + "\n\n\n"
            }


            ivCopy.setDebouncedClickListener({ copy(tvMessage.text.toString()) })
            ivClose.setDebouncedClickListener({ dismiss() })
        }
    }

    override val layoutId: Int
        get() = R.layout.pretty_view_sheet

    companion object {

        const val TAG = "PrettyViewSheet"

        fun newInstance(title: String? = null, body: String? = null) = PrettyViewSheet().apply {
            arguments = bundleOf("title" to title, "body" to body)
        }

    }

    private fun copy(text: String): Boolean {
        val clip = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val data = ClipData.newPlainText("", text)
        clip?.setPrimaryClip(data)

        Toast.makeText(
            context,
            getString(R.string.debug_logs_preview_field_copy, title), Toast.LENGTH_SHORT
        ).show()
        return true
    }

    private fun toPrettyJSON(jsonString: String?): String? {
        // Both a null body and an empty body render as an empty string.
        if (jsonString.isNullOrEmpty()) return ""
        return try {
            // asJsonObject throws for arrays and primitives. For example, "[1,2]" falls through to
            // the catch and is shown unchanged.
            val json = JsonParser.parseReader(StringReader(jsonString)).asJsonObject

            prettyGson.toJson(json)
        } catch (e: Exception) {
            // Not a JSON object: the text is shown as is
            jsonString
        }
    }
}
