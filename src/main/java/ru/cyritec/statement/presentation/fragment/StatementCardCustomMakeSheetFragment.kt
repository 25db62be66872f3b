/*
 * Builds a bottom sheet for making a statement on one custom card. It maps its layout binding onto
 * the view slots the base statement sheet asks for, creates its view model from dependencies
 * resolved through Kodein, and fills that model from the fragment arguments. newInstance starts
 * from the shared filters bundle and adds the card id and holder name, which initData reads back.
 */
package ru.cyritec.statement.presentation.fragment

import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.instance

import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.domain.statement.GetOperationListUseCase
import ru.cyritec.filters.domain.statement.GetStatementUseCase
import ru.cyritec.filters.presentation.fragment.base.BaseFiltersSheetFragment
import ru.cyritec.filters.view.FilterDateView
import ru.cyritec.statement.R
import ru.cyritec.statement.databinding.FragmentStatementCardSheetBinding
import ru.cyritec.statement.presentation.fragment.base.BaseStatementSheetFragment
import ru.cyritec.statement.presentation.viewmodel.StatementCardCustomViewModel
import ru.cyritec.statement.view.StatementFormatView

class StatementCardCustomMakeSheetFragment : BaseStatementSheetFragment<StatementCardCustomViewModel>() {

    private val binding by viewBinding(FragmentStatementCardSheetBinding::bind)

    override val layoutId                       : Int                       get() = R.layout.fragment_statement_card_sheet
    override val fvPeriodView                   : FilterDateView            get() = binding.fvPeriod
    override val btnSaveView                    : AppCompatButton           get() = binding.btnSave
    override val btnStatusView                  : Button                    get() = binding.btnStatus
    override val sfvFormatView                  : StatementFormatView       get() = binding.sfvFormat
    override val imgCloseView                   : AppCompatImageView        get() = binding.imgClose
    override val rlProgressView                 : ConstraintLayout          get() = binding.rlProgress
    /**
     * Returns null because this layout has no view for the PDF rule slot.
     */
    override val txtPdfRuleView                 : TextView?                 get() = null


    /**
     * Each `by instance` delegate is resolved from the Kodein container only when it is first
     * read, which here is the constructor call below.
     */
    override fun initViewModel() {
        val prefs by instance<Prefs>()
        val useCase by instance<GetStatementUseCase>()
        val operationListUseCase by instance<GetOperationListUseCase>()
        viewModel = StatementCardCustomViewModel(prefs, useCase, operationListUseCase)
    }

    /**
     * The card values are set on the view model before super.initData() runs, so they are already
     * in place when the base setup continues.
     */
    override fun initData() {
        viewModel.setPeriod(period)
        // If the fragment was created without newInstance, or without this key, the card id is
        // null.
        viewModel.setIdCard(arguments?.getString(CARD_ID))
        viewModel.setCustomCard(true)
        viewModel.setCardHolderName(arguments?.getString(CARD_HOLDER_NAME))
        super.initData()
    }

    companion object {
        /**
         * These keys are written in newInstance and read in initData, so renaming one side alone
         * makes the read return null.
         */
        private const val CARD_ID = "CARD_ID"
        private const val CARD_HOLDER_NAME = "CARD_HOLDER_NAME"

        fun newInstance(
            accountId: String?,
            companyId: String?,
            cardId: String?,
            cardHolder: String?,
            period: Period?
        ): StatementCardCustomMakeSheetFragment {
            val fragment = StatementCardCustomMakeSheetFragment()
            // The account, company and period go into the base bundle, and the card keys are added
            // to the same bundle.
            val bundle = BaseFiltersSheetFragment.getBundle(accountId, companyId, period)
            bundle.putString(CARD_ID, cardId)
            bundle.putString(CARD_HOLDER_NAME, cardHolder)
            fragment.arguments = bundle
            return fragment
        }
    }
}
