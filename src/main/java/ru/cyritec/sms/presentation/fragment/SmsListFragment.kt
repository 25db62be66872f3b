/*
 * Shows a list of SMS notification items for an account and lets the user add, edit, switch on or
 * off and save them. initData loads the launch extras into the view model, and the adapter
 * callback sends each row action to a dialog, a bottom sheet, the print form or to finishing the
 * host activity with a result string. The save button's enabled state comes from the view model's
 * change status, the tariff checkbox and the current selection. The button's tag records that the
 * user has changed an item. Saving goes through changeModule and ends with either a success dialog
 * or a no-key message, and exits after changes set RESULT_OK with a reload marker.
 */
package ru.cyritec.sms.presentation.fragment

import org.kodein.di.diContext
import org.kodein.di.DIContext
import androidx.fragment.app.Fragment
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.ui.dialog.FormDialog
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DType
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule
import ru.cyritec.print_form.entities.PaymentShortResult
import ru.cyritec.print_form.entities.PrintShortFromRequest
import ru.cyritec.print_form.presentation.activity.PrintFormActivity
import ru.cyritec.sms.R
import ru.cyritec.sms.databinding.FragmentSmsItemsBinding
import ru.cyritec.sms.di.smsModule
import ru.cyritec.sms.di.smsPageModule
import ru.cyritec.sms.entities.HeaderSmsItem
import ru.cyritec.sms.entities.SmsInfoItem
import ru.cyritec.sms.entities.SmsItem
import ru.cyritec.sms.entities.SmsItems
import ru.cyritec.sms.presentation.adapter.SmsAdapter
import ru.cyritec.sms.presentation.adapter.TypeAction
import ru.cyritec.sms.presentation.fragment.base.SmsBaseListFragment
import ru.cyritec.sms.presentation.viewmodel.SmsListViewModel
import ru.cyritec.sms.presentation.viewmodel.StatusSms

class SmsListFragment : SmsBaseListFragment<BaseItem<Any>, SmsListViewModel>() {

    /**
     * Assigned in onCreateView. rvMainView and every listener read it, so none of them can run
     * before the view is created.
     */
    private lateinit var binding: FragmentSmsItemsBinding
    // The view model is bound per Fragment (AndroidLifecycleScope)
    override val diContext: DIContext<*> = diContext<Fragment>(this)

