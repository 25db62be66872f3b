/*
 * Builds the pager's pages: one per tab label, with the first page showing the map and every later
 * page showing the grouped point list.
 */
package ru.cyritec.authority.presentation.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import ru.cyritec.authority.presentation.fragment.base.BasePointListFragment
import ru.cyritec.authority.presentation.fragment.map.MapsFragment
import ru.cyritec.authority.presentation.fragment.map.PointsGroupFragment

class PointsPageAdapter(
    private val tabs: List<String>,
    fm: FragmentManager
) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int = tabs.size

    /**
     * Every position after 0 gets its own new PointsGroupFragment, so the tab labels must be
     * ordered to match.
     */
    override fun getItem(position: Int): BasePointListFragment<*, *> {
        return if (position == 0) {
            MapsFragment.newInstance()
        } else {
            PointsGroupFragment.newInstance()
        }
    }

    override fun getPageTitle(position: Int): String {
        return tabs[position]
    }
}
