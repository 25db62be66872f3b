/*
 * Shows a request handed over by the hosting activity in the shared print-form layout, which holds
 * both a PDF view and a text view. onCreateView stores the binding that both view getters read.
 * initViewModel must assign viewModel before initData passes it the parcelable request from the
 * activity intent.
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
import ru.cyritec.print_form.presentation.viewmodel.OnlyShowViewModel
import ru.cyritec.print_form.presentation.viewmodel.OnlyShowViewModelFactory

/**
 * Фрагмент для просотр запроса.
 */
class OnlyPrint64FormFragment : BasePrintFormFragment<OnlyShowViewModel>() {

	private val factory: OnlyShowViewModelFactory by instance()
	/**
	 * Assigned in onCreateView; the view getters throw UninitializedPropertyAccessException if
	 * called before it.
	 */
	private lateinit var binding: FragmentPrintFormBinding

	// Контейнер для pdf файла
	override fun getPvMainView(): PDFView = binding.pvMain

	// Контейнер для текста
	override fun getTxtDataView(): TextView = binding.txtData

	// Заполнение данных при открытии окна
	override fun initData() {
		// If the fragment has no activity or the intent has no extras, setBaseModel is not called
		// at all.
		activity?.intent?.extras?.apply {
			// получение из activity запроса
			viewModel.setBaseModel(
					getParcelable("argumnetRequest")
			)
		}
	}

	override fun initViewModel() {
		viewModel = ViewModelProvider(viewModelStore, factory).get(OnlyShowViewModel::class.java)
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
