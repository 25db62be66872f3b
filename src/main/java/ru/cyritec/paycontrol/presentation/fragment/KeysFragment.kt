/*
 * Shows the user's keys as a list inside a bottom sheet and opens a web-entry screen for the key
 * the user taps. The fragment builds its own DI container on top of the app-wide one, and the
 * injected KeysViewModel is handed to the base list fragment in initViewModel. Item updates resize
 * the sheet's peek height. Sheet callbacks hide it through the activity when it settles after
 * moving down, and finish the activity once it is hidden. Every resume restyles the status bar and
 * asks the view model to reload data.
 */
package ru.cyritec.paycontrol.presentation.fragment

import org.kodein.di.diContext
import org.kodein.di.DIContext
import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import androidx.core.os.bundleOf
import androidx.navigation.Navigation

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.mobile.kit.ui.activity.initStatusBar
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol.databinding.FragmentKeysBinding
import ru.cyritec.paycontrol.di.payControlPageModule
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol.presentation.fragment.adapters.KeyUserAdapter
import ru.cyritec.paycontrol.presentation.fragment.base.BasePayListFragment
import ru.cyritec.paycontrol.presentation.viewmodel.KeysViewModel
import ru.cyritec.paycontrol_extensions.data.model.KeyModel

class KeysFragment : BasePayListFragment<KeyModel.KeyItem, KeysViewModel>() {

    // The view models are bound per Fragment (WeakContextScope)
    override val diContext: DIContext<*> = diContext<Fragment>(this)

    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(payControlPageModule)
    }

    private val keysViewModel: KeysViewModel by instance()

    override val layoutId: Int = R.layout.fragment_keys

    private lateinit var binding: FragmentKeysBinding

    /**
     * Returns the view's natural height: width is capped at widthScreen and height is
     * unconstrained, so the view reports the full height its content wants.
     */
    private fun getBaseHeight(view: View): Int {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(widthScreen, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return view.measuredHeight
    }

    /**
     * Does nothing if the fragment is detached (activity is null). The QR code is copied from this
     * fragment's own arguments and may be null.
     */
    private fun navigate(@IdRes destinationId: Int, item: KeyModel.KeyItem) {
        activity?.let { Navigation.findNavController(it, R.id.nav_base_host_fragment) }?.let {
            it.safeNavigate(
                destinationId,
                bundleOf(
                    "param_key_id" to item.userId,
                    "param_key_name" to item.name,
                    "param_qr_code" to arguments?.getString("param_qr_code")
                )
            )
        }
    }

    /**
     * The progress bar is shown only while the status is LOADING and removed from layout
     * otherwise.
     */
    override fun changeStatus(status: Status) {
        super.changeStatus(status)

        binding.progressBar.visibility = if (status == Status.LOADING) View.VISIBLE else View.GONE
    }

    override val rlProgressView: RelativeLayout? = null

    override val rvMainView: RecyclerView get() = binding.rvMain

    /**
     * A tapped key opens the web-entry destination with that key's id and name.
     */
    override fun initAdapter() {
        adapter = KeyUserAdapter { item ->
            navigate(
                destinationId = R.id.action_keysFragment_to_webEnterFragment,
                item = item
            )
        }
    }

    override fun initListeners() {
        super.initListeners()

        binding.crMain.setDebouncedClickListener {
            (activity as? PayControlActivity)?.showHideAnim(false)
        }

        // oldOffset and direct live in the callback, so they carry over between onSlide calls.
        BottomSheetBehavior.from(binding.clMain).run {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                private var oldOffset: Float = 0f
                private var direct: Boolean = false

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_DRAGGING -> {
                            // Resetting to 0 makes the first slide of a new drag compare against
                            // 0. For example, an offset of 0.8 gives 0.8 - 0 > 0, so direct is
                            // false.
                            oldOffset = 0f
                        }
                        BottomSheetBehavior.STATE_SETTLING -> {
                            // Hides only if the last slide moved the sheet down. For example,
                            // going from 0.5 to 0.3 gives 0.3 - 0.5 < 0, so direct is true.
                            if (direct) {
                                (activity as? PayControlActivity)?.showHideAnim(false)
                            }
                        }
                        BottomSheetBehavior.STATE_HIDDEN -> {
                            // Dismissing the sheet closes the whole activity.
                            activity?.finish()
                        }
                        else -> {}
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    direct = slideOffset - oldOffset < 0
                    oldOffset = slideOffset
                }
            })
        }
    }

    override fun initViewModel() {
        viewModel = keysViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit: changeStatus, rvMainView and setItems read it, so they fail if
        // called before this runs.
        binding = FragmentKeysBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        activity?.let {
            initStatusBar(
                it,
                false,
                R.color.bg_title_root,
                R.color.white_second,
            )
        }

        // Runs on every resume, including when returning from the web-entry screen.
        viewModel.reloadDataLost()
    }

    override fun setItems(items: List<KeyModel.KeyItem>?) {
        super.setItems(items)

        BottomSheetBehavior.from(binding.clMain).apply {
            // Recomputed after each items update, so the collapsed sheet shows the toolbar plus
            // the list's full measured height.
            peekHeight = getBaseHeight(binding.rlToolbar) + getBaseHeight(rvMainView)
        }
    }
}
