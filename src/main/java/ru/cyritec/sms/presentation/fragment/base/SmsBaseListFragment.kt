package ru.cyritec.sms.presentation.fragment.base

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.ui.fragment.base.BaseItemsFragment
import ru.cyritec.base.ui.viewmodel.base.BaseItemsViewModel

abstract class SmsBaseListFragment<T : Any?, VM : BaseItemsViewModel<T, *>> :
  BaseItemsFragment<T, VM>() {

  abstract fun getRvMainView(): RecyclerView

  /**
   * инициализировать л-менеджер, если не задан
   */
  override fun initLayoutManager() {
    getRvMainView().run {
      // A layout manager already set on the list is kept; getLManager is called only when none is
      // set.
      if (layoutManager == null) layoutManager = getLManager()
    }
  }

  /**
   * проверка реализации адаптера
   */
  override fun isAdapterNotImpl(): Boolean =
    getRvMainView().adapter == null

  /**
   * Установка адаптера
   */
  override fun setAdapter() {
    getRvMainView().adapter = getAdapter()
  }

  /**
   * Процедура базового обновления списка
   */
  @SuppressLint("NotifyDataSetChanged")
  override fun dataSetChanged(its: List<T>, isProgress: Boolean) {
    // Both arguments are ignored; the whole list is redrawn, and nothing happens when no adapter
    // exists.
    getAdapter()?.notifyDataSetChanged()
  }

  override fun onReloadData() {
    getViewModel().reloadData()
  }
}
