/*
 * Shows one transaction as a list screen with sign and decline buttons, and sends the user on once
 * the view model reports an outcome. initData passes the arguments to
 * TransactionViewModel.setParams, and in the auto-sign or auto-decline mode it starts that action
 * at once. initListeners observes the view model: a request for a password opens the PIN check
 * screen with the matching mode value, and a finishing result either returns an intent to the
 * calling activity or navigates to the subscribes screen. Tapping the document asks for storage
 * permission and then opens the print form.
 */
package ru.cyritec.paycontrol.presentation.fragment

import org.kodein.di.diContext
import org.kodein.di.DIContext
import androidx.fragment.app.Fragment
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.util.FileUtil
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.utils.addTopSpaceDecorationFromRes
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol.databinding.FragmentTransactionBinding
import ru.cyritec.paycontrol.di.payControlPageModule
import ru.cyritec.paycontrol.presentation.fragment.adapters.TransactionAdapter
import ru.cyritec.paycontrol.presentation.fragment.base.BasePayListFragment
import ru.cyritec.paycontrol.presentation.viewmodel.TransactionViewModel
import ru.cyritec.paycontrol_extensions.data.TransactionInfo
import ru.cyritec.print_form.entities.ShareInfo
import ru.cyritec.print_form.presentation.activity.PrintFormActivity

/**
 * A base list fragment bound to TransactionInfo items; the base viewModel field is filled from
 * transactionViewModel in initViewModel.
 */
class TransactionFragment : BasePayListFragment<TransactionInfo, TransactionViewModel>() {

    /**
     * Keys for the fragment arguments and the accepted mode values; the mode values are also sent
     * to the PIN screen as PARAM_MODE.
     */
    companion object {
        const val PARAM_TRANSACTION_ID = "transaction_param_transaction_id"
        const val PARAM_CURRENT_POSITION = "transaction_param_current_position"
        const val PARAM_PIN = "transaction_param_pin"
        const val PARAM_MODE = "transaction_param_mode"
        const val PARAM_OPERATION = "transaction_param_operation"
        const val MODE_VALUE_AUTO_SIGN = 1
        const val MODE_VALUE_AUTO_DECLINE = 2
        const val MODE_VALUE_ONLY_ONE_TRANSACTION = 3
    }

    /**
     * The page module is imported on top of the app-wide container.
     */
    // The view models are bound per Fragment (WeakContextScope)
    override val diContext: DIContext<*> = diContext<Fragment>(this)

    /**
     * A child container that keeps every app-wide binding and adds the page module, so the
     * TransactionViewModel below is resolved from it.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(payControlPageModule)
    }

    private val transactionViewModel: TransactionViewModel by instance()

    override val rvMainView: RecyclerView
        get() = binding.rvMain

    override val rlProgressView: View?
        get() = binding.rlProgress

    /**
     * Null while no adapter is set or the adapter is another type; callers then count the list as
     * empty.
     */
    private val transactionAdapter: TransactionAdapter?
        get() = adapter as? TransactionAdapter

    override val layoutId: Int = R.layout.fragment_transaction

    /**
     * Assigned in onCreateView, so any view access before that throws.
     */
    private lateinit var binding: FragmentTransactionBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTransactionBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Example: zero items shows the empty text and hides the bottom buttons, and three items does
     * the reverse.
     */
    override fun afterUpdateAdapter() {
        val isRecyclerViewNotEmpty = (transactionAdapter?.currentList?.size ?: 0) > 0
        binding.txtEmpty.visibility = if (isRecyclerViewNotEmpty) GONE else VISIBLE
        binding.llButtonBottom.visibility = if (isRecyclerViewNotEmpty) VISIBLE else GONE
    }

    /**
     * The LOADING check runs after afterUpdateAdapter, so the empty text set there is hidden again
     * and never shows together with the progress view.
     */
    override fun changeStatus(status: Status) {
        super.changeStatus(status)
        afterUpdateAdapter()
        rlProgressView?.visibility = if (status == Status.LOADING) VISIBLE else GONE
        if (status == Status.LOADING) binding.txtEmpty.visibility = GONE
        // A dialog appears only when the error value is a non-empty String; other types and empty
        // strings are ignored.
        if (status == Status.ERROR) {
            (viewModel.messageError.value as? String)?.takeIf { it.isNotEmpty() }?.let { msg ->
                ErrorDialog.showErrorDialog(context, msg)
            }
        }
    }

