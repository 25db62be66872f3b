/*
 * Base class for one page of the input master. Each page shows the input item at
 * parentViewModel.currentInputItemIndex. onCreateView inflates the subclass's binding and stores
 * it. onViewCreated then marks every item as no longer shown for the first time, takes the current
 * item, shows or hides the keyboard, calls bindView and sets the status bar. updateView lets
 * callers rebind later, and changeData forwards changes to the parent NewMasterFragment.
 */
package ru.cyritec.input_master_new.master.input_items.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import ru.cyritec.base.ui.fragment.BaseFragment
import ru.cyritec.input_master_new.R
import ru.cyritec.input_master_new.master.NewMasterActivity
import ru.cyritec.input_master_new.master.NewMasterFragment
import ru.cyritec.input_master_new.master.NewMasterFragmentViewModel
import ru.cyritec.mobile.kit.utils.KeyboardUtils

abstract class BaseInputFragment<I : IInputItem, VB : ViewBinding>(

) : BaseFragment() {

    /**
     * Does nothing when the parent is not a NewMasterFragment.
     */
    open fun changeData() {
        (parentFragment as? NewMasterFragment)?.changeInnerData()
    }

    /**
     * The view model is scoped to the parent fragment, so every page shares the same item list and
     * index. requireParentFragment throws if this fragment has no parent fragment.
     */
    val parentViewModel: NewMasterFragmentViewModel by viewModels(
        { requireParentFragment() }
    )
    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
    lateinit var binding: VB
    open lateinit var item: I

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View =
        bindingInflater.invoke(inflater, container, false).let { b ->
            b.also { binding = it }.root
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the flag on all items, not only the current one.
        parentViewModel.inputItems.forEach {
            it.showFirstTime = false
        }
        @Suppress("UNCHECKED_CAST")
        item = parentViewModel.inputItems[parentViewModel.currentInputItemIndex] as I
        // The keyboard is toggled only while the fragment is attached to an activity.
        activity?.let {
            if (item.showKeyboard()) {
                KeyboardUtils.showKeyboard(view)
            } else {
                KeyboardUtils.hideKeyboard(view)
            }
        }
        bindView(binding)
        setupStatusBar()
    }

    open fun setupStatusBar() {
        (activity as? NewMasterActivity)?.let { activity ->
            activity.window?.statusBarColor =
                ContextCompat.getColor(activity, R.color.masterHeaderBackground)
            // Resets the system UI flags to the value the activity keeps in
            // originSystemUiVisibility. Nothing happens under any other activity type.
            activity.window?.decorView?.systemUiVisibility = activity.originSystemUiVisibility
        }
    }

    fun updateView() {
        // view is null before onCreateView and after the view is destroyed. Before onCreateView,
        // binding is still uninitialized, so without this check bindView would throw.
        if (view != null) {
            bindView(binding)
        }
    }

    abstract fun bindView(binding: VB)

}
