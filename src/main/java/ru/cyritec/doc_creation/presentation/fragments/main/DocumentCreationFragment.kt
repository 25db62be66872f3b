/*
 * Hosts a ViewPager2 with swiping turned off, filled by DocumentCreationTabAdapter and driven by a
 * TabLayout. Tapping a tab switches the page. onPause stores the selected tab in the view model,
 * and that LiveData feeds back into onPageChanged to reselect the tab. initAdapter runs when the
 * view is created and again on every onReloadData, so each step in it is written to be repeatable.
 */
package ru.cyritec.doc_creation.presentation.fragments.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.google.android.material.tabs.TabLayout

import org.kodein.di.DI

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.fragment.BaseFragment
import ru.cyritec.base.util.OAction
import ru.cyritec.data_templates.di.templatesModule
import ru.cyritec.doc_creation.R
import ru.cyritec.doc_creation.databinding.FragmentDocumentCreationBinding
import ru.cyritec.doc_creation.di.docCreationModule
import ru.cyritec.doc_creation.di.presentationModule
import ru.cyritec.doc_creation.presentation.fragments.main.adapter.DocumentCreationTabAdapter

class DocumentCreationFragment : BaseFragment() {

    /**
     * A lazily built child container that extends the app-wide bindings with the templates,
     * document creation and presentation modules.
     */
    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)
        import(templatesModule)
        import(docCreationModule)
        import(presentationModule)
    }

    override val layoutId: Int get() = R.layout.fragment_document_creation

    val viewModel: DocumentCreationViewModel by viewModels()

    private lateinit var binding: FragmentDocumentCreationBinding

    private var adapter: DocumentCreationTabAdapter? = null
    /**
     * Set only by newInstance and passed unchanged to the tab adapter; it stays null when the
     * fragment is created any other way.
     */
    private var listener: CreateListener? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    interface CreateListener {
        fun openScan()
        fun onResult(action: OAction)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDocumentCreationBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun initAdapter() {
        val tabAdapter = DocumentCreationTabAdapter(this, listener)
        adapter = tabAdapter
        binding.documentCreationViewPager.adapter = tabAdapter
        // One tab per page, titled by the adapter; made once, a reload keeps them.
        if (binding.tlMain.tabCount == 0) {
            for (page in 0 until tabAdapter.itemCount) {
                binding.tlMain.addTab(binding.tlMain.newTab().setText(tabAdapter.getTitleResId(page)))
            }
        }
        // Pages change only through tab selection, never through swipes.
        binding.documentCreationViewPager.isUserInputEnabled = false
        // Keeps the pager on its current page without animation once the new adapter is attached.
        binding.documentCreationViewPager.setCurrentItem(binding.documentCreationViewPager.currentItem, false)
        // Removes the previous listener first so that repeated reloads do not stack duplicate
        // listeners on the TabLayout.
        tabSelectedListener?.let { binding.tlMain.removeOnTabSelectedListener(it) }
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to page 0.
                binding.documentCreationViewPager.setCurrentItem(tab?.position ?: 0, false)
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }
        tabSelectedListener?.let { binding.tlMain.addOnTabSelectedListener(it) }
    }

    private fun onPageChanged(page: Int) {
        // An out-of-range page, such as -1 when no tab was selected, returns null and nothing
        // happens. Selecting a tab also fires onTabSelected, which moves the pager.
        binding.tlMain.getTabAt(page)?.select()
    }

    override fun onPause() {
        super.onPause()
        // The stored position comes back through adapterPage, including to the observer of a newly
        // created view, which restores the tab.
        viewModel.savePosition(binding.tlMain.selectedTabPosition)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()

        // Bound to the view lifecycle, so a recreated view receives the last saved position once
        // it starts.
        viewModel.adapterPage.observe(viewLifecycleOwner) { onPageChanged(it) }
    }

    fun onReloadData() {
        initAdapter()
    }

    companion object {
        fun newInstance(bundle: Bundle?, listener: CreateListener): DocumentCreationFragment {
            val fragment = DocumentCreationFragment()
            fragment.arguments = bundle
            fragment.listener = listener
            return fragment
        }
    }
}
