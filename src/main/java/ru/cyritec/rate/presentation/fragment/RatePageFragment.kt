/*
 * Shows the rates for one Bill as a swipeable ViewPager of rate pages with a dot indicator, above
 * a RecyclerView list handled by the base list fragment. Its DI container extends the app
 * container with ratePageModule, and the injected RatePageViewModel becomes the shared viewModel.
 * The Bill from the arguments goes to the view model, whose rates LiveData rebuilds the pager.
 * Swiping to a page reports that position back through setRate.
 */
package ru.cyritec.rate.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.isInvisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.info.InfoExtra
import ru.cyritec.base_interfaces.rate.Rate
import ru.cyritec.mobile.kit.utils.BasePageChangeListener
import ru.cyritec.rate.R
import ru.cyritec.rate.databinding.FragmentRatePageBinding
import ru.cyritec.rate.di.ratePageModule
import ru.cyritec.rate.presentation.adapter.RateInfoAdapter
import ru.cyritec.rate.presentation.adapter.RatePageAdapter
import ru.cyritec.rate.presentation.fragment.base.BaseRateListFragment
import ru.cyritec.rate.presentation.viewmodel.RatePageViewModel

class RatePageFragment : BaseRateListFragment<InfoExtra, RatePageViewModel>() {

    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(ratePageModule)
    }

    override val layoutId = R.layout.fragment_rate_page

    private val obsRates = Observer<List<Rate>> {
        setPageData(it)
    }

    private val ratePageViewModel: RatePageViewModel by instance()

    private lateinit var binding: FragmentRatePageBinding

    /**
     * Read from the arguments on every access; null when there are no arguments or no value under
     * this key.
     */
    private val model: Bill?
        get() = arguments?.getParcelable("argumentExtraId")

    private fun setPageData(pages: List<Rate>) {
        binding.vpTop.apply {
            // Keeps every page alive instead of recreating them on swipe, for example all three
            // pages when there are three rates.
            offscreenPageLimit = pages.size
            pageMargin = this@RatePageFragment.resources.getDimensionPixelOffset(R.dimen.root_padding)
            val paddingPage = this@RatePageFragment.resources.getDimensionPixelOffset(R.dimen.rate_page_margin)
            // Insets the current page by the same padding on both sides.
            this.setPadding(paddingPage, 0, paddingPage, 0)
        }
        // When the fragment has no activity, the adapter is not replaced and no rate is selected.
        activity?.run {
            RatePageAdapter(
                this,
                pages,
                model?.currencySymbol ?: ""
            ).also {
                binding.vpTop.adapter = it
                binding.ciTop.setViewPager(binding.vpTop)
                // Lets the indicator follow later changes to the adapter's data.
                it.registerDataSetObserver(binding.ciTop.dataSetObserver)
            }
            // Hidden but still taking space when there is exactly one page; with zero pages it
            // stays visible.
            binding.ciTop.isInvisible = pages.size == 1
            // A new adapter shows its first page without firing onPageSelected, so the first rate
            // is selected here explicitly.
            viewModel.setRate(0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRatePageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override val rvMainView: RecyclerView
        get() = binding.rvMain

    override val rlProgressView: RelativeLayout
        get() = binding.rlProgress

    override fun initAdapter() {
        adapter = RateInfoAdapter(false)
    }

    override fun initViewModel() {
        viewModel = ratePageViewModel
    }

    override fun initData() {
        viewModel.setBaseModel(model)
    }

    override fun initListeners() {
        // Tied to the view lifecycle, and also removed explicitly in onDestroyView before the view
        // is torn down.
        viewModel.rates.observe(viewLifecycleOwner, obsRates)
        super.initListeners()
        binding.vpTop.addOnPageChangeListener(object : BasePageChangeListener {
            override fun onPageSelected(position: Int) {
                viewModel.setRate(position)
            }
        })
    }

    override fun onDestroyView() {
        viewModel.rates.removeObserver(obsRates)
        super.onDestroyView()
    }
}
