/*
 * Builds the corporate card statement sheet on BaseStatementSheetFragment. Its view properties
 * give the base class the card layout's views and have no PDF rule text. The card id and
 * cardholder name travel as two extra keys in the argument bundle. initData reads them back into
 * the view model, together with the period and a corporate-card flag, before the base
 * initialisation runs. Sending a file logs the linked-cards event and then leaves the rest to the
 * base class.
 */
package ru.cyritec.statement.presentation.fragment

import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.instance

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.domain.statement.GetStatementUseCase
import ru.cyritec.filters.presentation.fragment.base.BaseFiltersSheetFragment
import ru.cyritec.filters.view.FilterDateView
import ru.cyritec.statement.R
import ru.cyritec.statement.databinding.FragmentStatementCardSheetBinding
import ru.cyritec.statement.presentation.fragment.base.BaseStatementSheetFragment
import ru.cyritec.statement.presentation.viewmodel.StatementCardCorMakeViewModel
import ru.cyritec.statement.view.StatementFormatView

class StatementCardCorMakeSheetFragment : BaseStatementSheetFragment<StatementCardCorMakeViewModel>() {
    private val binding by viewBinding(FragmentStatementCardSheetBinding::bind)

    override val layoutId: Int get() = R.layout.fragment_statement_card_sheet

    override val btnSaveView: AppCompatButton get() = binding.btnSave
    override val btnStatusView: Button get() = binding.btnStatus
    override val fvPeriodView: FilterDateView get() = binding.fvPeriod
    override val imgCloseView: AppCompatImageView get() = binding.imgClose
    override val rlProgressView: ConstraintLayout get() = binding.rlProgress
    override val sfvFormatView: StatementFormatView get() = binding.sfvFormat
    /**
     * This layout has no PDF rule text view, so the base class gets null here.
     */
    override val txtPdfRuleView: TextView? get() = null

    /**
     * Every setter runs before super.initData, so whatever the base class does with the view model
     * sees the card data already set.
     */
    override fun initData() {
        viewModel.setPeriod(period)
        // The key has to match the one written in newInstance. If the argument is missing, the
        // view model gets null.
        viewModel.setIdCard(arguments?.getString("CARD_ID"))
        // The flag is set to true every time in this sheet. The account sheet never sets it.
        viewModel.setCorpCard(true)
        viewModel.setCardHolderName(arguments?.getString("CARD_HOLDER_NAME"))

        super.initData()
    }

    override fun initViewModel() {
        val useCase: GetStatementUseCase by instance()
        val prefs: Prefs by instance()
        viewModel = StatementCardCorMakeViewModel(
            useCase,
            prefs
        )
    }

    /**
     * Logs the linked-cards send-statement event before the base class handles the file.
     */
    override fun filesProcessing(file: Any) {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.CardsLinked.sendStatement)
        super.filesProcessing(file)
    }

    companion object {
        fun newInstance(
            accountId: String?,
            companyId: String?,
            cardId: String?,
            cardHolder: String?,
            period: Period?
        ) = StatementCardCorMakeSheetFragment().also { fragmentStatement ->
            fragmentStatement.arguments = BaseFiltersSheetFragment.getBundle(accountId, companyId, period).apply {
                // These keys are added to the base filter bundle, and initData reads them back.
                putString("CARD_ID", cardId)
                putString("CARD_HOLDER_NAME", cardHolder)
            }
        }
    }
}
