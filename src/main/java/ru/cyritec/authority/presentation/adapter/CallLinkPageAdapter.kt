/*
 * Supplies a fragment pager with one page per tab title, where position 0 builds a CallFragment,
 * every later position builds a LinksFragment, and each page's title is the tab string at that
 * position.
 */
package ru.cyritec.authority.presentation.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import ru.cyritec.authority.presentation.activity.call.CallFragment
import ru.cyritec.authority.presentation.activity.call.LinksFragment
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel

class CallLinkPageAdapter(
    private val tabs: List<String>,
    fm: FragmentManager
) : FragmentPagerAdapter(fm) {

    /**
     * The page count follows the tabs list, so three titles give one call page and two links
     * pages.
     */
    override fun getCount() = tabs.size

    override fun getItem(position: Int): BaseVmFragment<out BaseViewModel<String?>> = when (position) {
        0 -> CallFragment.newInstance()
        else -> LinksFragment.newInstance()
    }

    override fun getPageTitle(position: Int) = tabs[position]
}
