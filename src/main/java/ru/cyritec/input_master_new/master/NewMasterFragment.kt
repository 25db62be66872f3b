/*
 * Runs a step-by-step input wizard. The fragment gets blocks of input items and a starting item id
 * through its arguments, stores the blocks in the view model, and shows one item's own fragment at
 * a time in a child container. The next and back buttons move an index kept in the view model and
 * skip items that report themselves as not visible. Each move refreshes the navigation panel, the
 * progress bar and the buttons. A NewMasterActivity host is told of each step and of closing
 * through its callback; other methods rely on the view model and binding that onCreateView and
 * onViewCreated set up.
 */
package ru.cyritec.input_master_new.master

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.cyritec.base.ui.fragment.BaseFragment
import ru.cyritec.input_master_new.R
import ru.cyritec.input_master_new.databinding.FragmentMasterNewBinding
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItem
import ru.cyritec.mobile.kit.utils.KeyboardUtils

class NewMasterFragment : BaseFragment() {

    /**
     * Holds the blocks, the flat inputItems list and currentInputItemIndex; the index is always
     * used to read inputItems.
     */
    lateinit var vm: NewMasterFragmentViewModel

    private lateinit var binding: FragmentMasterNewBinding

    override val layoutId: Int = R.layout.fragment_master_new

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMasterNewBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Puts back the system UI flags that the host activity saved in originSystemUiVisibility, but
     * only when the host is a NewMasterActivity.
     */
    override fun onDetach() {
        super.onDetach()
        val activity = activity

        if (activity != null && activity is NewMasterActivity) {
            activity.window?.decorView?.systemUiVisibility = activity.originSystemUiVisibility
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vm = ViewModelProvider(this).get(NewMasterFragmentViewModel::class.java)

        // Consume all touches on the container
        binding.constraintLayout.setOnTouchListener { _, _ -> true }

        // With no arguments the fragment shows nothing and sets no button listeners.
        arguments?.let { arguments ->
            val currentInputItemId = arguments.getString(ARG_CURRENT_INPUT_ITEM_ID, "")
            val inputItemsBlocks = arguments.getParcelableArrayList<InputItemBlock>(ARG_INPUT_ITEMS)

            // A view model kept over a configuration change keeps the step the user reached.
            val retained = vm.inputItemsBlocks.isNotEmpty()
            // The blocks from the arguments always replace those in the view model; only the index
            // survives when the view model was kept.
            vm.inputItemsBlocks = inputItemsBlocks ?: arrayListOf()

            if (!retained) {
                // If no item has the given id, indexOfFirst returns -1, which is mapped to the
                // first item, index 0.
                vm.currentInputItemIndex =
                    vm.inputItems.indexOfFirst { it.id == currentInputItemId }.takeIf { it != -1 } ?: 0
            }

            val inputMethodManager =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)

            binding.navigationPanelView.apply {
                // The panel lists titles only of blocks that have at least one visible item, while
                // its visibility depends on whether any block, visible or not, has a non-empty
                // title.
                setItems(vm.inputItemsBlocks.filter { block -> block.items.any { it.isVisibleInputItem(block.items) } }
                    .map { it.titleInMaster })
                visibility = if (vm.inputItemsBlocks.any { it.titleInMaster.isNotEmpty() }) View.VISIBLE else View.GONE
            }
            if (vm.inputItemsBlocks.isNotEmpty()) {
                // The first item is shown without animation; later moves pass slide animations to
                // showFragment.
                showFragment(vm.inputItems[vm.currentInputItemIndex].getFragment())
                binding.buttonConfirm.setOnClickListener {
                    onNextClick(this, view)
                }
                binding.buttonUp.setOnClickListener {
                    onPreviousClick(this, view)
                }
                updateButtons(view)
            }
            binding.buttonClose.setOnClickListener { onCloseClick(this) }
            if (vm.inputItemsBlocks.isNotEmpty()) updateNavigationPanel()
        }
    }

    /**
     * Steps forward and calls itself again while the new item is not visible. If every later item
     * is not visible, the index ends at the last index and the shown fragment stays the same.
     */
    private fun nextFragment() {
        if (vm.currentInputItemIndex < vm.inputItems.lastIndex) {
            vm.currentInputItemIndex++
            if (vm.inputItems[vm.currentInputItemIndex].isVisibleInputItem(vm.inputItems)) {
                updateNavigationPanel()
                showFragment(
                    vm.inputItems[vm.currentInputItemIndex].getFragment(),
                    R.anim.enter_from_right,
                    R.anim.exit_to_left
                )
            } else {
                nextFragment()
            }
        }
    }

