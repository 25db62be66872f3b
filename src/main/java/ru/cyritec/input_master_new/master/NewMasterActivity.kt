/*
 * Hosts an input master: this abstract activity shows a content view supplied by a subclass and
 * renders grouped input items as collapsible block views. It also overlays a tagged
 * NewMasterFragment for step-by-step entry. onCreate has to run first, because it captures the
 * window's soft-input mode so that closeMaster can restore it after showMaster switches to
 * adjust-resize. A back press closes the visible master, if it allows closing, and otherwise falls
 * through to default handling. Error and refresh calls reach input fragments nested inside
 * top-level fragments, while loading state goes only to the master fragment.
 */
package ru.cyritec.input_master_new.master

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import java.lang.ref.WeakReference
import ru.cyritec.base.data.lifecycle.broadcast.MaintenanceReceiverDelegate
import ru.cyritec.base.data.lifecycle.broadcast.MaintenanceReceiverDelegateImpl
import ru.cyritec.input_master_new.R
import ru.cyritec.input_master_new.databinding.ActivityMasterNewBinding
import ru.cyritec.input_master_new.databinding.ViewBlockContainerBinding
import ru.cyritec.input_master_new.master.input_items.base.BaseInputFragment
import ru.cyritec.mobile.kit.ui.activity.applyLightTheme
import ru.cyritec.mobile.kit.utils.AnimationUtils
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

abstract class NewMasterActivity : AppCompatActivity(), MaintenanceReceiverDelegate {

    /**
     * onCreate reads this once, after setContentView, and adds it as the only child of the content
     * layout.
     */
    abstract val contentLayoutId: ViewGroup
    /**
     * Gets onClose when the master is removed; when it is null, closing goes ahead silently.
     */
    abstract val onMasterCallback: IMasterCallbackNew?

    private val maintenanceDelegate: MaintenanceReceiverDelegateImpl =
        MaintenanceReceiverDelegateImpl()

    override fun registerMaintenanceDelegate(ownerContext: Context, lifecycle: Lifecycle) {
        maintenanceDelegate.registerMaintenanceDelegate(ownerContext, lifecycle)
    }

    private val binding: ActivityMasterNewBinding by viewBinding(ActivityMasterNewBinding::bind)
    /**
     * Captured in onCreate before showMaster can change the mode, and restored by closeMaster.
     */
    private var originSoftInputType = 0
    /**
     * System UI flags captured in onCreate; the value is 0 if the window or its decor view is
     * absent.
     */
    var originSystemUiVisibility = 0

    private fun closeMaster() {
        // Runs before the fragment checks, so the mode is reset even when canClose refuses.
        window.setSoftInputMode(originSoftInputType)

        supportFragmentManager.findFragmentByTag(MASTER_FRAGMENT_TAG)?.let {
            // Removal requires all three: the fragment is visible, it is a NewMasterFragment, and
            // canClose returns true; otherwise it stays and onClose is not sent.
            if (it.isVisible && it is NewMasterFragment && it.canClose()) {
                onMasterCallback?.onClose()
                supportFragmentManager.beginTransaction().apply {
                    remove(it)
                    commit()
                }
            }
        }
    }

    /**
     * True only when a fragment with the master tag exists and is currently visible.
     */
    private fun isMasterActive(): Boolean =
        supportFragmentManager.findFragmentByTag(MASTER_FRAGMENT_TAG)?.isVisible == true

