/*
 * Supplies a ViewPager2 with one page fragment per TabType constant, using the host fragment's
 * child fragment manager and its view lifecycle, so the host's view must already exist when the
 * adapter is built. The enum's declaration order fixes both the page positions and the tab titles,
 * and every page fragment receives the same listener.
 */
package ru.cyritec.doc_creation.presentation.fragments.main.adapter

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.cyritec.base.ui.fragment.BaseFragment
import ru.cyritec.doc_creation.R
import ru.cyritec.doc_creation.presentation.fragments.main.DocumentCreationFragment
import ru.cyritec.doc_creation.presentation.fragments.select_payment.SelectPaymentFragment
import ru.cyritec.doc_creation.presentation.fragments.select_template.SelectTemplateFragment

class DocumentCreationTabAdapter(fragment: Fragment, private var listener: DocumentCreationFragment.CreateListener?) :
    FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {

    override fun getItemCount(): Int {
        return TabType.values().size
    }

    /**
     * Positions outside 0 until itemCount, such as 2 with two tabs or -1, fall back to
     * R.string.app_name instead of throwing.
     */
    @StringRes
    fun getTitleResId(position: Int) =
        if (position >= 0 && position < itemCount) TabType.values()[position].titleResId else R.string.app_name

    override fun createFragment(position: Int): BaseFragment {
        val type = TabType.values()[position]
        return when (type) {
            TabType.PAYMENT -> SelectPaymentFragment.newInstance(listener)
            TabType.TEMPLATE -> SelectTemplateFragment.newInstance(listener)
        }
    }

    enum class TabType {
        PAYMENT {
            override val titleResId: Int
                get() = R.string.tab_payments
        },
        TEMPLATE {
            override val titleResId: Int
                get() = R.string.tab_templates
        };

        @get:StringRes
        abstract val titleResId: Int
    }
}
