/*
 * Bottom sheet that lets the user tick which currencies to show. The caller hands in the items and
 * a close callback through newInstance. initUi then sets each item's checked state from the filter
 * saved in Prefs, shows the items in a list and wires the ways the sheet can close. Taps flip the
 * matching item in place, and closing reports the adapter's current list back to the caller.
 */
package ru.cyritec.currencies.presentation.fragment

import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base_interfaces.currency.CurrencyFilterItem
import ru.cyritec.currencies.R
import ru.cyritec.currencies.databinding.FragmentCurrenciesFilterBinding
import ru.cyritec.currencies.presentation.adapter.CurrencyFilterAdapter
import ru.cyritec.currencies.presentation.viewmodel.getCurrencyFilter
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class CurrencyFilterFragment : BaseSheetDialogFragment() {

    private val binding by viewBinding(FragmentCurrenciesFilterBinding::bind)

    private val prefs: Prefs by KodeinDI.appDi.instance()

    private lateinit var adapter: CurrencyFilterAdapter
    private lateinit var data: List<CurrencyFilterItem>
    /**
     * Receives the items with their checked states on close; when null, closing only dismisses.
     */
    private var callbackClose: ((List<CurrencyFilterItem>) -> Unit)? = null

    override val layoutId: Int = R.layout.fragment_currencies_filter
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun initUi(view: View) {
        // Set only by newInstance: a sheet the system recreates has no data and closes itself.
        if (!::data.isInitialized) return dismiss()
        initData()
        initListener()
    }

    private fun initData() {
        adapter = CurrencyFilterAdapter { code ->
            var pos = 0
            data.forEach {
                if (it.code == code) {
                    it.checked = !it.checked
                    pos = data.indexOf(it)
                }
            }
            // Items are changed inside the same list object, so the row is also redrawn explicitly
            // by its position.
            adapter.submitList(data)
            adapter.notifyItemChanged(pos)
        }
        // No saved filter means every currency is selected
        prefs.getCurrencyFilter().let {
            if (it == null) {
                data.forEach { item -> item.checked = true }
            } else {
                // An empty saved filter unchecks everything; otherwise only codes found in it are
                // checked, so a saved filter with two codes checks just those two items.
                if (it.isEmpty()) data.forEach { item -> item.checked = false }
                else
                    data.forEach { item ->
                        item.checked = item.code in it
                    }
            }
        }
        adapter.submitList(data)
        binding.rvMain.adapter = adapter
    }

    private fun initListener() {
        binding.imgClose.setDebouncedClickListener {
            // The adapter's current list carries the states toggled while the sheet was open.
            callbackClose?.invoke(adapter.currentList)
            dismiss()
        }
        // Any other dismissal of the dialog also reports the list to the caller.
        dialog?.setOnDismissListener {
            callbackClose?.invoke(adapter.currentList)
            dismiss()
        }
    }

    companion object {
        const val TAG: String = "CurrencyFilterFragment"
        fun newInstance(
            data: List<CurrencyFilterItem>,
            callbackClose: ((List<CurrencyFilterItem>) -> Unit)? = null
        ): CurrencyFilterFragment {
            val fragment = CurrencyFilterFragment()
            // data is set only here; initUi closes a sheet without it, since every step there
            // reads it.
            fragment.data = data
            fragment.callbackClose = callbackClose
            return fragment
        }
    }
}