    override fun onBackPressed() {
        if (isMasterActive()) {
            closeMaster()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerMaintenanceDelegate(this, lifecycle)
        setContentView(R.layout.activity_master_new)
        applyLightTheme()
        originSoftInputType = window.attributes.softInputMode
        originSystemUiVisibility = window?.decorView?.systemUiVisibility ?: 0
        // Clears whatever the layout put here, so contentLayoutId is the only child.
        binding.contentLayout.removeAllViews()
        binding.contentLayout.addView(contentLayoutId)
    }

    private fun updateDrawable(
        containerBinding: ViewBlockContainerBinding,
        context: Context,
        block: InputItemBlock
    ) {
        // An expanded block shows the close arrow and a collapsed one shows the open arrow.
        val imageId: Int = if (block.visible) {
            R.drawable.ic_arrow_close
        } else {
            R.drawable.ic_arrow_open
        }
        containerBinding.tvBlockTitle.setCompoundDrawablesWithIntrinsicBounds(
            null, null, ContextCompat.getDrawable(context, imageId), null
        )
    }

    /**
     * Walks one level of nesting, the child fragments of each top-level fragment, and gives the
     * same message to every BaseInputFragment it finds there.
     */
    fun showMasterError(message: String) {
        val fragmentManager = supportFragmentManager

        for (fragment in fragmentManager.fragments) {
            for (innerFragment in fragment.childFragmentManager.fragments) {
                if (innerFragment is BaseInputFragment<*, *>) {
                    innerFragment.item.showErrorMessage(message = message)
                }
            }
        }
    }

    /**
     * Does nothing when no fragment has the master tag or the tagged fragment is another type.
     */
    fun showMasterLoading(isLoading: Boolean) {
        val fragment: Fragment =
            supportFragmentManager.findFragmentByTag(MASTER_FRAGMENT_TAG)
                ?: return

        if (fragment is NewMasterFragment) {
            fragment.showLoading(isLoading)
        }
    }

    /**
     * An empty list is ignored and leaves the soft-input mode untouched. Otherwise the window
     * resizes for the keyboard and the master is added over inputMasterFrame under the tag that
     * the other methods look up.
     */
    fun showMaster(currentInputItemId: String, inputItems: ArrayList<InputItemBlock>) {
        if (inputItems.isNotEmpty()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            supportFragmentManager.beginTransaction().apply {
                add(
                    R.id.inputMasterFrame,
                    NewMasterFragment.newInstance(currentInputItemId, inputItems),
                    MASTER_FRAGMENT_TAG
                )
                commit()
            }
        }
    }

    /**
     * Rebuilds the container from scratch with one block view per InputItemBlock. Each shown item
     * receives the items of every block, plus its validation message: the second value of the
     * first pair whose first value equals the item id, or an empty string.
     */
    fun initInputItems(
        container: ViewGroup,
        inputItemsBlocks: ArrayList<InputItemBlock>,
        validationErrors: List<Pair<String, String>> = listOf(),
        imcn: IMasterCallbackNew?,
        allowVisibleByDefault: Boolean = false
    ) {
        container.removeAllViews()
        inputItemsBlocks.forEachIndexed { index, itemBlock ->
            val blockBinding = ViewBlockContainerBinding.inflate(layoutInflater)
            // Every block starts expanded, whatever state it had before.
            itemBlock.visible = true

            // Visibility is checked only against items of the same block.
            val visibleItems =
                itemBlock.items.filter { it.isVisibleInputItemInDocument(itemBlock.items) }

            visibleItems.forEach {
                if (allowVisibleByDefault) it.showFirstTime = true

                blockBinding.itemsContainer.addView(
                    it.getViewInDocument(
                        this,
                        blockBinding.itemsContainer,
                        imcn,
                        inputItemsBlocks.flatMap { block -> block.items },
                        validationErrors.firstOrNull { pair -> pair.first == it.id }?.second.orEmpty()
                    ),
                )
            }

            blockBinding.tvBlockTitle.text = itemBlock.titleInDocument
            if (itemBlock.expandable) updateDrawable(blockBinding, this, itemBlock)
            blockBinding.tvBlockTitle.visibility =
                if (itemBlock.titleInDocument.isBlank()) View.GONE else View.VISIBLE

            blockBinding.tvBlockTitle.setDebouncedClickListener {
                // Taps on the title of a non-expandable block do nothing.
                if (!itemBlock.expandable) return@setDebouncedClickListener

                // If any item reports false from isVisibleRollUp, the items toggle themselves
                // through onRollUp, the container is not animated, and the header is not
                // refreshed.
                if (itemBlock.items.any { !it.isVisibleRollUp() }) {
                    itemBlock.visible = !itemBlock.visible
                    itemBlock.items.forEach { it.onRollUp(itemBlock.visible) }
                    updateDrawable(blockBinding, this, itemBlock)
                    imcn?.onSection(index, itemBlock, itemBlock.visible)
                    return@setDebouncedClickListener
                }

                // In the other case the whole items container collapses or expands over 300 ms and
                // is passed as a weak reference.
                if (itemBlock.visible) {
                    itemBlock.visible = false
                    updateDrawable(blockBinding, this, itemBlock)
                    AnimationUtils.collapse(WeakReference(blockBinding.itemsContainer), 300)
                } else {
                    itemBlock.visible = true
                    updateDrawable(blockBinding, this, itemBlock)
                    AnimationUtils.expand(WeakReference(blockBinding.itemsContainer), 300)
                }

                // index is the block's position in inputItemsBlocks when the views were built.
                imcn?.onSection(index, itemBlock, itemBlock.visible)
                updateHeader(blockBinding, itemBlock)
            }

            container.addView(blockBinding.root)
        }
    }

    /**
     * Uses the same one-level walk as showMasterError and asks each nested input fragment to
     * refresh.
     */
    fun updateView() {
        val fragmentManager = supportFragmentManager

        for (fragment in fragmentManager.fragments) {
            for (innerFragment in fragment.childFragmentManager.fragments) {
                if (innerFragment is BaseInputFragment<*, *>) {
                    innerFragment.updateView()
                }
            }
        }
    }

    /**
     * Shows a summary while the block is collapsed. The title and the value each appear only if
     * their text is non-empty, and the divider appears if either one is shown. Example: collapsed,
     * title "Name", value "" gives a visible title, a hidden value and a visible divider.
     */
    private fun updateHeader(containerBinding: ViewBlockContainerBinding, block: InputItemBlock) {
        containerBinding.headerTitle.text = block.headerTitle
        containerBinding.headerValue.text = block.headerValue

        containerBinding.headerTitle.visibility =
            if (block.visible || block.headerTitle.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }

        containerBinding.headerValue.visibility = if (block.visible
            || block.headerValue.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        containerBinding.divider.visibility = if (!block.visible && (
            containerBinding.headerValue.visibility == View.VISIBLE ||
            containerBinding.headerTitle.visibility == View.VISIBLE)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    companion object {
        /**
         * Shared by showMaster, closeMaster, isMasterActive and showMasterLoading to find the
         * master fragment.
         */
        const val MASTER_FRAGMENT_TAG = "MASTER_FRAGMENT"
    }
}
