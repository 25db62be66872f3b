/*
 * Builds the label and value rows shown in a card operation bottom sheet from a card and an
 * operation that the caller sets. The caller assigns card and operationFull first and then calls
 * initData. initData runs updateContentList on a background dispatcher, which posts the finished
 * list to liveContent.
 */
package ru.cyritec.cards.presentation.bottomSheet

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base_interfaces.card.Card
import ru.cyritec.base_interfaces.operations.OperationFull
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem

class CardOperationsBottomSheetViewModel(val app: Application) : AndroidViewModel(app) {

    var card: Card? = null
    var operationFull: OperationFull? = null
    val liveContent: MutableLiveData<List<BaseItem>> = MutableLiveData()

    private fun updateContentList() {
        val items = mutableListOf<BaseItem>()
        // If the card or the operation is missing, nothing is posted, so observers of liveContent
        // receive no list.
        val card = card ?: return
        val operation = operationFull?.operation ?: return

        val data = app.getString(ru.cyritec.operation.R.string.operation_card_data)
        // An extraDate above zero is formatted as day.month.year; zero or a negative value shows a
        // dash instead.
        val dateText = operation.extraDate.let {
            if (it > 0) SimpleDateFormat("dd.MM.yyyy", DateUtil.locale).format(it)
            else "-"
        }
        items += BaseItem.Info(data, dateText)

        // The number is split into four groups of four characters, so 1234567812345678 becomes
        // 1234 5678 1234 5678; the row is skipped when cardNumber is null.
        card.cardNumber?.let { cardNumber ->
            val number = cardNumber.run {
                "${substring(0, 4)} ${substring(4, 8)} ${substring(8, 12)} ${
                    substring(
                        12,
                        16
                    )
                }"
            }
            val cardNumberDescription = app.getString(ru.cyritec.operation.R.string.operation_card_number)
            items += BaseItem.Info(cardNumberDescription, number)
        }

        operation.purpose?.let { purpose ->
            val fullName = app.getString(ru.cyritec.operation.R.string.operation_card_full_name_operation)
            items += BaseItem.Info(fullName, purpose)

        }

        // postValue is used because this code runs on Dispatchers.Default, not on the main thread.
        liveContent.postValue(items)

    }


    fun initData() {
        viewModelScope.launch(Dispatchers.Default) {
            updateContentList()
        }
    }

}
