package ru.cyritec.currencies.presentation.adapter

import androidx.viewpager2.adapter.FragmentStateAdapter

import ru.cyritec.currencies.presentation.fragment.CurrenciesInFragment
import ru.cyritec.currencies.presentation.fragment.CurrencyPageFragment

/**
 * Supplies ViewPager2 with its pages, each a new CurrenciesInFragment that shares the filter
 * listener handed down by the parent fragment.
 */
internal class CurrencyPageAdapter(
    parent: CurrencyPageFragment,
    private val listener: CurrenciesInFragment.OpenFilterListener,
) : FragmentStateAdapter(parent) {

    companion object {
        const val CASH_MKB = 3
        const val NO_CASH_MKB = 2
        const val ALL_CB = 1
        const val CARD_MKB = 5
    }

    /**
     * Position is ignored, so every page gets an identically configured fragment.
     */
    override fun createFragment(position: Int): CurrenciesInFragment {
        return CurrenciesInFragment.newInstance(listener)
    }

    /**
     * Page count is fixed at two regardless of data.
     */
    override fun getItemCount(): Int = 2
}
