/*
 * Shows a list of currency rates in a RecyclerView inside a parent page fragment. Rates come in
 * through initData and go to the view model injected from a DI container that extends the app
 * container with the currencies page module. They come back as list items through setItems. A
 * click on the list's apply button is forwarded to an OpenFilterListener, set by newInstance or,
 * after the system recreates the fragment, built in onAttach from the parent's openFilters.
 */
package ru.cyritec.currencies.presentation.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.currencies.R
import ru.cyritec.currencies.databinding.FragmentCurrencyMkbBinding
import ru.cyritec.currencies.di.currenciesPageModule
import ru.cyritec.currencies.presentation.adapter.CurrencyAdapter
import ru.cyritec.currencies.presentation.fragment.base.BaseCurrencyListFragment
import ru.cyritec.currencies.presentation.viewmodel.CurrencyViewModel
import ru.cyritec.data_currency.data.entities.Rate

class CurrenciesInFragment : BaseCurrencyListFragment<Any, CurrencyViewModel>() {

    private lateinit var binding: FragmentCurrencyMkbBinding

    /**
     * Receives clicks on the apply button inside the currency list.
     */
    interface OpenFilterListener {
        fun onOpen()
    }

    private lateinit var listener: OpenFilterListener

    override val di = DI {
        extend(KodeinDI.appDi)
        import(currenciesPageModule)
    }

    private val currencyViewModel: CurrencyViewModel by instance()
    override val layoutId = R.layout.fragment_currency_mkb

    /**
     * Null when the base class holds no CurrencyAdapter, so calls made through it are skipped.
     */
    private val currencyAdapter get() = (adapter as? CurrencyAdapter)

    companion object {
        // Should be built here: an instance the framework restores takes its listener from the
        // parent page fragment's openFilters instead.
        fun newInstance(listener: OpenFilterListener): CurrenciesInFragment {
            val fragment = CurrenciesInFragment()
            fragment.listener = listener
            return fragment
        }
    }

    override val rvMainView: RecyclerView get() = binding.rvMain

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment as? BaseVmFragment<*>
        // A listener passed to newInstance is kept; only a fragment without one falls back to the
        // parent, and with no BaseVmFragment parent nothing is assigned.
        if (!::listener.isInitialized && parent != null) {
            listener = object : OpenFilterListener {
                override fun onOpen() = parent.openFilters()
            }
        }
    }

    override fun initAdapter() {
        // The adapter reports clicks by view id; any id other than btnApply is ignored.
        adapter = CurrencyAdapter {
            when (it) {
                R.id.btnApply -> listener.onOpen()
            }
        }
    }

    fun initData(list: List<Rate>, fromFilter: Boolean) {
        viewModel.setBaseModel(list, fromFilter)
    }

    override fun initViewModel() {
        // Hands the injected view model to the base class as its viewModel.
        viewModel = currencyViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCurrencyMkbBinding.inflate(inflater, container, false)
        return binding.root
    }

    // Refresh the whole list when replacing an already populated adapter
    @SuppressLint("NotifyDataSetChanged")
    override fun setItems(list: List<BaseItem<Any>>?) {
        // Read before super.setItems replaces the contents: 12 rows before and 8 after gives
        // oldSize 12, so the full refresh runs, while on the first fill oldSize is 0 and the
        // refresh is skipped.
        val oldSize = adapter?.itemCount ?: 0
        super.setItems(list)
        if (!list.isNullOrEmpty() && oldSize > 0) {
            currencyAdapter?.notifyDataSetChanged()
        }
    }
}
