/*
 * Shows the signing keys as a list inside a MainSignFragment and reports the total of their
 * pending transactions back to it. Each resume shows loading, empties the adapter and asks
 * SignsViewModel to reload. setItems then passes the summed count to the parent. Tapping a key
 * opens PayControlActivity with key extras, and a result code returns either through the launcher
 * callback or through a value the parent stores. That code becomes a one-time success message.
 */
package ru.cyritec.authority.presentation.fragment.sign

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.authority.R
import ru.cyritec.authority.databinding.FragmentSignListBinding
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.presentation.fragment.auth.MainSignFragment
import ru.cyritec.authority.presentation.viewmodel.sign.SignsViewModel
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol.presentation.fragment.FaqSheetFragment
import ru.cyritec.paycontrol.presentation.fragment.adapters.KeyAdapter
import ru.cyritec.paycontrol.presentation.fragment.base.BasePayListFragment
import ru.cyritec.paycontrol_extensions.data.model.KeyModel
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule

class SignsFragment : BasePayListFragment<KeyModel, SignsViewModel>() {

    private lateinit var binding: FragmentSignListBinding
    /**
     * Set by newInstance or found later in initData. It can stay null, so every use goes through a
     * safe call.
     */
    private var parentFragment: MainSignFragment? = null

    /**
     * Extends the app-wide graph with two extra modules, and signsViewModel is resolved from this
     * graph.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(payControlExtensionsModule)
        import(authPageModule)
    }

    private val signsViewModel: SignsViewModel by instance()

    override val layoutId: Int = R.layout.fragment_sign_list

    override fun initViewModel() {
        viewModel = signsViewModel
    }

    override fun initAdapter() {
        adapter = KeyAdapter(
            KeyAdapter.KeyMode.KEY_FULL,
            false
        ) { item, action ->
            if (item is KeyModel.KeyItem) {
                navFromKeys(item, action)
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Repeated taps within 1200 ms are debounced, and with no parent nothing opens.
        binding.btnAddKey.setDebouncedClickListener({
            parentFragment?.openQr()
        }, 1200L)
        binding.swrMain.setOnRefreshListener {
            // The swipe spinner is hidden at once because changeStatus shows the fragment's own
            // progress overlay instead.
            binding.swrMain.isRefreshing = false
            changeStatus(Status.LOADING)
            onReloadData()
        }
        binding.tvHelp.setDebouncedClickListener({
            FaqSheetFragment.newInstance().also { it.setType(1) }
                .show(childFragmentManager, "FaqSheetScreen")
        }, 1200L)
    }

    private fun navFromKeys(item: KeyModel.KeyItem, action: KeyAdapter.Action) {
        // Each handled action picks a different PayControlActivity intent. Any other action
        // returns before anything is launched.
        val intent: Intent = when (action) {
            KeyAdapter.Action.KEY_CLICK -> {
                PayControlActivity.getShowItemIntent(requireContext())
            }

            KeyAdapter.Action.KEY_SELECT -> {
                PayControlActivity.getWebIntent(requireContext())
            }

            KeyAdapter.Action.SHOW_TRANSACTIONS -> {
                PayControlActivity.getListIntent(requireContext())
            }

            else -> {
                return
            }
        }
        // The same "from_unauthorized" flag is checked in the launcher callback before a result is
        // accepted.
        intent.putExtra("from_unauthorized", true)
        intent.putExtra("param_key_name", item.name)
        intent.putExtra("param_key_id", item.userId)
        // Forwards this fragment's own QR code argument, which is null when the argument is
        // absent.
        intent.putExtra("param_qr_code", arguments?.getString("param_qr_code"))
        payControlLauncher.launch(intent)
    }

    override fun onReloadData() {
        // Empties the list before reloading so stale keys are not shown while the new data loads.
        clearData()
        viewModel.reloadDataLost()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun clearData() {
        keyAdapter?.let {
            it.submitList(listOf())
            // Forces a full redraw in addition to the empty list that was submitted.
            it.notifyDataSetChanged()
        }
    }

    private val keyAdapter: KeyAdapter?
        get() = adapter as? KeyAdapter

    override fun changeStatus(status: Status) {
        super.changeStatus(status)
        // The overlay is visible only while LOADING.
        rlProgressView.visibility = when (status) {
            Status.LOADING -> View.VISIBLE
            else -> View.GONE
        }
        when (status) {
            Status.DONE -> {
                // The empty placeholder is updated only on DONE; other statuses leave its
                // visibility unchanged.
                binding.emptyContainer.visibility =
                    if (viewModel.isEmptyData()) View.VISIBLE else View.GONE
            }

            Status.ERROR -> {
                val message = viewModel.messageError.value
                // A null, non-string or empty message shows no dialog.
                if (message is String && message.isNotEmpty()) {
                    ErrorDialog.showErrorDialog(context, message)
                }
            }

            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        changeStatus(Status.LOADING)
        onReloadData()
        // Shows a result stored on the parent, then clears it so the next resume does not show it
        // again.
        onPaycontrolResult(parentFragment?.paycontrolResult)
        parentFragment?.paycontrolResult = null
    }

    override fun setItems(list: List<KeyModel>?) {
        super.setItems(list)
        // Only KeyItem entries count. For example, items with 3 and 4 transactions plus one other
        // entry give 7, and a null list gives 0.
        parentFragment?.changeSignCount(list?.sumOf { if (it is KeyModel.KeyItem) it.transactionsCount else 0 }
            ?: 0)
    }

    override val rlProgressView: RelativeLayout get() = binding.rlProgress
    override val rvMainView: RecyclerView get() = binding.rvMain

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSignListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData(){
        // Keeps an existing reference. Otherwise the cast yields null when the parent is another
        // type, and requireParentFragment throws when there is no parent at all.
        parentFragment = parentFragment ?: requireParentFragment() as? MainSignFragment
    }

    override fun initLayoutManager() {
        super.initLayoutManager()
        rvMainView.itemAnimator = null
    }

    /**
     * Registered as a field initializer, so registration happens when the fragment is constructed,
     * before it is created.
     */
    private val payControlLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // Accepted only with RESULT_OK and the flag set. A missing code becomes -1, which
            // matches no message.
            if (data?.getBooleanExtra("from_unauthorized", false) == true) {
                onPaycontrolResult(data.getIntExtra("unauthorized_result", -1))
            }
        }
    }

    private fun onPaycontrolResult(code: Int?) {
        with(binding) {
            // Only codes 1, 2, 3 and 5 show a message; any other code, including null, shows
            // nothing.
            when (code) {
                1 -> bmMessage.showSuccessMessage(R.string.subs_psw_changed)
                2 -> bmMessage.showSuccessMessage(R.string.subs_deleted)
                3 -> bmMessage.showSuccessMessage(R.string.subs_key_add)
                5 -> bmMessage.showSuccessMessage(R.string.subs_renamed)
            }
        }
    }

    companion object {

        fun newInstance(fr: Fragment): SignsFragment =
            SignsFragment()
                .also {
                    // parentFragment is a plain field set here. An instance the system recreates
                    // has it null until initData finds the hosting fragment, so every use goes
                    // through a null check. Passing a fragment that is not MainSignFragment throws
                    // ClassCastException.
                    it.parentFragment = fr as MainSignFragment
                }
    }
}
