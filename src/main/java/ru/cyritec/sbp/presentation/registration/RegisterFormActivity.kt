/*
 * Hosts the SBP registration form on top of the input-master activity and renders whatever
 * RegisterFormViewModel posts to its LiveData state: loading, form, validation and field errors,
 * errors and success. The company and account steps open bottom-sheet selectors instead of the
 * master. Each selector writes its pick back into view-model fields and then redraws the input
 * blocks. A pending SBP registration deeplink in DeeplinkUtil is shared state: the success dialog
 * may open its redirect URL, and the link is cleared when the activity is finally destroyed. Both
 * success paths return RESULT_OK to the caller.
 */
package ru.cyritec.sbp.presentation.registration

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.debug.presentation.addDebugButton
import ru.cyritec.deeplink.domain.entity.Deeplink
import ru.cyritec.deeplink.util.DeeplinkUtil
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.input_master_new.master.NewMasterActivity
import ru.cyritec.mobile.kit.ui.bottom.selector.SelectionItem
import ru.cyritec.mobile.kit.ui.bottom.selector.SelectorSheetFragment
import ru.cyritec.mobile.kit.ui.dialog.FormDialog
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DSignatureHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DType
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.sbp.R
import ru.cyritec.sbp.databinding.ActivityRegisterFormBinding
import ru.cyritec.sbp.di.sbpRegisterModule

class RegisterFormActivity : NewMasterActivity(), DIAware {

    /**
     * Keys for intent extras; this activity only hands the whole launching intent to
     * viewModel.init.
     */
    companion object {
        const val ARG_COMPANY_ID = "companyId"
        const val ARG_REGISTER_STATUS = "registerStatus"
        const val ARG_CLAIM_DOCUMENT = "claimDocument"
        const val ARG_DATE_PROCESSING_FROM = "processingFromDate"
    }

    /**
     * Extends the app-wide graph with sbpRegisterModule, which is where the injected viewModel is
     * resolved.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(sbpRegisterModule)
    }

    override val contentLayoutId: ViewGroup
        get() = binding.root
    /**
     * Read through the view model on every access; updateForms and the ValidationErrors branch
     * both pass it into initInputItems.
     */
    override val onMasterCallback: IMasterCallbackNew
        get() = viewModel.onMasterCallback()

    private val viewModel: RegisterFormViewModel by instance()
    private val binding: ActivityRegisterFormBinding by lazy {
        ActivityRegisterFormBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initActions()
        observeViewModel()
        addDebugButton()
        // The launching intent goes to the view model after the state observer is registered, so
        // states posted during init are rendered.
        viewModel.init(intent)
        initUI()
    }

    override fun onDestroy() {
        // A rotation keeps the deeplink so the recreated activity can still redirect; a real exit
        // clears it.
        if (!isChangingConfigurations) {
            DeeplinkUtil.clearDeeplink()
        }
        super.onDestroy()
    }

    private fun initActions() = with(binding) {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // Taps closer together than 1200 ms are ignored, so register is not started twice; its
        // callback receives the offer type for the key-issuing prompt.
        btnSend.setDebouncedClickListener({
            viewModel.register { offerType ->
                KeyIssuingUtils.showIssuingOffer(
                    this@RegisterFormActivity,
                    offerType
                )
            }
        }, 1200L)
    }

    private fun initUI() = with(binding) {
        // Without LinkMovementMethod the links inside the agreement text would not react to taps;
        // getText keeps the resource's styled spans.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        tvAgreement.setLinkTextColor(ContextCompat.getColor(tvAgreement.context, R.color.mainRed))
        tvAgreement.text = getText(R.string.agreement_sbp_register)
    }

    private fun observeViewModel() {
        viewModel.state.observe(this) {
            when (it) {
                is RegisterState.Loading -> {
                    // Loading carries its own flag, so the same state both shows and hides the
                    // progress bar.
                    binding.progress.isVisible = it.state
                }

                is RegisterState.SetForm -> setupForm(it)

                is RegisterState.ValidationErrors -> initInputItems(
                    binding.inputItemsContainer,
                    it.items,
                    viewModel.getEmptyBlocksValidationErrors(),
                    onMasterCallback
                )

                is RegisterState.FieldErrors -> {
                    // The blocks are redrawn from viewModel.inputBlocks, not from the state, and
                    // the progress bar is hidden.
                    updateForms(viewModel.inputBlocks)
                    binding.progress.isVisible = false
                }

                is RegisterState.ShowMaster -> {
                    // Company and account are picked from bottom sheet selectors instead of the input master
                    when (it.currentInputItemId) {
                        "companyInputItem" -> showCompanySelector()
                        "accountInputItem" -> showAccountSelector()
                        else -> showMaster(
                            it.currentInputItemId,
                            it.inputItems
                        )
                    }
                }

                is RegisterState.Error -> {
                    binding.progress.isVisible = false
                    // With no server message a generic text is shown and the activity finishes
                    // when the dialog closes; a specific message leaves the form open.
                    showErrorMessage(it.errorMessage ?: getString(R.string.dialog_error_server), it.errorMessage == null)
                }

                is RegisterState.Succeed -> {
                    showSucceedDialog()
                }

                else -> {}
            }
        }
    }

