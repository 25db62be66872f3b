/*
 * Shows a list of info items for a bill, a company id and an optional card. newInstance stores the
 * three values in the fragment arguments. loadData reads them back and hands them to the view
 * model, both on first data init and on each reload. The view model comes from a DI container that
 * extends the app graph with the card and info-page modules. The binding exists only after
 * onCreateView runs.
 */
package ru.cyritec.common_ui_info.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.base_interfaces.card.Card
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.info.Info
import ru.cyritec.common_ui_info.R
import ru.cyritec.common_ui_info.databinding.FragmentItemInfoBinding
import ru.cyritec.common_ui_info.di.infoPageModule
import ru.cyritec.common_ui_info.presentation.adapter.InfoAdapter
import ru.cyritec.common_ui_info.presentation.fragment.base.BaseInfoListFragment
import ru.cyritec.common_ui_info.presentation.viewmodel.InfoViewModel
import ru.cyritec.data_card.di.cardModule
import ru.cyritec.mobile.kit.ui.layoutManager.WrapLayoutManager

class InfoFragment : BaseInfoListFragment<Info, InfoViewModel>() {

    companion object {
        const val ARG_CARD = "argCard"

        fun newInstance(model: Bill?, companyId: String?, card: Card? = null): InfoFragment {
            return InfoFragment().apply {
                // These keys must match the ones read in loadData, and a null card is stored as a
                // null entry.
                arguments = bundleOf(
                    "argumentId" to model,
                    "argumentExtraId" to companyId,
                    ARG_CARD to card
                )
            }
        }
    }

    /**
     * Set in onCreateView, so reading the view getters before then throws.
     */
    private lateinit var binding: FragmentItemInfoBinding

    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(cardModule)
        import(infoPageModule)
    }

    override val layoutId: Int = R.layout.fragment_item_info

    /**
     * Resolved lazily from di on first read, which happens in initViewModel.
     */
    private val infoViewModel: InfoViewModel by instance()

    override fun initViewModel() {
        viewModel = infoViewModel
    }

    private fun loadData() {
        // The as? casts turn a missing or mismatched argument into null instead of throwing.
        viewModel.loadData(
            arguments?.get("argumentId") as? Bill,
            arguments?.get(ARG_CARD) as? Card,
            arguments?.getString("argumentExtraId"),
        )
    }

    override val rlProgressView: RelativeLayout
        get() = binding.rlProgress

    override val rvMainView: RecyclerView
        get() = binding.rvMain

    override fun initAdapter() {
        adapter = InfoAdapter()
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    override fun initLayoutManager() {
        // Always replaces the layout manager, unlike the base version, which keeps an existing
        // one.
        binding.rvMain.layoutManager = WrapLayoutManager(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentItemInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onReloadData() {
        loadData()
    }
}
