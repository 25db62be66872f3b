/*
 * Supplies the fragments for the main screen's pager and picks a four-tab or a three-tab layout
 * from the SBP registration feature flag. getItem reads the flag on every call, while the page
 * count is fixed when the adapter is built. All pages receive the same bundle, and only the
 * document creation page receives the create listener.
 */
package ru.cyritec.main_page.presentation.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import ru.cyritec.doc_creation.presentation.fragments.main.DocumentCreationFragment
import ru.cyritec.main_page.presentation.fragments.company.companyroot.CompanyRootFragment
import ru.cyritec.main_page.presentation.fragments.other.fragment.OtherInfoFragment
import ru.cyritec.mobile.feature_toggle.util.FeatureUtil
import ru.cyritec.products.presentation.ProductsFragment

class MainPageAdapter(
    fm: FragmentManager,
    private val bundle: Bundle?,
    private val listener: DocumentCreationFragment.CreateListener
) : FragmentPagerAdapter(fm) {

    /**
     * Four-tab order is company, products, document creation, then other info, and any position
     * from 3 up falls through to other info.
     */
    private fun getFragments(position: Int): Fragment {
        return when (position) {
            0 -> CompanyRootFragment.newInstance(bundle)
            1 -> ProductsFragment.newInstance(bundle)
            2 -> DocumentCreationFragment.newInstance(bundle, listener)
            else -> OtherInfoFragment.newInstance(bundle)
        }
    }

    /**
     * The three-tab order has no products page, so document creation moves to position 1 and other
     * info to position 2.
     */
    private fun getOldFragments(position: Int): Fragment {
        return when (position) {
            0 -> CompanyRootFragment.newInstance(bundle)
            1 -> DocumentCreationFragment.newInstance(bundle, listener)
            else -> OtherInfoFragment.newInstance(bundle)
        }
    }

    var currentPosition = 0

    override fun getItem(position: Int): Fragment {
        return if (FeatureUtil.isSbpRegistration()) {
            getFragments(position)
        } else {
            getOldFragments(position)
        }
    }

    // Read once: ViewPager throws when the count changes without notifyDataSetChanged, and a
    // company switch can reload the feature flags while this adapter lives.
    private val count = if (FeatureUtil.isSbpRegistration()) 4 else 3

    override fun getCount(): Int = count

}
