/*
 * Shows a multi-select filter page. Its title, a type, the candidate items and the current, older
 * and parent selections come from the fragment arguments or the host activity's intent extras and
 * are passed to the view model. The view model's checked set is observed to relabel the
 * select/clear button and to enable saving only while the selection differs from its start. Saving
 * sends the type, the selected items and a root size back to the host activity as a RESULT_OK
 * intent, then finishes the activity.
 */
package ru.cyritec.filters.presentation.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl
import ru.cyritec.data_account.di.accountModule
import ru.cyritec.data_companies.di.companiesModule
import ru.cyritec.data_operations.di.operationsModule
import ru.cyritec.filters.R
import ru.cyritec.filters.databinding.FragmentBaseFiltersListBinding
import ru.cyritec.filters.di.filtersPagesModule
import ru.cyritec.filters.presentation.adapter.BaseFilterMultiAdapter
import ru.cyritec.filters.presentation.fragment.base.BaseFiltersFragment
import ru.cyritec.filters.presentation.viewmodel.BaseFiltersMultiViewModel
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class BaseFiltersMultiFragment :
  BaseFiltersFragment<Any, BaseFiltersMultiViewModel>() {

  /**
   * These keys name the argument bundle entries; TYPE and DATA are also reused as keys in the
   * result intent.
   */
  companion object {
    const val TYPE = "type"
    const val TITLE = "title"
    const val DATA = "data"
    const val DATA_PARENT = "dataParent"
    const val DATA_OLDER = "dataOlder"
    const val DATA_ITEMS = "items"
    const val ROOT_ITEMS_SIZE = "root_items_size"
  }

  /**
   * Builds on the app-wide container and adds the feature modules; with allowOverride = false, a
   * module that rebinds an existing type makes the container fail instead of replacing the
   * binding.
   */
  override val di: DI = DI {
    extend(KodeinDI.appDi)
    import(operationsModule, allowOverride = false)
    import(companiesModule, allowOverride = false)
    import(accountModule, allowOverride = false)
    import(filtersPagesModule, allowOverride = false)
  }

  override val layoutId = R.layout.fragment_base_filters_list

  private lateinit var binding: FragmentBaseFiltersListBinding

  // Fragment arguments, falling back to the hosting activity's intent extras
  private val argBundle: Bundle? get() = (arguments ?: activity?.intent?.extras)

  override val rmMainView: RecyclerView get() = binding.rvMain

  /**
   * Both the save button and its shadow follow isExistChange, so nothing can be saved until the
   * checked set differs from the starting one.
   */
  private val obsSelect = Observer<HashSet<String>> {
    initClear(it)
    binding.btnSave.isEnabled = viewModel.isExistChange()
    binding.imgShadow.isVisible = viewModel.isExistChange()
  }

  // The tag tells whether anything is selected: the button then clears, otherwise selects all
  private fun initClear(list: HashSet<String>?) = with(binding) {
    btnAll.setText(
      when (list.isNullOrEmpty()) {
        true -> R.string.filters_all_choose
        else -> R.string.filters_date_drop
      }
    )
    btnAll.tag = !list.isNullOrEmpty()
  }

  /**
   * A view without a Boolean tag is ignored. With one item checked the tag is true, so false is
   * passed to selectClearAll; with none checked, true is passed.
   */
  private fun onBtnAllClick(view: View) {
    (view.tag as? Boolean)?.let { viewModel.selectClearAll(!it) }
  }

  /**
   * Resolved lazily from di; initViewModel stores it as the base class's viewModel, which the
   * adapter callback and the other handlers use.
   */
  private val baseFiltersMultiViewModel: BaseFiltersMultiViewModel by instance()

  override fun initAdapter() {
    adapter = BaseFilterMultiAdapter { viewModel.setChecked(it) }
  }

  override fun initViewModel() {
    viewModel = baseFiltersMultiViewModel
  }

  override fun initData() = with(binding) {
    val arg = argBundle
    txtToolbar.text = arg?.getString(TITLE)
    super.initData()
    // A missing DATA entry, or one that is not a list, becomes an empty list, so the page starts
    // with the select-all label.
    val data = arg?.get(DATA) as? MutableList<String> ?: ArrayList()
    viewModel.setModel(
      arg?.getString(TYPE),
      arg?.get(DATA_ITEMS) as? List<BaseItemFiltersImpl>,
      data,
      arg?.get(DATA_OLDER) as? MutableList<String> ?: ArrayList(),
      arg?.get(DATA_PARENT) as? MutableList<String> ?: ArrayList()
    )
    // Sets the button label from the incoming selection before the observer first reports.
    initClear(data.toHashSet())
  }

  override fun initListeners() = with(binding) {
    viewModel.checkedItems.observe(viewLifecycleOwner, obsSelect)
    super.initListeners()
    imgClose.setDebouncedClickListener {
      requireActivity().finish()
    }

    btnSave.setDebouncedClickListener {
      onSave()
    }
    binding.btnAll.setOnClickListener { onBtnAllClick(it) }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = FragmentBaseFiltersListBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    // Detaches the observer before the base class tears the view down.
    viewModel.checkedItems.removeObserver(obsSelect)
    super.onDestroyView()
  }

  override fun onSave() {
    // When the fragment is not attached to an activity, saving does nothing.
    activity?.let {
      Intent().apply {
        val arg = argBundle
        // The type is echoed back from the arguments so the caller can tell which filter produced
        // the result.
        val type = arg?.getString(TYPE)
        val data = viewModel.selectedItem
        val rootSize = viewModel.rootSize
        putExtras(
          bundleOf(
            TYPE to type,
            DATA to data,
            ROOT_ITEMS_SIZE to rootSize
          )
        )
      }.let { intent ->
        it.setResult(Activity.RESULT_OK, intent)
        it.finish()
      }
    }
  }
}
