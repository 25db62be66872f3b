/*
 * Renders one sheet of an XSSF workbook as a scrollable grid of TextViews inside the inflated
 * layout. setSheet walks the sheet's rows and adds them to binding.tabLayout. It first adds a
 * header row of column letters, and then one TableRow per sheet row, each led by its 1-based row
 * number. Cell text comes from getCellAsString, which evaluates formulas with an evaluator built
 * from the same workbook. setSheet only appends, so a second call stacks another copy of the rows
 * below the first.
 */
package ru.cyritec.print_form.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.cyritec.print_form.R
import ru.cyritec.print_form.databinding.XlsxItemBinding
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import org.apache.poi.ss.usermodel.Cell
import org.apache.poi.ss.usermodel.DateUtil
import org.apache.poi.ss.usermodel.FormulaEvaluator
import org.apache.poi.ss.usermodel.Row
import org.apache.poi.xssf.usermodel.XSSFSheet
import org.apache.poi.xssf.usermodel.XSSFWorkbook

class XlsxSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ScrollView(context, attrs, defStyleAttr) {
    private val binding: XlsxItemBinding

    companion object {
        /**
         * Column index c maps to alphabet[c - 1] for c from 1 to 26, uppercased for display.
         */
        private const val alphabet = "abcdefghijklmnopqrstuvwxyz"
        /**
         * Minimum width of every cell, header and row-number view, in ems, so empty cells still
         * keep a visible column.
         */
        private const val EMS = 2
    }

    /**
     * Resolved on first use and applied equally to all four sides of every cell view.
     */
    private val paddingCell: Int by lazy {
        resources.getDimensionPixelOffset(R.dimen.root_padding_small)
    }

    /**
     * Removing and re-adding the inflated root leaves it as the ScrollView's single direct child,
     * since a ScrollView may host only one.
     */
    init {
        binding = XlsxItemBinding.inflate(LayoutInflater.from(context), this, true).also {
            this.removeAllViews()
            this.addView(it.root)
        }
    }

    /**
     * Returns null when reading the cell throws a NullPointerException, for example when the row
     * has no cell at c. Formula cells are evaluated first, so their computed value is shown. Blank
     * cells and unmatched types keep the empty string.
     */
    private fun getCellAsString(row: Row, c: Int, formulaEvaluator: FormulaEvaluator): String? {
        var value: String = ""
        try {
            val cell = row.getCell(c)
            val cellValue = formulaEvaluator.evaluate(cell)
            when (cellValue.cellType) {
                Cell.CELL_TYPE_BOOLEAN ->
                    value = cellValue.booleanValue.toString()

                Cell.CELL_TYPE_NUMERIC -> {
                    // Date-formatted numeric cells hold a serial day number. getJavaDate converts
                    // it, and the result is shown as dd/MM/yy in the app's locale, e.g. 2 January
                    // 2024 becomes 02/01/24.
                    value = if (DateUtil.isCellDateFormatted(cell)) {
                        val date = cellValue.numberValue
                        val formatter: DateFormat =
                            SimpleDateFormat("dd/MM/yy", ru.cyritec.base.util.DateUtil.locale)
                        formatter.format(DateUtil.getJavaDate(date)).toString()
                    } else {
                        // Whole numbers print without decimals (3.0 becomes "3") and others get
                        // four decimals (2.5 becomes "2.5000"). The decimal separator follows the
                        // default locale because no Locale is passed.
                        if (cellValue.numberValue.toInt().toDouble() == cellValue.numberValue) {
                            String.format("%d", cellValue.numberValue.toInt())
                        } else {
                            String.format("%.4f", cellValue.numberValue)
                        }
                    }
                }
                Cell.CELL_TYPE_STRING ->
                    value = cellValue.stringValue

                Cell.CELL_TYPE_BLANK -> {

                }
            }
        } catch (e: NullPointerException) {
            // Null here makes the caller's TextView show nothing for that cell.
            return null
        }

        return value
    }


    /**
     * Fetches rows by index from 0 up to physicalNumberOfRows - 1. The workbook is needed only to
     * create formula evaluators.
     */
    fun setSheet(sheet: XSSFSheet, workbook: XSSFWorkbook) {
        val rows: Int = sheet.physicalNumberOfRows

        for (r in 0 until rows) {
            val row: Row = sheet.getRow(r)

            // The header is added once, before the TableRow for sheet row 0, and is sized by row
            // 0's physical cell count.
            if (r == 0) {
                val tableRowFirst = TableRow(context).also {
                    it.setLayoutParams(
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
                val headerCells = row.physicalNumberOfCells
                // Header row: column letters, with one extra leading column for row numbers
                for (c in 0..headerCells) {
                    val columnLabelView = TextView(tableRowFirst.context)
                    // Worked example: c = 0 gives div 0 and pos -1, so there is no letter and the
                    // corner above the row numbers stays empty. c = 3 gives div 0 and pos 2, so
                    // the label is "C".
                    val div = c / alphabet.length
                    val pos = c - div * alphabet.length - 1
                    val cellStall: Char? = if (pos in 0..alphabet.lastIndex) alphabet[pos] else null

                    // When div is 0, only the uppercased letter is shown. A positive div appends
                    // pos as a number.
                    columnLabelView.text = "${cellStall?.toString()?.uppercase(Locale.getDefault()) ?: ""}${if (div > 0) pos else ""}"
                    columnLabelView.gravity = Gravity.CENTER
                    columnLabelView.minEms = EMS
                    columnLabelView.setTextColor(ContextCompat.getColor(columnLabelView.context, R.color.btnEnabledColor))
                    columnLabelView.setPadding(
                        paddingCell,
                        paddingCell,
                        paddingCell,
                        paddingCell,
                    )
                    columnLabelView.setBackgroundResource(R.drawable.row_border_legend)
                    tableRowFirst.addView(columnLabelView)
                }
                binding.tabLayout.addView(tableRowFirst)
            }

            val tableRow = TableRow(context).also {
                it.setLayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )

                // The column count is read per row, so rows with fewer physical cells produce
                // shorter TableRows.
                val cells: Int = row.physicalNumberOfCells
                (0 until cells).forEach { c ->
                    if (c == 0) {
                        // A legend-styled view showing r + 1 is prepended before cell 0, lining up
                        // with the extra leading header column.
                        val rowNumberView = TextView(context)
                        rowNumberView.text = (r + 1).toString()
                        rowNumberView.gravity = Gravity.CENTER
                        rowNumberView.minEms = EMS
                        rowNumberView.setTextColor(ContextCompat.getColor(rowNumberView.context, R.color.btnEnabledColor))
                        rowNumberView.setPadding(
                            paddingCell,
                            paddingCell,
                            paddingCell,
                            paddingCell,
                        )
                        rowNumberView.setBackgroundResource(R.drawable.row_border_legend)
                        it.addView(rowNumberView)
                    }
                    val formulaEvaluator = workbook.creationHelper.createFormulaEvaluator()

                    val value = getCellAsString(row, c, formulaEvaluator)

                    val tv = TextView(context)

                    tv.text = value
                    tv.minEms = EMS
                    // Values are right-aligned with row_border, while header and row-number labels
                    // are centred with row_border_legend.
                    tv.gravity = Gravity.END
                    tv.setTextColor(ContextCompat.getColor(tv.context, R.color.btnEnabledColor))
                    tv.setPadding(
                        paddingCell,
                        paddingCell,
                        paddingCell,
                        paddingCell,
                    )
                    tv.setBackgroundResource(R.drawable.row_border)
                    it.addView(tv)
                }
            }
            binding.tabLayout.addView(tableRow)
        }
    }
}
