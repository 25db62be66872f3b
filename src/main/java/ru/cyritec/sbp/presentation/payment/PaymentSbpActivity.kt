/*
 * An Android screen for an SBP payment that hosts an input-master form and draws whatever state
 * its view model publishes. Kodein builds the view model from the app graph plus the SBP module.
 * onCreate gives the launch intent to the view model, wires the buttons, then observes state and
 * routes each state subtype to one UI method. Clicks and form callbacks go back to the view model,
 * which answers with new states. The success, registration and no-key outcomes end by finishing
 * the activity.
 */
package ru.cyritec.sbp.presentation.payment

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DITrigger
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.input_master_new.master.NewMasterActivity
import ru.cyritec.mobile.kit.ui.dialog.FormDialog
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DType
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.sbp.R
import ru.cyritec.sbp.databinding.FragmentSbpPaymentBinding
import ru.cyritec.sbp.di.sbpModule
import ru.cyritec.sbp.presentation.registration.RegisterFormActivity

class PaymentSbpActivity : NewMasterActivity(), DIAware {

    companion object {

        const val ARG_MODE = "ARG_MODE"
        /**
         * Fully qualified class name that is resolved at run time through ComponentName(this,
         * ...), so it must name an activity in this app's own package.
         */
        const val SCREEN_CALL_LINKS = "ru.cyritec.authority.presentation.activity.call.CallLinksPageActivity"
    }

    /**
     * Inflated once on first access and shared by contentLayoutId and every UI method, so all of
     * them work on the same view tree.
     */
    private val binding by lazy {
        FragmentSbpPaymentBinding.inflate(layoutInflater)
    }

    /**
     * Child container that inherits every binding of the app graph and adds sbpModule, and it is
     * the container the view model below is resolved from.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(sbpModule)
    }

    /**
     * Resolved lazily from di on first read, which is the setup call in onCreate.
     */
    private val viewModel: PaymentSbpViewModel by instance()

    override val diTrigger: DITrigger? = null
    override val contentLayoutId: ViewGroup
        get() = binding.root
    /**
     * Read through the view model on every access rather than cached, so updateForms always passes
     * the view model's current callback.
     */
    override val onMasterCallback: IMasterCallbackNew?
        get() = viewModel.onMasterCallback()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the observer is attached, so the view model has the launch intent before any
        // state reaches the UI.
        viewModel.setup(intent)
        setupUi()

