/*
 * Shows the details of one key as a list, with a slide-up menu to change its password, rename it
 * or remove it. The key id and name come from the fragment arguments and go to the view model, and
 * the view model's key name later drives the toolbar. Whether the menu is open is kept in the tag
 * of vMenu, which onBack reads. Each menu action first calls onBack to close the panel, then opens
 * a dialog or navigates away.
 */
package ru.cyritec.paycontrol.presentation.fragment

import org.kodein.di.diContext
import org.kodein.di.DIContext
import androidx.fragment.app.Fragment
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import org.kodein.di.DI
import org.kodein.di.LazyDI
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.ui.Status
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.base_interfaces.info.Info
import ru.cyritec.common_ui_info.presentation.adapter.InfoSecondAdapter
import ru.cyritec.mobile.kit.ui.dialog.EditAlertDialog
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol.databinding.FragmentKeyInfoBinding
import ru.cyritec.paycontrol.di.payControlPageModule
import ru.cyritec.paycontrol.presentation.fragment.base.BasePayListFragment
import ru.cyritec.paycontrol.presentation.viewmodel.KeyInfoViewModel

class KeyInfoFragment : BasePayListFragment<Info, KeyInfoViewModel>() {

    override val layoutId: Int = R.layout.fragment_key_info

    // The view models are bound per Fragment (WeakContextScope)
    override val diContext: DIContext<*> = diContext<Fragment>(this)

    /**
     * The container extends the app-wide one and adds the page module with allowOverride set to
     * false, so the page module cannot replace bindings that already exist in the app container.
     */
    override val di: LazyDI = DI.lazy {
        extend(KodeinDI.appDi)
        import(payControlPageModule, allowOverride = false)
    }

    /**
     * Resolved lazily through the fragment-bound diContext, so each fragment gets its own view
     * model instance.
     */
    private val keyInfoViewModel: KeyInfoViewModel by instance()
    private val prefs: Prefs by di.instance()

    private lateinit var binding: FragmentKeyInfoBinding
    override val rlProgressView: RelativeLayout
        get() = binding.rlProgress
    override val rvMainView: RecyclerView
        get() = binding.rvMain

    override fun initAdapter() {
        adapter = InfoSecondAdapter(true)
    }

    override fun initData() {
        super.initData()
        // The name from the arguments shows at once; the observer below replaces it whenever the
        // view model publishes a name, for example after a rename.
        binding.txtToolbar.text = arguments?.getString("param_key_name")
        viewModel.keyName.observe(viewLifecycleOwner) { binding.txtToolbar.text = it }
    }

    override fun initViewModel() {
        viewModel = keyInfoViewModel
        // A missing argument gives an empty id rather than null.
        viewModel.keyId = arguments?.getString("param_key_id").orEmpty()
    }

    override fun initListeners() {
        super.initListeners()
        binding.btnMenu.setDebouncedClickListener { btn ->
            if (onBack()) return@setDebouncedClickListener

            if (prefs.isDemo()) {
                MessageDialog.showMessage(
                    requireContext(),
                    message = R.string.key_info_demo_warning,
                    buttonText = R.string.key_info_demo_warning_ok
                )
            } else {
                // In non-demo mode the llMenu panel slides up, and its id is stored in the vMenu
                // tag.
                showHideMenu(true, R.id.llMenu)
            }
        }

        binding.txtChangePsw.setDebouncedClickListener { btn ->
            onBack()
            // Mode 1 is passed to the PIN check screen together with the key id and name.
            openPinCheckScreen(1)
        }

        binding.txtRename.setDebouncedClickListener { btn ->
            onBack()
            openRename()
        }

        binding.txtRemove.setDebouncedClickListener { btn ->
            onBack()
            openRemove()
        }

        binding.vMenu.setOnClickListener {
            onBack()
        }
        binding.imgClose.setOnClickListener {
            onBack()
        }
    }