    /**
     * Mirror of nextFragment, moving toward index 0 and sliding in from the left.
     */
    private fun previousFragment() {
        if (vm.currentInputItemIndex > 0) {
            vm.currentInputItemIndex--
            if (vm.inputItems[vm.currentInputItemIndex].isVisibleInputItem(vm.inputItems)) {
                updateNavigationPanel()
                showFragment(
                    vm.inputItems[vm.currentInputItemIndex].getFragment(),
                    R.anim.enter_from_left,
                    R.anim.exit_to_right
                )
            } else {
                previousFragment()
            }
        }
    }

    /**
     * Animations are applied only when both ids are given; replace swaps whatever item fragment
     * sits in flowContainer.
     */
    private fun showFragment(fragment: Fragment, start: Int? = null, end: Int? = null) {
        childFragmentManager.beginTransaction().apply {
            if (start != null && end != null) {
                setCustomAnimations(start, end)
            }
            replace(R.id.flowContainer, fragment)
        }.commit()
    }

    /**
     * The branches are checked in order. A single item, the last item, or a disabled next item
     * each show confirm and end the wizard's label run; otherwise the label is next, and the up
     * button depends on the branches below.
     */
    private fun updateButtons(view: View) {
        if (vm.inputItems.size == 1) {
            binding.buttonUp.visibility = View.GONE
            binding.buttonConfirm.setText(R.string.master_confirm)
        } else if (vm.currentInputItemIndex == vm.inputItems.lastIndex) {
            binding.buttonUp.visibility = View.VISIBLE
            binding.buttonConfirm.setText(R.string.master_confirm)
        } else if (vm.currentInputItemIndex != vm.inputItems.lastIndex && !vm.inputItems[vm.currentInputItemIndex + 1].isEnabled()) {
            binding.buttonUp.visibility = View.VISIBLE
            binding.buttonConfirm.setText(R.string.master_confirm)
        } else if (vm.currentInputItemIndex != 0) {
            // At index 1 with a disabled first item there is nothing enabled to go back to, so the
            // up button is hidden.
            if (vm.inputItems[0].isEnabled() || vm.currentInputItemIndex != 1) {
                if (!vm.inputItems[vm.currentInputItemIndex].isVisibleRollUp()) {
                    binding.buttonUp.visibility = View.GONE
                    if (vm.currentInputItemIndex != 0) {
                        binding.buttonConfirm.setText(R.string.master_next)
                    }
                } else {
                    binding.buttonUp.visibility = View.VISIBLE
                    binding.buttonConfirm.setText(R.string.master_next)
                }
            } else {
                binding.buttonUp.visibility = View.GONE
                binding.buttonConfirm.setText(R.string.master_next)
            }
        } else {
            binding.buttonUp.visibility = View.GONE
            binding.buttonConfirm.setText(R.string.master_next)
        }
        // Runs last so the confirm button's enabled state matches the item now shown.
        changeInnerData()
    }

    private fun updateNavigationPanel() {
        vm.run {
            val currentItem = inputItems[currentInputItemIndex]
            // The same visibility filter as the panel's items in onViewCreated, so the position
            // found here matches a panel entry; -1 falls back to 0.
            val currentBlockPosition = inputItemsBlocks.filter { block -> block.items.any { it.isVisibleInputItem(block.items) } }
                .indexOfFirst { it.items.contains(currentItem) }
            binding.navigationPanelView.setActivePosition(
                value = if (currentBlockPosition != -1) currentBlockPosition else 0
            )

            // Example: index 2 of 5 items gives 2 / 5 * 100 = 40; the last of five items shows 80.
            val position = (currentInputItemIndex.toDouble() / inputItems.size * 100).toInt()
            binding.progressView.setProgress(position)
        }
    }

    /**
     * Asks the current item whether the wizard may close on it.
     */
    fun canClose(): Boolean = vm.inputItems[vm.currentInputItemIndex].canClose()

