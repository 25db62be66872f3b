/*
 * Shows a print form backed by a file. A FilePrintFormViewModel is created from the injected
 * factory in the fragment's own ViewModelStore, and initData forwards the raw request value from
 * the host activity's intent extras to it. The PDF and text views come from the binding inflated
 * in onCreateView.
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
import ru.cyritec.print_form.presentation.viewmodel.FilePrintFormViewModel
import ru.cyritec.print_form.presentation.viewmodel.FilePrintFormViewModelFactory

class FilePdfPrintFormFragment : BasePrintFormFragment<FilePrintFormViewModel>() {

    private val factory : FilePrintFormViewModelFactory by instance()

    private lateinit var binding: FragmentPrintFormBinding

    override fun getPvMainView(): PDFView = binding.pvMain
    override fun getTxtDataView(): TextView = binding.txtData

    override fun initData() {
        activity?.intent?.extras?.let {
            // Unlike a typed getParcelable, this lookup passes the stored value whatever its type
            // and leaves interpreting it to the view model.
            viewModel.setBaseModel(it["argumnetRequest"])
        }
    }

    override fun initViewModel() {
        // Scoping to viewModelStore keeps the same view model across configuration changes. The
        // factory is used only when none exists yet.
        viewModel = ViewModelProvider(
            viewModelStore,
            factory
        ).get(FilePrintFormViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentPrintFormBinding.inflate(inflater, container, false)
        return binding.root
    }
}
