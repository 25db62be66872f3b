package ru.cyritec.filters.presentation.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.filters.R
import ru.cyritec.filters.data.LettersFilters
import ru.cyritec.filters.databinding.FragmentLetterFiltersSheetBinding
import ru.cyritec.filters.di.filtersPagesModule
import ru.cyritec.filters.presentation.fragment.base.BaseFiltersSheetFragment
import ru.cyritec.filters.presentation.result.MultiExtraData
import ru.cyritec.filters.presentation.result.MultiResultContract
import ru.cyritec.filters.presentation.viewmodel.FiltersLettersViewModel
import ru.cyritec.filters.view.FilterDateView
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class FiltersLettersSheetFragment : BaseFiltersSheetFragment<FiltersLettersViewModel>() {

    companion object {
        const val TAG = "FiltersLettersSheetFragment"
        private const val DATA = "data"
        private const val TYPE = "type"
        private const val SHOW_COMPANIES = "showCompanies"

        fun newInstance(
                filter: LettersFilters?,
                isInner: Boolean,
                isShowCompanies: Boolean,
                listener: FiltersListener
        ) : FiltersLettersSheetFragment = FiltersLettersSheetFragment().apply {
            this.listener = listener
            arguments = bundleOf(DATA to filter, TYPE to isInner, SHOW_COMPANIES to isShowCompanies)
        }
    }

    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)
        import(filtersPagesModule)
    }

    private val filtersLettersViewModel: FiltersLettersViewModel by instance()

    override val rlProgressView: ConstraintLayout? get() = null
    override val btnSaveView: AppCompatButton get() = binding.btnSave
    override val imgCloseView: AppCompatImageView get() = binding.imgClose
    override val fvPeriodView: FilterDateView get() = binding.fvPeriod

    override val layoutId: Int get() = R.layout.fragment_letter_filters_sheet

    private val binding by viewBinding(FragmentLetterFiltersSheetBinding::bind)
    private var listener: FiltersListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set only by newInstance: a sheet the system recreates has none and closes itself.
        if (listener == null) dismiss()
    }
    private val obsFilter = Observer<LettersFilters?> {
        initFields(it ?: LettersFilters())
    }

    // Result: first is the type, second the selected companies, third the number of companies offered
    private val multiFilterLauncher = registerForActivityResult(MultiResultContract()) { result ->
        binding.fvCompany.baseCount = result.third
        viewModel.setCompanies(result.second)
    }

    private fun initFields(filters: LettersFilters) {
        fvPeriodView.setFields(filters.period)
        binding.swRead.isChecked = filters.unRead
    }

    private fun openMulti(title : String, tag: String, items: List<String>) {
        val extraData = MultiExtraData(
            title = title,
            type = tag,
            data = items
        )
        multiFilterLauncher.launch(extraData)
    }

    override fun initViewModel() {
        viewModel = filtersLettersViewModel
    }

    override fun initData() {
        viewModel.filter.observe(viewLifecycleOwner, obsFilter)
        super.initData()
        viewModel.setFilter(arguments?.getParcelable(DATA) ?: LettersFilters())
    }

    override fun initUi(view: View) {
        super.initUi(view)
        binding.swRead.visibility =
            (if (arguments?.getBoolean(TYPE) ?: false) View.VISIBLE else View.GONE)
        binding.fvCompany.visibility =
            (if (arguments?.getBoolean(SHOW_COMPANIES) ?: false) View.VISIBLE else View.GONE)
        binding.fvCompany.setDebouncedClickListener {
            openMulti(getString(R.string.filters_root_company_title), "filterCompany", viewModel.getSelectedCompanies())
        }
    }

    override fun onDestroyView() {
        viewModel.filter.removeObserver(obsFilter)
        super.onDestroyView()
    }

    override fun onSave() {
        listener?.setFilter(viewModel.currentFilter().apply {
            unRead = binding.swRead.isChecked
        })
        dismiss()
    }

    interface FiltersListener {
        fun setFilter(filter: LettersFilters)
    }
}
