/*
 * Pager adapter for the account tabs that builds one page per title in tabs, with every page
 * getting the same Bill and company id.
 */
package ru.cyritec.account.presentation.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.io.Serializable
import ru.cyritec.account.presentation.fragment.AccountActionFragment
import ru.cyritec.account.presentation.fragment.OperationAccountFragment
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.base_interfaces.filters.Bill

internal class AccountPageAdapter(

    private val model: Bill?,
    private val companyId: String?,
    private val tabs: List<String>,
    fm: FragmentManager

) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = tabs.size

    /**
     * Position 0 gives the operations list and every other position gives the actions fragment, so
     * with three tabs, pages 1 and 2 both show actions.
     */
    override fun getItem(position: Int): BaseVmFragment<out BaseViewModel<out Serializable>> = when (position) {
        0 -> OperationAccountFragment.newInstance(model, companyId)
        else -> AccountActionFragment.newInstance(model, companyId)
    }

    override fun getPageTitle(position: Int): String = tabs[position]
}
