package ru.cyritec.sms.presentation.fragment.base

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.ui.fragment.base.BaseItemsFragment
import ru.cyritec.base.ui.viewmodel.base.BaseItemsViewModel

abstract class SmsBaseListFragment<T : Any, VM : BaseItemsViewModel<T, *>> :
  BaseItemsFragment<T, VM>() {

  abstract val rvMainView: RecyclerView

  /**
   * инициализировать л-менеджер, если не задан
   */
  override fun initLayoutManager() {
    rvMainView.run {
      // A layout manager already set on the list is kept; lManager is used only when none is
      // set.
      if (layoutManager == null) layoutManager = lManager
    }
  }

  /**
   * проверка реализации адаптера
   */
  override fun isAdapterNotImpl(): Boolean =
    rvMainView.adapter == null

  /**
   * Установка адаптера
   */
  override fun setAdapter() {
    rvMainView.adapter = adapter
  }

  /**
   * Процедура базового обновления списка
   */
  @SuppressLint("NotifyDataSetChanged")
  override fun dataSetChanged(its: List<T>, isProgress: Boolean) {
    // Both arguments are ignored; the whole list is redrawn, and nothing happens when no adapter
    // exists.
    adapter?.notifyDataSetChanged()
  }

  override fun onReloadData() {
    viewModel.reloadData()
  }
}
