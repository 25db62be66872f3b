/*
 * Shows a card's SMS and email notification settings and lets the user change and submit them. Its
 * view model loads the data and exposes it as LiveData; the observer fills the view, while bottom
 * sheets and switches push edits back through setData. Save submits the settings, and a success
 * dialog then offers the resulting document as a print form. Two pieces of view state are shared
 * between methods: a switch's tag marks programmatic toggles so its listener ignores them, and an
 * enabled save button means there are unsaved changes, which onBack checks.
 */
package ru.cyritec.cards.presentation.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.base_interfaces.card.Card
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.cards.R
import ru.cyritec.cards.databinding.FragmentCardSmsInfoBinding
import ru.cyritec.cards.di.cardsPageModule
import ru.cyritec.cards.presentation.fragment.sheet.InfoMakeSheetFragment
import ru.cyritec.cards.presentation.viewmodel.CardMakeInfoViewModel
import ru.cyritec.core.feature.app.extension.resourceString
import ru.cyritec.data_card.cards.entities.SmsEmailInfo
import ru.cyritec.data_card.cards.util.toMaskedCard
import ru.cyritec.data_card.di.cardModule
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.ui.dialog.FormDialog
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DType
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule
import ru.cyritec.print_form.presentation.activity.PrintFormActivity

class CardMakeInfoFragment : BaseVmFragment<CardMakeInfoViewModel>() {

    /**
     * Builds on the application graph and adds the card, page and extension modules; the false
     * flag is the allow-override argument of Kodein's import.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(cardModule, false)
        import(cardsPageModule, false)
        import(payControlExtensionsModule, false)
    }

    private lateinit var binding: FragmentCardSmsInfoBinding

    /**
     * Resolved lazily from the di above and handed to the base class in initViewModel.
     */
    private val cardMakeInfoViewModel: CardMakeInfoViewModel by instance()

    /**
     * Read from the arguments on every access, so it is null when the arguments or the key are
     * missing; getBundle writes these keys.
     */
    private val accountId: String?
        get() = arguments?.getString(ARG_ACCOUNT_ID)

    private val companyId: String?
        get() = arguments?.getString(ARG_COMPANY_ID)

    private val card: Card?
        get() = arguments?.getParcelable(ARG_CARD_ID)

    override val layoutId = R.layout.fragment_card_sms_info

