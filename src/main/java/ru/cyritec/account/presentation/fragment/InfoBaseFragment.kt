/*
 * Shows one account's details: its number, card count, overdraft, own funds, interest and an
 * optional warning, above a two-page ViewPager held in a bottom sheet. initData reads the Bill and
 * company id from the host activity's intent, hands them to the view model, builds the pager and
 * renders at once; each later emission of the view model's model LiveData re-renders through
 * obsItem. Every render recomputes the bottom sheet's peek height from the measured heights of the
 * visible blocks above it. The save button acts on the current page, and the public methods let
 * the host reload the operations page, rename the account, show result messages and open the
 * filter and requisites sheets.
 */
package ru.cyritec.account.presentation.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.text.SimpleDateFormat
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.account.R
import ru.cyritec.account.databinding.FragmentAccountBinding
import ru.cyritec.account.di.accountPageModule
import ru.cyritec.account.presentation.activity.AccountActivity
import ru.cyritec.account.presentation.adapter.AccountPageAdapter
import ru.cyritec.account.presentation.fragment.account_info.AccountInfoSheetFragment
import ru.cyritec.account.presentation.viewmodel.InfoBaseViewModel
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.domain.service.ImageBase64Service
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base.util.hideSoftKeyboard
import ru.cyritec.base.util.OAction
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.share.ShareInfo
import ru.cyritec.core.feature.app.extension.screenSize
import ru.cyritec.data_document.di.documentModule
import ru.cyritec.file_cabinet.presentation.activity.RestrictionsActivityContract
import ru.cyritec.filters.data.FilterAccount
import ru.cyritec.filters.presentation.fragment.FiltersAccountSheetFragment
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.utils.BasePageChangeListener
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.statement.presentation.fragment.StatementAccountMakeSheetFragment

class InfoBaseFragment : BaseVmFragment<InfoBaseViewModel>() {

    companion object {
        private const val TEXT_SIZE_COUNT = 0.85f
        private const val START_COUNT_POS = 17
        const val ARGUMENT_BILL = "argumentBill"
    }

    private lateinit var binding: FragmentAccountBinding

    /**
     * Extends the application container with the document and account-page modules;
     * imageBase64Service and infoBaseViewModel are resolved from this container.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(documentModule)
        import(accountPageModule)
    }

    private val imageBase64Service: ImageBase64Service by instance()

    override val layoutId = R.layout.fragment_account

    /**
     * Runs on each model emission. A null pair renders as a null account, which hides the cards,
     * own-funds, overdraft and interest rows.
     */
    private val obsItem = Observer<Pair<Bill?, String?>?> { item ->
        initViews(item)
        hideSoftKeyboard()
    }

    private val infoBaseViewModel: InfoBaseViewModel by instance()

    /**
     * Registered as a field initializer, because activity-result launchers must be registered
     * before the fragment is started. The contract yields an error message, and only a non-null
     * message shows a dialog.
     */
    private val cabinetsLauncher = registerForActivityResult(RestrictionsActivityContract()) { errorMessage ->
        if (errorMessage != null) {
            ErrorDialog.showErrorDialog(requireContext(), errorMessage)
        }
    }

    /**
     * Lazy, so the screen height is read once, on first access, and then reused.
     */
    private val heightMainScreen: Int by lazy { screenSize.y }

    /**
     * Re-reads the intent on every call and overwrites bic, nameBank and corAccount with fixed
     * string resources. Any value carried in the extra for these fields is replaced. Returns null
     * when there is no activity or no extra.
     */
    private fun getAccount(): Bill? {
        val bill = activity?.intent?.getParcelableExtra<Bill>(ARGUMENT_BILL)
        bill?.bic = getString(R.string.name_bik)
        bill?.nameBank = getString(R.string.name_bank_short)
        bill?.corAccount = getString(R.string.name_cor_account)
        return bill
    }

    private fun getCompanyId(): String? {
        return activity?.intent?.getStringExtra("argumentId")
    }

    private fun getToolbarHeight(): Int {
        return resources.getDimensionPixelOffset(R.dimen.main_page_toolbar_height)
    }

    /**
     * Hidden blocks count as zero, so each height helper is only correct after initFields and
     * initWarning have set visibility.
     */
    private fun getBaseInfoHeight(): Int {
        return if (binding.llBaseInfo.visibility != View.VISIBLE) 0
        else getBaseHeight(binding.llBaseInfo) +
                resources.getDimensionPixelOffset(R.dimen.account_base_info_padding_t)
    }

    private fun getCardHeight(): Int {
        return if (binding.clCards.visibility != View.VISIBLE) 0
        else getBaseHeight(binding.clCards)
    }

    private fun getWarningHeight(): Int {
        return if (binding.llWarning.visibility != View.VISIBLE) 0
        else getBaseHeight(binding.txtWarning) +
                resources.getDimensionPixelOffset(R.dimen.root_padding)
    }

