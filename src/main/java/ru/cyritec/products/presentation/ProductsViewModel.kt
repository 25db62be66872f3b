/*
 * Holds the products screen's three item lists (own products, recommendations, claims) and
 * publishes a screen state and an SBP registration status through LiveData. checkSbpRegistration
 * collects registration statuses from RegisterUseCase. It sorts NotRegistered companies into
 * recommendations and InProgress ones into claims. When any company is Registered, it hands off to
 * loadSpbProductTspList, which fills the own-products list from the TSP list. The lists are public
 * mutable collections that start with loader placeholders; clearItemLoaders strips those once data
 * arrives, and refreshTabs puts them back before a new check.
 */
package ru.cyritec.products.presentation

import ru.cyritec.products.R
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.deeplink.domain.entity.Deeplink
import ru.cyritec.deeplink.util.DeeplinkUtil
import ru.cyritec.products.model.ProductModel
import ru.cyritec.sbp.domain.entity.SbpRegisterStatus
import ru.cyritec.sbp.domain.interactor.RegisterUseCase

class ProductsViewModel(
    private val registerUseCase: RegisterUseCase,
) : ViewModel() {
    /**
     * Starts as Loading(true), so the screen shows its loading state before the first check posts
     * anything.
     */
    private val _state = MutableLiveData<ProductsState>(ProductsState.Loading(true))
    /**
     * Stays null until a non-refresh check picks a status; clearRegisterStatus resets it to null.
     */
    private val _sbpRegisterStatus = MutableLiveData<SbpRegisterStatus?>(null)

    /**
     * Each list starts with a single placeholder so loading rows show at once; clearItemLoaders
     * recognises a placeholder only as the last element.
     */
    val myProducts = mutableListOf<ProductModel>(ProductModel.LoadingMyProducts)
    /**
     * Because this is a set, recommendation entries that are equal by equals are stored once.
     */
    val recommendationsProducts = mutableSetOf<ProductModel>(ProductModel.Loading)
    val claimProducts = mutableListOf<ProductModel>(ProductModel.Loading)

    private var isFirstLoad = true
    /**
     * Public flag that is set elsewhere and reset to false after every registration check
     * completes, whether it succeeded or failed.
     */
    var resumedFromContract = false

    // компании, не зарегистрированные в СБП
    var notRegisteredCompanies = mutableListOf<String>()

    /**
     * Empties a list only when its last item is a loader, so lists already holding real items are
     * left alone. For example, [LoadingMyProducts] becomes empty, while [MyProductSBP] is kept.
     */
    private fun clearItemLoaders() {
        if (myProducts.lastOrNull() is ProductModel.LoadingMyProducts || myProducts.lastOrNull() is ProductModel.Loading) {
            myProducts.clear()
        }

        if (recommendationsProducts.lastOrNull() is ProductModel.Loading) recommendationsProducts.clear()
        if (claimProducts.lastOrNull() is ProductModel.Loading) claimProducts.clear()
    }

    /**
     * Runs only when a company is registered; registeredStatus is the first Registered status
     * found and is published on success of a non-refresh load.
     */
    private fun loadSpbProductTspList(
        isRefreshing: Boolean,
        registeredStatus: SbpRegisterStatus.Registered?,
    ) {
        viewModelScope.launch {
            registerUseCase.getTspList()
                .catch {
                    // On failure the own-products list is emptied. A non-refresh load with
                    // recommendations then reports NotRegistered for the current company instead
                    // of the registered status.
                    myProducts.clear()
                    clearItemLoaders()

                    if (isRefreshing) _state.postValue(ProductsState.OnRefresh)
                    else if (recommendationsProducts.isNotEmpty()) {
                        _sbpRegisterStatus.value =
                            SbpRegisterStatus.NotRegistered(CompanyStorage.companyId)
                    }
                }
                .onCompletion {
                    // onCompletion runs after both success and failure, so the loading indicator
                    // is always turned off here, 100 ms after the flow ends.
                    delay(100)
                    _state.postValue(ProductsState.Loading(false))
                }
                .collect { data ->
                    clearItemLoaders()
                    myProducts.clear()

                    // An empty TSP list leaves the own-products section empty rather than adding
                    // an SBP item.
                    if (data.companyTspList.isNotEmpty()) {
                        myProducts.add(ProductModel.MyProductSBP(R.string.product_sbp, data, false))
                    }

                    if (isRefreshing) _state.postValue(ProductsState.OnRefresh)
                    else _sbpRegisterStatus.postValue(registeredStatus)
                }
        }
    }

    /**
     * isRefreshing switches the outcome from publishing a registration status to posting
     * OnRefresh.
     */
    fun checkSbpRegistration(isRefreshing: Boolean = false) {
        viewModelScope.launch {
            notRegisteredCompanies.clear()
            // Errors go to catch, which empties all lists without loaders and posts Error. An
            // empty status list leaves the lists and state as they were.
            registerUseCase.checkRegistration()
                .flowOn(Dispatchers.Main)
                .onStart { _state.postValue(ProductsState.Loading(true)) }
                .onCompletion { resumedFromContract = false }
                .catch {
                    clearItems()
                    _state.postValue(ProductsState.Error)
                }
                .collect {
                    if (it.isNotEmpty()) {
                        // Again here: two checks at once (resume and refresh) both cleared before either added.
                        notRegisteredCompanies.clear()
                        recommendationsProducts.clear()
                        claimProducts.clear()
                        // Set when any status in the batch is Registered; that single flag decides
                        // between loading TSPs and finishing here.
                        var isRegistered = false

                        it.forEach { status ->
                            when (status) {
                                is SbpRegisterStatus.NotRegistered -> {
                                    notRegisteredCompanies.add(status.companyId)
                                    recommendationsProducts.add(ProductModel.RecommendationProductSBP())
                                }

                                is SbpRegisterStatus.InProgress -> {
                                    claimProducts.add(
                                        ProductModel.ClaimProductSBP(
                                            status.companyId,
                                            status.document?.name,
                                            R.string.product_sbp_title,
                                            status.createDate ?: "",
                                            status.document
                                        )
                                    )
                                }

                                is SbpRegisterStatus.Registered -> isRegistered = true

                                else -> Unit
                            }
                        }

                        // если какая-то из компаний зарегистрирована в СБП, подгружаем список ТСП
                        if (isRegistered) loadSpbProductTspList(
                            isRefreshing,
                            it.firstOrNull { sbpStatus -> sbpStatus is SbpRegisterStatus.Registered } as SbpRegisterStatus.Registered
                        )
                        else {
                            clearItemLoaders()
                            if (isRefreshing) _state.postValue(ProductsState.OnRefresh)
                            else {
                                // Picks which status to publish in priority order: own products,
                                // then recommendations (NotRegistered for the current company),
                                // then claims (first InProgress).
                                if (myProducts.isNotEmpty())
                                    // The direct value assignment happens on the main thread,
                                    // because viewModelScope runs on the main dispatcher and
                                    // flowOn only moves upstream work.
                                    _sbpRegisterStatus.value =
                                        it.firstOrNull { status -> status is SbpRegisterStatus.Registered }
                                else if (recommendationsProducts.isNotEmpty())
                                    _sbpRegisterStatus.value =
                                        SbpRegisterStatus.NotRegistered(CompanyStorage.companyId)
                                else if (claimProducts.isNotEmpty())
                                    _sbpRegisterStatus.value =
                                        it.firstOrNull { status -> status is SbpRegisterStatus.InProgress }
                            }

                            delay(200)
                            _state.postValue(ProductsState.Loading(false))

                            // Takes the most recent claim, if any, for the deeplink check below.
                            val openSBP =
                                claimProducts.lastOrNull { p -> p is ProductModel.ClaimProductSBP } as? ProductModel.ClaimProductSBP

                            // With an SBP registration deeplink open, exactly one of two screens
                            // opens. No recommendations plus a claim opens the progress screen;
                            // recommendations without any claim opens registration with a copy of
                            // the company ids. Any other mix opens nothing.
                            if (DeeplinkUtil.currentLink is Deeplink.SbpRegistration)
                                if (recommendationsProducts.size == 0 && openSBP != null) _state.postValue(
                                    ProductsState.OpenSbpRegistrationProgress(
                                        openSBP.claimInfo,
                                        openSBP.processingFromDate
                                    )
                                )
                                else if (recommendationsProducts.size != 0 && openSBP == null) _state.postValue(
                                    ProductsState.OpenSbpRegistration(ArrayList(notRegisteredCompanies))
                                )
                        }
                    }
                }
        }
    }

    /**
     * With setLoaders true, the lists return to their initial placeholder contents.
     */
    fun clearItems(setLoaders: Boolean = false) {
        myProducts.clear()
        recommendationsProducts.clear()
        claimProducts.clear()

        if (setLoaders) {
            myProducts.add(ProductModel.LoadingMyProducts)
            recommendationsProducts.add(ProductModel.Loading)
            claimProducts.add(ProductModel.Loading)
        }
    }

    fun clearRegisterStatus() = _sbpRegisterStatus.postValue(null)

    val sbpRegisterStatus: LiveData<SbpRegisterStatus?> get() = _sbpRegisterStatus

    val state: LiveData<ProductsState> get() = _state

    /**
     * keepOnSelectedTab is passed on as isRefreshing, so a refresh ends in OnRefresh rather than a
     * status change.
     */
    fun refreshTabs(keepOnSelectedTab: Boolean = false) {
        viewModelScope.launch(Dispatchers.Main) {
            clearItems()
            // Restores the loader placeholders right after clearing, which matches
            // clearItems(true).
            myProducts.add(ProductModel.LoadingMyProducts)
            recommendationsProducts.add(ProductModel.Loading)
            claimProducts.add(ProductModel.Loading)
            checkSbpRegistration(keepOnSelectedTab)
        }
    }

    companion object {
        private const val TAG = "ProductsViewModel"
    }
}
