/*
 * Displays a print form for an attachment. initViewModel builds a fragment-scoped view model from
 * the injected factory, and initData passes it the request found in the host activity's intent
 * extras. A listener on openAttachment then hands each non-null attachment back to
 * PrintFormActivity to open. The binding is set in onCreateView and viewModel in initViewModel, so
 * the getters and initData rely on those having run first.
 */
package ru.cyritec.print_form.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.github.barteksc.pdfviewer.PDFView
import org.kodein.di.instance
import ru.cyritec.print_form.databinding.FragmentPrintFormBinding
import ru.cyritec.print_form.presentation.activity.PrintFormActivity
import ru.cyritec.print_form.presentation.fragment.base.BasePrintFormFragment
import ru.cyritec.print_form.presentation.viewmodel.AttachmentPrintFormViewModel
import ru.cyritec.print_form.presentation.viewmodel.AttachmentPrintFormViewModelFactory
import java.io.File

class AttachmentPrintFormFragment : BasePrintFormFragment<AttachmentPrintFormViewModel>() {

    private val factory : AttachmentPrintFormViewModelFactory by instance()

    // Stores the attachment in the activity intent and opens it in the activity
    private val obsAttachment = Observer<Any?> { attachment ->
        attachment ?: return@Observer

        // If the host is not a PrintFormActivity, this cast throws. If the fragment is detached,
        // it yields null and the safe calls below do nothing.
        val activityPrint = (activity as PrintFormActivity?)
        activityPrint?.intent?.putExtras(PrintFormActivity.getBundle(attachment))
        // A File is passed as its path string and any other value as it is. sharingType falls back
        // to 0 when arguments are missing.
        activityPrint?.openForm(if (attachment is File) attachment.path else attachment, arguments?.getInt("sharingType") ?: 0)
    }

    private lateinit var binding: FragmentPrintFormBinding

    override fun getPvMainView(): PDFView = binding.pvMain
    override fun getTxtDataView(): TextView = binding.txtData

    override fun initData() {
        activity?.intent?.extras?.let {
            // The untyped Bundle lookup forwards whatever is stored under this key, or null if the
            // key is absent.
            viewModel.setBaseModel(it["argumnetRequest"])
        }
    }

    override fun initListeners() {
        super.initListeners()

        viewModel.openAttachment.observe(viewLifecycleOwner, obsAttachment)
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(
            viewModelStore,
            factory
        ).get(AttachmentPrintFormViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentPrintFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Detaching here, before the base teardown, stops later openAttachment values from
        // reaching the activity through this fragment.
        viewModel.openAttachment.removeObserver(obsAttachment)
        super.onDestroyView()
    }
}
