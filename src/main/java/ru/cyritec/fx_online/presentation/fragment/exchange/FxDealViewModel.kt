/*
 * Backs a currency exchange deal screen: it holds the account list, the chosen source and target
 * accounts and a live exchange rate. getFxAccounts starts the chain. It loads accounts from a
 * preloaded list or the repository, then fetches a rates subscription id. With that id it either
 * polls mock rates or connects SignalR and registers. Once both accounts are chosen, requestRates
 * sends a RatesRequest, which is kept in currentRate so it can be resent after registration.
 * createDeal builds a deal from the selection, the current rate and the field named by
 * setFieldWithBaseCurrency.
 */
package ru.cyritec.fx_online.presentation.fragment.exchange

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import timber.log.Timber
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.util.ext.delayAction
import ru.cyritec.base_interfaces.fx_online.FxAccountListItem
import ru.cyritec.base_interfaces.wrapper.LoadableData
import ru.cyritec.debug.presentation.DebugUtils
import ru.cyritec.filters.R
import ru.cyritec.fx_online.data.FxOnlineRepoImpl
import ru.cyritec.fx_online.data.entities.deal.FxDealRequestBody
import ru.cyritec.fx_online.data.entities.deal.LinkDocument
import ru.cyritec.signalr.SignalRService
import ru.cyritec.signalr.model.RatesRequest

