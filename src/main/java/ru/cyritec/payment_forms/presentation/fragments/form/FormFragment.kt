/*
 * Shows and drives a payment form screen: the fields, attachments, template actions and send and
 * save buttons of one payment, with FormViewModel holding the form data and deciding outcomes. On
 * view creation, loadData reads the host activity's intent extras and passes them to the view
 * model via setParameters, and the fragment then observes the view model's LiveData to redraw the
 * list, show errors and react to screen results. Both buttons stay disabled from loadData until
 * the view model reports PAYMENT_INIT_COMPLETE. Every way of leaving the screen goes through
 * setResult and finish on the host activity, with a result code that tells the caller what
 * happened. Item clicks from the adapter, file chooser callbacks and permission results all route
 * back into the view model.
 */
package ru.cyritec.payment_forms.presentation.fragments.form

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import org.kodein.di.instance
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.ui.activity.askReadExternalStoragePermissions
import ru.cyritec.base.ui.activity.isReadExternalStoragePermissionsResult
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.ui.activity.file.PaymentDocumentFileChooserCallback
import ru.cyritec.base.ui.activity.file.chooseDocumentFileForPayment
import ru.cyritec.base.ui.fragment.BaseFragment
import ru.cyritec.base.util.CodeUtil
import ru.cyritec.base.util.FileUtil
import ru.cyritec.base.util.OAction
import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.base_interfaces.bank.Bank
import ru.cyritec.base_interfaces.operations.OperationDocument
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.data_document.mapper.DocumentConverter
import ru.cyritec.delegate_adapter.diff.DiffUtilCompositeAdapter
import ru.cyritec.mobile.kit.ui.bottom.LightNotFoundFragment
import ru.cyritec.mobile.kit.ui.dialog.EditAlertDialog
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.ui.message.DetailsMessageSheetFragment
import ru.cyritec.mobile.kit.utils.addBottomSpaceDecorationFromRes
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_forms.databinding.FragmentFormBinding
import ru.cyritec.payment_forms.presentation.activity.form.FormAction
import ru.cyritec.payment_forms.presentation.activity.form.FormActivityContract
import ru.cyritec.payment_forms.presentation.adapter.base.AdapterType
import ru.cyritec.payment_forms.presentation.bottomSheets.TemplateActionsBottomSheetDialog
import ru.cyritec.payment_forms.presentation.builder.adapter.PaymentFormAdapterBuilder
import ru.cyritec.payment_forms.presentation.dialog.DeleteTemplateDialog
import ru.cyritec.payment_forms.presentation.listener.PaymentFormClickListener
import ru.cyritec.payment_forms.presentation.model.ScreenResult
import ru.cyritec.payment_forms.presentation.util.getAnalyticsData
import ru.cyritec.payment_forms.presentation.util.showNoPaymentResultDialog
import ru.cyritec.payment_forms.presentation.util.showPaymentResultDialog
import ru.cyritec.payment_models.presentation.model.BaseSimpleItem
import ru.cyritec.print_form.entities.ShareInfo
import ru.cyritec.print_form.presentation.activity.PrintFormActivity
import ru.cyritec.print_form.presentation.activity.PrintFormContract
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.base_interfaces.doc.Document as BaseDocument
import ru.cyritec.uikit.R as UiKitR
import ru.cyritec.base.R as BaseR

/**
 * Form screen fragment; it is the click listener for the list adapter and the callback for the
 * payment document file chooser.
 */
class FormFragment : BaseFragment(), PaymentFormClickListener, PaymentDocumentFileChooserCallback {

    companion object {
        fun getNewInstance() = FormFragment()

        /**
         * Upper bound for the combined size of all attachments, checked in fileChooserSuccess.
         */
        private const val MAX_ATTACHMENT_FILE_SIZE_SUM = 52428800
        private const val TOP_MARGIN_CORRECTION = 18
    }

    private lateinit var binding: FragmentFormBinding

