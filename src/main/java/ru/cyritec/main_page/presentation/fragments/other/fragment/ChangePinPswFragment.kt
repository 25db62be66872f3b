/*
 * Provides the password screen shown before a PIN change. The apply button stays enabled only
 * while the field has text, and pressing it hands the text to the view model's checkPsw. The
 * outcome comes back through changeStatus. On CLOSE it navigates to profile settings with
 * argumentExtraId true and the stored model, and on ERROR it shows a wrong-password dialog.
 * closeScreen takes the same route with argumentExtraId false. A keyboard-height listener is
 * attached in onResume and detached in onPause; it raises the button bar by the keyboard height.
 */
package ru.cyritec.main_page.presentation.fragments.other.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.Navigation
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.authority.di.userModule
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.OnKeyboardHeightListener
import ru.cyritec.base.util.keyboardHeightListener
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.main_page.R
import ru.cyritec.main_page.databinding.FragmentEnterPswBinding
import ru.cyritec.main_page.di.companyPageModule
import ru.cyritec.main_page.presentation.fragments.other.viewmodel.ChangePinPswViewModel
import ru.cyritec.mobile.kit.ui.activity.initStatusBar
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.utils.DisplayUtils
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class ChangePinPswFragment : BaseVmFragment<ChangePinPswViewModel>(), OnKeyboardHeightListener {

    private lateinit var binding: FragmentEnterPswBinding
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * The view model is resolved lazily from the di container below, and initViewModel hands it to
     * the base class.
     */
    private val changePinPswViewModel: ChangePinPswViewModel by instance()

    /**
     * The container extends the app-wide DI and adds the user and company-page modules;
     * changePinPswViewModel is resolved from it.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(userModule)
        import(companyPageModule)
    }

    override val layoutId: Int
        get() = R.layout.fragment_enter_psw

    override fun initData() {
        // The incoming argumentId, which is null when there are no arguments, is kept in the view
        // model and sent back on successful close.
        viewModel.setBaseModel(arguments?.getString("argumentId"))

        binding.btnApply.typeface =
            Typeface.createFromAsset(requireContext().resources.assets, "fonts/roboto_regular.ttf")
        // The button starts disabled because the field starts empty; changedPsw re-enables it.
        binding.btnApply.isEnabled = false

    }

    override fun initListeners() {
        super.initListeners()

        binding.btnClose.setDebouncedClickListener { closeScreen() }
        binding.btnApply.setDebouncedClickListener { checkPsw() }

        // The enabled state is re-evaluated after every edit.
        binding.edtPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                changedPsw()
            }
        })
    }

    override fun initViewModel() {
        viewModel = changePinPswViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEnterPswBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onKeyboardHeightChanged(height: Int) {
        // A height of 0 means the keyboard is hidden. The bottom margin equals the height, so 600
        // lifts the buttons by 600 and 0 resets them.
        viewModel.isKeyboardVisible = height > 0
        DisplayUtils.setMargin(binding.clBtns, 0, 0, 0, height)
    }

    private fun changedPsw() {
        val inputPsw = binding.edtPassword.text?.toString()
        // Whitespace-only input still counts as non-empty and enables the button.
        binding.btnApply.isEnabled = !inputPsw.isNullOrEmpty()
    }

    private fun checkPsw() {
        // If the text is null, nothing is sent to the view model.
        binding.edtPassword.text?.toString()?.let { viewModel.checkPsw(it) }
    }

    private fun setGlobalLayoutListener(view: View) {
        // The listener is created once and reused, so onPause removes the same instance that was
        // added. A fresh instance on each resume would leave the old one attached.
        if (layoutListener == null) {
            layoutListener = view.keyboardHeightListener(this)
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onPause() {
        super.onPause()
        // This is paired with setGlobalLayoutListener in onResume, so the listener is attached
        // only while the fragment is resumed.
        binding.clMain.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    override fun onResume() {
        super.onResume()
        setGlobalLayoutListener(binding.clMain)
        activity?.let {
            initStatusBar(
                it,
                lightIcons = false,
                statusColor = R.color.colorStatusBar,
                navColor = R.color.white_second
            )
        }
    }

    override fun changeStatus(status: Status) {
        // The progress overlay is visible only for LOADING and hidden for every other status.
        binding.rlProgress.isVisible = status == Status.LOADING
        when (status) {
            Status.CLOSE -> {
                activity?.let {
                    Navigation.findNavController(it, R.id.nav_base_host_fragment).safeNavigate(
                        R.id.action_pinEnterPswFragment_to_profileSetting,
                        bundleOf(
                            "argumentExtraId" to true,
                            "argumentId" to viewModel.getModel()
                        )
                    )
                }
            }

            Status.ERROR -> {
                // Every ERROR shows the same wrong-password message, whatever the underlying
                // cause.
                ErrorDialog.showErrorDialog(activity, R.string.set_psw_error_wrong)
            }

            else -> {}
        }
    }

    /**
     * Leaving without a successful check passes argumentExtraId false and no argumentId.
     */
    override fun closeScreen() {
        activity?.let {
            Navigation.findNavController(
                it,
                R.id.nav_base_host_fragment
            ).safeNavigate(
                R.id.action_pinEnterPswFragment_to_profileSetting,
                bundleOf("argumentExtraId" to false)
            )
        }
    }
}
