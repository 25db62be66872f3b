/*
 * Shows the details of the current rate as a list, filling in BaseRateListFragment's hooks for the
 * layout, progress view, list view, view model and adapter. It builds its own DI container from
 * the app container plus the rate page module, and the view model comes from it. The Bill passed
 * in the activity intent becomes the view model's base model. The footer's change action opens the
 * rate page with the view model's model as the argument.
 */
package ru.cyritec.rate.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.info.InfoExtra
import ru.cyritec.base.KodeinDI
import ru.cyritec.rate.R
import ru.cyritec.rate.databinding.FragmentRateInfoBinding
import ru.cyritec.rate.di.ratePageModule
import ru.cyritec.rate.presentation.adapter.RateInfoAdapter
import ru.cyritec.rate.presentation.adapter.RateListener
import ru.cyritec.rate.presentation.fragment.base.BaseRateListFragment
import ru.cyritec.rate.presentation.viewmodel.RateInfoViewModel

internal class RateInfoFragment : BaseRateListFragment<InfoExtra, RateInfoViewModel>() {

    /**
     * The delegate resolves the view model from di on first access.
     */
    private val rateInfoViewModel: RateInfoViewModel by instance()

    override val di = DI {
        extend(KodeinDI.appDi)
        import(ratePageModule)
    }

    private lateinit var binding: FragmentRateInfoBinding

    override val layoutId = R.layout.fragment_rate_info

    /**
     * These getters read the lateinit binding, so they throw if used before onCreateView assigns
     * it.
     */
    override val rlProgressView get() = binding.rlProgress

    override val rvMainView get() = binding.rvMain

    override fun initViewModel() {
        viewModel = rateInfoViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRateInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initAdapter() {
        // withMenu keeps its default of true, so the last row is the change footer.
        adapter = RateInfoAdapter(
            listener = object : RateListener {

                override fun onChange() {
                    openChangeRate()
                }
            }
        )
    }

    private fun openChangeRate() {
        // When the fragment has no activity, nothing is navigated.
        activity?.let {
            Navigation.findNavController(it, R.id.nav_base_host_fragment)
                .safeNavigate(
                    R.id.action_rateInfoFragment_to_RatePageFragment,
                    bundleOf("argumentExtraId" to viewModel.getModel())
                )
        }
    }

    override fun initData() {
        super.initData()
        // A missing extra gives null, which is passed on unchanged; the key matches the argument
        // key used by openChangeRate.
        viewModel.setBaseModel(activity?.intent?.getParcelableExtra<Bill>("argumentExtraId"))
        binding.txtTitle.text = "Ваш тариф «Легкий»"
    }

}
