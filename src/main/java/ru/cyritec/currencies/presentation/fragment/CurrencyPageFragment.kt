/*
 * Shows currency rates in a ViewPager2 whose CurrenciesInFragment pages get a Rate list built from
 * the view model's rates, with the rates' date shown as the toolbar subtitle. initData builds the
 * pager and asks the view model to load. initListeners observes the rates, updating the subtitle
 * and pushing a list to every attached page, and registers a lifecycle callback that repeats the
 * push for page views created later. The navigation panel and the pager keep each other's selected
 * position in step, and onDestroyView removes the observer and callback that initListeners adds.
 */
package ru.cyritec.currencies.presentation.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.DateUtil
import ru.cyritec.currencies.R
import ru.cyritec.currencies.databinding.FragmentCurrencyPageBinding
import ru.cyritec.currencies.di.currenciesPageModule
import ru.cyritec.currencies.presentation.adapter.CurrencyPageAdapter
import ru.cyritec.currencies.presentation.viewmodel.CurrencyPageViewModel
import ru.cyritec.data_currency.data.entities.Rate
import ru.cyritec.data_currency.data.entities.Rates
import ru.cyritec.data_currency.di.currencyModule
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog

internal class CurrencyPageFragment : BaseVmFragment<CurrencyPageViewModel>() {
    private lateinit var binding: FragmentCurrencyPageBinding

    /**
     * The container extends the app-wide DI with the currency modules, so the instance() delegate
     * below can resolve CurrencyPageViewModel from them.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(currencyModule)
        import(currenciesPageModule)
    }

    /**
     * Resolved on first access; initViewModel copies it into the base class's viewModel.
     */
    private val currencyPageViewModel: CurrencyPageViewModel by instance()
    override val layoutId: Int = R.layout.fragment_currency_page

    private val pageViewCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            // Only CurrenciesInFragment children react, so the filter dialog is ignored; while no
            // rates have arrived the value is null and nothing is pushed.
            if (f is CurrenciesInFragment) viewModel.rates.value?.let { setData(it) }
        }
    }

    private fun initAdapter() {
        binding.vpMain.apply {
            // Swiping is off, so the page changes only through the navigation panel's handler
            // setting currentItem.
            isUserInputEnabled = false
            // Keeps the neighbouring page built, so it is already among
            // childFragmentManager.fragments when setData runs.
            offscreenPageLimit = 1
            adapter = CurrencyPageAdapter(this@CurrencyPageFragment, object : CurrenciesInFragment.OpenFilterListener {
                override fun onOpen() {
                    openFilters()
                }
            })
        }
    }


    @SuppressLint("SimpleDateFormat")
    private fun initDate(rates: Rates?) {
        // Without a rates date the subtitle is left as it was.
        val ratesDate = rates?.ratesDate ?: return
        val calendar = Calendar.getInstance()
        val date = try {

            (SimpleDateFormat(getString(R.string.currency_format_time), DateUtil.locale)
                .parse(ratesDate) ?: Date()).let {
                    calendar.time = it
                    // the parsed date takes the current year
                    calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR))
                    // Epoch milliseconds, as DateUtils.isToday and DateUtil.isYesterday take.
                    calendar.time.time
                }
        } catch (s: Exception) {
            // A string that fails to parse leaves the subtitle unchanged instead of showing it
            // raw.
            return
        }
        when {
            // Today or yesterday gets a worded subtitle with the HH:mm time; any other date shows
            // the raw ratesDate string.
            DateUtils.isToday(date) -> binding.toolbar.subtitle =
                binding.root.context.getString(R.string.currency_format_time_today, DateUtil.timeToHHmm(date))
            DateUtil.isYesterday(date) -> binding.toolbar.subtitle =
                binding.root.context.getString(R.string.currency_format_time_yesterday, DateUtil.timeToHHmm(date))
            else -> binding.toolbar.subtitle = ratesDate
        }

    }

    private fun setData(rates: Rates?) {
        // Every attached page receives the same list.
        childFragmentManager.fragments.filterIsInstance<CurrenciesInFragment>().forEach {
            val ratesCB = rates?.ratesCB
            // Null rates or a null ratesCB list both give an empty list.
            val list = if (rates == null || ratesCB == null) {
                emptyList()
            } else {
                ratesCB.map { rateCb ->
                    Rate(
                        buy = rateCb.correctRate,
                        name = rateCb.name,
                        currMnemTo = rateCb.mnem,
                        deltaBuy = rateCb.delta,
                        basic = rateCb.basic,
                        rateDate = rateCb.rateDate,
                        tp = 1
                    )
                }.sortedBy { rate -> rate.tp }
            }
            // The flag is true only for non-null rates whose code is -1.
            it.initData(list, rates != null && rates.code == -1)
        }
    }

    override fun changeStatus(status: Status) {
        when (status) {
            // Only CLOSE is handled; the dialog shows the view model's error message and
            // dismissing it also navigates back.
            Status.CLOSE -> activity?.let { activity ->
                ErrorDialog.showErrorDialog(
                    activity,
                    viewModel.messageError.value as String
                ) { dialog, _ ->
                    dialog.dismiss()
                    this@CurrencyPageFragment.activity?.onBackPressed()
                }
            }
            else -> Unit
        }
    }

    override fun initData() {
        binding.navigationPanel.isVisible = false
        binding.toolbar.title = getString(R.string.other_currency_cb_title)
        initAdapter()
        viewModel.loadData()
    }

    override fun initListeners() {
        super.initListeners()
        viewModel.rates.observe(viewLifecycleOwner) { rates ->
            initDate(rates)
            setData(rates)
        }
        // A page whose view is made after the rates came (the pager lays out after a fast answer)
        // gets the rates already loaded, instead of its progress row for good.
        childFragmentManager.registerFragmentLifecycleCallbacks(pageViewCallbacks, false)
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        binding.toolbar.setOnMenuItemClickListener {
            // With the filter dialog already shown, the click is not consumed and no second dialog
            // opens.
            if (childFragmentManager.findFragmentByTag("CurrencyFilterFragment") != null) {
                return@setOnMenuItemClickListener false
            }
            openFilters()
            true
        }
        binding.navigationPanel.setItems(
            listOf(
                getString(R.string.other_currency_title_mkb),
                getString(R.string.other_currency_title_cb)
            )
        ) { pos ->
            if (binding.vpMain.adapter == null) {
                // Before the pager has an adapter, any tap is undone by forcing both pager and
                // panel back to the first position.
                binding.vpMain.currentItem = 0
                binding.navigationPanel.setActivePosition(0)
                return@setItems
            }
            binding.vpMain.currentItem = pos
        }
        // Keeps the panel's highlight on the selected page.
        binding.vpMain.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.navigationPanel.setActivePosition(position)
            }
        })
    }

    override fun initViewModel() {
        viewModel = currencyPageViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCurrencyPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The observer and callback go before super so that no page receives data after the view
        // is gone.
        viewModel.rates.removeObservers(viewLifecycleOwner)
        childFragmentManager.unregisterFragmentLifecycleCallbacks(pageViewCallbacks)
        super.onDestroyView()
    }

    override fun openFilters() {
        // Until the view model holds filters, nothing opens.
        val mFilters = viewModel.filters.value ?: return
        CurrencyFilterFragment.newInstance(mFilters) {
            // The callback hands back the same mFilters object that was given to newInstance.
            viewModel.setFilters(mFilters)
        }.show(childFragmentManager, "CurrencyFilterFragment")

    }
}
