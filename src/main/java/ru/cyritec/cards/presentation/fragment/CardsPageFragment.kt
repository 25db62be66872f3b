/*
 * Shows one account's cards in a horizontal pager with a draggable bottom sheet below it. The
 * sheet holds two child pages, operations and card actions, and a tab strip switches between them.
 * Arguments come either from the fragment's own bundle or from the host activity's intent.
 * initData first fills the pager with Loading placeholders sized from the account. setItems then
 * swaps in real card pages, picks the starting card and adds the child pages through
 * initInfoAdapter. Paging to another card reloads that card, rebinds every child page and
 * re-applies the tab choice. The Boolean in btnSave.tag is state shared across methods:
 * initFragment writes it and the click listener reads it to choose between sending a statement and
 * sharing requisites.
 */
package ru.cyritec.cards.presentation.fragment

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.ui.Status
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base_interfaces.card.Address
import ru.cyritec.base_interfaces.card.Card
import ru.cyritec.base_interfaces.card.Statistics
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.cards.R
import ru.cyritec.cards.databinding.FragmentCardsPageBinding
import ru.cyritec.cards.di.cardsPageModule
import ru.cyritec.cards.di.requisitesModule
import ru.cyritec.cards.presentation.activity.CardsActivity
import ru.cyritec.cards.presentation.adapter.CardsPageAdapter
import ru.cyritec.cards.presentation.fragment.base.BaseCardListFragment
import ru.cyritec.cards.presentation.fragment.sheet.InfoSheetFragment
import ru.cyritec.cards.presentation.viewmodel.CardPageViewModel
import ru.cyritec.cards.presentation.viewmodel.CardStatusState
import ru.cyritec.common_ui_info.presentation.fragment.InfoFragment
import ru.cyritec.data_card.cards.util.toMaskedCard
import ru.cyritec.data_card.di.cardModule
import ru.cyritec.mobile.kit.utils.BasePageChangeListener
import ru.cyritec.mobile.kit.utils.DisplayUtils
import ru.cyritec.mobile.kit.utils.onSlide
import ru.cyritec.mobile.kit.utils.onSizeChange
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.statement.presentation.fragment.StatementCardCorMakeSheetFragment
import ru.cyritec.statement.presentation.fragment.StatementCardCustomMakeSheetFragment

/**
 * Card list screen whose list is a ViewPager rather than the base class's RecyclerView. Its view
 * model comes from this fragment's own DI container.
 */
internal class CardsPageFragment : BaseCardListFragment<Card, CardPageViewModel>() {
    companion object {
        /**
         * Whether the fragment arguments contain this key decides, for account and getCompanyId
         * alike, whether values are read from the arguments or from the activity intent extras.
         */
        const val ARGUMENT_CARD = "card"
    }

    /**
     * Built in initData from llTabs. It stays null until then, so its uses go through safe calls.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    private lateinit var binding: FragmentCardsPageBinding

    /**
     * Read on every access, never cached. With the key "card" present in the fragment arguments,
     * the Bill is read from them under "argumentExtraId". Otherwise it comes from the activity
     * intent extras, and it is null when neither source holds one.
     */
    private val account: Bill?
        get() = if (arguments?.containsKey(ARGUMENT_CARD) == true) {
            arguments
        } else {
            activity?.intent?.extras
        }?.getParcelable("argumentExtraId")

    override val rvMainView: RecyclerView?
        get() = null


    /**
     * Extends the application container and imports the card, page and requisites modules, each
     * with overriding disallowed.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(cardModule, false)
        import(cardsPageModule, false)
        import(requisitesModule, false)
    }

    override val layoutId: Int = R.layout.fragment_cards_page

    /**
     * Resolved lazily from di. initViewModel hands it to the base class's viewModel, which the
     * rest of the class calls.
     */
    private val cardsViewModel: CardPageViewModel by instance()

