/*
 * Shows a choice of statement file format as radio buttons and keeps the chosen Direction in one
 * field, from which the checked button, the extension strings and the include-documents checkbox
 * are all derived. XML attributes set the starting direction and mode, and initMode then
 * initDocFormat apply them to the views. Each tap on a button updates direction, redraws through
 * initDocFormat and reports an ItemBol to the optional FormatListener. Callers read the result
 * through getFormat, getRealFormat and isCheckPdf.
 */
package ru.cyritec.statement.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import ru.cyritec.filters.data.ItemBol
import ru.cyritec.statement.R
import ru.cyritec.statement.databinding.ViewFormatStatementBinding
import androidx.core.view.children

class StatementFormatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewFormatStatementBinding =
        ViewFormatStatementBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Currently selected format; every checked state and extension string below is computed from
     * it.
     */
    private var direction: Direction = Direction.PDF

    /**
     * FULL shows every format and the include-documents option, while SHORT_CARD leaves only PDF
     * and Excel visible.
     */
    private var mode: Mode = Mode.FULL

    private var listener: FormatListener? = null

    enum class Direction {
        UNKNOWN, ONE_C, MT, ISO, PDF, EXCEL
    }

    enum class Mode {
        FULL, SHORT_CARD
    }

    init {
        // Inflation already attached the root, so clearing and re-adding it leaves the root as
        // this layout's only child.
        removeAllViews()
        addView(binding.root)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StatementFormatView)
        // The attribute value is used as an index into values(), so it must be 0..5; when the
        // attribute is absent, the PDF ordinal 4 is kept.
        direction = Direction.values()[
            typedArray.getInt(
                R.styleable.StatementFormatView_formatSelected,
                direction.ordinal
            )
        ]
        mode = Mode.values()[
            typedArray.getInt(
                R.styleable.StatementFormatView_mode,
                mode.ordinal
            )
        ]
        initFields()
        typedArray.recycle()
    }

    /**
     * Archives always get .zip; otherwise PDF, Excel and ISO map to their own extension, and MT,
     * 1C and UNKNOWN fall to .txt, so getFormat(false) with MT gives ".txt".
     */
    fun getFormat(isArchive: Boolean = true) =
        if (isArchive) ".zip" else {
            when (direction) {
                Direction.PDF -> ".pdf"
                Direction.EXCEL -> ".xlsx"
                Direction.ISO -> ".xml"
                else -> ".txt"
            }
        }

    /**
     * Returns the label of the selected radio button rather than a fixed extension; only UNKNOWN
     * yields the literal txt.
     */
    fun getRealFormat() =
        when (direction) {
            Direction.PDF -> binding.rbPdf.text.toString()
            Direction.EXCEL -> binding.rbExcel.text.toString()
            Direction.ISO -> binding.rbIso.text.toString()
            Direction.MT -> binding.rbMt.text.toString()
            Direction.ONE_C -> binding.rb1C.text.toString()
            else -> "txt"
        }

    fun isCheckPdf() = direction == Direction.PDF

    /**
     * Until this is called, taps still change the selection but nothing is notified.
     */
    fun setListener(listener: FormatListener) {
        this.listener = listener
    }

    private fun initFields() {
        initMode()
        initDocFormat()
        binding.flbDoc.children.forEach { view ->
            view.setOnClickListener {
                // Children that are not radio buttons also get this listener, but it ignores their
                // taps.
                if (it !is RadioButton) return@setOnClickListener
                direction = when (it.id) {
                    R.id.rbPdf -> Direction.PDF
                    R.id.rb1C -> Direction.ONE_C
                    R.id.rbExcel -> Direction.EXCEL
                    R.id.rbIso -> Direction.ISO
                    R.id.rbMt -> Direction.MT
                    else -> Direction.UNKNOWN
                }
                // Re-derives every button's checked state from direction, so the tapped button
                // ends up the only one checked.
                initDocFormat()
                // The ItemBol carries the direction ordinal, the button label and the
                // include-documents flag, which is read only for PDF; tapping Excel sends 5, its
                // label and false.
                listener?.setChange(
                    ItemBol(
                        direction.ordinal.toLong(),
                        it.text.toString(),
                        if (it.id == R.id.rbPdf) binding.chbIncludeDoc.isChecked else false
                    )
                )
            }
        }
    }

    private fun initDocFormat() {
        binding.apply {
            // The include-documents row appears only for PDF in FULL mode, and this overrides the
            // visibility that initMode set earlier.
            vIncludeDoc.isVisible = direction == Direction.PDF && mode == Mode.FULL
            chbIncludeDoc.isVisible = direction == Direction.PDF && mode == Mode.FULL
            rbPdf.isChecked = direction == Direction.PDF
            rb1C.isChecked = direction == Direction.ONE_C
            rbExcel.isChecked = direction == Direction.EXCEL
            rbIso.isChecked = direction == Direction.ISO
            rbMt.isChecked = direction == Direction.MT
        }
    }

    private fun initMode() {
        binding.apply {
            rb1C.isVisible = mode == Mode.FULL
            rbIso.isVisible = mode == Mode.FULL
            rbMt.isVisible = mode == Mode.FULL
            vIncludeDoc.isVisible = mode == Mode.FULL
            chbIncludeDoc.isVisible = mode == Mode.FULL
            // The checkbox tag records whether the include-documents option is offered in this
            // mode.
            chbIncludeDoc.tag = mode == Mode.FULL
        }
    }

    interface FormatListener {
        fun setChange(itemBol: ItemBol)
    }
}
