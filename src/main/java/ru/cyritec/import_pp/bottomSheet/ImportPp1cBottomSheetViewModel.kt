/*
 * Turns an import result into a list of expandable per-account sections for a bottom sheet, and
 * signs every imported document. setup stores the result, builds the list with all sections open,
 * then collapses them through delayAction. toggleSection flips a section id in the shared
 * expandedSection set and rebuilds the list. updateList always publishes through liveItems.
 * signAll works on the IO dispatcher, checks the role and keys unless in demo mode, calls
 * signManager, and reports back on the main thread through one of its two callbacks. Until setup
 * is called, the list is empty and signAll does nothing.
 */
package ru.cyritec.import_pp.bottomSheet

import android.app.Application
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.util.ext.delayAction
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.import_pp.R
import ru.cyritec.import_pp.entities.ImportFileResult
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem.Divider
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem.Header
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem.Info
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem.SpannableText
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.paycontrol_extensions.domain.SignManager.Result

internal class ImportPp1cBottomSheetViewModel(val app: Application) : AndroidViewModel(app), DIAware {
    /**
     * Extends the app container with payControlExtensionsModule so that SignManager can be
     * resolved from it; this container is also what the di override returns.
     */
    private val diContainer = DI {
        extend(KodeinDI.appDi)
        import(payControlExtensionsModule)
    }
    private val signManager by diContainer.instance<SignManager>()
    private val prefs by KodeinDI.appDi.instance<Prefs>()

    /**
     * Stays null until setup runs; while it is null, updateList posts an empty list and signAll
     * returns without calling either callback.
     */
    private var response: ImportFileResult? = null
    private val liveItems = MutableLiveData<List<BaseItem>>()
    /**
     * Holds header ids of the form prefix_accountNumber, and a section is drawn open only while
     * its id is present here.
     */
    private val expandedSection = mutableSetOf<String>()

    val _liveItems: LiveData<List<BaseItem>> = liveItems
    private var onShowImportErrorHintClickedCallback: (() -> Unit)? = null
    /**
     * Set to true when the hint link is tapped; nothing in this class resets it.
     */
    var isClickImport: Boolean? = null

    override val di: DI
        get() = diContainer

    fun setOnShowImportErrorHintClickedCallback(callback: () -> Unit) {
        onShowImportErrorHintClickedCallback = callback
    }

    private fun collapseAll() {
        expandedSection.clear()
    }

    private fun expandAll() {
        // Adds two ids per account, one for the summary and one for the errors; a null account
        // number yields an id ending in "_null".
        response?.importStatisticsByAccount?.forEach { accountStats ->
            expandedSection.add("${ID_ACCOUNT_SECTION}_${accountStats.accountNumber}")
            expandedSection.add("${ID_ERROR_SECTION}_${accountStats.accountNumber}")
        }
    }

    /**
     * Builds the hint as part one, a space, then part two, with only part two red and clickable.
     */
    private fun getSpannableHint(): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            val partFirst = SpannableString(app.getString(R.string.import_pp_hint_part_1))
            val partSecond = SpannableString(app.getString(R.string.import_pp_hint_part_2))

            val errorHintClick = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Устанавливаем значение
                    isClickImport = true