        // Lifecycle-bound, so states reach the screen only while the activity is active, and
        // observation stops when it is destroyed.
        viewModel.state.observe(
            this,
            Observer {
                // SetForms renders with an empty error list, which clears earlier field errors,
                // while ShowMasterErrors re-renders the same kind of items with errors attached.
                // ShowMasterError and ShowMessage both end in the bottom message view.
                when (it) {
                    is PaymentSbpState.Loading -> showLoading(it.state)
                    is PaymentSbpState.SignTextButton -> setSignText(it.text)
                    is PaymentSbpState.SetForms -> updateForms(it.items, listOf())
                    is PaymentSbpState.ShowMaster -> showMaster(it.currentInputItemId, it.inputItems)
                    is PaymentSbpState.ShowMasterErrors -> updateForms(it.items, it.errors)
                    is PaymentSbpState.ShowMasterLoading -> showMasterLoading(it.state)
                    is PaymentSbpState.ShowMasterError -> showMessage(it.message)
                    is PaymentSbpState.ShowPaymentSuccess -> showPaymentSuccess(it.messageList)
                    is PaymentSbpState.ShowMessage -> showMessage(it.message)
                    is PaymentSbpState.ShowError -> showDialogError(it.message, it.isCloseScreen, it.isCloseDialog)
                    is PaymentSbpState.ShowErrorService -> showDialogError(it.isCloseScreen)
                    is PaymentSbpState.ShowNotUserKey -> openSubsNoKeyDialog()
                    is PaymentSbpState.ShowAccountNotRegistration -> showDialogNotSbpRegistration()
                }
            }
        )
    }

    fun setupUi() {
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Debounced so that rapid repeated taps do not fire the send or save action several times.
        binding.btnSend.setDebouncedClickListener {
            viewModel.onClickSend()
        }

        binding.btnSave.setDebouncedClickListener {
            viewModel.onClickSave()
        }
    }

    private fun setSignText(text: String?) {
        binding.btnSend.text = text
    }

    /**
     * Whether the dialog can be dismissed depends on isCloseDialog. Only OK can finish the screen,
     * and dismissing the dialog any other way leaves the activity open because the dismiss
     * listener is empty.
     */
    private fun showDialogError(msg: String, isCloseScreen: Boolean, isCloseDialog: Boolean) {
        MessageDialog.showBaseMessage(
            context = this,
            title = R.string.dialog_error_title_base,
            message = msg,
            buttonOk = R.string.dialog_action_ok,
            listenerOk = { _, _ -> if (isCloseScreen) finish() },
            dismissListener = { },
            cancelable = isCloseDialog,
        )
    }

    /**
     * Not cancelable, so the user must pick a button. OK starts the contact center before
     * finishing, and both buttons finish only when isCloseScreen is true.
     */
    private fun showDialogError(isCloseScreen: Boolean) {
        MessageDialog.showBaseMessage(
            context = this,
            title = R.string.error,
            message = R.string.error_service,
            buttonOk = R.string.contact_center,
            buttonCancel = R.string.cancel_short,
            listenerOk = { _, _ ->
                // Opens the contact center screen from another module by its class name
                val intent = Intent()
                intent.component = ComponentName(this, SCREEN_CALL_LINKS)
                startActivity(intent)
                if (isCloseScreen) finish()
            },
            listenerCancel = { _, _ -> if (isCloseScreen) finish() },
            dismissListener = { },
            cancelable = false,
        )
    }

    /**
     * Rebuilds the inputs inside the container from the given items, with errors given as string
     * pairs.
     */
    private fun updateForms(items: ArrayList<InputItemBlock>, errors: List<Pair<String, String>>) {
        initInputItems(
            binding.inputItemsContainer,
            items,
            errors,
            onMasterCallback
        )
    }

    /**
     * OK cancels this warning first and then opens the follow-up form, whose confirm button
     * finishes the screen.
     */
    private fun openSubsNoKeyDialog() {
        MessageDialog.showBaseMessage(
            this,
            title = R.string.dialog_add_file_warning_title,
            message = R.string.operation_subs_new_without_key,
            listenerOk = { dialog, _ ->
                dialog.cancel()
                openNoKeyDoneDialog()
            }
        )
    }

    private fun openNoKeyDoneDialog() {
        FormDialog.showDialog(
            activity = this,
            list = listOf(
                DBaseItem(
                    type = DType.HEADER,
                    value = DHeader(
                        title = R.string.operation_message_send_on_subs_document,
                        value = R.string.operation_subs_new_no_subs,
                        isLast = true,
                    ),
                ),
            ),
            okTitle = R.string.dialog_form_success,
            okListener = {
                finish()
            },
        )
    }

    private fun showLoading(state: Boolean) {
        // GONE rather than INVISIBLE, so the hidden progress view takes no layout space.
        binding.progress.visibility = if (state) View.VISIBLE else View.GONE
    }

    private fun showMessage(message: String) {
        binding.bottomMessageView.showErrorMessage(message)
    }

    private fun showPaymentSuccess(items: List<DBaseItem>) {
        FormDialog.showDialog(
            activity = this,
            list = items,
            okListener = {
                finish()
            }
        )
    }

    /**
     * Not cancelable, and both buttons finish this screen. OK first opens registration with a
     * one-element list that holds the current company id under "notRegisteredCompanies".
     */
    private fun showDialogNotSbpRegistration() {
        MessageDialog.showBaseMessage(
            context = this,
            title = getString(R.string.warning),
            message = getString(R.string.sbp_registration_required),
            buttonOk = getString(R.string.sbp_registration_accept),
            buttonCancel = getString(R.string.cancel_short),
            listenerOk = { _, _ ->
                val intent = Intent(this, RegisterFormActivity::class.java).apply {
                    putStringArrayListExtra(
                        "notRegisteredCompanies",
                        arrayListOf(CompanyStorage.companyId),
                    )
                }
                startActivity(intent)
                finish()
            },
            listenerCancel = { _, _ ->
                finish()
            },
            cancelable = false,
        )
    }
}