@SuppressLint("NullSafeMutableLiveData")
class FxDealViewModel(
    private val app: Application,
    private val prefs: Prefs,
    private val fxRepo: FxOnlineRepoImpl,
    private val signalRService: SignalRService
) : AndroidViewModel(app) {

    /**
     * Filled by setPreloadAccounts and used once by getFxAccounts, which appends these items to
     * _accounts and clears this list, so the next call goes to the repository.
     */
    private val preloadAccounts = arrayListOf<FxAccountListItem>()

    /**
     * Starts as an empty list so the preload path in getFxAccounts has something to addAll into;
     * the repository path replaces the whole list instead.
     */
    private val _accounts = MutableLiveData<MutableList<FxAccountListItem>>(arrayListOf())
    val accounts: LiveData<MutableList<FxAccountListItem>>
        get() = _accounts

    private val _accountFrom = MutableLiveData<FxAccountListItem?>(null)
    val accountFrom: LiveData<FxAccountListItem?>
        get() = _accountFrom

    private val _accountTo = MutableLiveData<FxAccountListItem?>(null)
    val accountTo: LiveData<FxAccountListItem?>
        get() = _accountTo

    /**
     * Starts true and is set false when SignalR connects or registers, after the first
     * subscription emission in mock mode, or when accounts are reloaded.
     */
    private val _onLoading = MutableLiveData(true)
    val onLoading: LiveData<Boolean>
        get() = _onLoading


    private val _onError = MutableLiveData<Throwable?>()
    val onError: LiveData<Throwable?>
        get() = _onError

    /**
     * Null means there is no rate for the current pair: reset, an unexpected connection close and
     * requestRates without both accounts all clear it.
     */
    private val _rates = MutableLiveData<Double?>(null)
    val rates: LiveData<Double?>
        get() = _rates

    private val _isFromEnabled = MutableLiveData<Boolean?>(null)
    val isFromEnabled: LiveData<Boolean?>
        get() = _isFromEnabled

    /**
     * The last request built by requestRates; it is resent after SignalR registration or the
     * half-second check, with the subscriber id filled in, because it may have been built while
     * subscriberId was still null.
     */
    private var currentRate: RatesRequest? = null
    private var subscriberId: String? = null


    /**
     * Must be FIELD_FROM or FIELD_TO before createDeal; any other value, including the null set by
     * reset, makes the deal sum zero.
     */
    private var baseCurrencyField: String? = null

    /**
     * Turns true once both accounts are set and then stays true despite later changes; only reset
     * sets it back to false and observes the accounts again.
     */
    val accountsSelected = MediatorLiveData<Boolean?>().apply {
        addSource(_accountFrom) { onAccountSelected() }
        addSource(_accountTo) { onAccountSelected() }
    }

    /**
     * Set to true by swapAccounts; nothing in this class clears it.
     */
    var wasSwapped = false
    /**
     * This class only clears the flag, when the repository's accounts flow completes.
     */
    var isSelectorLocked = false

    /**
     * Callbacks are registered before start(), so a connection triggers register, and a successful
     * registration resends any pending currentRate. Rates arrive through onGetRate, and postValue
     * lets every callback run on any thread.
     */
    private fun configureSignalR(subscriberId: String?) {
        this.subscriberId = subscriberId
        signalRService.apply {
            onGetRate { getRate ->
                _rates.postValue(getRate)
            }
            onConnected {
                register(subscriberId ?: "")
                _onLoading.postValue(false)
            }
            onRegister { isRegistered ->
                if (isRegistered) {
                    _onLoading.postValue(false)
                    // currentRate stays null until requestRates has run, so no rate is asked for
                    // before both accounts are chosen.
                    currentRate?.run {
                        // Inside run this is the RatesRequest's own field, which overwrites a
                        // possibly empty id stored when the request was built.
                        this.subscriberId = subscriberId ?: ""
                        getRate(this)
                    }
                }
            }
        }
        start()
        // единоразово проверить подключение через полсекунды и запросить курс
        delayAction(500) {
            val isConnected = signalRService.connectionState() == "connected"
            if (isConnected) {
                currentRate?.run {
                    this.subscriberId = subscriberId ?: ""
                    signalRService.getRate(this)
                }
            }
        }
    }

    /**
     * On a close not made by the user, the rate is cleared, the connection is dropped and a new
     * subscription id is fetched; through configureSignalR this registers callbacks and starts a
     * new connection.
     */
    init {
        with(signalRService) {
            onClosed {
                if (!closedByUser) {
                    _rates.postValue(
                        null
                    )
                    signalRService.removeCallbacks()
                    signalRService.stopConnection()
                    getRatesSubscribeId()
                }
            }
        }
    }

    /**
     * getDealSide splits each entry on "/", so entries are expected to be two currency codes
     * joined by a slash.
     */
    private val pairs = app.resources.getStringArray(R.array.filters_currency_pair)

    private fun getRatesSubscribeId() {
        Timber.d("FX:ExchangeViewModel, getRatesSubscribeId call")
        viewModelScope.launch(Dispatchers.IO) {
            val getSubId = fxRepo.getRatesSubscription()
            getSubId.catch {
                _onError.postValue(it)
                if (it is LoadableData.ApiException) {
                    Timber.d("FX:ExchangeViewModel, getRatesSubscribeId - catch block ApiException: ${it.errorCode}: ${it.errorMessage}")
                } else {
                    Timber.d("FX:ExchangeViewModel, getRatesSubscribeId - catch block exception: ${it.message}")
                }
            }
                .collect {
                    Timber.d("FX:ExchangeViewModel, getRatesSubscribeId - collect block: $it")
                    // In mock mode SignalR is never configured, so subscriberId stays unset and
                    // rates come only from the polling loop.
                    if (DebugUtils.isEnableMocks) {
                        getTestRates()
                        _onLoading.postValue(false)
                    } else {
                        configureSignalR(it.subscriberId)
                    }
                }
        }
    }

    /**
     * launched keeps getTestRates to a single polling loop; active only gates posting, so reset
     * pauses updates and the next getTestRates call resumes them without starting another loop.
     */
    private var launched = false
    private var active = false

    private fun getTestRates() {
        if (launched) {
            active = true
            return
        } else launched = true
        active = true
        viewModelScope.launch(Dispatchers.Default) {
            while (true) {
                // The loop ends once viewModelScope is cancelled when the ViewModel is cleared;
                // delay also throws on cancellation.
                val shouldBreak = coroutineContext[Job]?.isActive == false
                if (shouldBreak) break
                val pair = getCurrencyPair() ?: ""
                val testRates = fxRepo.testRates(pair)
                testRates.catch { }.collect {
                    if (it is LoadableData.Success && active) _rates.postValue(it.data)
                }
                delay(4000)
            }
        }
    }

    // Once both accounts are chosen, the sources are no longer observed
    private fun onAccountSelected() {
        if (accountsSelected.value != true) {
            accountsSelected.value = _accountFrom.value != null && _accountTo.value != null
            if (accountsSelected.value == true) {
                accountsSelected.removeSource(_accountFrom)
                accountsSelected.removeSource(_accountTo)
            }
        }
    }

    private fun start() {
        signalRService.startConnection({
        }, { exception ->
            _onError.postValue(exception)
        })
    }

    /**
     * Returns without doing anything, and posts no error, when the side is -1, there is no rate or
     * there is no pair.
     */
    fun createDeal(
        amountFrom: BigDecimal,
        amountTo: BigDecimal,
        linkDocument: LinkDocument,
        onCreated: (Double, orderId: String?) -> Unit
    ) {
        val dealSide = getDealSide()
        // The rate is read once, so the value passed to onCreated equals the body's exchangeRate
        // even if a new rate arrives during the request.
        val currentRate = _rates.value
        val currencyPair = getCurrencyPair()
        if (dealSide != -1 && currentRate != null && currencyPair != null) {
            // A missing account id is sent as an empty string; the bic fields may be null.
            val body = FxDealRequestBody(
                currencyPair = currencyPair,
                side = dealSide,
                payerAccountNumber = _accountFrom.value?.id ?: "",
                payerBic = _accountFrom.value?.bic,
                payeeAccountNumber = _accountTo.value?.id ?: "",
                payeeBic = _accountTo.value?.bic,
                sumDt = amountFrom.toPlainString(),
                sumKt = amountTo.toPlainString(),
                sum = getBaseCurrencyAmount(
                    amountFrom,
                    amountTo
                ).toPlainString(), // amount of the field that holds the base currency
                exchangeRate = currentRate,
                linkDocument = listOf(linkDocument)
            )
            viewModelScope.launch(Dispatchers.IO) {
                fxRepo.createDeal(CompanyStorage.getCompanyId(), body)
                    .catch {
                        if (it is LoadableData.ApiException) {
                            Timber.d("FX:ExchangeViewModel, createDeal - catch block ApiException: ${it.errorCode}: ${it.errorMessage}")
                        } else {
                            Timber.d("FX:ExchangeViewModel, createDeal - catch block exception: ${it.message}")
                        }
                        _onError.postValue(it)
                    }
                    .collect {
                        Timber.d("FX:ExchangeViewModel, createDeal - collect block: $it")
                        // Only a deal the bank accepted is reported as made, with the order id of
                        // the request body.
                        withContext(Dispatchers.Main) { onCreated.invoke(currentRate, body.orderId) }
                    }
            }
        }
    }

    /**
     * For example, with FIELD_TO and amounts 100 and 9000 the sum is 9000.
     */
    private fun getBaseCurrencyAmount(aFrom: BigDecimal, aTo: BigDecimal): BigDecimal {
        return when (baseCurrencyField) {
            FIELD_FROM -> aFrom
            FIELD_TO -> aTo
            else -> BigDecimal.ZERO
        }
    }

    /**
     * Returns the first entry that contains both currency codes as substrings, with case-sensitive
     * matching. For example, from BBB and to AAA match an entry "AAA/BBB". If both accounts share
     * a currency, the first entry containing it is returned.
     */
    fun getCurrencyPair(
        aFrom: FxAccountListItem? = _accountFrom.value,
        aTo: FxAccountListItem? = _accountTo.value
    ): String? {
        if (aTo == null || aFrom == null) return null
        pairs.forEach {
            if (it.contains(aTo.currency, false)) {
                if (it.contains(aFrom.currency, false)) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * With pair "AAA/BBB", a source account in BBB gives 1 and one in AAA gives 2. A missing
     * account or pair gives -1, and so does an entry without "/", because the index error is
     * caught.
     */
    fun getDealSide(
        aFrom: FxAccountListItem? = _accountFrom.value,
        aTo: FxAccountListItem? = _accountTo.value
    ): Int {
        if (aTo == null || aFrom == null) return -1
        return try {
            val currencyPair = getCurrencyPair(aFrom, aTo)
            return if (currencyPair != null) {
                val buy = currencyPair.split("/")[1]
                if (aFrom.currency == buy) 1 else 2
            } else {
                -1
            }
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * reload=true skips fetching the subscription and only ends the loading state.
     */
    fun getFxAccounts(reload: Boolean = false) {
        if (preloadAccounts.isNotEmpty()) {
            _onLoading.value = true
            // Mutating the existing list does not notify observers of _accounts; its values change
            // in place.
            _accounts.value?.run { addAll(preloadAccounts) }
            preloadAccounts.clear()
            if (!reload) {
                getRatesSubscribeId()
            } else {
                _onLoading.postValue(false)
            }
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            fxRepo.getFxAccounts(CompanyStorage.getCompanyId())
                .catch { _onError.postValue(it) }
                .onCompletion { isSelectorLocked = false }
                .collect {
                    Timber.d("FX:ExchangeViewModel, getFxAccounts - collect block: $it")
                    // Each emission replaces the whole list with a new one.
                    _accounts.postValue(it.map { FxAccountListItem(it) }.toMutableList())
                    if (!reload) {
                        getRatesSubscribeId()
                    } else {
                        _onLoading.postValue(false)
                    }
                }
        }
    }


    /**
     * Removing the callbacks first stops onClosed from treating this shutdown as unexpected;
     * cancelling viewModelScope also ends any mock polling loop.
     */
    override fun onCleared() {
        with(signalRService) {
            removeCallbacks()
            stopConnection()
        }
        super.onCleared()
    }

    /**
     * Keeps the source account unless removeFromAccount is true and clears everything else.
     */
    fun reset(removeFromAccount: Boolean) {
        if (removeFromAccount) _accountFrom.value = null
        active = false
        _rates.value = null
        _accountTo.value = null
        _isFromEnabled.value = null
        // Must be false before the sources are added again, so that the guard in onAccountSelected
        // lets it recompute.
        accountsSelected.value = false
        baseCurrencyField = null
        // MediatorLiveData rejects re-adding a source with a different observer, so each source is
        // removed before being added again with a new lambda.
        accountsSelected.removeSource(_accountFrom)
        accountsSelected.removeSource(_accountTo)
        accountsSelected.addSource(_accountFrom) { onAccountSelected() }
        accountsSelected.addSource(_accountTo) { onAccountSelected() }
    }

    /**
     * accountsSelected is read after the assignment. Once it is true, every later change of either
     * account requests rates directly.
     */
    fun setAccountFrom(account: FxAccountListItem) {
        _accountFrom.value = account
        if (accountsSelected.value == true) {
            requestRates()
        }
    }

    fun setAccountTo(account: FxAccountListItem) {
        _accountTo.value = account
        if (accountsSelected.value == true) {
            requestRates()
        }
    }

    fun setEnabledInput(value: Boolean) {
        _isFromEnabled.value = value
    }

    fun setFieldWithBaseCurrency(fieldName: String?) {
        baseCurrencyField = fieldName
    }

    fun setPreloadAccounts(items: List<FxAccountListItem>) {
        preloadAccounts.clear()
        preloadAccounts.addAll(items)
    }

    /**
     * The values are posted, so they are applied later on the main thread; the 200 ms delay lets
     * requestRates read the swapped accounts and recompute the side and pair.
     */
    fun swapAccounts(onSwapped: () -> Unit) {
        if (accountsSelected.value == true) {
            wasSwapped = true
            val accFrom = _accountTo.value
            val accTo = _accountFrom.value

            _accountTo.postValue(accTo)
            _accountFrom.postValue(accFrom)

            delayAction(200) {
                requestRates()
                onSwapped.invoke()
            }
        }
    }

    /**
     * If not connected, a new subscription id is fetched; the stored currentRate is then sent
     * after registration or by the half-second check in configureSignalR.
     */
    private fun requestRates() {
        if (accountsSelected.value != true) {
            _rates.postValue(null)
            return
        }
        currentRate = RatesRequest(
            subscriberId = subscriberId ?: "",
            side = getDealSide(),
            pair = getCurrencyPair() ?: ""
        )
        val isConnected = signalRService.connectionState() == "connected"
        if (!isConnected) {
            getRatesSubscribeId()
        } else {
            currentRate?.run { signalRService.getRate(this) }
        }
    }

    companion object {
        /**
         * Values accepted by setFieldWithBaseCurrency; they name which amount
         * getBaseCurrencyAmount uses as the deal sum.
         */
        const val FIELD_FROM = "from"
        const val FIELD_TO = "to"
        private const val TAG = "FX:ExchangeViewModel"
    }
}