                    // Вызываем колбэк, если он установлен
                    onShowImportErrorHintClickedCallback?.invoke()
                }
            }

            // Both spans cover the whole second part, and the exclusive flags keep them from
            // spreading to text appended later.
            partSecond.setSpan(errorHintClick, 0, partSecond.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            partSecond.setSpan(ForegroundColorSpan(Color.RED), 0, partSecond.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            listOf(partFirst, " ").forEach { append(it) }

            append(partSecond)
        }
    }

    private fun updateList() {
        val items = mutableListOf<BaseItem>()

        response?.let { res ->
            val failedItemsCount = res.importStatisticsByAccount?.sumOf { it.failedItems?.size ?: 0 } ?: 0
            if (failedItemsCount > 0) items.add(SpannableText(getSpannableHint()))

            res.importStatisticsByAccount?.forEach { importStatisticsByAccount ->
                val isExpanded = expandedSection.contains("${ID_ACCOUNT_SECTION}_${importStatisticsByAccount.accountNumber}")
                // An account with a null number gets no header or summary rows, but the error
                // section below can still appear for it with a "_null" id.
                importStatisticsByAccount.accountNumber?.let { accountNumber ->
                    val headerItem = Header(
                        id = "${ID_ACCOUNT_SECTION}_$accountNumber",
                        title = "Счёт ${accountNumber.toMaskedAccount()}",
                        expanded = isExpanded
                    )
                    items.add(headerItem)

                    if (isExpanded) items.addAll(
                        listOf(
                            Info(
                                "Сумма всех платежей",
                                CurrencyUtil.getSumFormat(
                                    CurrencyUtil.getSymbol("810"),
                                    importStatisticsByAccount.allDocumentSummCount
                                )
                            ),
                            Info("Всего импортировано", importStatisticsByAccount.importedDocumentsCount.toString()),
                            Info("Корректно", importStatisticsByAccount.importSuccessCount.toString()),
                            Info("С ошибкой", importStatisticsByAccount.importFailedCount.toString())
                        )
                    )
                }
                // The error section needs both a positive failed count and a non-empty failedItems
                // list.
                if ((importStatisticsByAccount.importFailedCount) > 0) {
                    importStatisticsByAccount.failedItems?.let { failedItems ->
                        if (failedItems.isNotEmpty()) {
                            val isErrorExpanded = expandedSection.contains("${ID_ERROR_SECTION}_${importStatisticsByAccount.accountNumber}")
                            items.add(Divider)

                            items.add(
                                Header(
                                    id = "${ID_ERROR_SECTION}_${importStatisticsByAccount.accountNumber}",
                                    title = "Ошибки",
                                    expanded = isErrorExpanded
                                )
                            )

                            if (isErrorExpanded) {
                                failedItems.forEach {
                                    val description = it.description
                                    // Each message gets its own trailing newline, so ["a", "b"]
                                    // becomes "a\nb\n".
                                    val errorMessage = it.errorMessages.map { "$it\n" }.joinToString("")
                                    items.add(Info(description, errorMessage))
                                }
                            }

                        }
                    }
                }
            }
        }

        // postValue delivers on the main thread later, and if several posts land before delivery,
        // only the last one is seen.
        liveItems.postValue(items)
    }

    fun canSign(): Boolean {
        // Returns false only for ACCEPTOR and NO_SIGN; signAll does not check this itself.
        return prefs.getRole() != RoleUser.ACCEPTOR && prefs.getRole() != RoleUser.NO_SIGN
    }

    fun setup(response: ImportFileResult) {
        this.response = response
        // The list is first published fully expanded, and the block passed to delayAction(100)
        // then collapses every section and publishes again.
        expandAll()
        updateList()
        delayAction(100) {
            collapseAll()
            updateList()
        }
    }

    fun signAll(
        signCallback: (List<PaymentResult>) -> Unit,
        errorCallback: (String, KeyIssuingUtils.OfferType?) -> Unit
    ) {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared; every callback
        // is switched to Main first.
        viewModelScope.launch(Dispatchers.IO) {
            val importResult = response ?: return@launch
            // The document id fills the first two positional fields and objectId; a null
            // documentsList becomes an empty list that still reaches signManager.
            val data = importResult.importedDocuments?.documentsList?.map { document ->
                PaymentResult(
                    document.id.toLong(),
                    document.id.toLong(),
                    document.documentType,
                    document.documentVersion,
                    document.sourceType,
                    document.signObjectType,
                    objectId = document.id.toLong()
                )
            } ?: emptyList()

            // In demo mode, the role and key checks are skipped and signing goes ahead directly.
            if (!prefs.isDemo) {
                when (prefs.getRole()) {
                    RoleUser.SIGN_WITHOUT_KEY -> {
                        withContext(Dispatchers.Main) {
                            val errorMessage = app.getString(ru.cyritec.payment_forms.R.string.operation_subs_new_without_key)
                            errorCallback(errorMessage, KeyIssuingUtils.OfferType.Issue)
                        }
                        return@launch
                    }

                    RoleUser.SIGN_WITH_KEY -> {
                        // With unconfirmed keys, this role gets a Confirm offer; roles not listed
                        // here fall through to signing.
                        if (KeyIssuingUtils.isNotConfirmedKeys(prefs.keysForUser)) {
                            withContext(Dispatchers.Main) {
                                val errorMessage = app.getString(ru.cyritec.payment_forms.R.string.operation_subs_new_without_key)
                                errorCallback(errorMessage, KeyIssuingUtils.OfferType.Confirm)
                            }
                            return@launch
                        }
                    }

                    else -> Unit
                }
            }

            val response = signManager.signDocuments(data)
            // A single NoKeyFound outweighs every other outcome and is reported as an Issue offer.
            if (response.any { it is Result.NoKeyFound }) {
                withContext(Dispatchers.Main) {
                    errorCallback(app.getString(R.string.operation_subs_new_without_key), KeyIssuingUtils.OfferType.Issue)
                }
                return@launch
            }

            // all is true on an empty result list, so empty input reaches signCallback with an
            // empty list; the filter keeps only documents whose documentId has a Success result.
            if (response.all { it is Result.Success }) {
                withContext(Dispatchers.Main) {
                    // Only the documents that were signed successfully
                    signCallback(data.filter { paymentResult ->
                        response.any { it is Result.Success && it.documentId == paymentResult.documentId }
                    })
                }
            } else {
                withContext(Dispatchers.Main) {
                    // Only Error results contribute text, joined by newlines, and no offer type is
                    // passed.
                    errorCallback(response.filterIsInstance<Result.Error>().joinToString("\n") {
                        it.message
                    }, null)
                }
            }
        }

    }

    /**
     * The id comes from a Header item, so tapping a header toggles its section and rebuilds the
     * whole list.
     */
    fun toggleSection(id: String) {
        if (expandedSection.contains(id)) {
            expandedSection.remove(id)
        } else {
            expandedSection.add(id)
        }
        updateList()
    }

    companion object {
        /**
         * This prefix and the one below keep account and error section ids distinct for the same
         * account number.
         */
        private const val ID_ACCOUNT_SECTION = "ID_ACCOUNT_SECTION"
        private const val ID_ERROR_SECTION = "ID_ERROR_SECTION"
    }
}
