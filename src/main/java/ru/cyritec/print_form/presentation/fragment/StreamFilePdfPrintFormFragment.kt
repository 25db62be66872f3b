/*
 * Shows a request from the hosting activity in the print-form layout, using the file-stream view
 * model. The binding created in onCreateView backs the PDF and text view getters. initData reads
 * the parcelable request from the activity intent and passes it to viewModel, so initViewModel has
 * to run first.
 */
package ru.cyritec.print_form.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.github.barteksc.pdfviewer.PDFView

import org.kodein.di.instance

import ru.cyritec.print_form.databinding.FragmentPrintFormBinding
import ru.cyritec.print_form.presentation.fragment.base.BasePrintFormFragment
import ru.cyritec.print_form.presentation.viewmodel.FileStreamPrintFormViewModel
import ru.cyritec.print_form.presentation.viewmodel.FileStreamPrintFormViewModelFactory

/**
 * Фрагмент для просотр запроса.
 */
class StreamFilePdfPrintFormFragment : BasePrintFormFragment<FileStreamPrintFormViewModel>() {

	private val factory: FileStreamPrintFormViewModelFactory by instance()
	/**
	 * Set in onCreateView; reading either view getter earlier throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var binding: FragmentPrintFormBinding

	// Контейнер для pdf файла
	override fun getPvMainView(): PDFView = binding.pvMain

	// Контейнер для текста
	override fun getTxtDataView(): TextView = binding.txtData

	// Заполнение данных при открытии окна
	override fun initData() {
		// With no activity or no intent extras the request is never passed on; a missing key
		// passes null to setBaseModel.
		activity?.intent?.extras?.apply {
			// получение из activity запроса
			viewModel.setBaseModel(
					getParcelable("argumnetRequest")
			)
		}
	}

	override fun initViewModel() {
		viewModel = ViewModelProvider(viewModelStore, factory).get(FileStreamPrintFormViewModel::class.java)
	}

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View {
		binding = FragmentPrintFormBinding.inflate(
				inflater,
				container,
				false
		)
		return binding.root
	}
}