    /**
     * The adapter's document tap leads into the permission-gated openBaseDocFile.
     */
    override fun initAdapter() {
        adapter = TransactionAdapter(object : TransactionAdapter.Listener {
            override fun onDocumentClick() {
                openBaseDocFile()
            }
        })
    }

    /**
     * Missing arguments become empty strings, an empty list or position 0; Bundle.getInt gives 0
     * for a missing mode, which matches no branch below.
     */
    override fun initData() {
        val keyId = arguments?.getString("param_key_id") ?: ""
        val keyName = arguments?.getString("param_key_name") ?: ""
        val transactionId = arguments?.getString(PARAM_TRANSACTION_ID) ?: ""
        val transactionIds = arguments?.getStringArrayList("pin_check_param_transactions_ids") ?: arrayListOf()
        val currentPosition = arguments?.getInt(PARAM_CURRENT_POSITION) ?: 0
        val pinFromArg = arguments?.getString(PARAM_PIN) ?: ""
        val mode = arguments?.getInt(PARAM_MODE)
        val operation = arguments?.getParcelable<Operation>(PARAM_OPERATION)
        // In single-transaction mode the id list is replaced by an empty one, so only
        // transactionId is passed on.
        viewModel.setParams(
            keyId,
            keyName,
            transactionId,
            if (mode == MODE_VALUE_ONLY_ONE_TRANSACTION) arrayListOf() else transactionIds,
            pinFromArg,
            currentPosition,
            operation
        )
        // Runs after setParams, so the automatic action works on the parameters just set.
        when (mode) {
            MODE_VALUE_AUTO_SIGN -> viewModel.doSignTransaction()
            MODE_VALUE_AUTO_DECLINE -> viewModel.doDeclineTransaction()
        }
    }

    override fun initLayoutManager() {
        super.initLayoutManager()
        rvMainView.itemAnimator = null
    }
    override fun initListeners() {
        super.initListeners()
        // Read once here; it decides in the observer whether a finishing result ends the activity
        // or navigates.
        val mode = arguments?.getInt(PARAM_MODE)
        viewModel.title.observe(viewLifecycleOwner) {
            binding.toolbar.setTitle(it ?: "")
        }
        viewModel.result.observe(viewLifecycleOwner) { result ->
            when (result) {
                // Each password request sends the mode value of the action that asked for it.
                TransactionViewModel.Result.NEED_PASSWORD_SIGN -> openGetPinScreen(MODE_VALUE_AUTO_SIGN)
                TransactionViewModel.Result.NEED_PASSWORD_DECLINE -> openGetPinScreen(MODE_VALUE_AUTO_DECLINE)
                TransactionViewModel.Result.SIGN_SUCCESS -> {
                    binding.bmMessage.showSuccessMessage(R.string.on_subs_transaction_sign_success)
                }
                TransactionViewModel.Result.REFUSE_TO_SIGN_SUCCESS -> {
                    binding.bmMessage.showSuccessMessage(R.string.on_subs_transaction_decline_success)
                }
                TransactionViewModel.Result.FINISH_TRANSACTIONS,
                TransactionViewModel.Result.FINISH_TRANSACTIONS_SIGN,
                TransactionViewModel.Result.FINISH_TRANSACTIONS_SEND,
                TransactionViewModel.Result.FINISH_TRANSACTIONS_SUBS_REMOVE -> {
                    // Opened for a single transaction: hand the result back to the calling activity
                    if (mode == MODE_VALUE_ONLY_ONE_TRANSACTION) {
                        // Example: FINISH_TRANSACTIONS_SIGN gives arg_result true plus
                        // "signResult", while plain FINISH_TRANSACTIONS sets only arg_result.
                        val intent = Intent().apply {
                            putExtra("arg_result", true)
                            if (result == TransactionViewModel.Result.FINISH_TRANSACTIONS_SIGN)
                                putExtra("arg_result_sign_or_send", "signResult")
                            if (result == TransactionViewModel.Result.FINISH_TRANSACTIONS_SEND)
                                putExtra("arg_result_sign_or_send", "sendResult")
                            if (result == TransactionViewModel.Result.FINISH_TRANSACTIONS_SUBS_REMOVE)
                                putExtra("arg_result_sign_or_send", "subsRemoveResult")
                        }
                        activity?.setResult(Activity.RESULT_OK, intent)
                        activity?.finish()
                    } else {
                        // Outside single-transaction mode, the host nav controller moves to the
                        // subscribes screen.
                        activity?.findNavController(R.id.nav_base_host_fragment)
                            ?.safeNavigate(R.id.action_transactionFragment_to_subscribesFragment)
                    }
                }

                else -> { }
            }
            // Cleared after handling so a result that LiveData delivers again to a new observer,
            // for example after the view is recreated, does not repeat navigation or finish the
            // activity twice. NONE itself is not cleared again, or each clear would post the next.
            if (result != TransactionViewModel.Result.NONE) viewModel.clearResult()
        }
        viewModel.applyText.observe(viewLifecycleOwner) {
            binding.btnApply.text = it ?: ""
        }
        viewModel.cancelText.observe(viewLifecycleOwner) { cancelText ->
            binding.btnCancel.apply {
                text = cancelText ?: ""
                // A null or empty cancel text hides the button completely.
                visibility = if (cancelText.orEmpty().isNotEmpty()) VISIBLE else GONE
            }
        }
        rvMainView.addTopSpaceDecorationFromRes(R.dimen.transaction_values_list_padding_top)

        // The debounced listener keeps quick repeated taps from starting the action more than
        // once.
        binding.btnApply.setDebouncedClickListener {
            viewModel.doSignTransaction()
        }

        binding.btnCancel.setDebouncedClickListener {
            viewModel.doDeclineTransaction()
        }

        // Toolbar navigation acts like the system back press of the host activity.
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
    }

