/*
 * Shows a company's TSP list and sends each tapped item either to the main SBP screen or to the
 * registration form. In onViewCreated, the view model is filled from the "companyTspData"
 * argument, and the list is built from that data. The same data supplies the companyId for the add
 * button. Registrations launched through registerSbpContract report back a boolean, and success
 * closes the host activity with RESULT_OK. The header sits in a MotionLayout whose top margin
 * comes from the host activity's inset, and the toolbar title appears once the collapse transition
 * completes.
 */
package ru.cyritec.sbp.presentation.tsp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.util.ext.delayAction
import ru.cyritec.mobile.kit.ui.activity.initStatusBarGradient
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.mobile.kit.utils.show
import ru.cyritec.sbp.R
import ru.cyritec.sbp.data.service.response.registration.Document
import ru.cyritec.sbp.databinding.FragmentTspListBinding
import ru.cyritec.sbp.di.sbpRegisterModule
import ru.cyritec.sbp.domain.entity.tsp.CompanyTspData
import ru.cyritec.sbp.domain.entity.tsp.ProductTsp
import ru.cyritec.sbp.presentation.main.MainSbpActivity
import ru.cyritec.sbp.presentation.product.ProductSbpActivity
import ru.cyritec.sbp.presentation.registration.RegisterFormActivity
import ru.cyritec.sbp.presentation.registration.RegisterFormActivityContract

class TspListFragment : Fragment(R.layout.fragment_tsp_list), DIAware {

    /**
     * The container extends the app-wide one and adds sbpRegisterModule, which is where the view
     * model below is resolved from.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(sbpRegisterModule)
    }

    private val binding: FragmentTspListBinding by viewBinding(FragmentTspListBinding::bind)

    private val viewModel: TspListViewModel by instance()

    /**
     * This is registered as a field initializer so it exists before the fragment starts, as the
     * activity result API requires. A true result finishes the host activity with RESULT_OK, and
     * false leaves this screen open.
     */
    private val registerSbpContract = registerForActivityResult(RegisterFormActivityContract()) {
        if (it) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

    private lateinit var tspListAdapter: TspAdapter

    private fun setupActions() {
        binding.ivBack.setDebouncedClickListener({
            requireActivity().onBackPressed()
        }, 1200L)

        // The companyId comes from the view model, so the extra carries null if no data was set.
        binding.ivAdd.setDebouncedClickListener({
            val intent = Intent(requireContext(), RegisterFormActivity::class.java).apply {
                putExtra("companyId", viewModel.companyTspData?.companyId)
                putExtra("registerStatus", 2)
            }

            registerSbpContract.launch(intent)
        }, 1200L)
    }

    private fun setupRV(data: CompanyTspData) = binding.rv.apply {
        // The click callback picks by ProductTsp subtype. An active item opens MainSbpActivity
        // with the item itself. An in-progress item reopens the form with a Document built from it
        // plus its creation date. The add option launches the form through the contract so that
        // success can close this screen.
        tspListAdapter = TspAdapter { tspData ->
            when (tspData) {
                is ProductTsp.TspActive -> {
                    val intent = Intent(requireContext(), MainSbpActivity::class.java).apply {
                        putExtra("companyId", tspData.companyId)
                        putExtra(
                            "tsp",
                            tspData
                        )
                    }

                    startActivity(intent)
                }

                is ProductTsp.TspProgress -> {
                    val intent = Intent(requireContext(), RegisterFormActivity::class.java).apply {
                        putExtra("claimDocument", Document(tspData))
                        putExtra(
                            "processingFromDate",
                            tspData.dateCreate
                        )
                    }

                    // This is started without the contract, so finishing that form does not close
                    // this screen.
                    startActivity(intent)
                }

                is ProductTsp.AddOption -> {
                    val intent = Intent(requireContext(), RegisterFormActivity::class.java).apply {
                        putExtra("companyId", data.companyId)
                    }

                    registerSbpContract.launch(intent)
                }
            }
        }

        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        adapter = tspListAdapter

        val list = data.getTspList(false)

        tspListAdapter.submitList(list)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStatusBarGradient(requireActivity(), true, android.R.color.transparent, R.color.white)

        // The argument may be missing, and setup then keeps whatever data the view model already
        // holds.
        viewModel.setup(arguments?.getParcelable("companyTspData"))

        // Without data, neither the adapter nor the list is set up.
        viewModel.companyTspData?.let { setupRV(it) }

        setupActions()

        // Push the header below the status bar inset once the layout is attached
        binding.motionLayout.post {
            binding.motionLayout.apply {
                val params = this.layoutParams as ViewGroup.MarginLayoutParams
                // The cast requires the host to be ProductSbpActivity, and its topInset becomes
                // the header's top margin.
                params.topMargin = (requireActivity() as ProductSbpActivity).topInset
                this.layoutParams = params
            }
        }

        // Only completion is acted on, and the other callbacks are empty.
        binding.motionLayout.addTransitionListener(object : MotionLayout.TransitionListener {

            override fun onTransitionStarted(motionLayout: MotionLayout?, start: Int, end: Int) {
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                start: Int,
                end: Int,
                progress: Float
            ) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, state: Int) {
                // The title is shown after a short delayAction once the collapsed state is
                // reached, and nothing here hides it again.
                if (state == R.id.collapsed) {
                    delayAction(50) {
                        binding.tvToolbarTitle.show()
                    }
                }
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {
            }

        })
    }
}
