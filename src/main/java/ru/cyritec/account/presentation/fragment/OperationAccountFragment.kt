/*
 * Shows an account's operations in a RecyclerView fed by the view model's liveList, with a sticky
 * date header whose top arrow scrolls back to the start. Each emitted list switches the header
 * decoration and its touch listener together: both are added once when a DateHeaderItem is present
 * and removed when none is, before the items reach the adapter. Copying an operation saves its
 * document to a file and opens the copy-payment screen with that file's path. setAdapter and
 * applyOperationList need initAdapter to have run first, since newAdapter is lateinit.
 */
package ru.cyritec.account.presentation.fragment

import android.content.DialogInterface
import android.view.MotionEvent
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyritec.account.R
import ru.cyritec.account.databinding.FragmentAccountOperationsBinding
import ru.cyritec.base.util.FileUtil
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.OperationAdapterNew
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items.BaseItem
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items.DateHeaderItem
import ru.cyritec.mobile.kit.adapter.StickHeaderItemDecoration
import ru.cyritec.mobile.kit.adapter.TouchAdapter
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.utils.TopScrollListener

class OperationAccountFragment : OperationsFragment() {

	private val binding: FragmentAccountOperationsBinding by viewBinding(FragmentAccountOperationsBinding::bind)

	lateinit var newAdapter: OperationAdapterNew

	/**
	 * Kept so the listener added with the header decoration can be removed again once the list has
	 * no date headers.
	 */
	private var dateHeaderTouchListener: TouchAdapter? = null

	companion object {
		/**
		 * Stores the bill and company id under the argument keys, and either one may be null.
		 */
		fun newInstance(model: Bill?, companyId: String?): OperationAccountFragment {
			val fragment = OperationAccountFragment()
			fragment.arguments = bundleOf(
				"argumentId" to model,
				"argumentExtraId" to companyId
			)
			return fragment
		}
	}

	override fun initAdapter() {
		newAdapter = OperationAdapterNew(object : OperationAdapterNew.OperationAccountListener {
			override fun onDateClick() {
				openFilters()
			}

			override fun onItem(model: Operation, pos: Int, id: Int) {
				onItemAction(model, id, pos)
			}

		})

		viewModel.liveList.observe(this) {
			applyOperationList(it)
		}

		binding.rvMain.addOnScrollListener(
			object : TopScrollListener(binding.rvMain.layoutManager as LinearLayoutManager) {
				override fun onTop(top: Boolean) {
					// Pull-to-refresh works only at the top of the list, so a downward drag in the
					// middle scrolls the list instead of refreshing it.
					binding.swMain.isEnabled = top
				}
			}
		)
	}

	private fun applyOperationList(items: List<BaseItem<*>>) {
		val dateHeaderItem = items.firstOrNull { it is DateHeaderItem }

		if (dateHeaderItem == null) {
			// This removes every decoration on the list, not only the sticky header.
			while (binding.rvMain.itemDecorationCount > 0) {
				binding.rvMain.removeItemDecorationAt(0)
			}
			dateHeaderTouchListener?.let { binding.rvMain.removeOnItemTouchListener(it) }
			dateHeaderTouchListener = null
		} else {
			// The count check stops a second decoration and touch listener from being stacked. For
			// example, two lists in a row that both have headers add them only once.
			if (binding.rvMain.itemDecorationCount == 0) {
				val stickHeaderItemDecoration = StickHeaderItemDecoration(newAdapter)
				binding.rvMain.addItemDecoration(stickHeaderItemDecoration)

				onClickDateHeader(stickHeaderItemDecoration)
			}
		}

		newAdapter.setItems(items)
	}

	override fun initViewModel() {
		super.initViewModel()

		viewModel.eventNeedMoreTimes.observe(this) {
			// The dialog uses the activity as its context, so events that arrive while the
			// fragment is detached are dropped.
			if (activity != null) {
				showTryAgainDialog()
			}
		}

		viewModel.liveSearchEnabled.observe(this) {
			binding.srvMain.enableSearchView(it)
		}
	}

	override fun onSearchChangedCallback(text: String?) {
		viewModel.search(text)

		// Runs after search, so the list is rebuilt with the new text.
		viewModel.generateStatementList()
	}

	override fun setAdapter() {
		binding.rvMain.adapter = newAdapter
	}

	/**
	 * Left empty because this screen gets its items only from liveList.
	 */
	override fun initPaging() {}

	override fun setItems(documentList: List<Operation>?) {}

	override fun toCopy(model: Operation) {
		val operationWithDocument = viewModel.getOperationDocumentById(model.id)
		// If no document is stored for this id, nothing is copied and no progress is shown.
		if (operationWithDocument == null) {
			return
		}

		showProgressMenu(true)

		FileUtil.saveDocumentToFile(requireActivity(), operationWithDocument.toString()) {

			// The callback receives the saved file, and only its path is passed to the copy
			// screen.
			copyPaymentLauncher.launch(
				bundleOf(
					"argumentId" to it.path,
					"payment" to model.payment,
					"paymentEditMode" to false,
					"documentId" to model.id
				)
			)

			showProgressMenu(false)
		}
	}

	private fun onClickDateHeader(stickHeaderItemDecoration: StickHeaderItemDecoration?) {
		val touchListener = object : TouchAdapter {
			override fun onInterceptTouchEvent(rv: RecyclerView, ev: MotionEvent): Boolean {
				var consumed = false
				// Acts only when the finger lifts, so down and move events still reach the list
				// for scrolling.
				if (ev.action == MotionEvent.ACTION_UP) {
					val index = stickHeaderItemDecoration?.isViewClicked(
						ev.x,
						ev.y,
						listOf(R.id.imgTop)
					)

					// Only the top arrow scrolls; a header click is just consumed
					if (index == R.id.imgTop) {
						// Posted so the scroll starts after the current touch dispatch has
						// finished.
						binding.rvMain.post { binding.rvMain.smoothScrollToPosition(0) }
						// Returning true intercepts the gesture, so the row under the header never
						// receives the tap.
						consumed = true
					} else if (index == R.id.txtHeader) {
						consumed = true
					}
				}

				return consumed
			}
		}
		dateHeaderTouchListener = touchListener
		binding.rvMain.addOnItemTouchListener(touchListener)
	}

	private fun showTryAgainDialog() {

		// Continue reloads the data and cancel clears the last request; both then close the
		// dialog.
		MessageDialog.showBaseMessage(
			context = activity,
			title = R.string.statement_try_again_title,
			message = R.string.statement_try_again_content,
			positiveText = R.string.statement_try_again_continue,
			negativeText = R.string.cancel,
			positiveListener = { di: DialogInterface, _: Int ->
				viewModel.reloadData()
				di.cancel()
			},
			negativeListener = { di: DialogInterface, _: Int -> viewModel.clearLastRequest(); di.cancel() },

			)
	}
}