    /**
     * Kept in a field so the exact same instance can be removed in onDestroyView.
     */
    private val obsFields: Observer<SmsEmailInfo> = Observer {
        initFields(it)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCardSmsInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The card is read from the arguments once and reused for both loading and the subtitle.
     */
    override fun initData() {
        val card = card
        viewModel.loadData(companyId, accountId, card)
        initTitle(card)
    }

    /**
     * A null info means nothing is saved yet, so the button reads "add" instead of "save". For
     * example, phone "123" and no email turn the SMS switch on, show the SMS extra block, hide
     * tvExtra, and leave the email switch off with its block hidden.
     */
    private fun initFields(info: SmsEmailInfo?) {
        binding.btnSave.setText(if (info != null) R.string.cards_info_make_save else R.string.cards_info_make_add)
        binding.tvSmsValue.text = info?.phoneNumber
        // These calls go through the tagging extension, so refreshing from the model does not
        // reopen sheets or dialogs.
        binding.swSms.changeStatus(!info?.phoneNumber.isNullOrEmpty())
        binding.clSmsExtra.isVisible = !info?.phoneNumber.isNullOrEmpty()
        binding.tvExtra.isVisible = info?.phoneNumber.isNullOrEmpty()
        binding.tvEmailValue.text = info?.email
        binding.swEmail.changeStatus(!info?.email.isNullOrEmpty())
        binding.clEmailExtra.isVisible = !info?.email.isNullOrEmpty()
    }

    override fun initListeners() {
        super.initListeners()
        // Bound to the view lifecycle, so updates arrive only while the view exists.
        viewModel.model.observe(viewLifecycleOwner, obsFields)

        initLink()

        binding.imgBack.setDebouncedClickListener {
            onBack()
        }

        binding.tvEmailEdit.setDebouncedClickListener {
            openEmail()
        }

        binding.tvSmsEdit.setDebouncedClickListener {
            openNumber()
        }

        // tvExtra is updated before the tag check, so it follows both user and programmatic
        // toggles. On a user toggle the form is marked dirty. Turning SMS on with no number flips
        // the switch back off and opens the number sheet. Turning it off asks for confirmation:
        // Cancel switches it back on, and OK leaves it off.
        binding.swSms.setOnCheckedChangeListener { button, isChecked ->
            binding.tvExtra.isVisible = !isChecked
            // A tag marks a programmatic change, which must not trigger the dialogs
            if (button?.tag != null) return@setOnCheckedChangeListener
            changeStatus()
            if (binding.tvSmsValue.text.isNullOrEmpty() && isChecked) {
                button.changeStatus(false)
                openNumber()
            } else if (!isChecked) {
                showDisableDialog(R.string.cards_info_make_sms_disable) {
                    button.changeStatus(it)
                }
            }
        }

        // Works like the SMS switch, but has no tvExtra hint to update.
        binding.swEmail.setOnCheckedChangeListener { button, isChecked ->
            if (button?.tag != null) return@setOnCheckedChangeListener
            changeStatus()
            if (binding.tvEmailValue.text.isNullOrEmpty() && isChecked) {
                button.changeStatus(false)
                openEmail()
            } else if (!isChecked) {
                showDisableDialog(R.string.cards_info_make_email_disable) {
                    button.changeStatus(it)
                }
            }
        }

        binding.btnSave.setDebouncedClickListener {
            makeOrUpdateInfo()
        }
    }

    /**
     * The red span covers the last modal.length characters, so this relies on the formatted string
     * ending with the link text. For example, a 40-character string with a 10-character link
     * colours characters 30 to 40.
     */
    private fun initLink() {
        val modal = resourceString(R.string.cards_info_make_sms_sw_extra_link)
        binding.tvExtra.apply {
            val spannable = SpannableString(resourceString(R.string.cards_info_make_sms_sw_extra, modal))
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.mainRed)),
                spannable.length - modal.length,
                spannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = spannable
        }
        // The whole hint is clickable, not only the coloured part, and opens the external page
        // under a warning title.
        binding.tvExtra.setDebouncedClickListener {
            openExternalLink(
                "https://bank.example/business/card/corporate",
                resourceString(R.string.warning)
            )
        }
    }

    // Sets the state without reacting to it in the checked-change listener
    fun CompoundButton?.changeStatus(checked: Boolean) {
        // CompoundButton calls its listener only when the checked value actually changes. The tag
        // is non-null during that call, so the listeners return early; it is cleared afterwards so
        // later user taps are handled.
        this?.tag = checked
        this?.isChecked = checked
        this?.tag = null
    }

    /**
     * Enabling save also works as the unsaved-changes flag that onBack reads.
     */
    private fun changeStatus() {
        binding.btnSave.isEnabled = true
        binding.imgShadow.isVisible = true
    }

    private fun initTitle(card: Card?) {
        val modal = card?.cardNumber?.toMaskedCard()

        binding.txtSubTitleCard.text = resourceString(R.string.cards_info_make_subtitle, modal)
    }

    private fun makeOrUpdateInfo() {
        // Users with the SIGN_WITHOUT_KEY role only get an explanatory message. Anyone else
        // submits, and the view model's callback passes the PaymentResult on to the success
        // dialog.
        if (viewModel.getRole(accountId) == RoleUser.SIGN_WITHOUT_KEY) {
            showSubsNoKeyDialog()
        } else {
            viewModel.makeUpdateInfo(companyId, accountId, card) {
                showSuccessDialog(it)
            }
        }
    }

    /**
     * The sheet is pre-filled with the current email. A null or empty result is ignored, so
     * closing the sheet never clears a stored value. The false flag routes the value to email, and
     * openNumber passes true for the phone.
     */
    private fun openEmail() {
        val info = viewModel.model.value
        val sheet = InfoMakeSheetFragment.newInstance(
            R.string.cards_info_make_value_email,
            R.string.cards_info_make_email_content,
            info?.email,
            32,
            object : InfoMakeSheetFragment.OnInfoListener {
                override fun onClose(s: String?) {
                    if (s.isNullOrEmpty()) return
                    viewModel.setData(s, false)
                }
            }
        )
        sheet.show(childFragmentManager, "InfoMakeSheetFragment")
    }

    /**
     * Works like openEmail, with the phone number and its own limit argument, under the same
     * fragment tag.
     */
    private fun openNumber() {
        val info = viewModel.model.value
        val sheet = InfoMakeSheetFragment.newInstance(
            R.string.cards_info_make_value_sms,
            R.string.cards_info_make_sms_content,
            info?.phoneNumber,
            3,
            object : InfoMakeSheetFragment.OnInfoListener {
                override fun onClose(s: String?) {
                    if (s.isNullOrEmpty()) return
                    viewModel.setData(s, true)
                }
            }
        )
        sheet.show(childFragmentManager, "InfoMakeSheetFragment")
    }

    override fun initViewModel() {
        viewModel = cardMakeInfoViewModel
    }

    /**
     * With save disabled the activity is closed at once. Otherwise the user must confirm leaving,
     * and only OK finishes the activity.
     */
    fun onBack() {
        if (binding.btnSave.isEnabled.not()) {
            activity?.finish()
            return
        }
        val builder = AlertDialog.Builder(requireActivity(), R.style.DatePickerDialogRed)
        builder.setTitle(R.string.warning)
        builder.setMessage(R.string.cards_info_make_exit)
        builder.setNegativeButton(android.R.string.cancel) { dialog, _ ->
            dialog.cancel()
        }
        builder.setPositiveButton(android.R.string.ok) { dialog, _ ->
            dialog.cancel()
            activity?.finish()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * The callback receives the state the switch should return to: true on Cancel restores it, and
     * false on OK keeps it off.
     */
    private fun showDisableDialog(@StringRes message: Int, l: (checked: Boolean) -> Unit) {
        val builder = AlertDialog.Builder(requireActivity(), R.style.DatePickerDialogRed)
        builder.setTitle(R.string.warning)
        builder.setMessage(message)
        builder.setNegativeButton(android.R.string.cancel) { dialog, _ ->
            l(true)
            dialog.cancel()
        }
        builder.setPositiveButton(android.R.string.ok) { dialog, _ ->
            l(false)
            dialog.cancel()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    private fun showErrorDialog() {
        ErrorDialog.showErrorDialog(context, R.string.dialog_error_try_again)
    }

    private fun showSubsNoKeyDialog() {
        MessageDialog.showBaseMessage(
            activity,
            title = R.string.dialog_add_file_warning_title,
            message = R.string.operation_subs_new_without_key,
            positiveListener = { dialog, _ -> dialog.cancel() }
        )
    }

    /**
     * Nothing is shown once the fragment is detached from its activity. The Triple supplies the
     * label, icon and click action of the extra button, which opens the print form.
     */
    private fun showSuccessDialog(paymentResult: PaymentResult) {
        FormDialog.showDialog(
            activity ?: return,
            listOf(
                DBaseItem(
                    DType.HEADER,
                    DHeader(R.string.cards_info_make_complete)
                )
            ),
            Triple(
                R.string.operation_menu_document,
                R.drawable.ic_to_document_white,
                View.OnClickListener { openPrintForm(paymentResult) }
            ),
            okTitle = R.string.dialog_form_success,
        )
    }

    /**
     * Wraps the single result in a print request and navigates through the base host's
     * NavController. Nothing happens without an activity.
     */
    private fun openPrintForm(paymentResult: PaymentResult) {
        activity?.let {
            val bundle = PrintFormActivity.getBundle(
                PrintFromRequest(listOf(paymentResult))
            )
            Navigation.findNavController(it, R.id.nav_base_host_fragment)
                .safeNavigate(
                    R.id.makeFragment_to_PrintFormFragment,
                    bundle
                )
        }
    }

    override fun onDestroyView() {
        // obsFields writes to binding, so it is detached before the view is torn down.
        viewModel.model.removeObserver(obsFields)
        super.onDestroyView()
    }

    /**
     * On ERROR, the view model's message is shown only when it is a non-empty String. An empty
     * string or any other type falls back to the generic retry message.
     */
    override fun changeStatus(status: Status) {
        super.changeStatus(status)
        if (status == Status.ERROR) {
            val message = (viewModel.messageError.value as? String)?.takeIf { it.isNotEmpty() }
            if (message != null) {
                ErrorDialog.showErrorDialog(context, message)
            } else {
                showErrorDialog()
            }
        }
    }

    companion object {
        private const val ARG_ACCOUNT_ID = "accountId"
        private const val ARG_COMPANY_ID = "companyId"
        private const val ARG_CARD_ID = "cardId"

        /**
         * The keys must match the getters above; the Card is stored as a Parcelable under
         * ARG_CARD_ID.
         */
        fun getBundle(
            companyId: String?,
            account: String?,
            cardId: Card?,
        ): Bundle {
            return bundleOf(
                ARG_COMPANY_ID to companyId,
                ARG_ACCOUNT_ID to account,
                ARG_CARD_ID to cardId,
            )
        }
    }
}
