/*
 * Shows an access-blocked screen whose title, subtitle, button text, image and help dialog all
 * depend on the businessServiceConnected flag read from the arguments. initData fills the flags,
 * and initListeners relies on them when it sets up the views. The view model comes from a Kodein
 * container that extends the app DI with companyPageModule. In main mode, the hosting activity
 * gets an OK result carrying navigationId 3. Closing goes through MainPageActivity.onBack.
 */
package ru.cyritec.main_page.presentation.fragments.company.selectcompany

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.main_page.R
import ru.cyritec.main_page.databinding.FragmentAccessBlockedBinding
import ru.cyritec.main_page.di.companyPageModule
import ru.cyritec.main_page.presentation.MainPageActivity
import ru.cyritec.main_page.presentation.bottom.HowToConnectServiceDialogFragment
import ru.cyritec.main_page.presentation.fragments.company.selectcompany.viewmodel.AccessBlockedViewModel
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class AccessBlockedFragment : BaseVmFragment<AccessBlockedViewModel>() {

    override val layoutId = R.layout.fragment_access_blocked
    private val binding by viewBinding(FragmentAccessBlockedBinding::bind)
    /**
     * Set from arguments in initData; stays false when none are passed.
     */
    private var mainMode = false
    private var businessServiceConnected = true
    private var areCompaniesMultiple = false

    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(companyPageModule)
    }
    private val accessBlockedViewModel: AccessBlockedViewModel by instance()

    override fun initData() {
        // Missing arguments or a missing key both give false.
        mainMode = arguments?.getBoolean("argumentId", false) ?: false
        businessServiceConnected =
            arguments?.getBoolean("businessServiceConnected", true) ?: true
        // True only when the "companies" argument holds two or more entries; the cast expects that
        // argument to be present.
        areCompaniesMultiple =
            (arguments?.get("companies") as List<*>).size > 1
        arguments?.let {
            val paramMaintenanceMessage = it.getString("param_maintenance_message")
            // A maintenance message shows an error dialog, and that dialog's callback closes the
            // screen.
            paramMaintenanceMessage?.let {
                ErrorDialog.showMaintenanceError(requireContext(), it) {
                    closeScreen()
                }
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        binding.btnHowTo.setDebouncedClickListener {
            // The Triple holds the title, content and tag, in that order. Without the service,
            // content is 0 and the tag names the connect dialog.
            val howToUseParameters = if (businessServiceConnected) {
                Triple(R.string.how_to_auth_service_title, R.string.how_to_auth_service_content, "howToAuthServiceDialog")
            } else {
                Triple(R.string.how_to_connect_service_title, 0, "howToConnectServiceDialog")
            }
            val dialog = HowToConnectServiceDialogFragment.newInstance(
                howToUseParameters.third,
                howToUseParameters.first,
                howToUseParameters.second
            )
            // The dialog is shown under the same tag that is passed into newInstance.
            dialog.show(childFragmentManager, howToUseParameters.third)

        }
        binding.imgClose.setOnClickListener { activity?.onBackPressed() }

        // Runs on every initListeners call while mainMode is set, so the activity result is set
        // before the user does anything.
        if (mainMode) {
            openPinEnter()
        }

        // Connected and not-connected states use separate string sets, and the subtitle shows only
        // when the service is connected.
        binding.btnHowTo.text = if (businessServiceConnected) getString(R.string.authorization_access_blocked_button) else getString(R.string.no_auth_company_no_access_button)
        binding.txtTitle.setText(if (businessServiceConnected) R.string.authorization_access_blocked_title else R.string.no_auth_company_no_access_title)
        binding.txtSubTitle.isVisible = businessServiceConnected
        binding.imgMain.setImageDrawable(
            ContextCompat.getDrawable(requireContext(),
                if(businessServiceConnected) R.drawable.ic_authorization_blocked else R.drawable.ic_no_auth_company)
        )
    }

    override fun initViewModel() {
        viewModel = accessBlockedViewModel
    }

    override fun changeStatus(status: Status) {
        // The progress overlay is visible only in LOADING and hidden for every other status.
        binding.rlProgress.isVisible = status == Status.LOADING
    }

    /**
     * Assumes the host is MainPageActivity; the cast fails under any other activity.
     */
    override fun closeScreen() {
        super.closeScreen()
        (activity as MainPageActivity).onBack()
    }

    /**
     * Only puts the extra on the activity's intent and sets RESULT_OK; it does not finish the
     * activity.
     */
    private fun openPinEnter() {
        activity?.apply {
            setResult(
                Activity.RESULT_OK,
                intent.putExtra("navigationId", 3)
            )
        }
    }
}
