/*
 * Holds the feature toggles shown on a debug screen, loaded from the feature manager when the view
 * model is created. Each dialog choice is written through the user feature service. The resulting
 * flow is then mapped to an updated list, which is posted to the observed LiveData. Reverting
 * clears the user overrides, resets the manager and reloads the whole list.
 */
package ru.cyritec.debug.presentation.features

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.cyritec.mobile.feature_toggle.domain.entity.Feature
import ru.cyritec.mobile.feature_toggle.domain.entity.FeaturePath
import ru.cyritec.mobile.feature_toggle.domain.service.FeatureManager
import ru.cyritec.mobile.feature_toggle.domain.service.FeatureService
import ru.cyritec.mobile.kit.ui.bottom.selector.SelectionItem

class DebugFeaturesViewModel(
    private val featureManager: FeatureManager,
    private val userFeatureService: FeatureService
) : ViewModel() {

    private val _featuresList = MutableLiveData<List<Feature>?>()

    init {
        _featuresList.value = featureManager.getAll()
    }

    fun getFeaturesList(): LiveData<List<Feature>?> {
        return _featuresList
    }

    fun onClickDialogRevert() {
        viewModelScope.launch {
            userFeatureService.clear()
                .flowOn(Dispatchers.Main)
                .map {
                    // The reset runs only after clear emits, so the manager reloads once the user
                    // overrides are gone.
                    featureManager.reset()
                    featureManager.getAll()
                }.collect {
                    _featuresList.postValue(it)
                }
        }
    }

    fun onSelectedDialog(feature: Feature, selectionItem: SelectionItem) {
        val updateFeature = with(feature) {
            // Any selection id other than ITEM_ENABLE_ID, including ITEM_DISABLE_ID, yields
            // isEnable false.
            copy(isEnable = selectionItem.id == ITEM_ENABLE_ID, path = FeaturePath.User)
        }
        viewModelScope.launch {
            userFeatureService
                .update(updateFeature)
                .flowOn(Dispatchers.Main)
                .map {
                    // Swaps in only the entry whose id matches and keeps the others. If the
                    // current list is null, null is posted.
                    _featuresList.value?.map {
                        if (feature.id == it.id) updateFeature else it
                    }
                }.collect {
                    _featuresList.postValue(it)
                }
        }
    }

    companion object {
        const val ITEM_ENABLE_ID = "enable"
        const val ITEM_DISABLE_ID = "disable"
    }
}