    /**
     * Measures before layout, with width capped at widthScreen and height unconstrained, so
     * wrapped text reports its full height.
     */
    private fun getBaseHeight(itemView: View): Int {
        itemView.measure(
            View.MeasureSpec.makeMeasureSpec(widthScreen, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return itemView.measuredHeight
    }

    private fun initAdapter(account: Bill?, companyId: String?) = with(binding) {
        // With two pages, a limit of 2 keeps both pages alive while the user swipes between them.
        vpMain.offscreenPageLimit = 2
        vpMain.adapter = AccountPageAdapter(
            account, companyId,
            listOf(
                getString(R.string.account_list_title),
                getString(R.string.account_action_title)
            ),
            childFragmentManager
        )
        // Tab titles come from the adapter, in the order of the list passed above.
        tlMain.setupWithViewPager(vpMain)
    }

    private fun initFields(account: Bill?) = with(binding) {
        txtContent.text = account?.billFormat
        clCards.visibility =
            if (account?.isCardsExist == true) View.VISIBLE else View.GONE
        // A null account or a null card amount shows 0 cards.
        val text = getString(R.string.account_base_cards, account?.cardAmount ?: 0)
        val cardsSpan = SpannableString(text)
        // Both spans run from offset START_COUNT_POS to the end. The formatted text must be at
        // least that long, because setSpan throws on an out-of-range start.
        cardsSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.dark50)),
            START_COUNT_POS, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        cardsSpan.setSpan(RelativeSizeSpan(TEXT_SIZE_COUNT),
            START_COUNT_POS, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        txtCards.text = cardsSpan
        txtSelf.visibility =
            if (account?.isSelfExist == true) View.VISIBLE else View.GONE
        txtOverdraft.visibility =
            if (account?.isOverdraftExist == true) View.VISIBLE else View.GONE
        txtPercent.visibility =
            if (account?.isPercentExist == true) View.VISIBLE else View.GONE

        // With a null account, the overdraft, own-funds and interest texts keep their previous
        // values, but their views were already hidden above.
        if (account != null) {
            val color = ContextCompat.getColor(requireContext(), R.color.hint)

            val overdraftSum = account.overdraftFormat
            val overdraftText = getString(R.string.account_root_overdraft, overdraftSum)
            val overdraftSpan = SpannableString(overdraftText)
            // Greys everything after the leading sum, so the resource text must begin with the
            // sum. With an 8-character sum, characters 8 to the end take the hint colour.
            overdraftSpan.setSpan(ForegroundColorSpan(color), overdraftSum.length, overdraftText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            txtOverdraft.text = overdraftSpan

            val selfSum = account.selfFormat
            val selfText = getString(R.string.account_root_self, selfSum)
            val selfSpan = SpannableString(selfText)
            selfSpan.setSpan(ForegroundColorSpan(color), selfSum.length, selfText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            txtSelf.text = selfSpan

            // percentDate is formatted as day.month.year in DateUtil.locale before it is inserted
            // into the interest text.
            val percentDate = SimpleDateFormat("dd.MM.yyyy", DateUtil.locale).format(account.percentDate)
            txtPercent.text = getString(R.string.account_root_percent, account.percent, percentDate)
        }
    }

    private fun initPeek() {
        // Peek height is whatever screen height remains below the visible header blocks. For
        // example, a screen of 2000 px, toolbar 150, base info 300, hidden warning 0, cards 100
        // and bottom padding 50 gives 1400 px.
        val sumLength = heightMainScreen -
                getToolbarHeight() - getBaseInfoHeight() - getWarningHeight() -
                getCardHeight() - resources.getDimensionPixelOffset(R.dimen.account_base_info_padding_d)
        BottomSheetBehavior.from(binding.vpMain).setPeekHeight(sumLength)
    }

    private fun initViews(item: Pair<Bill?, String?>?) {
        initFields(item?.first)
        // The warning shows only when the account asks for it. Tapping it launches the
        // restrictions screen with the account and company id, and the fade transition is applied
        // right after the launch.
        initWarning(if (item?.first?.isShowWarning == true) getString(R.string.account_root_warning_constraint) else null) {
            val account = getAccount()
            cabinetsLauncher.launch(bundleOf(
                "argumentExtraId" to account,
                "argumentId" to getCompanyId()
            ))
            requireActivity().overridePendingTransition(R.anim.fade_enter, R.anim.empty_anim)
        }
        // Must follow initFields and initWarning, because the peek height depends on the
        // visibility they set.
        initPeek()
        (activity as AccountActivity).initTitle()
    }

    /**
     * The click listener is attached even when the warning is hidden, with a 1200 ms debounce.
     */
    private fun initWarning(text: String? = null, callback: () -> Unit) = with(binding) {
        // Both null and empty text hide the block, but only null text skips the styling below.
        llWarning.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        txtWarning.setDebouncedClickListener({ callback() }, 1200L, true)

        if (text != null) {
            val color = ContextCompat.getColor(requireContext(), R.color.mainRed)
            val constraint = getString(R.string.account_root_warning_constraint_span)
            val warningSpan = SpannableString(text)
            // Colours the last constraint.length characters, so the warning text must end with the
            // constraint string. For a 60-character text and a 20-character constraint, characters
            // 40 to 60 are red.
            warningSpan.setSpan(ForegroundColorSpan(color),
                text.length - constraint.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            txtWarning.text = warningSpan
            txtWarning.highlightColor = color
            txtWarning.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun showProgressMenu(isVisible: Boolean) {
        (activity as? AccountActivity)?.showHideExtraProgress(isVisible)
    }

    override fun initData() {
        val account = getAccount()
        val companyId = getCompanyId()
        // The view model starts loading, while the intent values are rendered immediately below,
        // so the screen is filled before the model emits.
        viewModel.loadData(account, companyId)
        initAdapter(account, companyId)
        initViews(account to companyId)
    }

    override fun initListeners() {
        super.initListeners()
        // The observer is bound to the view lifecycle and is also removed explicitly in
        // onDestroyView.
        viewModel.model.observe(viewLifecycleOwner, obsItem)
        binding.vpMain.addOnPageChangeListener(object : BasePageChangeListener {
            override fun onPageSelected(position: Int) {
                // Page 0 shows tlButton and the list-save label; every other page hides it and
                // uses the info-save label.
                binding.tlButton.visibility = if (position == 0) View.VISIBLE else View.GONE
                binding.btnSave.setText(if (position == 0)
                    R.string.account_list_save else R.string.account_info_save
                )
            }
        })

        binding.btnSave.setDebouncedClickListener({
            // Off page 0 the account is shared with text built by the view model. On page 0 the
            // statement sheet opens with the account id, company id and the host's current filter
            // period.
            if (binding.vpMain.currentItem != 0) {
                viewModel.onShare(getAccount()) { shareText(it.message, it.title) }
            } else {
                AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Account.openStatement)
                StatementAccountMakeSheetFragment.newInstance(
                    getAccount()?.id, getCompanyId(), (activity as? AccountActivity)
                        ?.filters?.period)
                    .show(childFragmentManager, "BaseFiltersSheetFragment")
            }
        }, 1200L, true)

        binding.txtCards.setDebouncedClickListener {
            (activity as? AccountActivity)?.openCards()
        }
    }

    override fun initViewModel() {
        // The injected instance becomes the base class's viewModel, which initData, initListeners
        // and onDestroyView use.
        viewModel = infoBaseViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.model.removeObserver(obsItem)
    }

    fun onReloadWithMessage(action: OAction) {
        // Only the first OperationAccountFragment among the child fragments, if any, is reloaded.
        // The message is shown even when none is found.
        childFragmentManager.fragments
            .mapNotNull { f -> f as? OperationAccountFragment }
            .firstOrNull()?.onReloadData()

        onShowWithMessage(action)
    }

    fun onRenamed(name: String) {
        showProgressMenu(true)
        // The progress indicator stays on until the rename callback runs. Then the title is
        // updated and the activity result is set to OK with CHANGE, so the caller can see that the
        // account changed.
        viewModel.onRename(name) {
            // activity is read once into a local, so the cast and the null check use the same
            // value.
            val activity = activity
            (activity as? AccountActivity)?.setTitle(name)
            if (activity != null) {
                val intent = Intent().putExtra("argResultAccount", OAction.CHANGE)
                activity.setResult(Activity.RESULT_OK, intent)
            }
            showProgressMenu(false)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    fun onShowWithMessage(action: OAction) {
        // ADD, CHANGE and REMOVE each map to one success message; any other action shows nothing.
        if (action == OAction.ADD) binding.bmMessage.showSuccessMessage(R.string.document_save_complete_message)
        else if (action == OAction.CHANGE) binding.bmMessage.showSuccessMessage(R.string.document_edit_complete_message)
        else if (action == OAction.REMOVE) binding.bmMessage.showSuccessMessage(R.string.operation_remove_success_message)
    }

    fun openFilters(filter: FilterAccount?, listener: FiltersAccountSheetFragment.FiltersListener) {
        val account = getAccount()
        // The flag passed to the filters sheet is true only for a known, non-currency account.
        FiltersAccountSheetFragment.newInstance(filter, account != null && !account.isCurrency, listener)
            .show(childFragmentManager, "BaseFiltersSheetFragment")
    }

    fun setInfoCard() {
        // One event is logged when the requisites open, and another on each share, with or without
        // an image.
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Account.openRequisites)
        AccountInfoSheetFragment.newInstance(object : AccountInfoSheetFragment.ShareListener {
            override fun onShare(shareInfo: ShareInfo) {
                AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Account.sendRequisites)
                shareText(shareInfo.message, shareInfo.title)
            }

            override fun onShareWithImage(shareInfo: ShareInfo, uri: Uri) {
                AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Account.sendRequisites)
                shareTextAndImg(shareInfo.message, shareInfo.title, uri)
            }
        }, getAccount(), imageBase64Service)
            .show(childFragmentManager, "AccountInfoSheetFragment")
    }
}
