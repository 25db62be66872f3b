/*
 * Shows one contractor's card: a collapsing header with the name, a favorite toggle and a "light"
 * status indicator, and a list of accounts, contacts and add options drawn by
 * ContractorCardAdapter. The fragment hands the incoming contractor to ContractorCardViewModel and
 * redraws itself from the model's contractor, listData, contractorLight and state LiveData.
 * Updated contractors come back three ways: the add-field activity result, the edit activity
 * result, and the back-stack saved state written by the info screen. Each of these passes the
 * contractor back into setupContractor, so the view model stays the single source that the views
 * observe.
 */
package ru.cyritec.contractors.presentation.contractorCard

import org.kodein.di.diContext
import org.kodein.di.DIContext
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.base.util.ext.delayAction
import ru.cyritec.contractors.R
import ru.cyritec.contractors.databinding.FragmentContractorCardBinding
import ru.cyritec.contractors.di.contractorsModule
import ru.cyritec.contractors.model.Contractor
import ru.cyritec.contractors.model.ContractorLight
import ru.cyritec.contractors.model.ContractorPropertyModel
import ru.cyritec.contractors.presentation.ContractorsActivity
import ru.cyritec.contractors.presentation.ContractorsActivityViewModel
import ru.cyritec.contractors.presentation.contractorCard.actions.AddContractorFieldBindForm
import ru.cyritec.contractors.presentation.contractorCard.actions.AddContractorFieldFormActivity
import ru.cyritec.contractors.presentation.contractorCard.actions.AddContractorFieldFormActivityContract
import ru.cyritec.contractors.presentation.contractorCard.adapter.ContractorCardAdapter
import ru.cyritec.contractors.presentation.creation.CreateContractorActivityContract
import ru.cyritec.contractors.presentation.creation.CreateContractorFormActivity
import ru.cyritec.mobile.kit.ui.activity.initStatusBarGradient
import ru.cyritec.mobile.kit.ui.bottom.NotifySheetFragment
import ru.cyritec.mobile.kit.ui.bottom.actionsSheet.Action
import ru.cyritec.mobile.kit.ui.bottom.actionsSheet.ActionsSheetFragment
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.utils.hide
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.mobile.kit.utils.show

/**
 * Implements DIAware with its own DI container, so `instance()` delegates on this fragment resolve
 * from that container.
 */
