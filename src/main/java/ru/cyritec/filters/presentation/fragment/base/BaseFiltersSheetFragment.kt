/*
 * Provides a shared bottom-sheet base for filter screens, working with a view model that a
 * subclass assigns in initViewModel. On view creation the view model is set up first, then the
 * base view setup runs, then initData subscribes to the view model's status so that a loading
 * state shows the progress overlay. The period field either stores a fixed period or opens a
 * calendar screen, and the calendar's result is written back to both the view model and the field.
 * Arguments carry an account id, a company id and an optional period; getBundle builds them and
 * the matching properties read them back.
 */
package ru.cyritec.filters.presentation.fragment.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.diContext
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.presentation.result.CalendarResult
import ru.cyritec.filters.presentation.viewmodel.base.BaseFiltersSheetViewModel
import ru.cyritec.filters.view.FilterDateView
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.print_form.presentation.activity.PrintFormActivity

/**
 * @param <VM> - тип дочерней вью-модели [BaseFiltersSheetViewModel]
 */
abstract class BaseFiltersSheetFragment<VM : BaseFiltersSheetViewModel> : BaseSheetDialogFragment(), DIAware {

    /**
     * Built lazily on first access and extends the application-wide container, so its bindings are
     * reachable here.
     */
    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)
    }
    // Typed as Fragment: view models are bound scoped<Fragment>, and a generic sheet type has no reified token.
    override val diContext: DIContext<*> get() = diContext<Fragment>(this)
    override val layoutId: Int get() = ru.cyritec.filters.R.layout.fragment_filters_sheet
    override fun getTheme(): Int = ru.cyritec.filters.R.style.BottomSheetDialogTheme

    lateinit var viewModel: VM

    /**
     * Null statuses are ignored, so the progress overlay keeps its last state.
     */
    private val obsStatus = Observer<Status?> { status -> status?.let { changeStatus(it) } }

    abstract val btnSaveView: AppCompatButton?
    abstract val fvPeriodView: FilterDateView?
    abstract val rlProgressView: ConstraintLayout?
    abstract val imgCloseView: AppCompatImageView?

    open fun initData() {
        viewModel.status.observe(viewLifecycleOwner, obsStatus)
    }

    open fun changeStatus(status: Status) {
        // 0 and 8 are View.VISIBLE and View.GONE, so the overlay shows only for LOADING and hides
        // for every other status.
        rlProgressView?.setVisibility(if (status == Status.LOADING) 0 else 8)
    }

    override fun initUi(view: View) {
        // Each period chosen in the period field goes through initPeriod.
        fvPeriodView?.initFields { initPeriod(it) }
        btnSaveView?.setDebouncedClickListener { onSave() }
        imgCloseView?.setOnClickListener {
            dismiss()
        }
    }

    abstract fun onSave()

    override fun onDestroyView() {
        // This reads viewModel, so it must still be assigned here.
        viewModel.status.removeObserver(obsStatus)
        super.onDestroyView()
    }

    abstract fun initViewModel()

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // This must run first: initData reads viewModel, and an unassigned lateinit one
        // throws.
        initViewModel()
        super.onViewCreated(view, bundle)
        initData()
    }

    /**
     * Registered as a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires; a null result, such as a cancelled calendar, changes nothing.
     */
    private val multiFilterLauncher = registerForActivityResult(CalendarResult()) { result ->
        result ?: return@registerForActivityResult
        setResultCalendar(result)
    }

    open fun setResultCalendar(data: Period) {
        viewModel.setPeriod(data)
        fvPeriodView?.let {
            it.setFields(data)
        }
    }

    /**
     * A mutable period opens the calendar, which starts from the view model's current period when
     * it has one; an immutable period is stored at once and no calendar opens.
     */
    private fun initPeriod(period: Period) {
        if (period.isMutable) {
            openCalendar(viewModel.currentPeriod() ?: period)
        } else {
            viewModel.setPeriod(period)
        }
    }

    fun openCalendar(period: Period) {
        multiFilterLauncher.launch(period)
    }

    /**
     * With no message, the generic try-again text is shown under the base error title.
     */
    fun showErrorDialog(message: String? = null) {
        ErrorDialog.showErrorDialog(
            activity,
            ru.cyritec.filters.R.string.dialog_error_title_base,
            message ?: getString(ru.cyritec.filters.R.string.dialog_error_try_again)
        )
    }

    fun showPrintForm(data: Bundle) {
        // Does nothing once the fragment is detached, because activity is then null; the given
        // bundle becomes the print screen's extras.
        activity?.let { activity ->
            val intent = Intent(context, PrintFormActivity::class.java)
            intent.putExtras(data)
            activity.startActivity(intent)
        }
    }

    val accountId: String? get() = arguments?.getString(ACCOUNT_ID)

    val companyId: String? get() = arguments?.getString(COMPANY_ID)

    val period: Period? get() = arguments?.getParcelable(PERIOD)

    companion object {
        const val TAG = "BaseFiltersSheetFragment"

        private const val ACCOUNT_ID = "ACCOUNT_ID"
        private const val COMPANY_ID = "COMPANY_ID"

        private const val PERIOD = "ARG_PERIOD"

        // Null values are stored as they are, so the matching getters return null for them.
        fun getBundle(
            accountId: String?,
            companyId: String?,
            period: Period? = null
        ): Bundle = bundleOf(
            ACCOUNT_ID to accountId,
            COMPANY_ID to companyId,
            PERIOD to period
        )
    }

}
