/*
 * Runs a currency exchange form in which the user picks a source and a target account, types an
 * amount in one field and sees the converted amount in the other, then submits the deal.
 * FxDealViewModel holds the accounts, the rate, the loading and error state and which field is
 * editable. The fragment observes that LiveData and rebuilds its views whenever it changes.
 * FxActivityViewModel supplies sign rights, working hours, keyboard visibility, navigation
 * locking, error reporting and event logging. A successful deal shows a confirmation dialog, and
 * closing it triggers a full reset that reloads the accounts.
 */
package ru.cyritec.fx_online.presentation.fragment.exchange

import org.kodein.di.diContext
import org.kodein.di.DIContext
import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.cyritec.base.util.applyTouchToHideKeyboard
import ru.cyritec.base.util.ext.delayAction
import ru.cyritec.base_interfaces.fx_online.FxAccountListItem
import ru.cyritec.fx_online.R
import ru.cyritec.fx_online.data.entities.event_log.LogEventRequestBody
import ru.cyritec.fx_online.databinding.FragmentExchangeDealBinding
import ru.cyritec.fx_online.presentation.activity.FxActivity
import ru.cyritec.fx_online.presentation.activity.FxActivityViewModel
import ru.cyritec.fx_online.presentation.fragment.account.FxAccountSelectorSheetFragment
import ru.cyritec.fx_online.utils.AmountTextWatcher
import ru.cyritec.fx_online.utils.AmountUtils
import ru.cyritec.mobile.kit.ui.dialog.FormDialog
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DType
import ru.cyritec.mobile.kit.utils.DisplayUtils
import ru.cyritec.mobile.kit.utils.KeyboardUtils
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.payment_forms.presentation.view.setHintTextColorRes
import ru.cyritec.payment_forms.presentation.view.setTextColorFromRes
import java.math.BigDecimal

class FxDealFragment : Fragment(R.layout.fragment_exchange_deal), DIAware {
    override val di by closestDI()
    // The scoped view models of fxModule are looked up with this screen as their context.
    override val diContext: DIContext<*> = diContext<Fragment>(this)

    private val binding by viewBinding(FragmentExchangeDealBinding::bind)
    /**
     * Resolved lazily through Kodein, so it is looked up with the fragment context declared above
     * on first access.
     */
    private val viewModel: FxDealViewModel by instance()
    /**
     * The cast requires the host activity to be FxActivity; any other host throws a
     * ClassCastException on first use, which can only happen after the fragment is attached.
     */
    private val activityViewModel: FxActivityViewModel by lazy {
        (requireActivity() as FxActivity).viewModel
    }

