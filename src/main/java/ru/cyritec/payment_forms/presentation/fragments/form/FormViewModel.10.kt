package ru.cyritec.payment_forms.presentation.fragments.form

import androidx.lifecycle.MutableLiveData
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.delegate_adapter.diff.DiffUtilItem
import ru.cyritec.payment_forms.presentation.base.BaseViewModel
import ru.cyritec.payment_models.presentation.util.changeInsideBankVisibleItems
import ru.cyritec.payment_models.presentation.util.setPurposePromptMaxSize

class FormViewModel : BaseViewModel() {

    var fullItemsList: ArrayList<DiffUtilItem> = arrayListOf()
    /**
     * Must be assigned before updateInsideBankMode runs, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var payment: Payment

    private val _error = MutableLiveData<Pair<String, Boolean>>()

    private var paymentInsideBank: Boolean? = null


    private fun showError(description: String, isCrashError: Boolean = false) {
        setLoading(false)
        // postValue lets this run off the main thread; the Boolean marks a crash error.
        _error.postValue(description to isCrashError)
        setReportError(Exception(description))
    }

    // =====================
    // ——— Mode Control ———
    // =====================

    fun updateInsideBankMode(insideBank: Boolean) {
        changeInsideBankVisibleItems(
            fullItemsList,
            insideBank,
            payment
        )

        setPurposePromptMaxSize(fullItemsList, paymentInsideBank == true)
        updateUrgent(insideBank)

        // Runs last so the rebuilt list picks up the visibility, prompt size and urgency changes
        // above.
        rebuildViewList()
    }

    companion object
}
