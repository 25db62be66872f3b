/*
 * Bottom sheet that builds a statement file from the chosen filters and opens it in the print
 * form. The flow is: onSave asks the view model for the sharing text. Each emission of that text
 * calls processSharing. Once storage permission is granted, makeStatement runs. The resulting
 * statement arrives at obsStatement, which saves its Base64 report to a file and hands the file to
 * filesProcessing. The two permission launchers and withPermission share callbackPermission, which
 * must be set before a request is launched so that the result reaches the right caller.
 */
package ru.cyritec.statement.presentation.fragment.base

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import org.kodein.di.DI
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.util.FileUtil
import ru.cyritec.base_interfaces.statement.Statement
import ru.cyritec.data_document.di.documentModule
import ru.cyritec.data_operations.di.operationsModule
import ru.cyritec.data_statement.di.statementModule
import ru.cyritec.filters.data.ItemBol
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.presentation.fragment.base.BaseFiltersSheetFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.print_form.entities.ShareInfo
import ru.cyritec.print_form.presentation.activity.PrintFormActivity
import ru.cyritec.statement.di.statementPageModule
import ru.cyritec.statement.presentation.viewmodel.base.BaseStatementViewModel
import ru.cyritec.statement.view.StatementFormatView

abstract class BaseStatementSheetFragment<T : BaseStatementViewModel> : BaseFiltersSheetFragment<T>() {
    companion object {
        const val CARD_ID = "CARD_ID"
        const val CARD_HOLDER_NAME = "CARD_HOLDER_NAME"
    }

    open val isArchive = false
    abstract val sfvFormatView: StatementFormatView?
    abstract val btnStatusView: Button?
    abstract val txtPdfRuleView: TextView?

    private var callbackPermission: ((Boolean) -> Unit)? = null

    /**
     * importOnce adds documentModule only if the container has not already imported it.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(operationsModule)
        import(statementModule)
        import(statementPageModule)
        importOnce(documentModule)
    }

    open fun filesProcessing(file: Any) {
        // Title and subtitle fall back to empty strings when no sharing text has been emitted yet.
        val title = viewModel.sharingText.value?.title.orEmpty()
        val subtitle = viewModel.sharingText.value?.subtitle.orEmpty()
        showPrintForm(PrintFormActivity.getBundle(file, ShareInfo(title, subtitle)))
    }

    private fun saveToFile(statement: String) {
        FileUtil.saveToFile(requireActivity(), statement, getFileName()) {
            filesProcessing(it)
        }
    }

    fun processSharing() {
        // makeStatement runs only when permission is granted. A denial ends the flow without any
        // message.
        withPermission(permission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (it) {
                viewModel.makeStatement(requireActivity())
            }
        }
    }

    private fun isPermissionGranted(permission: String): Boolean {
        return if (context == null) false
        else when {
            // On Android 11 (API 30) and later, write access is judged by all-files access, not by
            // the runtime permission result.
            permission == Manifest.permission.WRITE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Environment.isExternalStorageManager()
            ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED -> true
            else -> false
        }
    }

    private fun withPermission(permission: Array<String>, callback: ((Boolean) -> Unit)?) {
        // When the fragment is detached, the method returns without ever invoking the callback.
        if (activity == null) return
        callbackPermission = callback
        when (permission.size) {
            // An empty permission array counts as granted.
            0 -> callback?.invoke(true)
            1 -> permission.first().let { single ->
                with(isPermissionGranted(single)) {
                    // The request is launched only when the permission is missing. Otherwise the
                    // stored callback gets true at once.
                    takeIf { !this }?.apply {
                        permReqLauncher.launch(single)
                    } ?: run {
                        callbackPermission?.invoke(true)
                    }
                }
            }
            else -> {
                with(permission.map { isPermissionGranted(it) }) {
                    // If any permission is missing, the whole array is requested again, including
                    // those already granted.
                    takeIf { !all { it } }?.apply {
                        permReqMultiLauncher.launch(permission)
                    } ?: run {
                        callbackPermission?.invoke(true)
                    }
                }
            }
        }
    }

    /**
     * These launchers are created during property initialization because the Activity Result API
     * requires registration before the fragment is started.
     */
    private val permReqLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        callbackPermission?.invoke(isGranted)
    }

    private val permReqMultiLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        val areGranted = permissions.entries.all { it.value }
        callbackPermission?.invoke(areGranted)
    }

    open fun getFileName(): String {
        // The file name joins the period text, or the "all periods" string, directly to the format
        // suffix with no separator.
        return "${viewModel.currentPeriod()?.formatContent ?: getString(ru.cyritec.statement.R.string.filters_root_period_all)}${sfvFormatView?.getFormat(isArchive)}"
    }

    override fun initData() {
        // The statement and period observers are removed explicitly in onDestroyView.
        viewModel.statement.observe(viewLifecycleOwner, obsStatement)
        viewModel.period.observe(viewLifecycleOwner, obsPeriod)
        // The emitted value is ignored. Each emission simply restarts the permission-and-build
        // sequence.
        viewModel.sharingText.observe(viewLifecycleOwner) { processSharing() }
        viewModel.status.observe(viewLifecycleOwner) { status ->
            if (status == Status.ERROR) {
                // Only ERROR opens a dialog. Other statuses are ignored here.
                showErrorDialog(getString(ru.cyritec.statement.R.string.dialog_error_server))
            }
        }
        super.initData()
        // A missing company or account id is sent as an empty string.
        viewModel.setBaseModel(Pair(companyId.orEmpty(), accountId.orEmpty()))
    }

    override fun initUi(view: View) {
        super.initUi(view)
        sfvFormatView?.setListener(object : StatementFormatView.FormatListener {
            override fun setChange(model: ItemBol) {
                viewModel.setFormat(model)
                // The PDF rule note is shown only when the PDF format is checked.
                txtPdfRuleView?.visibility = if (sfvFormatView?.isCheckPdf() == true) View.VISIBLE else View.GONE
            }
        })
        // The click handler is debounced, so rapid taps result in a single cancel call.
        btnStatusView?.setDebouncedClickListener { viewModel.cancel() }
    }

    override fun onSave() {
        viewModel.getSharingText()
    }

    override fun onDestroyView() {
        viewModel.apply {
            // Both observers are removed before the superclass tears down the view.
            statement.removeObserver(obsStatement)
            period.removeObserver(obsPeriod)
        }
        super.onDestroyView()
    }

    /** Observing the [Period] */
    private val obsPeriod = Observer<Period> { period ->
        fvPeriodView?.setFields(period)
    }
    /** Observing the [Statement] */
    val obsStatement = Observer<Statement?> { statement ->
        statement?.statementReportBase64?.let { saveToFile(it) }
        // Statuses 6..8 are reported as errors
        if (statement?.status in 6..8) {
            // When the statement is null, the range check is false, so this dialog appears only
            // for a real statement whose status is between 6 and 8.
            showErrorDialog(statement?.description)
        }
    }
}
