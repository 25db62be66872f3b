/*
 * Shows a selectable list of transactions for one key, lets the user open one of them, and sends
 * the selected ones to a PIN check screen to be signed or rejected. The key id and name go from
 * the arguments into the view model, which loads the items. setItems hands them to the adapter,
 * and afterUpdateAdapter then shows either the empty text or the bottom buttons. A result code
 * that a returning screen leaves in the arguments picks a success message with a reload, and it is
 * then cleared so it fires only once.
 */
package ru.cyritec.paycontrol.presentation.fragment

import org.kodein.di.diContext
import org.kodein.di.DIContext
import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.base.ui.Status
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.utils.addTopSpaceDecorationFromRes
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.paycontrol.databinding.FragmentTransactionsListBinding
import ru.cyritec.paycontrol.presentation.fragment.adapters.TransactionSelectAdapter
import ru.cyritec.paycontrol.presentation.fragment.base.BasePayListFragment
import ru.cyritec.paycontrol.presentation.viewmodel.TransactionsListViewModel
import ru.cyritec.paycontrol_extensions.data.TransactionItem
import ru.cyritec.base.KodeinDI
import ru.cyritec.paycontrol.di.payControlPageModule
import ru.cyritec.paycontrol.R

class TransactionsListFragment : BasePayListFragment<TransactionItem, TransactionsListViewModel>() {

	companion object {
		/**
		 * Argument key read in initData. Values 1 to 4 pick a success message, and any other
		 * value, including the -1 written after handling, leads to a plain load.
		 */
		const val PARAM_RESULT = "transactions_list_param_result"
		const val RESULT_VALUE_OPERATIONS_SIGN_SUCCESS = 1
		const val RESULT_VALUE_OPERATION_SIGN_SUCCESS = 2
		const val RESULT_VALUE_OPERATIONS_DECLINE_SUCCESS = 3
		const val RESULT_VALUE_OPERATION_DECLINE_SUCCESS = 4
	}

	private lateinit var binding: FragmentTransactionsListBinding

	override val layoutId: Int = R.layout.fragment_transactions_list
	// The view models are bound per Fragment (WeakContextScope)
	override val diContext: DIContext<*> = diContext<Fragment>(this)

	/**
	 * A container of its own for this fragment that extends the app container and adds the page
	 * module's bindings.
	 */
	override val di: DI =
		DI.invoke {
			extend(KodeinDI.appDi)
			import(payControlPageModule, false)
		}


	/**
	 * Resolved lazily from di, then assigned to viewModel in initViewModel.
	 */
	private val transactionsListViewModel: TransactionsListViewModel by instance()

	/**
	 * Null when the base adapter is unset or of another type, so callers then act as if there were
	 * no items and no selection.
	 */
	private val selectAdapter: TransactionSelectAdapter?
		get() = adapter as? TransactionSelectAdapter

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = FragmentTransactionsListBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun initAdapter() {
		adapter = TransactionSelectAdapter { model, position ->
			// -1 means the selection changed rather than an item click
			if (position == -1) {
				afterUpdateAdapter()
			} else {
				openTransaction(model)
			}
		}
	}

	override fun initData() {
		super.initData()
		viewModel.setParams(
			keyId = arguments?.getString("param_key_id") ?: "",
			keyName = arguments?.getString("param_key_name") ?: "",
		)
		// getInt returns 0 when the key is absent, which matches no constant and falls through to
		// a plain load.
		when (arguments?.getInt(PARAM_RESULT)) {
			RESULT_VALUE_OPERATIONS_SIGN_SUCCESS -> {
				showMessageAndReload(R.string.on_subs_transactions_sign_success)
			}
			RESULT_VALUE_OPERATION_SIGN_SUCCESS -> {
				showMessageAndReload(R.string.on_subs_transaction_sign_success)
			}
			RESULT_VALUE_OPERATIONS_DECLINE_SUCCESS -> {
				showMessageAndReload(R.string.on_subs_transactions_decline_success)
			}
			RESULT_VALUE_OPERATION_DECLINE_SUCCESS -> {
				showMessageAndReload(R.string.on_subs_transaction_decline_success)
			}
			else -> {
				// Passes false, while every result branch goes through showMessageAndReload, which
				// passes true.
				viewModel.loadData(false)
			}
		}
		// Reset the result so it is handled only once
		arguments?.putInt(PARAM_RESULT, -1)
	}