    /**
     * Nothing happens if the fragment has no activity; the name passed may be null if the view
     * model has not loaded it yet.
     */
    private fun openPinCheckScreen(mode: Int) {
        activity?.let {
            it.findNavController(R.id.nav_base_host_fragment)
                .safeNavigate(
                    R.id.action_keyInfoFragment_to_pinCheckFragment,
                    bundleOf(
                        "pin_check_param_mode" to mode,
                        "param_key_id" to viewModel.keyId,
                        "param_key_name" to viewModel.keyName.value
                    )
                )
        }
    }

    private fun openRename() {
        // With no context, for example after detaching, the dialog is simply not shown.
        EditAlertDialog(context ?: return)
            .setTitle(R.string.rename)
            .setMessage(R.string.key_info_menu_rename_body)
            .setInput(viewModel.keyName.value.orEmpty())
            .setOnListenerOk {
                viewModel.onRename(it)
                // After the rename request, the app goes to the subscribes screen with result 5.
                toSubscribes(5)
            }
            .show()
    }

    private fun openRemove() {
        MessageDialog.showBaseMessage(
            context,
            title = R.string.warning,
            message = R.string.dialog_key_remove,
            buttonOk = R.string.ok,
            listenerOk = ::onRemoveConfirmed,
            buttonCancel = R.string.cancel,
            listenerCancel = ::onRemoveCancelled
        )
    }

    private fun onRemoveConfirmed(dialog: DialogInterface, which: Int) {
        // Confirming removal does not remove the key here; it goes through the PIN check screen in
        // mode 4.
        openPinCheckScreen(4)
    }

    // Cancelling only closes the dialog.
    private fun onRemoveCancelled(dialog: DialogInterface, which: Int) {
    }

    override fun changeStatus(status: Status) {
        super.changeStatus(status)
        // The progress overlay is shown only while the status is LOADING.
        rlProgressView.isVisible = status == Status.LOADING
        if (status == Status.ERROR) {
            (viewModel.messageError.value as? String)
                ?.takeIf { it.isNotEmpty() }
                ?.let { ErrorDialog.showErrorDialog(context, it) }
        }
    }

    private fun showHideMenu(show: Boolean = true, @IdRes activeIdRes: Int) {
        binding.vMenu.isVisible = show
        // The tag keeps the id of the shown panel so that onBack can hide it again.
        binding.vMenu.tag = if (show) activeIdRes else null
        // Copies the current constraints and clears the panel's vertical anchors. When shown, the
        // panel's bottom is pinned to the parent's bottom so it sits on screen. When hidden, its
        // top is pinned to the parent's bottom so it sits just below view.
        with(ConstraintSet()) {
            clone(binding.clMenu)
            clear(activeIdRes, TOP)
            clear(activeIdRes, BOTTOM)
            when (show) {
                true -> connect(activeIdRes, BOTTOM, PARENT_ID, BOTTOM)
                else -> connect(activeIdRes, TOP, PARENT_ID, BOTTOM)
            }
            // Starting the transition before applyTo animates the change in constraints instead of
            // jumping.
            TransitionManager.beginDelayedTransition(
                binding.clMenu,
                null
            )
            applyTo(binding.clMenu)
        }
    }

    fun onBack(): Boolean {
        return if (binding.vMenu.tag != null) {
            // The tag holds an Int id, so it is read back through toString and toInt, with llMenu
            // as the fallback; true tells the caller the back action was used up closing the menu.
            showHideMenu(false, binding.vMenu.tag?.toString()?.toInt() ?: R.id.llMenu)
            true
        } else false
    }

    private fun toSubscribes(result: Int) {
        activity?.let {
            it.findNavController(R.id.nav_base_host_fragment)
                .safeNavigate(
                    R.id.action_keyInfoFragment_to_navigation_subscribes,
                    bundleOf(
                        "subscribes_param_result" to result
                    )
                )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The progress and list getters read this binding, so they must not be used before
        // onCreateView runs.
        binding = FragmentKeyInfoBinding.inflate(inflater, container, false)
        return binding.root
    }
}