    /**
     * Acts only when the current link is an SbpRegistration; any other link, or none, does
     * nothing.
     */
    private fun openRedirect() {
        (DeeplinkUtil.currentLink as? Deeplink.SbpRegistration)?.let { link ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.redirectUrl)))
            // Cleared after launch so the same redirect is not opened again.
            DeeplinkUtil.clearDeeplink()
        }
    }

    /**
     * Title precedence: the register title by default, add-TSP overrides it, and claim modes set
     * it again. For example, isClaimTsp gives the add-TSP title plus the processing-from subtitle.
     */
    private fun setupForm(state: RegisterState.SetForm) = with(binding) {
        toolbar.title = getString(R.string.title_register_form)
        tvAgreement.isVisible = !state.isAddTsp

        if (state.isAddTsp) {
            binding.toolbar.title = getString(R.string.title_add_tsp)
        }

        if (state.isClaim || state.isClaimTsp) {
            binding.toolbar.title = if (state.isClaimTsp) {
                getString(R.string.title_add_tsp)
            } else {
                getString(R.string.title_register_form)
            }
            binding.toolbar.subtitle = getString(
                R.string.placeholder_claim_in_processing_from, viewModel.processingFromDate
            )
        } else {
            // Outside claim modes, the agreement and send area appears only once both a company
            // and an account are chosen; in claim modes its visibility is left as it was.
            groupBottomContainer.isVisible = viewModel.selectedCompanyId != null &&
                    viewModel.selectedAccount != null
        }
        updateForms(state.items)
    }

    private fun showAccountSelector() {
        val accounts = viewModel.accounts
        // Each row's id is the account number, which is matched back to the chosen account in the
        // selection callback below.
        val items = accounts.map {
            SelectionItem(
                it.number.orEmpty(),
                it.number.toMaskedAccount(),
                CurrencyUtil.getFullSum(it.currency, it.balance).toString()
            )
        }
        val selection = SelectorSheetFragment.newInstance(
            R.string.action_account,
            items,
            viewModel.selectedAccount?.number
        ) { selection ->
            viewModel.accountInputItem?.value = selection.title
            viewModel.selectedAccount = accounts.firstOrNull { it.number == selection.id }
            // Re-running setupForm rechecks the bottom container now that an account may be set.
            setupForm(
                RegisterState.SetForm(viewModel.inputBlocks, isAddTsp = viewModel.isAddTspMode)
            )
        }
        selection.show(
            supportFragmentManager, "SelectorSheetFragment"
        )
    }

    private fun showCompanySelector() {
        val companies = viewModel.getCompanies()
        val companyItems = companies.map {
            SelectionItem(
                it.companyId.toString(),
                it.baseName,
                it.baseTin
            )
        }
        // The current company is preselected by its id as a string, matching the ids built above.
        val selection = SelectorSheetFragment.newInstance(
            R.string.action_company,
            companyItems,
            viewModel.selectedCompany?.companyId.toString()
        ) { item ->
            viewModel.onCompanySelected(item)
            // Only the blocks are redrawn here; the bottom container's visibility is not
            // recomputed after a company pick.
            updateForms(viewModel.inputBlocks)
        }
        selection.show(
            supportFragmentManager, "SelectorSheetFragment"
        )
    }

    /**
     * needFinish is checked only in the dismiss listener; the button cancels the dialog, which
     * also dismisses it.
     */
    private fun showErrorMessage(message: String?, needFinish: Boolean = false) {
        MessageDialog.showBaseMessage(this,
            0,
            R.string.dialog_error_title_base,
            message,
            null,
            null,
            null,
            DialogInterface.OnClickListener { dialog, _ -> dialog.cancel() },
            null,
            dismissListener = { if (needFinish) finish() })
    }

    private fun showSucceedDialog() {
        FormDialog.showDialog(
            this,
            listOf(
                DBaseItem(
                    DType.HEADER,
                    DHeader(
                        R.string.register_succeed_title,
                        R.string.register_succeed_description
                    ),
                ),
                DBaseItem(
                    DType.HEADER_SIGN, DSignatureHeader(
                        R.drawable.ic_sbp_mono,
                    )
                )
            ),
            null,
            null,
            R.string.dialog_form_success,
            View.OnClickListener {
                // The confirm button opens the registration redirect, if one is pending, before
                // reporting success.
                openRedirect()
                setResult(Activity.RESULT_OK)
                finish()
            },
            false,
            0,
            null,
            false
        ) {
            // The dialog's other close path also reports success, but without opening the
            // redirect.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * The validation-error list is always empty here, so any earlier error markers are dropped on
     * redraw.
     */
    private fun updateForms(items: ArrayList<InputItemBlock>) {
        initInputItems(
            binding.inputItemsContainer,
            items,
            emptyList(),
            onMasterCallback
        )
        // Posted to the logo view so it runs after the container rebuild; the logo is hidden when
        // there are no blocks.
        binding.logo.post {
            binding.logo.isVisible = items.isNotEmpty()
        }
    }
}