    override val layoutId: Int
        get() = R.layout.fragment_form
    private var diffAdapter: DiffUtilCompositeAdapter? = null

    private val viewModel: FormViewModel by instance()

    private val prefs: Prefs by instance()

    /**
     * Opens the print form screen for a file emitted by viewModel.file; its result is ignored.
     */
    val printFormLauncher = registerForActivityResult(
        PrintFormContract()
    ) {}

    /**
     * Opens this same form in template edit mode; a true result reloads the form through loadData,
     * which also disables the buttons until the view model initializes again.
     */
    private val editTempLauncher = registerForActivityResult(FormActivityContract(CodeUtil.TEMPLATE_EDIT_REQUEST_CODE)) {
        if (it == true) loadData()
    }

    /**
     * The send button's shadow is shown only while the button is enabled, so a disabled button
     * appears flat; the save template button follows the same state.
     */
    private fun updateButtonsState(enabled: Boolean) {
        binding.paymentSendButton.isEnabled = enabled
        binding.paymentSendButtonShadow.isVisible = enabled

        binding.saveTemplateButton.isEnabled = enabled
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Routes each adapter item click to the matching action; Button items react only when their id
     * is "attachments", and other ids do nothing.
     */
    override fun onPaymentFormClick(adapterType: AdapterType) {
        when (adapterType) {
            is AdapterType.RecipientINNCheck -> {
                // The not-found sheet opens only when the INN check item's value equals
                // "not_found"; any other value is ignored.
                if (adapterType.item.value == "not_found") openNotFoundLight()
            }
            is AdapterType.TitleExpandable -> viewModel.changeTitleStatus(adapterType.item)
            is AdapterType.Switch -> viewModel.changeSwitchStatus(
                adapterType.item,
                adapterType.isChecked
            )
            is AdapterType.Select -> viewModel.changeSelectStatus(
                adapterType.item,
                adapterType.isPositive
            )
            is AdapterType.FormItem -> viewModel.openWizard(adapterType.itemBaseModel)
            is AdapterType.Button -> {
                when (adapterType.item.id) {
                    "attachments" -> openChooseScreen()
                }
            }
            is AdapterType.Attachment -> viewModel.deleteAttachment(
                localId = adapterType.item.localId
            )
        }
    }

    /**
     * loadData runs before the observers are registered, but LiveData hands each new observer its
     * latest value, so values set during setParameters still reach them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        diffAdapter = PaymentFormAdapterBuilder
            .build(this)
            .also {
                binding.formRecyclerView.adapter = it
            }

        viewModel.title.observe(viewLifecycleOwner) {
            binding.toolbar.title = it
        }

        // Scrolls to the first item that shows a validation error
        viewModel.titleError.observe(viewLifecycleOwner) {
            // indexOfFirst gives null while the list has no value yet and -1 when no item has an
            // error; both cases skip scrolling.
            val errorPosition = viewModel.itemsList.value?.indexOfFirst { item ->
                item is BaseSimpleItem && item.error.isNotEmpty()
            }
            if (errorPosition != null && errorPosition != -1) {
                binding.formRecyclerView.smoothScrollToPosition(errorPosition)
            }
        }

        // Any emission of reqLD shows the payment result, and passes a draft callback that asks
        // for a template name; onPaymentSuccess later checks whether reqLD has a value to pick
        // Send over Save.
        viewModel.reqLD.observe(viewLifecycleOwner) {
            showPaymentResult(draftListener = { viewModel.openTemplateNameInput() })
        }

        viewModel.itemsList.observe(
            viewLifecycleOwner
        ) { list ->
            diffAdapter?.swapData(list)
            // The whole list is redrawn after every new list; then the view jumps without
            // animation to the first item whose error text is not empty, if there is one.
            diffAdapter?.notifyDataSetChanged()
            list.filterIsInstance<BaseSimpleItem>()
                .firstOrNull { it.error.isNotEmpty() }
                ?.let { binding.formRecyclerView.scrollToPosition(list.indexOf(it)) }
        }

        // Attachments are rendered inside the same adapter, so a change redraws everything and
        // scrolls toward the end using the item count, or 0 when there is no adapter.
        viewModel.attachmentsList.observe(viewLifecycleOwner) {
            diffAdapter?.notifyDataSetChanged()
            binding.formRecyclerView.smoothScrollToPosition(diffAdapter?.itemCount ?: 0)
        }

        viewModel.errorValidation.observe(viewLifecycleOwner) {
            showValidationError(it)
        }

        viewModel.error.observe(viewLifecycleOwner) {
            // The pair carries the message text first and, second, whether closing the dialog
            // should finish the screen as a successful payment.
            showMessage(message = it.first, sendMessage = it.second)
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.progressBar2.isInvisible = !it
            binding.shadowView.isInvisible = !it
        }

        viewModel.templateSaved.observe(viewLifecycleOwner) {
            if (it) {
                activity?.apply {
                    // The same code passed to FormActivityContract for editTempLauncher. The
                    // calling screen reads this result code.
                    setResult(CodeUtil.TEMPLATE_EDIT_REQUEST_CODE)
                    finish()
                }
            }
        }

        // Tab 0 is the inside-bank tab and tab 1 the between-bank tab, matching the item order set
        // in initBankPanel.
        viewModel.insideBankTabInit.observe(viewLifecycleOwner) { insideBankTabInit ->
            viewModel.paymentInsideBank = insideBankTabInit
            binding.navigationPanel.setActivePosition(if (insideBankTabInit) 0 else 1)
        }

        viewModel.enabledInsideBank.observe(viewLifecycleOwner) {
            binding.navigationPanel.isEnabled = it
        }

        // Saving as a template is offered only when neither a template nor an existing payment is
        // being edited.
        binding.saveTemplateButton.isVisible =
            !(viewModel.isEditTemplateMode() || viewModel.isEditPaymentMode())

        // Template edit mode shows a close icon, every other mode a back arrow; both trigger the
        // same back press.
        val navigationIconResource = if (viewModel.isEditTemplateMode())
            R.drawable.ic_main_close
        else
            R.drawable.ic_shape_back
        binding.toolbar.navigationIcon = ContextCompat.getDrawable(
            requireContext(),
            navigationIconResource
        )

        // The main button text comes from FormResUtil, based on prefs and the two edit mode flags.
        binding.paymentSendButton.setText(
            FormResUtil.getMainButtonTextResId(
                prefs, viewModel.isEditPaymentMode(), viewModel.isEditTemplateMode()
            )
        )

        viewModel.screenResult.observe(viewLifecycleOwner) {
            when (it) {
                ScreenResult.TEMPLATE_DELETE -> {
                    activity?.apply {
                        val intent = Intent()
                        intent.putExtra(
                            "templateDeletedOperationActionTypeResult",
                            OAction.TEMPLATE_DELETED.name
                        )
                        // A deleted template closes the screen with TEMPLATE_DELETED_RESULT_CODE and
                        // the TEMPLATE_DELETED action name as an extra.
                        setResult(CodeUtil.TEMPLATE_DELETED_RESULT_CODE, intent)
                        finish()
                    }
                }
                ScreenResult.TEMPLATE_EDIT -> showMessage(R.string.template_message_edit)
                ScreenResult.TEMPLATE_RENAME -> showMessage(R.string.template_message_rename)
                // A saved template goes through the full result flow with sendMessage set to true.
                ScreenResult.TEMPLATE_SAVE -> showPaymentResult(true)
                ScreenResult.CLOSE_BY_SAVE_PAYMENT -> checkMessagesAndPaymentSuccess(true)
                // An optional result message must be acknowledged before the screen closes with
                // PAYMENT_EDIT_RESULT_CODE; without a message it closes at once.
                ScreenResult.CLOSE_BY_SAVE_EDIT_PAYMENT -> {
                    val message = viewModel.getResultMessage()
                    if (message != null) {
                        MessageDialog.showMessage(
                            context,
                            message = message,
                            listener = DialogInterface.OnClickListener { _, _ -> onPaymentEditSuccess() },
                            cancelable = false
                        )
                    } else {
                        onPaymentEditSuccess()
                    }
                }
                ScreenResult.PAYMENT_SEND_SUCCESS -> showNoPaymentResultDialog { onPaymentSuccess() }
                // Signing without a key shows a non-cancelable warning, and closing it finishes
                // the screen as a successful payment.
                ScreenResult.CLOSE_BY_SIGN_WITHOUT_KEY -> {
                    MessageDialog.showMessage(
                        context,
                        R.string.warning,
                        R.string.operation_subs_new_without_key,
                        listener = DialogInterface.OnClickListener { _, _ -> onPaymentSuccess() },
                        cancelable = false
                    )
                }
                // Initialization finished, so the buttons disabled in loadData are enabled again.
                ScreenResult.PAYMENT_INIT_COMPLETE -> updateButtonsState(true)
                // A failed initialization leaves nothing usable, so confirming the error closes
                // the whole activity.
                ScreenResult.PAYMENT_INIT_ERROR -> {
                    MessageDialog.showMessage(
                        context,
                        UiKitR.string.dialog_error_title_base,
                        R.string.error_payment_init,
                        listener = DialogInterface.OnClickListener { _, _ -> activity?.finish() },
                        cancelable = false
                    )
                }
                else -> Unit
            }
        }

        // A non-null file opens the print form together with a subject and body taken from the
        // operation document for sharing; null values are ignored.
        viewModel.file.observe(viewLifecycleOwner) { file ->
            if (file != null) {
                val hostActivity = activity ?: requireActivity()
                val operationDocument = viewModel.getOperationDocument()
                val bundle = PrintFormActivity.getBundle(
                    file,
                    ShareInfo(
                        operationDocument.getSubject(hostActivity),
                        operationDocument.getBody(hostActivity)
                    )
                )
                printFormLauncher.launch(bundle)
            }
        }

        binding.formRecyclerView.layoutManager = LinearLayoutManager(
            requireContext()
        )
        binding.formRecyclerView.addBottomSpaceDecorationFromRes(R.dimen.list_bottom_padding)

        initListeners()
    }

    /**
     * Shows the two-tab bank panel and starts in inside-bank mode; each tab switch updates both
     * the flag and the view model's mode, index 0 meaning inside the bank.
     */
    private fun initBankPanel() {
        binding.navigationPanel.isVisible = true
        binding.navigationPanel.setItems(
            listOf(getString(R.string.payment_inside_bank), getString(R.string.payment_between_bank)),
            false
        )

        viewModel.paymentInsideBank = true

        binding.navigationPanel.setListener { idx ->
            viewModel.paymentInsideBank = idx == 0
            viewModel.updateInsideBankMode(idx == 0)
        }
    }

    /**
     * The view model decides how a send proceeds and calls back only when the user must confirm:
     * the first callback offers key issuing and sends on confirm, the second warns about sending
     * without a key and sends after OK.
     */
    private fun initListeners() {
        binding.paymentSendButton.setOnClickListener({
            viewModel.onActionClick(
                { type, payment ->
                    KeyIssuingUtils.showIssuingOffer(
                        requireContext(),
                        type,
                        onConfirm = { viewModel.sendPayment(payment) }
                    )
                },
                { payment ->
                    MessageDialog.showBaseMessage(
                        context,
                        title = requireContext().getString(R.string.warning),
                        message = requireContext().getString(R.string.operation_subs_new_without_key),
                        positiveText = requireContext().getString(R.string.ok),
                        positiveListener = DialogInterface.OnClickListener { _, _ ->
                            viewModel.sendPayment(payment)
                        },
                        cancelable = false
                    )
                }
            )
        })

        binding.saveTemplateButton.setOnClickListener {
            viewModel.onClickSave()
        }
    }

    private fun showMessage(@StringRes title: Int) {
        binding.bottomMessageView.showSuccessMessage(title)
    }

    /**
     * Buttons are disabled first so nothing can be sent before the view model finishes
     * initializing; when the intent has no extras, nothing else happens and the buttons stay
     * disabled.
     */
    private fun loadData() {
        updateButtonsState(false)

        requireActivity().intent.extras?.apply {
            // The payment extra is required here, since the non-null cast fails when it is
            // missing.
            val payment = getSerializable("payment") as Payment
            viewModel.skipTemplateValidation = getBoolean("skipValidation", false)
            val paymentEditTemplateMode = getBoolean("templateEditMode", false)
            val paymentEditMode = getBoolean("paymentEditMode", false)
            val clarifyFlag = getBoolean("clarifyFlag", false)
            val oneWindow = getBoolean("oneWindow", false)

            var isCancel = false
            var fields: PaymentEntity? = null
            var sourceSystem: Int? = null

            // A document is loaded only when an "argumentId" extra exists and FileUtil returns its
            // JSON; any parse exception is swallowed and leaves fields, isCancel and sourceSystem
            // at their defaults.
            val documentJson =
                if (containsKey("argumentId")) FileUtil.readDocumentFile(getString("argumentId")) else null
            if (documentJson != null) {
                val operationDocument = try {
                    SerializationUtil.kotlinMoshi
                        .adapter(OperationDocument::class.java)
                        .fromJson(documentJson)
                } catch (e: Exception) {
                    null
                }
                if (operationDocument != null) {
                    // The document is turned into form fields, and is cleared unless an existing
                    // payment is being edited.
                    fields = DocumentConverter.documentToPayment(
                        doc = operationDocument,
                        withClear = !paymentEditMode,
                        isResident = viewModel.isPayerResident,
                        payment = payment
                    )
                    // A document whose status id equals 2 is treated as a cancelled import, passed
                    // on as isErrorImport.
                    isCancel = operationDocument.document?.status?.id == 2L
                    sourceSystem = operationDocument.details?.sourceSystem
                }
            }

            // The stored document id is used only for a cancelled import, an edit or a one-window
            // launch; for example, a new payment from a template with none of these flags gets 0.
            val paymentDocumentId =
                if (isCancel || paymentEditMode || oneWindow) getLong("documentId") else 0L
            val templateId = getLong("templateId")

            val payerAccount = getString("account", "")
            val documentInfo: BaseDocument? = getParcelable("documentInfo")

            // The template menu appears only for an existing template (id above 0) that is opened
            // for use, not for editing.
            if (templateId > 0L && !paymentEditTemplateMode) {
                initTemplateState()
            }

            // Only between-accounts and individual payments get the inside/between bank switch.
            if (payment == Payment.BETWEEN_ACCOUNTS || payment == Payment.INDIVIDUAL) initBankPanel()

            // The default bank is built from string resources for the BIC, short name and
            // correspondent account.
            viewModel.setParameters(
                payment = payment,
                templateId = templateId,
                documentId = paymentDocumentId,
                templateEditMode = paymentEditTemplateMode,
                paymentData = fields,
                account = payerAccount,
                paymentEditMode = paymentEditMode,
                isClarify = clarifyFlag,
                isFromOneWindow = oneWindow,
                isErrorImport = isCancel,
                bankDefault = Bank(bankBicCode = getString(R.string.name_bik), bankName = getString(R.string.name_bank_short), bankCorrAccount = getString(R.string.name_cor_account)),
                sourceSystem = sourceSystem,
                document = documentInfo
            )
        }
    }

    /**
     * Replaces the toolbar menu with the "more" menu; any item opens the template action sheet,
     * and returning true marks the click as handled.
     */
    private fun initTemplateState() {
        binding.toolbar.menu.clear()
        binding.toolbar.inflateMenu(R.menu.menu_more)
        binding.toolbar.setOnMenuItemClickListener {
            TemplateActionsBottomSheetDialog.show(requireContext(), object : TemplateActionsBottomSheetDialog.Listener {
                override fun onTemplateActionSelect(action: TemplateActionsBottomSheetDialog.TemplateAction) {
                    when (action) {
                        TemplateActionsBottomSheetDialog.TemplateAction.RENAME -> {
                            // The rename dialog starts with the current template name and hands
                            // the entered text to doTemplateRename.
                            EditAlertDialog(requireContext())
                                .setTitle(R.string.rename)
                                .setMessage(R.string.template_rename_dialog_text)
                                .setInput(viewModel.getTemplateName())
                                .setOnListenerOk(viewModel::doTemplateRename)
                                .show()
                        }
                        TemplateActionsBottomSheetDialog.TemplateAction.EDIT -> {
                            startEditTemplateMode()
                        }
                        TemplateActionsBottomSheetDialog.TemplateAction.DELETE -> {
                            // Deletion runs only after the user confirms in DeleteTemplateDialog;
                            // the view model then posts TEMPLATE_DELETE, which closes the screen.
                            DeleteTemplateDialog.show(requireContext()) {
                                viewModel.doTemplateDelete()
                            }
                        }
                        else -> {}
                    }
                }
            })
            true
        }
    }

    private fun onPaymentEditSuccess() {
        activity?.apply {
            setResult(CodeUtil.PAYMENT_EDIT_RESULT_CODE)
            finish()
        }
    }

    private fun onPaymentSuccess() {
        val isFromOneWindow = viewModel.isFromOneWindow
        // The result code depends on the launch source: PAYMENT_ONE_WINDOW_RESULT_CODE for a
        // one-window launch, PAYMENT_CREATED_RESULT_CODE otherwise.
        val intentRes = if (isFromOneWindow) CodeUtil.PAYMENT_ONE_WINDOW_RESULT_CODE else CodeUtil.PAYMENT_CREATED_RESULT_CODE
        // reqLD having no value means no send request was made, so the caller is told the payment
        // was saved, not sent.
        val action = if (viewModel.reqLD.value == null) FormAction.Save else FormAction.Send

        activity?.apply {
            val intent = Intent()
            // The caller gets the ADD action name as a message flag and the Save or Send action.
            intent.putExtra("paymentCreatedParamShowMessage", OAction.ADD.name)
            intent.putExtra("paymentAction", action)
            setResult(intentRes, intent)
            finish()
        }
    }

    /**
     * Reopens the form for the current payment type and template id with templateEditMode set,
     * through editTempLauncher, so a successful edit reloads this screen.
     */
    private fun startEditTemplateMode() {
        editTempLauncher.launch(
            bundleOf(
                "payment" to viewModel.getPaymentType(),
                "templateId" to viewModel.templateId,
                "templateEditMode" to true
            )
        )
    }

    /**
     * Shows the view model's result message first, if any, and finishes as a successful payment
     * once it is dismissed; with no message it finishes at once.
     */
    private fun checkMessagesAndPaymentSuccess(
        sendMessage: Boolean = false
    ) {
        val message = viewModel.getResultMessage()
        if (message != null) {
            MessageDialog.showMessage(
                context,
                message = message,
                listener = DialogInterface.OnClickListener { _, _ -> onPaymentSuccess() },
                cancelable = false
            )
        } else {
            onPaymentSuccess()
        }
    }

    /**
     * Demo mode skips the role check and goes straight to the sign result; otherwise NO_SIGN users
     * get the no-payment dialog, SIGN_WITH_KEY users see any result message before the sign
     * result, and other roles see nothing.
     */
    private fun showPaymentResult(sendMessage: Boolean = false, draftListener: (() -> Unit)? = null) {
        if (prefs.isDemo) {
            showPaymentSignResult(sendMessage, draftListener)
        } else {
            when (prefs.getRole()) {
                RoleUser.NO_SIGN -> {
                    showNoPaymentResultDialog(::onPaymentSuccess)
                }
                RoleUser.SIGN_WITH_KEY -> {
                    val message = viewModel.getResultMessage()
                    if (message != null) {
                        MessageDialog.showMessage(
                            context,
                            message = message,
                            listener = DialogInterface.OnClickListener { _, _ ->
                                showPaymentSignResult(sendMessage, draftListener)
                            },
                            cancelable = false
                        )
                    } else {
                        showPaymentSignResult(sendMessage, draftListener)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Ends the payment sign analytics action, skipped when the fragment has no context, then shows
     * the result dialog with callbacks to open the print form, finish as a success or save a
     * draft.
     */
    private fun showPaymentSignResult(sendMessage: Boolean = false, draftListener: (() -> Unit)? = null) {
        context?.let {
            AnalyticsUtil.endAction(
                AnalyticsEvents.Screens.Payment.sign.copy(
                    data = viewModel.getPaymentType().getAnalyticsData(it)
                )
            )
        }

        showPaymentResultDialog(viewModel.getPaymentResult(), sendMessage,
            { viewModel.getPrintForm(requireActivity()) },
            ::onPaymentSuccess,
            draftListener
        )
    }

    /**
     * Shows a non-cancelable error dialog, falling back to the base error title and server error
     * text for missing values; when sendMessage is true, dismissing it finishes the screen as a
     * successful payment.
     */
    private fun showMessage(
        title: String? = null,
        message: String? = null,
        sendMessage: Boolean = false
    ) = MessageDialog.showMessage(
        context,
        title ?: UiKitR.string.dialog_error_title_base,
        message ?: R.string.dialog_error_server,
        dismissListener = DialogInterface.OnDismissListener {
            if (sendMessage) onPaymentSuccess()
        },
        cancelable = false
    )

    /**
     * The bottom bar shows only a fixed error title; the full message is reachable through its
     * details action, which opens a sheet.
     */
    private fun showValidationError(message: String) {
        val title = getString(R.string.error_title_text)
        binding.bottomMessageView.showErrorMessage(
            message = title,
            onDetails = { showErrorBottomSheet(title, message) }
        )
    }

    private fun showErrorBottomSheet(
        title: String,
        message: String,
    ) {
        DetailsMessageSheetFragment.newInstance(
            title = title,
            message = message,
        ).show(childFragmentManager, "DetailsMessageSheetFragment")
    }

    /**
     * After a storage permission result the chooser is tried again; openChooseScreen rechecks the
     * permission, so a refused request ends there.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (isReadExternalStoragePermissionsResult(requestCode)) {
            openChooseScreen()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Returns early when askReadExternalStoragePermissions returns true, so the chooser opens only
     * on a call where it returns false.
     */
    private fun openChooseScreen() {
        if (askReadExternalStoragePermissions()) {
            return
        }
        activity?.chooseDocumentFileForPayment()
    }

    private fun openNotFoundLight() {
        LightNotFoundFragment.newInstance().show(childFragmentManager, "LightNotFoundFragment")
    }

    /**
     * The check is strict, so a total equal to the limit is refused: with existing attachments of
     * 52,000,000 and a new file of 428,800, the sum is 52,428,800, which is not below the limit,
     * and an error is shown instead.
     */
    override fun fileChooserSuccess(attachment: Attachment) {
        val fileSize = attachment.size
        if (viewModel.getAllAttachmentsSize() + fileSize < MAX_ATTACHMENT_FILE_SIZE_SUM) {
            viewModel.addAttachment(attachment)
        } else {
            fileChooserError(BaseR.string.choose_files_sum_error_size)
        }
    }

    override fun fileChooserError(message: String) {
        showValidationError(message)
    }

    /**
     * Resolves the resource to text and shows it like any other validation error.
     */
    override fun fileChooserError(@StringRes message: Int) {
        val string = getString(message)
        showValidationError(string)
    }
}