class ContractorCardFragment : Fragment(R.layout.fragment_contractor_card), DIAware {
    companion object {
        /**
         * Bundle and intent keys shared with the info screen and the add and edit activities;
         * changing a value breaks the matching reader on the other side.
         */
        const val ARG_CONTRACTOR = "contractor"
        const val ARG_CONTACT = "contact"
        const val ARG_ACCOUNT = "account"
        const val ARG_EDIT_POSITION = "editPosition"
        const val ARG_INFO_TYPE = "info_type"
        const val ARG_UPDATED_CONTRACTOR = "updatedContractor"

        /**
         * Values stored under ARG_INFO_TYPE that tell the info screen whether it shows general
         * info, a contact or an account.
         */
        const val TYPE_INFO = "typeInfo"
        const val TYPE_CONTACT = "typeContact"
        const val TYPE_ACCOUNT = "typeAccount"
    }
    /**
     * Built lazily on first access: it extends the application container and imports
     * contractorsModule at most once.
     */
    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)
        importOnce(contractorsModule)
    }

    // Kodein resolves the Fragment-scoped view models of contractorsModule on this fragment.
    override val diContext: DIContext<*> get() = diContext<Fragment>(this)

    /**
     * The binding is tied to the fragment's view, so it must only be touched between onViewCreated
     * and view destruction.
     */
    private val binding: FragmentContractorCardBinding by viewBinding(FragmentContractorCardBinding::bind)

    /**
     * Resolved lazily from `di` on first use, with diContext making this fragment the Kodein
     * context.
     */
    private val viewModel: ContractorCardViewModel by instance()

    /**
     * Casts the host to ContractorsActivity, so hosting this fragment in any other activity throws
     * on first use.
     */
    private val activityViewModel: ContractorsActivityViewModel by lazy {
        requireActivity().let { it as ContractorsActivity }.viewModel
    }

    /**
     * Assigned on every setupRV call; the listData observer reads it only when it fires, so
     * setupRV must run before LiveData delivers.
     */
    private lateinit var contractorCardAdapter: ContractorCardAdapter

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment is created. A null result or a missing contractor extra is ignored.
     * Otherwise the adapter is rebuilt empty before the new contractor is loaded.
     */
    private val addContractorFieldLauncher = registerForActivityResult(AddContractorFieldFormActivityContract()) { result ->
        result?.getParcelableExtra<Contractor>(ARG_UPDATED_CONTRACTOR)?.let {contractor ->
            // TODO Улучшить
            setupRV()
            viewModel.setupContractor(contractor)
        }
    }

    /**
     * Handles results from the edit form the same way as the add-field launcher: it rebuilds the
     * list, then reloads the returned contractor.
     */
    val editContractorLauncher = registerForActivityResult(CreateContractorActivityContract()) { result ->
        result?.getParcelableExtra<Contractor>(ARG_UPDATED_CONTRACTOR)?.let {contractor ->
            // TODO Улучшить
            setupRV()
            viewModel.setupContractor(contractor)
        }
    }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the status bar transparent with a white-based gradient so the header draws under
        // it.
        requireActivity().initStatusBarGradient(true, android.R.color.transparent, R.color.white)
        observeViewModel()
        setupActions()
        setupRV()

       // Posted to the view's queue, so the top margin is set from the activity's topInset after
       // the current pass rather than during onViewCreated.
       binding.motionLayout.post {
           binding.motionLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = (requireActivity() as ContractorsActivity).topInset }
       }
       binding.motionLayout.addTransitionListener(object : MotionLayout.TransitionListener {
           override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) = Unit

           override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) = Unit

           // Only reaching the collapsed state reveals the toolbar title, after 50 ms. Nothing in
           // this listener hides it again.
           override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
               if (currentId == R.id.collapsed) {
                   delayAction(50) {
                       binding.tvToolbarTitle.show()
                   }
               }
           }

           override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) = Unit
       })
       // With no contractor argument, the view model receives null.
       viewModel.setupContractor(arguments?.getParcelable<Contractor>(ARG_CONTRACTOR))
       // Contractor edited on the info screen comes back through the saved state of the current entry
       findNavController().currentBackStackEntry?.savedStateHandle
           ?.getLiveData<Contractor>(ARG_UPDATED_CONTRACTOR)
           ?.observe(viewLifecycleOwner) { contractor ->
               viewModel.setupContractor(contractor)
           }
    }

    private fun observeViewModel() = with(viewModel) {
        contractor.observe(viewLifecycleOwner, ::setupContractorView)
        listData.observe(viewLifecycleOwner) { list ->
            contractorCardAdapter.submitList(list)
        }
        contractorLight.observe(viewLifecycleOwner) { light ->
            setupLight(light)
        }
        // Idle needs no UI work. Loading toggles the progress overlay from its flag.
        state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ContractorCardState.Idle -> { }
                is ContractorCardState.Error -> showErrorMessage()
                is ContractorCardState.Loading -> {
                    binding.rlProgress.isVisible = state.show
                }
                is ContractorCardState.Deleted -> {
                    activityViewModel.toggleContractorsUpdate()
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    /**
     * Add options are chosen by their order: 0 opens the add form for an account, 1 opens it for a
     * contact, and any other order does nothing. Account and contact rows open the info screen
     * with their adapter position for editing. Other item types are ignored.
     */
    private fun onRvItemClick(data: ContractorPropertyModel, position: Int) {
        when (data) {
            is ContractorPropertyModel.ContractorAddOption -> {
                when (data.order) {
                    0 -> {
                        val intent = Intent(context, AddContractorFieldFormActivity::class.java).apply {
                            putExtra("bindType", AddContractorFieldBindForm.BindType.ACCOUNT)
                            // Passes the current LiveData value, which is null if no contractor
                            // has loaded yet.
                            putExtra(ARG_CONTRACTOR, viewModel.contractor.value)

                        }
                        addContractorFieldLauncher.launch(intent)
                    }
                    1 -> {
                        val intent = Intent(context, AddContractorFieldFormActivity::class.java).apply {
                            putExtra("bindType", AddContractorFieldBindForm.BindType.CONTACT)
                            putExtra(ARG_CONTRACTOR, viewModel.contractor.value)
                        }
                        addContractorFieldLauncher.launch(intent)
                    }
                }
            }
            is ContractorPropertyModel.ContractorAccount -> {
                findNavController().safeNavigate(
                    R.id.action_contractors_card_to_contractor_info,
                    bundleOf(
                        ARG_INFO_TYPE to TYPE_ACCOUNT,
                        ARG_CONTRACTOR to viewModel.contractor.value,
                        ARG_ACCOUNT to data,
                        ARG_EDIT_POSITION to position
                    )
                )
            }
            is ContractorPropertyModel.ContractorContact -> {
                findNavController().safeNavigate(
                    R.id.action_contractors_card_to_contractor_info,
                    bundleOf(
                        ARG_INFO_TYPE to TYPE_CONTACT,
                        ARG_CONTRACTOR to viewModel.contractor.value,
                        ARG_CONTACT to data,
                        ARG_EDIT_POSITION to position
                    )
                )
            }
            else -> { }
        }
    }

    /**
     * The back button is debounced for 1,200 ms, so repeated taps cannot pop more than one screen.
     */
    private fun setupActions() = with(binding) {
        ivBack.setDebouncedClickListener({
            requireActivity().onBackPressed()
        }, 1_200L)
        // Opens a sheet with two actions, edit and remove, each bound as an Action-to-callback
        // pair.
        ivMenu.setDebouncedClickListener {
            ActionsSheetFragment.newInstance(
                R.string.actions,
                listOf(
                    Action(getString(R.string.redact), iconResId = R.drawable.ic_menu_edit_new) to {
                        val intent = Intent(context, CreateContractorFormActivity::class.java).apply {
                            putExtra(ARG_CONTRACTOR, viewModel.contractor.value)
                        }

                        editContractorLauncher.launch(intent)
                    },
                    Action(getString(R.string.remove), iconResId = R.drawable.ic_menu_remove) to {
                        // The contractor is deleted only after positive confirmation. Completion
                        // is then reported through the Deleted state, not here.
                        MessageDialog.showBaseMessage(
                            context = activity,
                            title = R.string.operation_menu_dialog_title,
                            message = R.string.delete_contractor_confirmation,
                            positiveText = R.string.yes,
                            negativeText = R.string.cancel_short,
                            positiveListener = { dialog, _ ->
                                viewModel.deleteContractor()
                                dialog.cancel()
                            }
                        )
                    }
                )
            ).show(childFragmentManager, "ActionsSheetFragment")
        }
        // Details are shown only when the light is NOT_FOUND. Taps in any other state are consumed
        // without effect.
        clLight.setDebouncedClickListener({
            if (viewModel.contractorLight.value == ContractorLight.NOT_FOUND) {
                NotifySheetFragment.newInstance(
                    title = getString(R.string.contractor_light_not_found_details_title),
                    message = getText(R.string.contractor_light_not_found_details_message),
                ).show(parentFragmentManager, "NotifySheetFragment")
            }
        }, 1_200L)
        lbInfo.setClickListener {
            findNavController().safeNavigate(
                R.id.action_contractors_card_to_contractor_info,
                bundleOf(ARG_INFO_TYPE to TYPE_INFO, ARG_CONTRACTOR to viewModel.contractor.value)
            )
        }
        // Asks the activity to refresh its contractor list after the favorite state changes.
        lbFavorite.setClickListener {
            viewModel.onFavoriteClicked()
            activityViewModel.toggleContractorsUpdate()
        }
    }

    /**
     * The favorite button's label and icon both follow isFavorites: a filled icon with the
     * "remove" text when it is set, an outline icon with the "add" text otherwise.
     */
    private fun setupContractorView(contractor: Contractor) = with(binding) {
        tvName.text = contractor.shortName
        tvToolbarTitle.text = contractor.shortName
        lbFavorite.setText(
            if (contractor.isFavorites) R.string.favorites_remove else R.string.favorites_add
        )
        lbFavorite.setIcon(
            if (contractor.isFavorites) R.drawable.ic_favorite_red_filled else R.drawable.ic_favorite_red
        )
    }

    /**
     * An UNKNOWN light turns off the swipe transition and animates to the end of the transition
     * that hides the light block. Other values keep swiping enabled. The progress bar becomes
     * INVISIBLE, which keeps its space in the layout. A null iconResId falls back to the not-found
     * icon.
     */
    private fun setupLight(contractorLight: ContractorLight) = with(binding) {
        if (contractorLight == ContractorLight.UNKNOWN) {
            motionLayout.getTransition(R.id.transition_swipe).setEnable(false)
            motionLayout.setTransition(R.id.transition_lights_hidden)
            motionLayout.transitionToEnd()
        }
        pBar.hide(View.INVISIBLE)
        ivLight.setImageResource(contractorLight.iconResId ?: R.drawable.ic_inn_not_found)
        ivLight.show()
        tvLight.setText(contractorLight.messageResId)
    }

    /**
     * Creates a fresh adapter on each call, so any previously shown list is dropped until listData
     * emits again.
     */
    private fun setupRV() = binding.rvData.apply {
        contractorCardAdapter = ContractorCardAdapter(::onRvItemClick)
        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        adapter = contractorCardAdapter
    }

    /**
     * Shows a generic server error dialog for any Error state; the error's details are not used.
     */
    private fun showErrorMessage() = MessageDialog.showMessage(requireContext(), R.string.dialog_error_title_base, R.string.dialog_error_server)
}
