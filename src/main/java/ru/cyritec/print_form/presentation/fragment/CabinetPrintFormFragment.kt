/*
 * Shows a print form for a StatementBody request. initViewModel gets a CabinetViewModel through
 * the injected factory, and initData reads the typed StatementBody from the host activity's intent
 * extras and passes it on. Both getters read the lateinit binding, so they must not be called
 * before onCreateView.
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
import ru.cyritec.print_form.entities.StatementBody
import ru.cyritec.print_form.databinding.FragmentPrintFormBinding
import ru.cyritec.print_form.presentation.fragment.base.BasePrintFormFragment
import ru.cyritec.print_form.presentation.viewmodel.CabinetViewModel
import ru.cyritec.print_form.presentation.viewmodel.CabinetViewModelFactory

class CabinetPrintFormFragment : BasePrintFormFragment<CabinetViewModel>() {

    private val factory : CabinetViewModelFactory by instance()

    private lateinit var binding: FragmentPrintFormBinding

    override fun getPvMainView(): PDFView = binding.pvMain
    override fun getTxtDataView(): TextView = binding.txtData

    override fun initData() {
        activity?.intent?.extras?.let {
            // getParcelable returns null when the key is missing or holds another type, so the
            // view model may receive null. The key must match what the activity put in its extras.
            viewModel.setBaseModel(it.getParcelable<StatementBody>("argumnetRequest"))
        }
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(
            viewModelStore,
            factory
        ).get(CabinetViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPrintFormBinding.inflate(inflater, container, false)
        return binding.root
    }
}