    /**
     * The observers are attached before the preloaded accounts are handed over and the account
     * request starts, so every state the view model emits after that reaches the views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTouchToHideKeyboard(binding.root)
        observeViewModel()
        setupViews()
        setupActions()
        viewModel.setPreloadAccounts(activityViewModel.preloadAccounts)
        viewModel.getFxAccounts()
    }

    @SuppressLint("ClickableViewAccessibility")
    @Suppress("LongMethod", "CognitiveComplexMethod")
    private fun setupViews() = with(binding) {
        // The button is shown only when sign rights are exactly true; a null value, meaning not
        // yet known, hides it just as false does.
        btnDeal.visibility = if (activityViewModel.hasSignRights.value == true) View.VISIBLE else View.GONE

        // Every amount entered in the source field is multiplied by the current rate and written,
        // formatted with the target symbol, into the target field. For example, 100 at a rate of
        // 90.5 writes 9050. Nothing happens until a rate exists.
        etAmountFrom.setup(object : AmountTextWatcher.Callback {
            override fun onAmount(amount: BigDecimal) {
                if (viewModel.rates.value == null) return
                binding.etAmountTo.setText(
                    AmountUtils.formatAmount(
                        amount * BigDecimal(viewModel.rates.value ?: 0.0),
                        viewModel.accountTo.value?.getSymbol() ?: "?",
                    )
                )
                validateFields()
            }

            // Once the source field's error clears, the "not enough funds" message that
            // validateFields may have put on the target field is cleared too.
            override fun onErrorCleared() {
                tilAmountTo.error = null
            }
        })
        // Works like the watcher above but in the opposite direction: the target amount is
        // multiplied by the same rate and written into the source field with the source symbol.
        // For example, 100 at a rate of 0.011 writes 1.1.
        etAmountTo.setup(object : AmountTextWatcher.Callback {
            override fun onAmount(amount: BigDecimal) {
                if (viewModel.rates.value == null) return
                binding.etAmountFrom.setText(
                    AmountUtils.formatAmount(
                        amount * BigDecimal(viewModel.rates.value ?: 0.0),
                        viewModel.accountFrom.value?.getSymbol() ?: "?",
                    )
                )
                validateFields()
            }
        })
    }

    private fun setupActions() = with(binding) {
        asFrom.setClickListener { selectAccount(true) }
        asTo.setClickListener { selectAccount(false) }
        // The Done key only hides the keyboard. Returning true consumes that action, while any
        // other action returns false and keeps its default handling.
        etAmountFrom.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onDonePressed()
                true
            } else {
                false
            }
        }
        etAmountTo.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onDonePressed()
                true
            } else {
                false
            }
        }
        // Taps within 600 ms of each other are ignored. The swap log reads the accounts and the
        // deal side at the moment swapAccounts invokes the callback.
        btnSwap.setDebouncedClickListener(
            {
                viewModel.swapAccounts {
                    activityViewModel.logEvent(
                        LogEventRequestBody.swapAccounts(
                            viewModel.accountFrom.value,
                            viewModel.accountTo.value,
                            viewModel.getDealSide(),
                        )
                    )
                }
            },
            600L,
        )
        btnDone.setDebouncedClickListener { onDonePressed() }
        btnDeal.setDebouncedClickListener { createDeal() }
    }

    /**
     * Both fields start disabled and stay that way when an account is missing or both accounts use
     * the same currency. Otherwise the rate view shows its updating state, and onRate enables the
     * editable field once a positive rate arrives.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    private fun setupInputFields(
        accountFrom: FxAccountListItem?,
        accountTo: FxAccountListItem?,
    ): Unit = with(binding) {
        etAmountFrom.isEnabled = false
        etAmountTo.isEnabled = false

        if (accountFrom == null || accountTo == null) return
        if (accountFrom.currency == accountTo.currency) return

        ratesView.setUpdating()

        etAmountFrom.onAccountChanged(accountFrom)
        etAmountTo.onAccountChanged(accountTo)

        // split always returns at least one element, so index 0 is the whole pair string when it
        // contains no slash. For "USD/RUB" it gives "USD", which is stored as "from" when the
        // source account is in USD.
        val baseCurrency = (viewModel.getCurrencyPair())?.split("/")?.let { it[0] }
        viewModel.setFieldWithBaseCurrency(
            when (baseCurrency) {
                null -> null
                accountFrom.currency -> "from"
                accountTo.currency -> "to"
                else -> null
            }
        )

        // The editable side depends on the source currency. USD, EUR or CNY make the source field
        // editable, and RUB makes the target field editable. For any other source currency,
        // neither call runs and this method chooses no direction.
        if (accountFrom.currency == "USD" || accountFrom.currency == "EUR" || accountFrom.currency == "CNY")
            enableInputField(true)

        if (accountFrom.currency == "RUB")
            enableInputField(false)

        // This runs after the USD check, so for USD to EUR the second call wins and the target
        // field becomes the editable one.
        if (accountFrom.currency == "USD" && accountTo.currency == "EUR")
            enableInputField(false)
    }

    @Suppress("CyclomaticComplexMethod", "LongMethod")
    private fun enableInputField(isFromEnabled: Boolean) = with(binding) {
        if (isFromEnabled) {
            etAmountFrom.setWatcherLocked(false)
            etAmountTo.setWatcherLocked(true)
        } else {
            etAmountFrom.setWatcherLocked(true)
            etAmountTo.setWatcherLocked(false)
        }

        viewModel.setEnabledInput(isFromEnabled)

        val symbolFrom = viewModel.accountFrom.value?.getSymbol() ?: "?"
        val symbolTo = viewModel.accountTo.value?.getSymbol() ?: "?"

        etAmountFrom.setText(if (isFromEnabled) " $symbolFrom" else "0,00 $symbolFrom")
        etAmountFrom.setTextColorFromRes(
            if (isFromEnabled) {
                R.color.etTextEnabled
            } else {
                R.color.etTextDisabled
            }
        )
        tilAmountFrom.setHintTextColorRes(
            if (isFromEnabled) {
                R.color.etHintEnabled
            } else {
                R.color.etHintDisabled
            }
        )

        etAmountTo.setText(if (isFromEnabled) "0,00 $symbolTo" else " $symbolTo")
        etAmountTo.setTextColorFromRes(
            if (isFromEnabled) {
                R.color.etTextDisabled
            } else {
                R.color.etTextEnabled
            }
        )
        tilAmountTo.setHintTextColorRes(
            if (isFromEnabled) {
                R.color.etHintDisabled
            } else {
                R.color.etHintEnabled
            }
        )
    }

    /**
     * Перестраивает селекторы счетов с анимацией: при [animate] показывает кнопку обмена и курс, иначе скрывает их.
     */
    @Suppress("LongMethod")
    private fun onAccountsSelected(
        animate: Boolean,
        onAnimationEnd: (() -> Unit)? = null,
    ) = with(binding) {
        // Layout transitions are switched off so that only the AutoTransition animates the
        // constraint change. They come back only in onTransitionEnd. Cancelling the transition
        // does nothing, so then onAnimationEnd never runs and both transitions stay null.
        clContent.layoutTransition = null
        clRoot.layoutTransition = null

        val transition = AutoTransition()
        transition.duration = 300L
        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionEnd(transition: Transition) {
                onAnimationEnd?.invoke()
                binding.clContent.layoutTransition = LayoutTransition()
                binding.clRoot.layoutTransition = LayoutTransition()
            }

            override fun onTransitionStart(transition: Transition) {}

            override fun onTransitionCancel(transition: Transition) {}

            override fun onTransitionResume(transition: Transition) {}

            override fun onTransitionPause(transition: Transition) {}
        })

        // The delayed transition has to begin before applyTo so that the constraint change below
        // is captured and animated.
        TransitionManager.beginDelayedTransition(binding.clContent, transition)

        ConstraintSet().also {
            it.clone(binding.clContent)
            // Both selectors lose their end constraint and are reattached. When shown, they end at
            // the swap button with a 25 dp margin; otherwise they end at the parent with 15 dp.
            // The swap button becomes INVISIBLE and keeps its space, while the rate view becomes
            // GONE.
            it.clear(R.id.asFrom, ConstraintSet.END)
            it.clear(R.id.asTo, ConstraintSet.END)

            if (animate) {
                it.connect(R.id.asFrom, ConstraintSet.END, R.id.btnSwap, ConstraintSet.START)
                it.connect(R.id.asTo, ConstraintSet.END, R.id.btnSwap, ConstraintSet.START)
                it.setMargin(R.id.asFrom, ConstraintSet.END, DisplayUtils.dp2px(requireContext(), 25f).toInt())
                it.setMargin(R.id.asTo, ConstraintSet.END, DisplayUtils.dp2px(requireContext(), 25f).toInt())
            } else {
                it.connect(R.id.asFrom, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                it.connect(R.id.asTo, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                it.setMargin(R.id.asFrom, ConstraintSet.END, DisplayUtils.dp2px(requireContext(), 15f).toInt())
                it.setMargin(R.id.asTo, ConstraintSet.END, DisplayUtils.dp2px(requireContext(), 15f).toInt())
            }

            it.getConstraint(R.id.btnSwap).propertySet.visibility =
                if (animate) ConstraintSet.VISIBLE else ConstraintSet.INVISIBLE
            it.getConstraint(R.id.ratesView).propertySet.visibility =
                if (animate) ConstraintSet.VISIBLE else ConstraintSet.GONE
            it.applyTo(binding.clContent)
        }
    }

    /**
     * Returns true only when both amounts are non-zero, the source amount does not exceed the
     * source balance and the working-hours flag is true. The balance check always uses the source
     * amount, but the error goes to whichever field is editable. With a balance of 500 and a
     * source amount of 600, the deal button is disabled and an error is shown.
     */
    private fun validateFields(): Boolean = with(binding) {
        val amountFrom = etAmountFrom.getAmount()
        // A missing account or balance counts as zero, so any positive amount fails the balance
        // check.
        val accountFromBalance = viewModel.accountFrom.value?.balance ?: BigDecimal.ZERO

        if (amountFrom > accountFromBalance) {
            when (viewModel.isFromEnabled.value) {
                true -> tilAmountFrom.error =
                    getString(R.string.not_enough_funds)

                false -> tilAmountTo.error =
                    getString(R.string.not_enough_funds)

                null -> {}
            }
            btnDeal.isEnabled = false
            createShadow.visibility = View.GONE
            return false
        } else if (
            etAmountFrom.getAmount().compareTo(BigDecimal.ZERO) != 0
            && etAmountTo.getAmount().compareTo(BigDecimal.ZERO) != 0
        ) {
            // A null working-hours value is treated as outside working hours.
            if (activityViewModel.isWorkingHours.value != true) {
                btnDeal.isEnabled = false
                createShadow.visibility = View.GONE
                tilAmountFrom.error = null
                tilAmountTo.error = null
                return false
            }
            btnDeal.isEnabled = true
            createShadow.visibility = View.VISIBLE
            tilAmountFrom.error = null
            tilAmountTo.error = null
            return true
        } else {
            btnDeal.isEnabled = false
            createShadow.visibility = View.GONE
            tilAmountFrom.error = null
            tilAmountTo.error = null
            return false
        }
    }

    private fun onDonePressed() {
        // Hiding the keyboard leads, through the keyboardShown observer, to
        // onKeyboardVisibilityChanged, which clears focus and restores the deal button.
        KeyboardUtils.hideKeyboard(binding.etAmountFrom)
    }

    /**
     * The button changes wait 100 ms and apply only after both accounts are selected. While the
     * keyboard is open, Done replaces the deal button, which comes back afterwards only with sign
     * rights.
     */
    private fun onKeyboardVisibilityChanged(visible: Boolean) = with(binding) {
        delayAction(100L) {
            if (viewModel.accountsSelected.value != true) return@delayAction
            btnDone.visibility = if (visible) View.VISIBLE else View.GONE
            btnDeal.visibility =
                if (visible || activityViewModel.hasSignRights.value != true) View.GONE else View.VISIBLE

            // When the keyboard closes with amounts in both fields, one change-amount event is
            // logged, carrying the value from the field that is currently editable.
            if (
                !visible &&
                AmountUtils.isAmountPresent(etAmountFrom.text.toString()) &&
                AmountUtils.isAmountPresent(etAmountTo.text.toString())
            ) {
                viewModel.isFromEnabled.value?.let { isFromEnabled ->
                    activityViewModel.logEvent(
                        LogEventRequestBody.changeAmount(
                            isFromEnabled,
                            if (isFromEnabled) etAmountFrom.getAmount() else etAmountTo.getAmount(),
                        )
                    )
                }
            }
        }

        // Focus is cleared at once on hide. On show, the scroll to the bottom waits 500 ms so it
        // happens after the keyboard has opened.
        if (!visible) {
            etAmountFrom.clearFocus()
            etAmountTo.clearFocus()
        } else {
            delayAction(500L) {
                scrollView.fullScroll(View.FOCUS_DOWN)
            }
        }
    }

    /**
     * Clears the view model state, both amounts, the errors and the deal button, then animates the
     * selectors back. Each field's text is cleared between setWatcherLocked(true) and
     * setWatcherLocked(false), so the clearing happens while that field's watcher is locked.
     */
    private fun resetSelector(full: Boolean = false) = with(binding) {
        KeyboardUtils.hideKeyboard(binding.etAmountFrom)
        viewModel.reset(full)

        tilAmountFrom.error = null
        etAmountFrom.setWatcherLocked(true)
        etAmountFrom.isEnabled = false
        etAmountFrom.setText("")
        etAmountFrom.setWatcherLocked(false)

        tilAmountTo.error = null
        etAmountTo.setWatcherLocked(true)
        etAmountTo.isEnabled = false
        etAmountTo.setText("")
        etAmountTo.setWatcherLocked(false)

        btnDeal.isEnabled = false
        createShadow.visibility = View.GONE

        tilAmountFrom.setHintTextColorRes(R.color.etHintDisabled)
        tilAmountTo.setHintTextColorRes(R.color.etHintDisabled)

        // Account selection stays blocked until the animation finishes. With full set to false,
        // the lock is released after asTo reverts. With full set to true, asFrom also reverts and
        // reloads the accounts, and this method leaves the lock set.
        viewModel.isSelectorLocked = true
        onAccountsSelected(false) {
            // lifecycleScope is tied to the fragment, so this block is cancelled if the fragment
            // is destroyed before the transition ends.
            lifecycleScope.launch(Dispatchers.Main) {
                if (full)
                    asFrom.revertView { viewModel.getFxAccounts(true) }
                asTo.revertView { if (!full) viewModel.isSelectorLocked = false }
            }
        }
    }

    private fun selectAccount(accountFrom: Boolean) {
        // Taps are ignored while a reset animation holds the lock.
        if (viewModel.isSelectorLocked) return
        val title: Int
        val selectedAccount: FxAccountListItem?
        val excludedAccount: FxAccountListItem?
        if (accountFrom) {
            title = R.string.account_from
            selectedAccount = viewModel.accountFrom.value
            excludedAccount = viewModel.accountTo.value
        } else {
            title = R.string.account_to
            selectedAccount = viewModel.accountTo.value
            excludedAccount = viewModel.accountFrom.value
        }

        val accountListSheet = FxAccountSelectorSheetFragment.newInstance(
            title,
            accountFrom,
            viewModel.accounts.value ?: arrayListOf(),
            selectedAccount,
            excludedAccount,
        ) { account ->
            if (accountFrom) {
                // Choosing the account that is already selected leaves the view model untouched,
                // which avoids re-running its observer, but the selection is still logged.
                if (viewModel.accountFrom.value?.id != account.id) {
                    viewModel.setAccountFrom(account)
                }
            } else {
                if (viewModel.accountTo.value?.id != account.id) {
                    viewModel.setAccountTo(account)
                }
            }
            activityViewModel.logEvent(
                LogEventRequestBody.selectAccount(accountFrom, account)
            )
        }
        accountListSheet.show(parentFragmentManager, "AccountSelectorSheetFragment")
        // The selector-opened event is logged after the sheet is shown, on every tap that gets
        // past the lock.
        activityViewModel.logEvent(LogEventRequestBody.goToAccountSelector(accountFrom))
    }

    private fun createDeal() {
        // Validation runs again at submit time because balance, amounts or working hours may have
        // changed since the button was enabled.
        if (validateFields()) {
            // When the deal side is 1 the logged amount comes from the target field, and otherwise
            // from the source field. A null order id or currency pair is logged as an empty
            // string.
            viewModel.createDeal(
                binding.etAmountFrom.getAmount(),
                binding.etAmountTo.getAmount(),
                activityViewModel.linkDocument,
            ) { rate, orderId ->
                activityViewModel.logEvent(
                    LogEventRequestBody.deal(
                        viewModel.accountFrom.value,
                        viewModel.accountTo.value,
                        if (viewModel.getDealSide() == 1)
                            binding.etAmountTo.getAmount()
                        else
                            binding.etAmountFrom.getAmount(),
                        rate,
                        viewModel.getDealSide(),
                        orderId.orEmpty(),
                        viewModel.getCurrencyPair().orEmpty(),
                    )
                )
                onDeal()
            }
        }
    }

    private fun onDeal() {
        // Both the OK button and cancelling the dialog run a full reset, so the form is cleared
        // however the dialog closes.
        FormDialog.showDialog(
            requireActivity(),
            listOf(
                DBaseItem(
                    DType.HEADER,
                    DHeader(title = ru.cyritec.cards.R.string.cards_info_make_complete)
                )
            ),
            okTitle = ru.cyritec.cards.R.string.dialog_form_success,
            okListener = View.OnClickListener { resetSelector(true) },
            onCancel = { resetSelector(true) },
        )
    }

    /**
     * While loading, the navigation panel is locked and the form is made INVISIBLE rather than
     * GONE, so it keeps its layout under the progress bar.
     */
    private fun onLoading(isLoading: Boolean) = with(binding) {
        if (isLoading) {
            activityViewModel.lockNavPanel.value = true
            pBarLoading.visibility = View.VISIBLE
            scrollView.visibility = View.INVISIBLE
        } else {
            activityViewModel.lockNavPanel.value = false
            pBarLoading.visibility = View.GONE
            scrollView.visibility = View.VISIBLE
        }
    }

    /**
     * A new rate enables only the editable field and calls callOnAmount, which recomputes the
     * other field with the new rate. When isFromEnabled is null, neither field is enabled.
     */
    private fun onRate(rate: Double?) = with(binding) {
        rate?.let {
            ratesView.setRate(it)
            viewModel.isFromEnabled.value?.let { isFromEnabled ->
                if (isFromEnabled) {
                    etAmountFrom.isEnabled = true
                    etAmountFrom.callOnAmount()
                } else {
                    etAmountTo.isEnabled = true
                    etAmountTo.callOnAmount()
                }
            }
        }
    }

    private fun onError(error: Throwable) {
        Log.d(TAG, "onError: ${error.message}")
        // The error is passed to the activity-level LiveData; postValue delivers it on the main
        // thread.
        activityViewModel.error.postValue(error)
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so each stops when the view is destroyed and
     * is attached again when the view is recreated.
     */
    private fun observeViewModel(): Unit = with(viewModel) {
        onError.observe(
            viewLifecycleOwner,
            { error -> error?.let { onError(it) } }
        )
        activityViewModel.keyboardShown.observe(
            viewLifecycleOwner,
            { isVisible -> onKeyboardVisibilityChanged(isVisible) }
        )
        rates.observe(
            viewLifecycleOwner,
            { rate ->
                if (rate != null && rate > 0.0) {
                    onRate(rate)
                } else {
                    binding.ratesView.setUpdating()
                }
            }
        )
        onLoading.observe(
            viewLifecycleOwner,
            { isLoading -> onLoading(isLoading) }
        )

        // When the target account is present, the pair is shown and the fields are set up only if
        // the new source currency is tradable with it; otherwise the selector is partly reset.
        // When there is no target account, a pending swap still updates the pair, and
        // setupInputFields then leaves both fields disabled because the target is null.
        accountFrom.observe(
            viewLifecycleOwner,
            { account ->
                if (account != null) {
                    binding.asFrom.setupWithAccount(account)
                    viewModel.accountTo.value?.let { second: FxAccountListItem ->
                        if (account.tradableWith.contains(second.currency)) {
                            binding.ratesView.setPair(viewModel.getCurrencyPair(account, second))
                            if (viewModel.accountsSelected.value == true) {
                                setupInputFields(account, second)
                            }
                        } else {
                            resetSelector()
                        }
                        // wasSwapped is cleared on every path that has a target account, so it
                        // affects only the next source update after a swap.
                        viewModel.wasSwapped = false
                    } ?: run {
                        if (viewModel.wasSwapped) {
                            viewModel.wasSwapped = false
                            binding.ratesView.setPair(viewModel.getCurrencyPair(account, viewModel.accountTo.value))
                            if (viewModel.accountsSelected.value == true) {
                                setupInputFields(account, viewModel.accountTo.value)
                            }
                        } else {
                            if ((viewModel.accountTo.value) != null) {
                                resetSelector()
                            }
                        }
                    }

                }
            }
        )
        // No tradability check runs for the target account; the pair is shown and the fields are
        // rebuilt with whatever source account is current.
        accountTo.observe(
            viewLifecycleOwner,
            { account ->
                if (account != null) {
                    binding.asTo.setupWithAccount(account)
                    binding.ratesView.setPair(viewModel.getCurrencyPair(viewModel.accountFrom.value, account))
                    if (viewModel.accountsSelected.value == true) {
                        setupInputFields(viewModel.accountFrom.value, account)
                    }
                }
            }
        )

        // Only a true value has an effect here. The fields are set up at once, and the selector
        // animation runs after delayAction's delay.
        accountsSelected.observe(
            viewLifecycleOwner,
            { selected ->
                if (selected == true) {
                    setupInputFields(viewModel.accountFrom.value, viewModel.accountTo.value)
                    delayAction {
                        onAccountsSelected(true)
                    }
                }
            }
        )

        // Updates are ignored while loading. Outside working hours, the warning is shown and the
        // deal button is disabled. Inside working hours, validation runs again only if the button
        // is currently disabled.
        activityViewModel.isWorkingHours.observe(
            viewLifecycleOwner,
            { isWorkingHours ->
                if (viewModel.onLoading.value == true) return@observe
                if (isWorkingHours != null) {
                    binding.ratesView.setDescription(activityViewModel.workingHoursString)
                    binding.tvWorkingHoursWarning.text = activityViewModel.workingHoursString
                    binding.tvWorkingHoursWarning.visibility = if (!isWorkingHours) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    if (isWorkingHours) {
                        if (!binding.btnDeal.isEnabled) {
                            validateFields()
                        }
                    } else {
                        binding.btnDeal.isEnabled = false
                        binding.createShadow.visibility = View.GONE
                    }
                }
            }
        )
    }

    companion object {
        /**
         * Tag used for debug logging in onError.
         */
        const val TAG = "FX:ExchangeDeal"
    }
}
