/*
 * Shows a format choice as radio buttons, one per format, plus an include-documents checkbox that
 * appears only when the selected format contains documents. setFormats builds the buttons and
 * picks a default. A button tap stores the choice, notifies listener and refreshes the checks from
 * selectedFormat and includeDocuments.
 */
package ru.cyritec.statement.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.forEach
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyritec.data_statement.entities.Format
import ru.cyritec.statement.R
import ru.cyritec.statement.databinding.ViewPeriodicFormatStatementBinding

class PeriodicStatementFormatView @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {

    var listener: FormatListener? = null

    private var selectedFormat: Format? = null

    fun getSelectedFormat(): Format? = selectedFormat

    // Refreshes the buttons and checkbox without calling listener.
    fun setSelectedFormat(selectedFormat: Format) {
        this.selectedFormat = selectedFormat
        updateDoc()
    }

    private var formats = emptyList<Format>()
    // Changed by checkbox clicks and not reset when the format changes. Setting it from outside
    // only reaches the checkbox on the next updateIncludeDoc.
    var includeDocuments: Boolean = true

    init {
        View.inflate(context, R.layout.view_periodic_format_statement, this)
    }

    private val viewBinding by viewBinding(ViewPeriodicFormatStatementBinding::bind)

    private fun initListeners() {
        viewBinding.chbIncludeDoc.setOnClickListener {
            includeDocuments = viewBinding.chbIncludeDoc.isChecked
        }
    }

    private fun onClicked(id: Int) {
        val format = formats.firstOrNull { it.id == id } ?: return
        selectedFormat = format
        listener?.onChanged(format)
        updateDoc()
    }

    private fun setupView() {
        initListeners()
    }

    // Checks only the button whose tag equals the selected id and unchecks the rest. Children that
    // are not RadioButton are skipped.
    private fun updateDoc() {
        viewBinding.flbDoc.forEach {
            if (it !is RadioButton) return@forEach

            val id = (it.tag as Int)
            it.isChecked = id == selectedFormat?.id
        }
        updateIncludeDoc()
    }

    // The wrapper and the checkbox are both shown only when containDocuments is true, and a null
    // selection hides them.
    private fun updateIncludeDoc() {
        viewBinding.vIncludeDoc.visibility = if (selectedFormat?.containDocuments == true) View.VISIBLE else View.GONE
        viewBinding.chbIncludeDoc.isChecked = includeDocuments
        viewBinding.chbIncludeDoc.visibility = if (selectedFormat?.containDocuments == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setupView()
    }

    fun setFormats(formats: List<Format>) {
        this.formats = formats
        // An existing selection survives a new list. An empty list with no selection leaves it
        // null, so every button starts unchecked.
        if (selectedFormat == null) {
            selectedFormat = formats.firstOrNull()
        }

        viewBinding.flbDoc.removeAllViews()
        formats.forEach {
            val rdItem = LayoutInflater
                .from(context)
                .inflate(R.layout.view_periodic_format_item, viewBinding.flbDoc, false) as RadioButton
            rdItem.isChecked = selectedFormat?.id == it.id
            rdItem.text = it.name
            // The button's tag carries the format id for the click handler
            rdItem.tag = it.id
            rdItem.setOnClickListener { v -> onClicked(v.tag as Int) }

            viewBinding.flbDoc.addView(rdItem)
        }

        // Each button's check was set as it was built, so only the checkbox state needs refreshing
        // here.
        updateIncludeDoc()
    }

    interface FormatListener {
        fun onChanged(format: Format)
    }
}
