/*
 * Builds the account statement sheet on BaseStatementSheetFragment. The overridden view properties
 * hand the base class the views from this layout. The view model is built from a
 * GetStatementUseCase and Prefs taken from Kodein. Base initialisation runs first, then this class
 * adds the period and the statement type picked in fvType. Sending a file logs an analytics event
 * and then leaves the rest to the base class.
 */
package ru.cyritec.statement.presentation.fragment

import android.view.View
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
import ru.cyritec.statement.databinding.FragmentStatementAccountSheetBinding
import ru.cyritec.statement.presentation.fragment.base.BaseStatementSheetFragment
import ru.cyritec.statement.presentation.viewmodel.StatementAccountMakeViewModel
import ru.cyritec.statement.view.StatementFormatView

open class StatementAccountMakeSheetFragment : BaseStatementSheetFragment<StatementAccountMakeViewModel>() {
    private val binding by viewBinding(FragmentStatementAccountSheetBinding::bind)

    override val layoutId: Int get() = R.layout.fragment_statement_account_sheet

    /**
     * Each of these getters reads the binding when it is called and does not keep a reference to
     * the view. Two of them are nullable so that other layouts can leave those views out.
     */
    override val btnSaveView: AppCompatButton get() = binding.btnSave
    override val btnStatusView: AppCompatButton get() = binding.btnStatus
    override val fvPeriodView: FilterDateView get() = binding.fvPeriod
    override val imgCloseView: AppCompatImageView get() = binding.imgClose
    override val rlProgressView: ConstraintLayout get() = binding.rlProgress
    override val sfvFormatView: StatementFormatView? get() = binding.sfvFormat
    override val txtPdfRuleView: TextView? get() = binding.txtPdfRule

    override fun initData() {
        super.initData()
        // The period is passed to the view model only after the base initData has run. The card
        // sheet does it the other way round.
        viewModel.setPeriod(period)
    }

    override fun initUi(view: View) {
        super.initUi(view)

        // Every type the user picks in fvType goes straight to the view model.
        binding.fvType.initFields {
            viewModel.setType(it)
        }
        // initFirst runs after initFields, so any first selection it makes reaches the callback
        // that is already registered.
        binding.fvType.initFirst()
    }

    override fun initViewModel() {
        // These Kodein lookups are lazy. They are resolved when they are passed to the view model
        // constructor.
        val prefs: Prefs by instance()
        val useCase: GetStatementUseCase by instance()
        viewModel = StatementAccountMakeViewModel(
            useCase,
            prefs
        )
    }

    /**
     * Logs the account send-statement event before the base class handles the file.
     */
    override fun filesProcessing(file: Any) {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Account.sendStatement)
        super.filesProcessing(file)
    }

    companion object {
        /**
         * Arguments come from BaseFiltersSheetFragment.getBundle. The period is optional and
         * defaults to null.
         */
        fun newInstance(
            accountId: String?,
            companyId: String?,
            period: Period? = null
        ): StatementAccountMakeSheetFragment {
            val fragmentStatement = StatementAccountMakeSheetFragment()
            fragmentStatement.arguments = BaseFiltersSheetFragment.getBundle(accountId, companyId, period)
            return fragmentStatement
        }
    }
}