    /**
     * Built lazily on first access, for example when smsListViewModel is resolved. It extends the
     * app-wide container with the SMS, page and pay-control extension modules.
     */
    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)

        import(smsModule)
        import(smsPageModule)
        import(payControlExtensionsModule)
    }
    override val layoutId = R.layout.fragment_sms_items
    override val rvMainView: RecyclerView get() = binding.rvMain
    /**
     * Resolved by type from di, then copied into the base class's viewModel by initViewModel.
     */
    private val smsListViewModel: SmsListViewModel by instance()
    /**
     * The safe cast gives null when the adapter is unset or of another type, so calls made through
     * it with ?. do nothing.
     */
    private val smsAdapter get() = adapter as? SmsAdapter

    /**
     * Switches the save button's label between "save" and "update" depending on whether the view
     * model reports that the configuration already exists.
     */
    private val obsData = Observer<SmsItems> {
        binding.btnSaveSms.setText(
            if (!viewModel.isExist()) R.string.sms_list_save else R.string.sms_list_update
        )
    }

    /**
     * Warns that the phone is already used for the same account. OK only closes the dialog and
     * leaves the buffer untouched.
     */
    fun showExistPhoneAdd(phone: String?) {
        MessageDialog.showBaseMessage(
            context = activity,
            title = R.string.dialog_add_file_warning_title,
            message = getString(R.string.sms_item_exist_phone, phone),
            listenerOk = DialogInterface.OnClickListener { dialog, _ ->
                dialog.cancel()
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSmsItemsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViewModel() {
        viewModel = smsListViewModel
    }

    /**
     * The save button starts disabled. setBaseModel runs only when both the account and the
     * company id extras are present; data itself may be null.
     */
    override fun initData() {
        super.initData()
        saveStatus(false)

        val extras = activity?.intent?.extras
        if (extras != null) {
            val data = extras.getParcelable<SmsItems>(ARG_DATA)
            val accountId = extras.getString(ARG_ACCOUNT_ID)
            if (accountId != null) {
                val companyId = extras.getString(ARG_COMPANY_ID)
                if (companyId != null) {
                    viewModel.setBaseModel(data, Pair(accountId, companyId))
                }
            }
        }

        setSmsCheckboxText()
    }

    override fun initListeners() {
        super.initListeners()

        // Bound to viewLifecycleOwner and also removed explicitly in onDestroyView.
        viewModel.liveData.observe(this.viewLifecycleOwner, obsData)
        binding.toolbar.setNavigationOnClickListener {
            this.onBack()
        }
        // The 1200 ms debounce keeps a double tap from starting two saves.
        binding.btnSaveSms.setDebouncedClickListener({ onClickSaveSms() }, 1200L)
        // The tag is set to true only after an ON or OFF toggle or a sheet edit, so before any
        // change the checkbox cannot re-enable the button. When it is checked, saveStatus still
        // requires a non-empty selection.
        binding.chbTarif.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setCheckRule(isChecked)
            // the save button is only refreshed once an item has been changed
            if (binding.btnSaveSms.tag != null && binding.btnSaveSms.tag?.toString()?.toBoolean() == true) {
                saveStatus(isChecked)
            }
        }

        viewModel.isVisibleRule
            .observe(this.viewLifecycleOwner) { isVisible ->
                binding.smsBottom.isVisible = isVisible
            }
    }

    /**
     * Each callback gets the row position in viewModel.data and the action chosen on that row.
     */
    override fun initAdapter() {
        adapter = SmsAdapter(
            callback = { position, typeAction ->
                when (typeAction) {
                    // Opens the print form only when the view model has a document waiting;
                    // otherwise the tap is ignored.
                    TypeAction.DOC -> viewModel.getDocumentWait()?.let { document ->
                        openPrintForm(document)
                    }

                    // Signing and sending are not handled here. The host activity finishes with a
                    // result string that names which of the two was requested.
                    TypeAction.SIGN -> openSigningDocuments(true)
                    TypeAction.SEND -> openSigningDocuments(false)
                    TypeAction.ON -> {
                        viewModel.changeOpen(position)
                        binding.btnSaveSms.tag = true
                    }

                    // Switching off needs confirmation, while ON toggles at once. Both paths mark
                    // the button tag as changed.
                    TypeAction.OFF -> {
                        val activity = activity ?: return@SmsAdapter
                        ErrorDialog.showErrorDialog(
                            context = activity,
                            title = R.string.warning,
                            message = R.string.sms_make_dialog_off,
                            cancelBtn = android.R.string.cancel,
                            listenerOk = DialogInterface.OnClickListener { _, _ ->
                                viewModel.changeOpen(position)
                                binding.btnSaveSms.tag = true
                            })
                    }

                    // ITEM and HEADER rows carry objects that hold the account. For any other row
                    // type the payload itself is taken as the account string. The sheet then opens
                    // with a new item that has only the account set.
                    TypeAction.ADD -> {
                        val item = viewModel.data[position]
                        val accountId = when (item.type) {
                            TypeItem.ITEM -> {
                                (item.item as SmsItem).account
                            }

                            TypeItem.HEADER -> {
                                (item.item as HeaderSmsItem).account
                            }

                            else -> {
                                item.item as String
                            }
                        }

                        openSms(SmsInfoItem(account = accountId))
                    }

                    TypeAction.UPDATE -> {
                        // Returns null when there is nothing to edit at that position, and then no
                        // sheet opens.
                        val item = viewModel.getItemInfo(position)
                        item ?: return@SmsAdapter

                        openSms(item)
                    }

                    else -> return@SmsAdapter
                }
            })
    }

    /**
     * Maps the change status to the save button. CHANGED_ADD, CHANGED_REMOVE and OFF enable it.
     * For CHANGED_REMOVE and OFF the flag is applied as is, while CHANGED_ADD still needs the rule
     * checked and a selection. For example, OFF with the rule unchecked enables the button, but
     * CHANGED_ADD with the rule unchecked disables it.
     */
    override fun setData(its: List<BaseItem<Any>>) {
        super.setData(its)

        val statusSms = viewModel.isChanged()
        // This when has no else branch, so it must cover every StatusSms value, and a new value
        // needs a branch here.
        val enabledSave = when (statusSms) {
            StatusSms.CHANGED_ADD -> true
            StatusSms.CHANGED_REMOVE -> true
            StatusSms.NOT_ADD -> false
            StatusSms.NOT_CHANGE -> false
            StatusSms.NOTE -> false
            StatusSms.WAIT -> false
            StatusSms.OFF -> true
        }
        val updateTypes = listOf(StatusSms.CHANGED_REMOVE, StatusSms.OFF)
        saveStatus(enabledSave, updateTypes.contains(statusSms))
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setItems(items: List<BaseItem<Any>>?) {
        // The count is read before the base class replaces the items. A full refresh runs only
        // when the list had rows before and the new list is not empty.
        val sizeState = (adapter?.itemCount ?: 0)
        super.setItems(items)

        if (items.isNullOrEmpty()) return

        smsAdapter?.apply {
            if (sizeState > 0) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * While a PROGRESS row is present the screen closes without setting a result. Otherwise it
     * asks for confirmation whenever the button is enabled or the status shows a pending change.
     */
    fun onBack() {
        if (viewModel.data.any { it.type == TypeItem.PROGRESS }) {
            activity?.finish()
            return
        }

        if (binding.btnSaveSms.isEnabled || listOf(
                StatusSms.CHANGED_ADD,
                StatusSms.CHANGED_REMOVE,
                StatusSms.OFF
            ).contains(viewModel.isChanged())
        ) {
            val activity = activity ?: return
            ErrorDialog.showErrorDialog(
                context = activity,
                title = R.string.warning,
                message = R.string.sms_make_dialog_close,
                cancelBtn = android.R.string.cancel,
                listenerOk = DialogInterface.OnClickListener { _, _ ->
                    onBackWithReload()
                }
            )
        } else {
            onBackWithReload()
        }
    }

    /**
     * Uses the same "resultSms" key as openSigningDocuments but a different value, so the caller
     * can tell a reload from a sign or send request.
     */
    private fun onBackWithReload() {
        val activity = activity ?: return
        activity.setResult(
            Activity.RESULT_OK,
            Intent().apply { putExtra("resultSms", "argSmsReload") })
        activity.finish()
    }

    /**
     * Finds the link substring inside the full checkbox text and gives that range a clickable span
     * and a red colour. For example, a 10-character link found at index 20 spans 20 to 30.
     */
    private fun setSmsCheckboxText() {
        val text = getString(R.string.sms_list_check)

        val linkText = getString(R.string.sms_list_check_link)
        val start = text.indexOf(linkText)
        val end = start + linkText.length

        val spannable = SpannableString(text)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = getString(R.string.sms_list_check_link_url)
                val headline = getString(R.string.sms_list_check)
                // The whole checkbox text is passed along as the headline for the external page.
                openExternalLink(url, headline)
            }

            // Keeps the default link paint and then forces the underline. The colour comes from
            // the separate ForegroundColorSpan.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)

                ds.isUnderlineText = true
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.mainRed)),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvTarif.text = spannable
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        binding.tvTarif.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * A first save logs the "connected" event and saves directly. An existing configuration asks
     * first: the message says "save" if any header row is checked, and "disable" if none is.
     */
    private fun onClickSaveSms() {
        if (!viewModel.isExist()) {
            AnalyticsUtil.startAction(AnalyticsEvents.Screens.SmsInfo.connected)
            saveSms()
        } else {
            val activity = activity ?: return
            ErrorDialog.showErrorDialog(
                context = activity,
                title = R.string.warning,
                message = if (viewModel.data.any { it.type == TypeItem.HEADER && (it.item as? HeaderSmsItem)?.checked == true }) {
                    R.string.sms_make_dialog_save
                } else {
                    R.string.sms_make_dialog_disable
                },
                okBtn = R.string.sms_make_dialog_save_ok,
                cancelBtn = android.R.string.cancel,
                listenerOk = DialogInterface.OnClickListener { _, _ ->
                    AnalyticsUtil.startAction(AnalyticsEvents.Screens.SmsInfo.edit)
                    saveSms()
                }
            )
        }
    }

    /**
     * changeModule passes back a document on success or null when no key is available.
     * issueKeyOffer shows the key-issuing offer for the type it receives.
     */
    private fun saveSms() {
        viewModel.changeModule(
            callback = { document ->
                if (document != null) {
                    openDialog(document)
                } else {
                    showSubsNoKeyDialog()
                }
            }, issueKeyOffer = { type ->
                KeyIssuingUtils.showIssuingOffer(requireContext(), type)
            })
    }

    private fun openPrintForm(document: Document) {
        // The document id is used both as the payment id and as the document id.
        val modulePayment = PaymentShortResult(
            id = document.id,
            documentId = document.id,
            documentType = document.documentType,
            documentVersion = document.documentVersion,
            sourceType = document.sourceType
        )

        val printShortFromRequest = PrintShortFromRequest(listOf(modulePayment))

        activity?.also {
            val intent = Intent(activity, PrintFormActivity::class.java)
            intent.putExtras(PrintFormActivity.getBundle(printShortFromRequest))
            it.startActivity(intent)
        }
    }

    /**
     * A single-header success dialog. Its OK button leaves through onBackWithReload so the caller
     * reloads.
     */
    private fun openDialog(document: Document) {
        val activity = activity ?: return

        val data = listOf(
            DBaseItem(DType.HEADER, DHeader(R.string.sms_make_dialog_saved, null, null, true))
        )

        FormDialog.showDialog(
            activity = activity,
            list = data,
            okTitle = R.string.dialog_form_success,
            okListener = View.OnClickListener {
                onBackWithReload()
            }
        )
    }

    private fun openSigningDocuments(isSign: Boolean) {
        val activity = activity ?: return

        val intent = Intent()
        intent.putExtra("resultSms", if (isSign) "argSmsReturnSign" else "argSmsReturnSend")
        activity.setResult(Activity.RESULT_OK, intent)

        activity.finish()
    }

    /**
     * Action 1 or a null value means nothing changed. Because && binds tighter than ||, action 2
     * always checks for duplicates, while action 3 checks only when the account is the same and
     * the phone changed. An edit that keeps the same phone therefore does not match itself as a
     * duplicate.
     */
    private fun openSms(item: SmsInfoItem) {
        val newFragment = SmsSheetFragment.newInstance(
            item, object : SmsSheetFragment.OnCloseCLickListener {
                override fun onClose(
                    value: SmsInfoItem?,
                    action: Int
                ) {
                    if (action == 1 || value == null) return

                    if (action == 2 ||
                        action == 3 &&
                        item.account == value.account &&
                        value.phone != item.phone
                    ) {
                        // Duplicates are found by (account, phone) pairs among the ITEM rows only.
                        val itemsList = viewModel.itemsList
                        val smsInfoItems = itemsList
                            .filter { it.type == TypeItem.ITEM }
                            .map { it.item as SmsItem }
                            .map { it.account to it.phone }

                        if ((value.account to value.phone) in smsInfoItems) {
                            showExistPhoneAdd(value.phone)
                            return
                        }
                    }

                    viewModel.changeBufferItem(value, action)
                    binding.btnSaveSms.tag = true
                    // saveStatus(true) still requires the rule to be checked and at least one item
                    // selected.
                    saveStatus(true)

                    if (action == 3) {
                        binding.bmMessage.showSuccessMessage(R.string.sms_item_update)
                    }

                }
            })

        // Shown through childFragmentManager, so the sheet belongs to this fragment.
        newFragment.show(childFragmentManager, "SmsSheetFragment")
    }

    override fun changeStatus(status: Status) {
        // The overlay appears only while loading rows other than the PROGRESS placeholder. During
        // the first load the placeholder row shows progress instead.
        binding.rlProgressSms.isVisible =
            status == Status.LOADING && viewModel.data.any { it.type != TypeItem.PROGRESS }

        // An EMPTY or TOP row means there is nothing to save, so the button bar and the separator
        // are hidden.
        val isEmpty = viewModel.data.find {
            it.type == TypeItem.EMPTY || it.type == TypeItem.TOP
        } != null
        binding.tlButtonSms.isVisible = !isEmpty
        binding.vSep.isVisible = !isEmpty

        if (status == Status.ERROR) {
            // A non-empty String message shows a dialog that closes the activity. Any other value
            // falls back to a generic retry dialog that keeps the screen open.
            var message = viewModel.messageError.value as? String ?: ""
            if (message.isNotEmpty()) {
                ErrorDialog.showErrorDialog(
                    context, message,
                    listener = DialogInterface.OnClickListener { dialog, _ ->
                        dialog?.dismiss()
                        activity?.finish()
                    }
                )
            } else ErrorDialog.showErrorDialog(context, R.string.dialog_error_try_again)
        }
    }

    /**
     * When enabled is true and withChangeStatus is false, the button also needs the rule checked
     * and a non-empty selection. Otherwise enabled is used directly. For example, (true, false)
     * with the rule unchecked gives false, and (true, true) gives true. The shadow view follows
     * the button.
     */
    private fun saveStatus(enabled: Boolean, withChangeStatus: Boolean = false) {
        val state = if (enabled && !withChangeStatus)
            viewModel.isCheckRule && viewModel.selected.isNotEmpty()
        else enabled

        binding.btnSaveSms.isEnabled = state
        binding.btnShadowSaveSms.isVisible = state
    }

    /**
     * Shown when saving returned no document. Confirming also closes the activity.
     */
    private fun showSubsNoKeyDialog() {
        MessageDialog.showBaseMessage(
            context = activity,
            title = R.string.dialog_add_file_warning_title,
            message = R.string.operation_subs_new_without_key,
            listenerOk = DialogInterface.OnClickListener { dialog, _ ->
                dialog.cancel()
                activity?.finish()
            }
        )
    }

    override fun onDestroyView() {
        // Removed before super.onDestroyView so the observer does not outlive this view's binding.
        viewModel.liveData.removeObserver(obsData)

        super.onDestroyView()
    }

    /**
     * Extra keys read by initData from the host activity's intent.
     */
    companion object {

        const val ARG_DATA = "data"
        const val ARG_ACCOUNT_ID = "accountId"
        const val ARG_COMPANY_ID = "companyId"
    }
}