    /**
     * Measures with width capped at widthScreen and unbounded height, so the result is the view's
     * natural height whatever its current layout size is.
     */
    private fun getBaseHeight(itemView: View): Int {
        itemView.measure(
            View.MeasureSpec.makeMeasureSpec(widthScreen, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return itemView.measuredHeight
    }

    /**
     * Получение выделенной карты
     */
    private fun getCard(): Card? {
        return viewModel.getItem(binding.vpTop.currentItem)
    }

    /**
     * Получение ИД организации
     */
    private fun getCompanyId(): String? {
        // Uses the same source rule as account, but reads the String under "argumentId".
        return if (arguments?.containsKey(ARGUMENT_CARD) == true) {
            arguments
        } else {
            activity?.intent?.extras
        }?.getString("argumentId")
    }

    /**
     * Получение счёта и выделенной карты
     */
    private fun getInfo(): Pair<Bill?, Card?> =
        account to (getCard() ?: viewModel.getItem(binding.vpTop.currentItem))

    /**
     * Peek height is the container height minus the info block's natural height plus the indicator
     * margin. Example: clMain 1800, clInfo 600, margin 24 gives a peek of 1224 px.
     */
    private fun getPeekHeight(): Int {
        return binding.clMain.height - getBaseHeight(binding.clInfo) + requireContext().resources.getDimensionPixelSize(
            R.dimen.card_page_indicator_margin_top
        )
    }

    /**
     * Получение выбранной карты
     */
    private fun getSelCard(): Card? = arguments?.getParcelable(ARGUMENT_CARD)

    /**
     * Empty string when the view model has no model or no symbol.
     */
    private fun getSymbol(): String = viewModel.getModel()?.first?.currencySymbol ?: ""

    private fun initInfoAdapter(card: Card? = null) {
        // A null card returns before any child page is added, so initFragment is never called from
        // here in that case.
        if (card == null) return
        // A card with status 3 opens on the actions page (position 1). Any other status opens on
        // operations.
        initFragment(if (card.status == 3) 1 else 0)

        initViews(card)

        // Each call registers one more listener. Selecting a tab routes its position to
        // initFragment, with a null tab treated as position 0.
        binding.tlMain.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                initFragment(tab?.position ?: 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Инициализация тулбара
     */
    private fun initToolbar() {
        // Subtitle is the masked account id, lowercased with DateUtil.locale. With no account the
        // id part is empty.
        binding.toolbar.subtitle = getString(
            R.string.cards_root_toolbar_subtitle, account?.id?.toMaskedAccount() ?: ""
        ).lowercase(DateUtil.locale)
    }

    /**
     * Инициализация отображения для карты
     */
    private fun initViews(card: Card?) {
        // Calls the overload that takes a card and fills toolbarExtra and the tab state, not the
        // account subtitle.
        initToolbar(card)
    }

    private fun initWarning(state: CardStatusState) {
        // Each state sets the banner background, link highlight colour, text and icon. StatusGone
        // only hides the banner.
        when (state) {
            is CardStatusState.StatusBlock -> {
                binding.llWarning.visibility = View.VISIBLE
                binding.llWarning.setBackgroundResource(R.drawable.ic_bg_tab_error)
                binding.txtWarning.setHighlightColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white_second
                    )
                )
                binding.txtWarning.setText(R.string.cards_page_error_blocking)
                binding.ivWarningStatus.setImageResource(R.drawable.ic_card_denied)
            }
            is CardStatusState.StatusClose -> {
                binding.llWarning.visibility = View.VISIBLE
                binding.llWarning.setBackgroundResource(R.drawable.ic_bg_tab_close)
                binding.txtWarning.setHighlightColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white_second
                    )
                )
                binding.txtWarning.setText(R.string.cards_page_error_close)
                binding.ivWarningStatus.setImageResource(R.drawable.ic_card_block)
            }
            is CardStatusState.StatusWait -> {
                binding.llWarning.visibility = View.VISIBLE
                binding.llWarning.setBackgroundResource(R.drawable.ic_bg_tab_wait)
                binding.txtWarning.setHighlightColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.highlightColor
                    )
                )
                // With a point, the text is the warning, the address and the route label on three
                // lines. Without a point it falls back to the warning string alone.
                state.point?.let {
                    val warning = getString(R.string.cards_page_error_wait)
                    val address = getString(R.string.cards_page_error_wait_route)
                    val text = "$warning\n${it.address}\n$address"
                    val spannable = SpannableString(text)

                    val clickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            openMaps(Address(it.address, it.lat, it.lng))
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = true
                        }
                    }
                    // The span runs from the first occurrence of the route label to the end.
                    // Example: "W\nA\nR" has length 5 and indexOf("R") is 4, so only the final
                    // character is the link.
                    spannable.setSpan(
                        clickableSpan,
                        text.indexOf(address),
                        text.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    binding.txtWarning.text = spannable
                    // ClickableSpan receives taps only through LinkMovementMethod, so without this
                    // line the route text would not open maps.
                    binding.txtWarning.movementMethod = LinkMovementMethod.getInstance()
                } ?: binding.txtWarning.setText(R.string.cards_page_error_wait)
                binding.ivWarningStatus.setImageResource(R.drawable.ic_card_wait)
            }
            is CardStatusState.StatusGone -> {
                binding.llWarning.visibility = View.GONE
            }
        }
    }

    /**
     * Загрузка данных для выделенной карты
     */
    private fun loadCard(position: Int): Card? {
        // Refreshes the toolbar for the card at this pager position, then passes it to the view
        // model. The card is returned so the caller can rebind the child pages.
        val card = viewModel.getItem(position)

        initViews(card)
        viewModel.setupCard(card)

        return card
    }

    private fun openMaps(address: Address) {
        // The coordinates serve both as the map centre and as the query, so a map app drops a pin
        // there. A chooser titled with the route label lets the user pick the app.
        val geoUri = "geo:${address.lat},${address.lng}?q=${address.lat},${address.lng}"
        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(geoUri))
        startActivity(
            Intent.createChooser(
                mapIntent, getString(R.string.cards_page_error_wait_route)
            )
        )
    }

    /**
     * Перепривязка аргументов после перелистывания страниц
     */
    private fun reloadPages(card: Card?) {
        // InfoFragment and CardActionFragment get this shared bundle. OperationsFragment gets a
        // separately keyed one with the card under "argumentId". Each page then re-runs its own
        // init so the new card takes effect.
        val bundle = bundleOf(
            "argumentId" to account,
            "argumentExtraId" to getCompanyId(),
            "argCard" to card
        )
        childFragmentManager.fragments.forEach { fr ->
            if (fr is InfoFragment) {
                fr.arguments = bundle
                fr.initData()
            }
            if (fr is CardActionFragment) {
                fr.arguments = bundle
                fr.initModels()
            }
            if (fr is OperationsFragment) {
                fr.arguments = bundleOf(
                    "argumentId" to card,
                    "argumentExtraId" to account,
                    "companyId" to getCompanyId()
                )
                fr.initModels()
            }
        }
    }

    private fun sendInfo(info: Pair<Bill?, Card?> = getInfo()) {
        // Only the account, the first element of info, reaches onShare. The callback opens the
        // system share with the returned title and message.
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.CardsLinked.sendRequisites)
        viewModel.onShare(info.first) { share ->
            shareText(share.message, share.title)
        }
    }

    /**
     * Выгрузка выписки
     */
    private fun sendStatement() {
        // Nothing happens without a current card. Corporate cards get the corporate statement
        // sheet and others the custom one. Both receive the period only when the host is a
        // CardsActivity.
        val card = getCard() ?: return
        if (card.isCorporate) {
            StatementCardCorMakeSheetFragment.newInstance(
                account?.id,
                getCompanyId(),
                card.cardId.toString(),
                card.ownerName,
                (activity as? CardsActivity)?.period
            ).show(childFragmentManager, "BaseFiltersSheetFragment")
        } else {
            StatementCardCustomMakeSheetFragment.newInstance(
                account?.id,
                getCompanyId(),
                card.cardId.toString(),
                card.ownerName,
                (activity as? CardsActivity)?.period
            ).show(childFragmentManager, "BaseFiltersSheetFragment")
        }
    }

    override fun changeStatus(status: Status) {
        when (status) {
            Status.LOADING -> {
                (binding.tlMain.children.firstOrNull() as? ViewGroup)?.children?.forEach {
                    it.alpha = 0.3f
                    it.isEnabled = false
                    it.isClickable = false
                }
            }
            else -> {
                (binding.tlMain.children.firstOrNull() as? ViewGroup)?.children?.forEach {
                    it.alpha = 1f
                    it.isEnabled = true
                    it.isClickable = true
                }
            }
        }
    }

    override fun initAdapter() = Unit

    override fun initData() {
        initToolbar()

        // снимаем статус бар, открываем контент на весь экран
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootView) { _, windowInset ->
            val insets = windowInset.getInsets(WindowInsetsCompat.Type.systemBars())
            // The system bar top inset becomes the root's top margin. Returning CONSUMED keeps the
            // insets from being passed down to child views.
            binding.rootView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.top
            }
            WindowInsetsCompat.CONSUMED
        }

        viewModel.setBaseModel(getCompanyId(), account, getSelCard())

        // A null selected card compares as not 3, so the tabs stay visible.
        binding.tlMain.isVisible = getSelCard()?.status != 3

        // A selected card means a single page. Otherwise the account's cardAmount is used,
        // defaulting to 1. Example: no selected card and cardAmount 4 gives 4 pages; no account
        // gives 1.
        val amount = (if (getSelCard() == null) account else null)?.cardAmount ?: 1

        binding.llIndicator.isVisible = amount > 1

        // Placeholders let the pager and indicator show the right page count before setItems
        // replaces this adapter.
        val list = MutableList<CardsPageAdapter.BaseItem>(amount) { CardsPageAdapter.BaseItem.Loading }

        val adapter = CardsPageAdapter(getSymbol(), list)
        adapter.registerDataSetObserver(binding.ciTop.dataSetObserver)
        binding.vpTop.adapter = adapter
        binding.ciTop.setViewPager(binding.vpTop)
        // Keeps every placeholder page alive at once rather than recreating pages off screen.
        binding.vpTop.offscreenPageLimit = amount
        // false means the button shares requisites until initFragment(0) switches it to
        // statements.
        binding.btnSave.tag = false

        viewModel.cardStatusState.observe(this) { state ->
            initWarning(state)
        }

        binding.vpTop.pageMargin = resources.getDimensionPixelOffset(R.dimen.card_page_padding)
        // On tablets the side padding centres a fixed-width card. Example: widthScreen 1200 and
        // card width 800 give 200 px on each side.
        if (DisplayUtils.isTablet(requireContext())) {
            val width = resources.getDimensionPixelOffset(R.dimen.card_width_size)
            val margin = (widthScreen - width) / 2

            binding.vpTop.setPadding(margin, 0, margin, 0)
        } else {
            val margin = resources.getDimensionPixelOffset(R.dimen.card_page_pagging_margin)

            binding.vpTop.setPadding(margin, 0, margin, 0)
        }

        bottomSheetBehavior = BottomSheetBehavior.from(binding.llTabs)

        // As the sheet slides open (offset toward 1), the toolbar moves up by its height times
        // offset and toolbarExtra's top margin shrinks to 0. Example: height 112 and offset 0.5
        // give a translation of -56 and a margin of 56.
        bottomSheetBehavior?.onSlide { _: View, offset: Float ->
            binding.toolbar.animate().translationY(-(binding.toolbar.height * offset))
                .setDuration(0L)

            binding.toolbarExtra.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = ((1 - offset) * binding.toolbarExtra.height).toInt()
            }
        }

        binding.clInfo.onSizeChange {
            // Posting defers the peek-height update until after the current layout pass, so
            // clMain.height is up to date.
            post {
                bottomSheetBehavior?.peekHeight = getPeekHeight()
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        binding.vpTop.addOnPageChangeListener(object : BasePageChangeListener {
            override fun onPageSelected(position: Int) {
                val adapter = binding.vpTop.adapter as? CardsPageAdapter ?: return
                // Loading placeholders are ignored, so a card is loaded only for real card pages.
                // The current tab is kept unless the card has status 3, which forces actions.
                when (adapter.getItemByPosition(position)) {
                    is CardsPageAdapter.BaseItem.CardItem -> {
                        val card = loadCard(position)
                        reloadPages(card)
                        initFragment(if (card?.status == 3) 1 else binding.tlMain.selectedTabPosition)
                    }
                    else -> Unit
                }
            }
        })
        binding.btnSave.setDebouncedClickListener({
            // The tag is read through toString().toBoolean(), so only a true tag sends a
            // statement. Any other value shares requisites. Repeat taps within 1200 ms are
            // ignored.
            if (binding.btnSave.tag.toString().toBoolean()) {
                AnalyticsUtil.sendAction(AnalyticsEvents.Screens.CardsLinked.openStatement)
                sendStatement()
            } else {
                sendInfo()
            }
        }, 1200L)

        binding.imgBack.setDebouncedClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Переключение между операциями и действиями по карте.
     * При первом вызове добавляет оба дочерних фрагмента.
     */
    fun initFragment(position: Int) {
        // Looks up the two pages added below by type: OperationsFragment and CardActionFragment;
        // this manager may also hold other fragments such as sheets. Position 0
        // shows operations and turns the save button into the statement action (tag true). Any
        // other position shows card actions, hides the button row and sets tag false.
        val operations = childFragmentManager.fragments.firstOrNull { it is OperationsFragment }
        val actions = childFragmentManager.fragments.firstOrNull { it is CardActionFragment }
        if (operations != null && actions != null) {
            if (position == 0) {
                childFragmentManager.beginTransaction().apply {
                    show(operations)
                    hide(actions)
                    commitNow()
                }
                binding.btnSave.setText(R.string.account_list_save)
                binding.tlButton.isVisible = true
                binding.btnSave.tag = true
            } else {
                childFragmentManager.beginTransaction().apply {
                    show(actions)
                    hide(operations)
                    commitNow()
                }
                binding.tlButton.isVisible = false
                binding.btnSave.tag = false
            }
        } else {
            childFragmentManager.beginTransaction().apply {
                add(
                    R.id.frameLayout,
                    OperationsFragment.newInstance(getCard(), account, getCompanyId())
                )
                add(
                    R.id.frameLayout,
                    CardActionFragment.newInstance(account, getCompanyId(), getCard())
                )
                // commitNow is needed so both fragments are in the list before the recursive call,
                // which then finds both pages and shows or hides them.
                commitNow()
            }
            initFragment(position)
        }
    }

    fun onBack() {
        // Opened for one selected card, back is delegated to CardsActivity. Otherwise the whole
        // activity finishes.
        if (getSelCard() != null) {
            (activity as? CardsActivity)?.onBack()
        } else {
            activity?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // binding is lateinit, so every other method that touches views must run after this
        // assignment.
        binding = FragmentCardsPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (activity as? CardsActivity)?.initStatusBar(true)
    }

    fun setInfoCard(list: MutableList<Pair<Int, Any>>) {
        // Appends a (-1, "") entry to the caller's own list before it is shown. The sheet's action
        // shows progress, shares the account and hides progress in the callback.
        list.add(-1 to "")
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.CardsLinked.openRequisites)
        InfoSheetFragment
            .newInstance(
                R.string.cards_total_menu_about,
                list,
                object : InfoSheetFragment.OnOpenListener {
                    override fun onClick(dialog: InfoSheetFragment) {
                        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.CardsLinked.sendRequisites)
                        dialog.showProgress(true)

                        viewModel.onShare(getInfo().first) { share ->
                            dialog.showProgress(false)
                            shareText(share.message, share.title)
                        }
                    }
                }
            )
            .show(childFragmentManager, "InfoSheetFragment")
    }

    override fun setItems(items: List<Card>?) {
        val symbol = getSymbol()
        // Null items give an empty pager. The new adapter replaces the Loading placeholders from
        // initData.
        val list =
            items?.map { CardsPageAdapter.BaseItem.CardItem(it) } ?: listOf()
        val adapter = CardsPageAdapter(symbol, list)
        binding.vpTop.adapter = adapter
        // Null items compare as not 1, so the indicator shows whenever no card was preselected and
        // the count is not exactly 1.
        binding.llIndicator.isVisible = items?.size != 1 && getSelCard() == null
        val card = getSelCard()
        if (card == null) {
            initInfoAdapter(items?.firstOrNull())
            viewModel.setupCard(
                items?.firstOrNull()
            )
        } else {
            // Example: ids [10, 20, 30] with selected id 20 gives position 1. indexOfFirst gives
            // -1 when the card is absent, and null items give 0.
            val position = items?.indexOfFirst { it.cardId == card.cardId } ?: 0

            initInfoAdapter(card)
            viewModel.setupCard(card)
            binding.vpTop.setCurrentItem(position, false)
        }
    }

    /**
     * Отображение итоговой информации по карте
     */
    fun setTotalInfo(total: Statistics) {
        // Each pair is a label resource and a formatted value, shown in list order.
        InfoSheetFragment.newInstance(
            R.string.cards_total_menu_info_total,
            listOf(
                R.string.cards_total_pay_limit to total.payLimitFormat,
                R.string.cards_total_auth_no_pay to total.authNoPayFormat,
                // Statistics' setLimit getters read the balance (ostBeg/ostEnd) and its remain
                // getters the credit limit (clBeg/clEnd), so these pairs cross on purpose.
                R.string.cards_total_remain_start to total.getSetLimitStartFormat(),
                R.string.cards_total_in to total.totalInFormat,
                R.string.cards_total_out to total.totalOutFormat,
                R.string.cards_total_remain_end to total.setLimitEndFormat,
                R.string.cards_total_set_limit_start to total.remainStartFormat,
                R.string.cards_total_set_limit_end to total.remainEndFormat,
                R.string.cards_total_not_take_limit_start to total.notTakeLimitStartFormat,
                R.string.cards_total_not_take_limit_end to total.notTakeLimitEndFormat,
            )
        ).show(childFragmentManager, "InfoSheetFragment")
    }

    /**
     * Null or empty content gives null. Any other content is returned unchanged.
     */
    private fun getInfo(content: String?) = content?.ifEmpty { null }

    private fun initToolbar(card: Card?) {
        // Status 3 dims and disables only the first tab, hides the tab strip and makes the page
        // frame transparent. A null card counts as not 3.
        binding.run {
            toolbarExtra.title = card?.ownerName
            toolbarExtra.subtitle = card?.cardNumber?.toMaskedCard()
            (tlMain.children.firstOrNull() as? ViewGroup)?.children?.firstOrNull()
                ?.apply {
                    alpha = if (card?.status == 3) {
                        0.3f
                    } else {
                        1f
                    }
                    isEnabled = card?.status != 3
                }
            tlMain.isVisible = card?.status != 3
            frameLayout.setBackgroundColor(
                if (card?.status != 3) {
                    Color.WHITE
                } else {
                    Color.TRANSPARENT
                }
            )
        }
    }

    override fun initViewModel() {
        // Must run before any base-class code uses viewModel, because every viewModel call in this
        // class reaches the DI-provided instance only through this assignment.
        viewModel = cardsViewModel
    }
}
