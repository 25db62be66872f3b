/*
 * initTabs tries to read the file as a workbook, then adds one tab per sheet, in workbook order,
 * with the sheet name as both tag and label. The binding is set in onCreateView and read by
 * initTabs and getTxtDataView, so both must run after the view is created.
 */
package ru.cyritec.print_form.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import ru.cyritec.print_form.R
import ru.cyritec.print_form.databinding.FragmentPrintFormXlsBinding
import ru.cyritec.print_form.view.XlsxSheetView

/**
 * Shows an xlsx file: one tab per sheet, each an XlsxSheetView; a file that does not open as a
 * workbook shows the open-error text.
 */
class XlsPrintFormFragment : OtherPrintFormFragment() {

	override val layoutId = R.layout.fragment_print_form_xls

	/**
	 * lateinit: reading it before onCreateView throws.
	 */
	private lateinit var binding: FragmentPrintFormXlsBinding

	override fun getTxtDataView(): TextView? = binding.txtData

	override fun initTabs(file: Any) {
		// A null stream and any exception while opening or parsing both give null. Either one
		// sends the file to otherFormats.
		val workbook = try {
			// The constructor reads the whole stream, so the workbook stays usable after use
			// closes it.
			getInputStream(file)?.use { XSSFWorkbook(it) }
		} catch (e: Exception) {
			null
		} ?: return otherFormats(binding.scrMain, binding.txtData)
		// setup must run before addTab on a TabHost that has no hosting TabActivity.
		binding.tbHost.setup()
		for (i in 0 until workbook.numberOfSheets) {
			val sheet = workbook.getSheetAt(i)
			binding.tbHost.addTab(binding.tbHost.newTabSpec(sheet.sheetName).setIndicator(sheet.sheetName).setContent {
				// The factory builds the sheet view when the tab's content is first needed, not
				// when the tab is added.
				XlsxSheetView(requireContext()).apply { setSheet(sheet, workbook) }
			})
		}
	}

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View = FragmentPrintFormXlsBinding.inflate(inflater, container, false).also { binding = it }.root
}