    /**
     * Must run before the observers in initListeners, which read viewModel.
     */
    override fun initViewModel() {
        viewModel = transactionViewModel
    }

    /**
     * Example: a first item with value "123" gives "123.pdf", and an empty list gives "file.pdf".
     */
    private fun getFileName(): String {
        val fileName = transactionAdapter?.currentList?.firstOrNull()?.value ?: "file"
        return "$fileName.pdf"
    }

    /**
     * If permission is denied, nothing happens and no message is shown.
     */
    private fun openBaseDocFile() {
        withPermission(
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) { isGranted ->
            if (isGranted) {
                openDocFile()
            }
        }
    }

    /**
     * An operation takes precedence and opens the form from a print request; otherwise stored
     * document bytes are saved to a file and opened by its uri; with neither present, nothing
     * opens.
     */
    private fun openDocFile() {
        viewModel.operation?.let { operation ->
            val request = PrintFromRequest(
                listOf(
                    PaymentResult(
                        operation.id,
                        operation.id,
                        operation.documentType,
                        operation.documentVersion,
                        operation.sourceType
                    )
                )
            )
            // Null when the view model has no operation document, so the form opens without share
            // text.
            val info = viewModel.getOperationDocument()?.let {
                ShareInfo(it.getSubject(requireActivity()), it.getBody(requireActivity()))
            }
            openPrintForm(PrintFormActivity.getBundle(request, info))
        } ?: viewModel.documentBytes?.let {
            FileUtil.saveToFile(requireActivity(), it, getFileName()) { uri ->
                openPrintForm(PrintFormActivity.getBundle(uri))
            }
        }
    }

    /**
     * The bundle carries the current transaction ids and key, and requestCode becomes PARAM_MODE
     * for the PIN screen.
     */
    private fun openGetPinScreen(requestCode: Int) {
        activity?.findNavController(R.id.nav_base_host_fragment)?.safeNavigate(
            R.id.action_transactionFragment_to_pinCheckFragment,
            bundleOf(
                "pin_check_param_mode" to PinCheckFragment.MODE_VALUE_GET_PIN_FOR_TRANSACTION,
                "pin_check_param_transactions_ids" to viewModel.transactions,
                "param_key_id" to viewModel.keyId,
                "param_key_name" to viewModel.keyName,
                PARAM_MODE to requestCode,
            )
        )
    }

    /**
     * Does nothing when the fragment has no activity, for example after it is detached.
     */
    private fun openPrintForm(bundle: Bundle) {
        activity?.let { act ->
            val intent = Intent(activity, PrintFormActivity::class.java)
            intent.putExtras(bundle)
            act.startActivity(intent)
        }
    }
}