	override fun initViewModel() {
		viewModel = transactionsListViewModel
	}

	override fun changeStatus(status: Status) {
		super.changeStatus(status)
		// Recomputes the empty text and the button state on every status change, not only after
		// list updates.
		afterUpdateAdapter()
		rlProgressView?.isVisible = status == Status.LOADING
		if (status == Status.LOADING) {
			// afterUpdateAdapter has just shown the empty text if the list is empty, so while
			// loading it is hidden again.
			with(binding) { txtEmpty.isVisible = false }
		}
		if (status == Status.ERROR) {
			val errorMessage = viewModel.messageError.value
			// The dialog appears only when messageError holds a non-empty String. Other values are
			// ignored.
			if (errorMessage is String && errorMessage.isNotEmpty()) {
				ErrorDialog.showErrorDialog(context, errorMessage)
			}
		}
	}

	override val rvMainView: RecyclerView
		get() = binding.rvMain

	override val rlProgressView: View
		get() = binding.rlProgress

	override fun initLayoutManager() {
		super.initLayoutManager()
		rvMainView.itemAnimator = null
	}

	override fun setItems(items: List<TransactionItem>?) {
		// Counts are compared before submitting. With 0 items held and 5 arriving, all are
		// selected. If 5 arrive while 5 are held, the current selection stays. Null items change
		// nothing.
		val needSelectAll = (adapter?.itemCount != items?.size)
		items?.let {
			adapter?.submitList(it)
			if (needSelectAll) selectAdapter?.selectAll()
		}
	}

	override fun initListeners() {
		super.initListeners()
		rvMainView.addTopSpaceDecorationFromRes(R.dimen.transaction_list_padding_top)
		with(binding.btnApply) {
			setDebouncedClickListener {
				signAllSelected()
			}
		}
		with(binding.btnCancel) {
			setDebouncedClickListener {
				rejectAllSelected()
			}
		}
	}

	override fun afterUpdateAdapter() {
		val isItemsExist = (selectAdapter?.currentList?.size ?: 0) > 0
		with(binding) {
			txtEmpty.isVisible = !isItemsExist
			llButtonBottom.isVisible = isItemsExist
		}
		with(selectAdapter) {
			// Both buttons are enabled, and the shadow shown, only when at least one item is
			// selected.
			val isEnable = this?.isSelectedExist() == true
			with(binding) {
				btnApply.isEnabled = isEnable
				btnCancel.isEnabled = isEnable
				btnApplyShadow.isVisible = isEnable
			}
		}
	}

	private fun openTransaction(item: TransactionItem) {
		activity?.findNavController(R.id.nav_base_host_fragment)?.safeNavigate(
			R.id.action_transactionsListFragment_to_transactionFragment,
			bundleOf(
				"param_key_id" to viewModel.keyId,
				"param_key_name" to viewModel.keyName,
				"transaction_param_transaction_id" to item.transactionId,
				"pin_check_param_transactions_ids" to selectAdapter?.currentList?.map { it.transactionId }
			)
		)
	}

	private fun signAllSelected() {
		// Signing and rejecting differ only in the mode passed to the PIN check screen.
		signRejectAllSelected(3)
	}

	private fun rejectAllSelected() {
		signRejectAllSelected(5)
	}

	private fun signRejectAllSelected(mode: Int) {
		activity?.findNavController(R.id.nav_base_host_fragment)?.safeNavigate(
			R.id.action_transactionsListFragment_to_pinCheckFragment,
			bundleOf(
				"pin_check_param_mode" to mode,
				"pin_check_param_transactions_ids" to selectAdapter?.getSelected()?.map { it.transactionId },
				"param_key_id" to viewModel.keyId,
				"param_key_name" to viewModel.keyName
			)
		)
	}

	private fun showMessageAndReload(@StringRes message: Int) {
		// The reload runs even when bmMessage is null and no message is shown.
		viewModel.loadData(true)
		binding.bmMessage?.showSuccessMessage(message)
	}
}
