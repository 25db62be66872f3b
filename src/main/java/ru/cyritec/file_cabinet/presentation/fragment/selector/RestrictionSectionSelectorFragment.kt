/*
 * Turns the account passed to the hosting activity into a list of restriction sections and sends
 * the user to the matching screen. The account is read lazily from the activity intent. Up to
 * three RestrictionSectionItem entries are built: card index, account restrictions and ETP holds.
 * A section is added only when its source list is not empty. With two or more entries a bottom
 * sheet lets the user pick one, and its callback leads into process. With exactly one entry
 * process runs directly. With no account or no entries, an error text is set on the shared
 * activity view model and the activity is closed.
 */
package ru.cyritec.file_cabinet.presentation.fragment.selector

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import android.util.Log
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.file_cabinet.R
import ru.cyritec.file_cabinet.data.model.RestrictionSectionItem
import ru.cyritec.file_cabinet.presentation.activity.RestrictionsActivity
import ru.cyritec.file_cabinet.presentation.activity.RestrictionsActivityViewModel

class RestrictionSectionSelectorFragment : Fragment(R.layout.fragment_cabinets_selector),
    DIAware {

    companion object {
        private const val TAG = "CAB:SelectorFragment"
    }

    override val di: DI by closestDI()

    /**
     * Resolved on first use, so the fragment must be attached by then, and the host must be a
     * RestrictionsActivity or the cast throws.
     */
    private val activityViewModel: RestrictionsActivityViewModel by lazy {
        (requireActivity() as RestrictionsActivity).viewModel
    }

    /**
     * Read once from the intent extra and cached for the fragment's lifetime; it is null when the
     * extra is absent.
     */
    private val account: Bill? by lazy {
        requireActivity().intent.getParcelableExtra<Bill>("argumentExtraId")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d(TAG, "Account = $account")

        // Without an account there is nothing to show, so the error is handed to the activity view
        // model before finishing, and return skips building the list.
        if (account == null) {
            activityViewModel.error = getString(R.string.operations_items_error)

            requireActivity().finish()
            return
        }

        val list = mutableListOf<RestrictionSectionItem>()
        // These holders are reassigned in each of the three section blocks below.
        var size: Int
        var title: String
        var sum: Double

        // Example: two card indexes with a null total give count 2 and baseAmount 0.0. A missing
        // currency code is passed on as empty.
        account?.accountCardIndexInfo?.also { accountCardIndexInfo ->
            size = accountCardIndexInfo.cardIndexes?.size ?: 0
            if (size > 0) {
                title = getString(R.string.title_card_index_info)
                sum = accountCardIndexInfo.cardIndexTotalSum ?: 0.0
                list += RestrictionSectionItem(
                    name = title,
                    amount = CurrencyUtil.getFullSumWithSymbolByCode(account?.codeCurrency.orEmpty(), sum),
                    baseAmount = sum,
                    count = size,
                    section = RestrictionSectionItem.Section.CARD_INDEX
                )
            }
        }

        // Same pattern as the card index block; the count comes from the blocked-info list.
        account?.accountRestrictionInfo?.also { accountRestrictionInfo ->
            size = accountRestrictionInfo.accountBlockedInfo?.size ?: 0
            if (size > 0) {
                title = getString(R.string.title_account_restriction_info)
                sum = accountRestrictionInfo.accountRestrictionTotalSum ?: 0.0
                list += RestrictionSectionItem(
                    name = title,
                    amount = CurrencyUtil.getFullSumWithSymbolByCode(account?.codeCurrency.orEmpty(), sum),
                    baseAmount = sum,
                    count = size,
                    section = RestrictionSectionItem.Section.ACCOUNT_RESTRICTION
                )
            }
        }

        // Same pattern again; the count comes from the ETP blocked list.
        account?.accountHoldListEtpInfo?.also { accountHoldListEtpInfo ->
            size = accountHoldListEtpInfo.etpBlockedList?.size ?: 0
            if (size > 0) {
                title = getString(R.string.title_hold_list_etp_info)
                sum = accountHoldListEtpInfo.accountHoldEtpTotalSum ?: 0.0
                list += RestrictionSectionItem(
                    name = title,
                    amount = CurrencyUtil.getFullSumWithSymbolByCode(account?.codeCurrency.orEmpty(), sum),
                    baseAmount = sum,
                    count = size,
                    section = RestrictionSectionItem.Section.ACCOUNT_HOLD_ETP
                )
            }
        }

        // Example: card index plus ETP holds gives 2 entries and opens the selector. Only account
        // restrictions gives 1 entry and navigates at once. No entries passes null below.
        if (list.size > 1) {
            showSelector(list)
        } else {
            onSingleRestriction(list.firstOrNull())
        }
    }

    /**
     * A null item means no section had any entries.
     */
    private fun onSingleRestriction(item: RestrictionSectionItem?) {
        if (item != null) {
            process(item)
        } else {
            activityViewModel.error = getString(R.string.operations_items_error)
            requireActivity().finish()
        }
    }

    private fun process(item: RestrictionSectionItem) {
        // Card index opens the file cabinet screen with the account and its id. The other two
        // sections share the restriction list destination and differ only in which items list is
        // passed.
        when(item.section) {
            RestrictionSectionItem.Section.CARD_INDEX -> findNavController().safeNavigate(
                actionId = R.id.action_selector_to_file_cabinet,
                args = bundleOf(
                    "accountId" to account?.id,
                    "account" to account
                )
            )

            RestrictionSectionItem.Section.ACCOUNT_RESTRICTION -> findNavController().safeNavigate(
                actionId = R.id.action_selector_to_restriction_list,
                args = bundleOf(
                    "sectionInfo" to item,
                    "account" to account,
                    "items" to account?.accountRestrictionInfo?.accountBlockedInfo
                )
            )

            RestrictionSectionItem.Section.ACCOUNT_HOLD_ETP -> findNavController().safeNavigate(
                actionId = R.id.action_selector_to_restriction_list,
                args = bundleOf(
                    "sectionInfo" to item,
                    "account" to account,
                    "items" to account?.accountHoldListEtpInfo?.etpBlockedList
                )
            )

            // NONE is what the selector sheet reports when it closes without a choice, so the
            // activity is closed. The return skips the status bar setup below.
            RestrictionSectionItem.Section.NONE -> {
                requireActivity().finish()
                return
            }
        }

        // Отрисовка статус бара
        (requireActivity() as RestrictionsActivity).initStatusBar()
    }

    /**
     * The sheet invokes the callback on every dismissal, not only on a row tap. Closing it without
     * a choice therefore reaches process with a NONE item.
     */
    private fun showSelector(list: List<RestrictionSectionItem>) {
        val dialog = RestrictionSectionSelectorSheetFragment.newInstance(list) {
            Log.d(TAG, "selected restriction: $it")
            process(it)
        }

        dialog.show(parentFragmentManager, RestrictionSectionSelectorSheetFragment.TAG)
    }
}
