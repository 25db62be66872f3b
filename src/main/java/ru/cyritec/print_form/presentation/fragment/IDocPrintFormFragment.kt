/*
 * Shows a print form for a parcelable request. initViewModel gets an IDocPrintFormViewModel from
 * the injected factory, and initData passes it the Parcelable stored in the host activity's intent
 * extras. The view getters read the binding set in onCreateView.
 */
package ru.cyritec.print_form.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.github.barteksc.pdfviewer.PDFView
import org.kodein.di.instance
import ru.cyritec.print_form.databinding.FragmentPrintFormBinding
import ru.cyritec.print_form.presentation.fragment.base.BasePrintFormFragment
import ru.cyritec.print_form.presentation.viewmodel.IDocPrintFormViewModel
import ru.cyritec.print_form.presentation.viewmodel.IDocPrintFormViewModelFactory

class IDocPrintFormFragment : BasePrintFormFragment<IDocPrintFormViewModel>() {

    private val factory : IDocPrintFormViewModelFactory by instance()

    private lateinit var binding: FragmentPrintFormBinding

    override fun getPvMainView(): PDFView = binding.pvMain
    override fun getTxtDataView(): TextView = binding.txtData

    override fun initData() {
        activity?.intent?.extras?.let {
            // Asking for the base Parcelable type accepts any parcelable request. A missing key or
            // a non-parcelable value gives null.
            viewModel.setBaseModel(it.getParcelable<Parcelable>("argumnetRequest"))
        }
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(
            viewModelStore,
            factory
        ).get(IDocPrintFormViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentPrintFormBinding.inflate(inflater, container, false)
        return binding.root
    }
}