    private fun onNextClick(fragment: NewMasterFragment, view: View) {
        // Works on the visible items only, so whether this is the last step is measured among
        // visible items.
        fragment.vm.inputItems.filter { it.isVisibleInputItem(fragment.vm.inputItems) }.let {
                inputList ->
            inputList.firstOrNull { it.id == fragment.vm.inputItems[fragment.vm.currentInputItemIndex].id }?.let {
                inputItem ->
                if (!inputItem.onNextButtonAction(ArrayList(inputList), fragment.activity as NewMasterActivity) ||
                    !inputItem.canClose()
                ) return

                val isLastItem = inputList.indexOf(inputItem) + 1 == inputList.size
                if (isLastItem) {
                    val activity = fragment.activity
                    if (activity is NewMasterActivity) {
                        KeyboardUtils.closeKeyboard(activity)
                        activity.onMasterCallback?.onClose()
                    }
                    // Takes the wizard off the activity's fragment manager after the host is told
                    // about the close.
                    fragment.activity?.supportFragmentManager?.beginTransaction()?.remove(fragment)?.commit()
                } else {
                    if (fragment.activity is NewMasterActivity) {
                        val activity = fragment.activity as NewMasterActivity
                        // The host is told about the item being left, before the index moves.
                        activity.onMasterCallback?.onNext(fragment.vm.inputItems[fragment.vm.currentInputItemIndex])
                    }
                    fragment.nextFragment()
                    fragment.updateButtons(view)
                }
            }
        }
    }

    /**
     * The index moves first, so onPrevious receives the item now shown, not the one left.
     */
    private fun onPreviousClick(fragment: NewMasterFragment, view: View) {
        fragment.previousFragment()
        fragment.updateButtons(view)
        val activity = fragment.activity as NewMasterActivity
        activity.onMasterCallback?.onPrevious(fragment.vm.inputItems[fragment.vm.currentInputItemIndex])
    }

    /**
     * Closes only when the current item is visible and allows it; a not visible current item is
     * never found, and then nothing happens.
     */
    private fun onCloseClick(fragment: NewMasterFragment) {
        fragment.vm.inputItems.filter { it.isVisibleInputItem(fragment.vm.inputItems) }.let { inputList ->
            inputList.firstOrNull {
                it.id == fragment.vm.inputItems[fragment.vm.currentInputItemIndex].id
            }?.let { inputItem ->
                if (!inputItem.canClose()) {
                    return
                }

                val activity = fragment.activity
                if (activity is NewMasterActivity) {
                    KeyboardUtils.closeKeyboard(activity)
                    activity.onMasterCallback?.onClose()
                }
                fragment.activity?.supportFragmentManager?.beginTransaction()?.remove(fragment)?.commit()
            }
        }
    }

    /**
     * Sets whether confirm is enabled for the current item. Only a CommonInputItem can be
     * mandatory.
     */
    fun changeInnerData() {
        val item = vm.inputItems[vm.currentInputItemIndex]
        var isMandatory = false
        if (item is CommonInputItem) {
            // Mandatory only when there are options and all of them are mandatory
            val checkOption = item.checkOptions.find { !it.mandatory }
            // Example: options marked mandatory true and false, so find returns the false one and
            // isMandatory is false; with all true, find gives null and the result is isNotEmpty,
            // which is true.
            isMandatory = checkOption?.mandatory ?: item.checkOptions.isNotEmpty()
        }
        val isInputEmpty = item.getInputItemValue().isEmpty()

        // Works out to disabling confirm only when the item is mandatory and its value is empty.
        binding.buttonConfirm.isEnabled = !(isMandatory && (isInputEmpty || !isMandatory))
    }

    fun showLoading(loading: Boolean) {
        binding.masterProgress.root.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Only a CommonInputItem can show the message; other item types ignore it.
     */
    fun showErrorMessage(message: String) {
        (vm.inputItems[vm.currentInputItemIndex] as? CommonInputItem)?.showErrorMessage(message)
    }

    companion object {

        const val ARG_CURRENT_INPUT_ITEM_ID = "ARG_CURRENT_INPUT_ITEM_ID"
        const val ARG_INPUT_ITEMS = "ARG_INPUT_ITEMS"

        /**
         * Packs the starting item id and the blocks into the arguments that onViewCreated reads.
         */
        fun newInstance(
            currentInputItemId: String,
            inputItems: ArrayList<InputItemBlock>
        ): NewMasterFragment = NewMasterFragment().apply {
            arguments = bundleOf(
                ARG_CURRENT_INPUT_ITEM_ID to currentInputItemId,
                ARG_INPUT_ITEMS to inputItems,
            )
        }
    }
}
