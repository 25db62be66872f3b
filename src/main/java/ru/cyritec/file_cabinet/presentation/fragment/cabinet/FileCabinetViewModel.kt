/*
 * Turns an account's card index info into a list of sections for the cabinet screen and, on
 * request, the documents of one section. setupData must run first: it keeps the account, stores
 * its card index info in _cardIndexInfo and posts one section item for each card index number from
 * 1 to 3 that has at least one entry. onSectionSelected later reads that stored info, filters it
 * by the chosen number and posts a title with the matching documents. Because postValue applies
 * the value on a later main-thread pass, a call made straight after setupData can still find no
 * info and do nothing.
 */
package ru.cyritec.file_cabinet.presentation.fragment.cabinet

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.cyritec.base_interfaces.accounts.file_cabinet.card_index_info.AccountCardIndexInfo
import ru.cyritec.base_interfaces.accounts.file_cabinet.card_index_info.CardIndex
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.file_cabinet.R
import ru.cyritec.file_cabinet.data.model.CabinetSectionItem

class FileCabinetViewModel(
    private val app: Application
) : AndroidViewModel(app) {

    /**
     * Starts as null, so onSectionSelected does nothing until setupData has posted some info.
     */
    private val _cardIndexInfo: MutableLiveData<AccountCardIndexInfo?> = MutableLiveData(null)
    private val _sections: MutableLiveData<List<CabinetSectionItem>> = MutableLiveData()
    /**
     * The first element is the section title and the second is the documents of that section.
     */
    private val _selectedItems: MutableLiveData<Pair<String, List<CardIndex>>> = MutableLiveData()
    val sections: LiveData<List<CabinetSectionItem>> = _sections
    val selectedItems: LiveData<Pair<String, List<CardIndex>>> = _selectedItems

    /**
     * getSections reads codeCurrency from this field, so it must be set before the sections are
     * built.
     */
    var account: Bill? = null

    //функция возвращает все документы по выбранному разделу
    fun onSectionSelected(cardIndex: Int) {
        val info = _cardIndexInfo.value ?: return

        // A null cardIndexes gives an empty list, so the title is still posted, with no documents.
        val docs = info.cardIndexes?.filter { it.cardIndexNum == cardIndex } ?: emptyList()
        // Numbers outside 1 to 3 get the empty-section title. For example, 4 posts that title with
        // every entry whose cardIndexNum is 4.
        val title = when (cardIndex) {
            CARD_INDEX_ONE -> app.getString(R.string.file_cabinet_item_root_title_1)
            CARD_INDEX_TWO -> app.getString(R.string.file_cabinet_item_root_title_2)
            CARD_INDEX_THREE -> app.getString(R.string.file_cabinet_item_root_title_3)
            else -> app.getString(R.string.file_cabinet_item_root_title_empty)
        }

        _selectedItems.postValue(Pair(title, docs))
    }

    //функция устанавливает картотеки
    fun setupData(account: Bill?) {
        // Assigned before getSections runs, because every section takes its currency from this
        // field.
        this.account = account
        account?.accountCardIndexInfo?.let { info ->
            _cardIndexInfo.postValue(info)
        }
        // Also posts when account or its info is null, which gives an empty section list.
        _sections.postValue(getSections(account?.accountCardIndexInfo))
    }

    //заполнение списка адаптера
    private fun getSections(
        cardIndexInfo: AccountCardIndexInfo?
    ): List<CabinetSectionItem> {

        // Without info there are no sections at all.
        cardIndexInfo ?: return emptyList()

        val items = mutableListOf<CabinetSectionItem>()

        // добавляем только те разделы, по которым есть картотеки
        val hasSection1 = cardIndexInfo.cardIndexes?.any { it.cardIndexNum == CARD_INDEX_ONE } == true
        // The == true check turns a null cardIndexes into false, so the section is left out.
        if (hasSection1) {
            // docCount comes from the precomputed countCardIndexOne, not from the number of
            // matched entries. In the sums, a null amount counts as 0.0: entries of index 1 with
            // documentSum 100.0, null and 50.0 give an overallAmount of 150.0.
            items += CabinetSectionItem(
                index = CARD_INDEX_ONE,
                name = app.getString(R.string.file_cabinet_item_root_title_1),
                docCount = cardIndexInfo.countCardIndexOne?.toInt() ?: 0,
                overallAmount = cardIndexInfo.cardIndexes
                    ?.sumOf { if (it.cardIndexNum == CARD_INDEX_ONE) it.documentSum ?: 0.0 else 0.0 } ?: 0.0,
                overallUnPaid = cardIndexInfo.cardIndexes
                    ?.sumOf { if (it.cardIndexNum == CARD_INDEX_ONE) it.unpaidAmounts ?: 0.0 else 0.0 } ?: 0.0,
                currency = account?.codeCurrency.orEmpty()
            )
        }

        // Same rule as section 1, keyed on number 2 and countCardIndexTwo.
        val hasSection2 = cardIndexInfo.cardIndexes?.any { it.cardIndexNum == CARD_INDEX_TWO } == true
        if (hasSection2) {
            items += CabinetSectionItem(
                index = CARD_INDEX_TWO,
                name = app.getString(R.string.file_cabinet_item_root_title_2),
                docCount = cardIndexInfo.countCardIndexTwo?.toInt() ?: 0,
                overallAmount = cardIndexInfo.cardIndexes
                    ?.sumOf { if (it.cardIndexNum == CARD_INDEX_TWO) it.documentSum ?: 0.0 else 0.0 } ?: 0.0,
                overallUnPaid = cardIndexInfo.cardIndexes
                    ?.sumOf { if (it.cardIndexNum == CARD_INDEX_TWO) it.unpaidAmounts ?: 0.0 else 0.0 } ?: 0.0,
                currency = account?.codeCurrency.orEmpty()
            )
        }

        // Same rule as section 1, keyed on number 3 and countCardIndexThree.
        val hasSection3 = cardIndexInfo.cardIndexes?.any { it.cardIndexNum == CARD_INDEX_THREE } == true
        if (hasSection3) {
            items += CabinetSectionItem(
                index = CARD_INDEX_THREE,
                name = app.getString(R.string.file_cabinet_item_root_title_3),
                docCount = cardIndexInfo.countCardIndexThree?.toInt() ?: 0,
                overallAmount = cardIndexInfo.cardIndexes
                    ?.sumOf { if (it.cardIndexNum == CARD_INDEX_THREE) it.documentSum ?: 0.0 else 0.0 } ?: 0.0,
                overallUnPaid = cardIndexInfo.cardIndexes
                    ?.sumOf { if (it.cardIndexNum == CARD_INDEX_THREE) it.unpaidAmounts ?: 0.0 else 0.0 } ?: 0.0,
                currency = account?.codeCurrency.orEmpty()
            )
        }

        // Sections always come out in the order 1, 2, 3, and missing ones are skipped.
        return items
    }

    companion object {
        /**
         * The card index numbers that getSections looks for.
         */
        private const val CARD_INDEX_ONE = 1
        private const val CARD_INDEX_TWO = 2
        private const val CARD_INDEX_THREE = 3
    }
}
