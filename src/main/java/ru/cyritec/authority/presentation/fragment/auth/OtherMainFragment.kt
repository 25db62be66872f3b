/*
 * Shows the sign-in screen's extra menu and turns taps on its three rows into map, call and about
 * actions on the hosting MainSignFragment. The view model comes from a DI container built on the
 * app-wide one. The parent reference is set by newInstance or, if that left it empty, by initData.
 * Each click handler reads it with a safe call, so taps do nothing while it is null.
 */
package ru.cyritec.authority.presentation.fragment.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.authority.databinding.FragmentOtherMenuBinding
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.presentation.viewmodel.auth.OtherMainViewModel
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

/**
 * Фрагмент с главным меню о дбо.
 */

class OtherMainFragment : BaseVmFragment<OtherMainViewModel>() {

    companion object {
        /**
         * Создание фрагмента [OtherMainFragment].
         *
         * @param fr - родительский фрагмент
         */
        fun newInstance(fr: Fragment) = OtherMainFragment().apply {
            // Throws ClassCastException unless fr is a MainSignFragment. An instance the system
            // recreates has it null until initData finds the hosting fragment.
            parentFragment = fr as MainSignFragment
        }
    }

    /**
     * Extends the app container with the auth page bindings, so the injected view model can be
     * resolved from here.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(authPageModule)
    }

    override val layoutId: Int = ru.cyritec.authority.R.layout.fragment_other_menu

    private val otherMainViewModel: OtherMainViewModel by instance()

    /**
     * Null until newInstance or initData fills it; while null, menu taps are ignored.
     */
    private var parentFragment: MainSignFragment? = null
    private lateinit var binding: FragmentOtherMenuBinding

    override fun initViewModel() {
        viewModel = otherMainViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOtherMenuBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun initData() {
        // Keeps a reference already given by newInstance. Otherwise the safe cast leaves it null
        // when the parent is of another type, and requireParentFragment throws if there is no
        // parent fragment.
        parentFragment = parentFragment ?: requireParentFragment() as? MainSignFragment
    }

    override fun initListeners() {
        super.initListeners()

        binding.apply {
            clAtmContainer.setDebouncedClickListener {
                parentFragment?.openMap()
            }

            clCallContainer.setDebouncedClickListener {
                parentFragment?.openCall()
            }

            clAboutContainer.setDebouncedClickListener {
                parentFragment?.openAbout()
            }
        }
    }
}
