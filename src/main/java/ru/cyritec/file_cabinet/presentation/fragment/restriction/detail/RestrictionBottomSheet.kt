/*
 * Shows one restriction item in a bottom sheet built on the shared operation-sheet base.
 * newInstance puts the restriction and account number into plain fields, onDialogCreated hands
 * them to RestrictionViewModel, and the sheet observes that model's error, content and header
 * LiveData. An error is passed to the host activity's view model and ends the activity. The
 * Document action asks for storage write permission and, for a card index that has an operation
 * number, starts PrintFormActivity with a statement body for that one operation.
 */
package ru.cyritec.file_cabinet.presentation.fragment.restriction.detail

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.DITrigger
import org.kodein.di.android.x.closestDI
import org.kodein.di.diContext
import org.kodein.di.instance
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base_interfaces.accounts.file_cabinet.card_index_info.CardIndex
import ru.cyritec.base_interfaces.restriction.BaseRestrictionItem
import ru.cyritec.file_cabinet.databinding.ViewRestrictionHeaderBinding
import ru.cyritec.file_cabinet.presentation.activity.RestrictionsActivity
import ru.cyritec.file_cabinet.presentation.activity.RestrictionsActivityViewModel
import ru.cyritec.mobile.kit.ui.bottom.details.BaseOperationBottomSheetFragment
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.print_form.entities.StatementBody
import ru.cyritec.print_form.presentation.activity.PrintFormActivity

internal class RestrictionBottomSheet<T> :
    BaseOperationBottomSheetFragment(),
    DIAware where T : BaseRestrictionItem {

    companion object {

        const val TAG = "CAB:RestrictionSheet"

        /**
         * The values go into fields, not fragment arguments. A sheet rebuilt by the framework
         * through the no-argument constructor therefore has a null restriction and is dismissed in
         * onCreate.
         */
        fun <T : BaseRestrictionItem> newInstance(
            restriction: T,
            accountNumber: String?
        ): RestrictionBottomSheet<T> = RestrictionBottomSheet<T>().apply {
            this.restriction = restriction
            this.accountNumber = accountNumber
        }
    }

    override val di: DI by closestDI()
    /**
     * Resolved through di with the diContext set below, on first use.
     */
    private val viewModel by instance<RestrictionViewModel>()

    /**
     * Casts the host to RestrictionsActivity. It is lazy, so the cast first happens when an error
     * arrives.
     */
    private val activityViewModel: RestrictionsActivityViewModel by lazy {
        (requireActivity() as RestrictionsActivity).viewModel
    }

    private lateinit var headerBinding: ViewRestrictionHeaderBinding

    private var restriction: T? = null
    private var accountNumber: String? = null

    override val headerColor: Int
        get() = ContextCompat.getColor(requireContext(), ru.cyritec.operation.R.color.gray_status)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Closes a sheet that was not made through newInstance. Later callbacks then return early.
        if (restriction == null) dismiss()
    }

    override fun onDialogCreated() {
        setupMotion()
        // Without a restriction from newInstance the sheet is already being dismissed.
        val restriction = restriction ?: return
        // The restriction is set up before the observers are attached, so the content they receive
        // is for this restriction.
        viewModel.setupRestriction(restriction, accountNumber)
        viewModel.error.observe(this, ::handleError)
        viewModel.liveContent.observe(this, ::onLiveContent)
    }

    override fun onHeaderClicked(id: String) {
        viewModel.toggleSection(id)
    }

    override fun setupBottomContainer(bottomContainer: ViewGroup): Boolean {
        return false
    }

    override fun setupHeader(header: ViewGroup) {
        // Inflated without attaching, so it can be added on its own once the header's existing
        // views are cleared.
        headerBinding = ViewRestrictionHeaderBinding.inflate(
            layoutInflater,
            header,
            false
        )
        header.removeAllViews()
        // Observed before the view is added. headerBinding is already assigned, so bindHeader can
        // fire at once.
        viewModel.restrictionHeader.observe(this, ::bindHeader)
        header.addView(headerBinding.root)
    }

    /**
     * A null header is ignored. Each text line is hidden when its string is empty, while the title
     * is always set.
     */
    fun bindHeader(restrictionHeader: RestrictionViewModel.RestrictionHeader?) {
        restrictionHeader ?: return
        headerBinding.apply {
            txtTitleSum.isVisible = restrictionHeader.amount.isNotEmpty()
            txtNumberDate.isVisible = restrictionHeader.subtitle.isNotEmpty()
            txtTitleSumUnPaid.isVisible = restrictionHeader.unpaidAmount.isNotEmpty()
            txtTitle.text = restrictionHeader.title
            txtNumberDate.text = restrictionHeader.subtitle
            txtTitleSum.text = restrictionHeader.amount
            txtTitleSumUnPaid.text = restrictionHeader.unpaidAmount
        }
    }

    /**
     * Null errors are ignored. A real error is stored on the activity's view model before the
     * activity finishes, and the sheet closes with it.
     */
    private fun handleError(error: String?) {
        error ?: return
        activityViewModel.error = error
        requireActivity().finish()
    }

    fun onLiveContent(list: List<BaseItem>) {
        updateItems(list)
        // While a Progress item ends the list, the content stays collapsed. It expands once
        // loading is finished.
        if (list.last() !is BaseItem.Progress) {
            expandContentView()
        }
    }

    override fun onAction(action: BaseItem.Buttons.Action) {
        when (action) {
            // Only the Document action is handled, and all other actions are ignored.
            BaseItem.Buttons.Action.Document -> openPrintFrom()
            else -> {}
        }
    }

    private fun openPrintFrom() {
        // If the permission is denied, nothing happens.
        withPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) { granted ->
            if (granted) openBasePrintFrom()
        }
    }

    private fun openBasePrintFrom() {
        // Only a CardIndex restriction that has an operNum can be printed. Otherwise the method
        // returns without doing anything.
        val card = viewModel.restriction as? CardIndex ?: return
        val operId = card.operNum ?: return
        // The statement covers exactly one operation, whose number is converted to Long.
        val statementBody = StatementBody(
            companyId = CompanyStorage.companyId,
            accountId = accountNumber,
            list = listOf(operId.toLong())
        )
        val bundle = PrintFormActivity.getBundle(statementBody, null, false)
        openPrintShowScreen(bundle)
    }

    private fun openPrintShowScreen(bundle: Bundle) {
        // The print screen is started from the host activity, with the bundle as its extras.
        requireActivity().startActivity(
            Intent(activity, PrintFormActivity::class.java).apply {
                putExtras(bundle)
            }
        )
    }

    // Typed as Fragment: the view model is bound scoped<Fragment>, and a generic sheet type has no reified token.
    override val diContext: DIContext<*>
        get() = diContext<Fragment>(this)

    override val diTrigger: DITrigger? = null
}
