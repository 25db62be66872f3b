/*
 * Builds the bottom navigation items and tracks a total of pending signatures. The menu resource
 * is picked by a feature flag, and getOpenScreen maps a tab index onto that list. loadRoles
 * fetches roles on the IO dispatcher, saves them to Prefs, and only then starts updateSingCount.
 * updateSingCount publishes its total through the LiveData returned by getSignCount. A failure in
 * either coroutine is passed to setError.
 */
package ru.cyritec.main_page.presentation.fragments.main.viewmodel

import android.content.Context
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.main_page.R
import ru.cyritec.main_page.domain.user.GetRolesUseCase
import ru.cyritec.mobile.feature_toggle.util.FeatureUtil
import ru.cyritec.paycontrol_extensions.domain.KeyManager

class MainPageViewModel(
    private val prefs: Prefs,
    private val context: Context,
    private val roleUseCase: GetRolesUseCase,
    private val keyManager: KeyManager
) : BaseViewModel<String>() {

    private val _signCount: MutableLiveData<Int> = MutableLiveData(0)

    fun getBottomMenu(): List<MenuItem> {
        val menuRes =
            if (FeatureUtil.isSbpRegistration()) R.menu.main_bottom else R.menu.main_bottom_old
        // The PopupMenu is only a way to inflate the menu resource into a Menu; its items are then
        // copied into a plain list in menu order.
        return PopupMenu(context, null).apply {
            inflate(menuRes)
        }.menu.let { menu ->
            arrayListOf<MenuItem>().also {
                for (i in 0.until(menu.size())) {
                    it.add(menu.getItem(i))
                }
            }
        }
    }

    /**
     * A null or out-of-range index falls back to R.id.home. For example, index 5 with four items
     * gives getOrNull null, so home is returned. The menu is inflated again on every call.
     */
    fun getOpenScreen(index: Int? = null): Int = index?.let { getBottomMenu().getOrNull(it)?.itemId }
        ?: R.id.home

    fun getSignCount(): LiveData<Int> = _signCount

    fun loadRoles() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = roleUseCase.getRoles()
                prefs.setRole(result)
                // The count refresh runs only after the roles were stored. If getRoles throws,
                // neither the prefs nor the count change.
                updateSingCount()
            } catch (ex: Exception) {
                setError(ex)
            }
        }
    }

    fun updateSingCount() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // postValue is needed because this runs off the main thread. Keys with counts 2
                // and 3 post 5, and an empty key list posts 0.
                keyManager.getKeysList().sumOf { it.transactionsCount }.let { _signCount.postValue(it) }
            } catch (ex: Exception) {
                setError(ex)
            }
        }
    }
}
