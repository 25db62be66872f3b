/*
 * Turns a navigation bundle into screen data for one key demand, in one of three modes chosen by a
 * type string: info, cancelled or confirm. setupData reads the mode and the parcelled item, posts
 * a toolbar title and optional service phones to viewData, then builds a list of header and field
 * rows and posts it as DataReady on state. The info and cancelled modes build the list from the
 * parcelled item alone. The confirm mode first loads ConfirmData from the repository, keeps it in
 * confirmData and builds a longer list from it. deleteKey depends on that kept ConfirmData, so it
 * has a key to delete only after a confirm load has delivered data.
 */
package ru.cyritec.paycontrol.presentation.viewmodel.demand_info

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol.presentation.viewmodel.demand_info.DemandInfoState.Cancelled
import ru.cyritec.paycontrol.presentation.viewmodel.demand_info.DemandInfoState.DataReady
import ru.cyritec.paycontrol.presentation.viewmodel.demand_info.DemandInfoState.Error
import ru.cyritec.paycontrol.presentation.viewmodel.demand_info.DemandInfoState.Loading
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base_interfaces.services.ServicePhones
import ru.cyritec.paycontrol_extensions.data.entities.confirm.ConfirmData
import ru.cyritec.paycontrol_extensions.data.entities.demands.Demand
import ru.cyritec.paycontrol_extensions.data.entities.exception.MobileKeyException
import ru.cyritec.paycontrol_extensions.data.model.ConfirmKeyModel
import ru.cyritec.paycontrol_extensions.data.model.KeyModel.CancelledKeyItem
import ru.cyritec.paycontrol_extensions.data.model.KeyModel.ConfirmKeyItem
import ru.cyritec.paycontrol_extensions.data.repo.MobileKeyRepo
import ru.cyritec.paycontrol_extensions.data.storage.KeyNotificationStorage
import ru.cyritec.paycontrol_extensions.domain.KeyManager

/**
 * Takes the Application to resolve string resources inside coroutines, the key manager for
 * deletion and the repository for loading confirm data.
 */
class DemandInfoViewModel(
    private val app: Application,
    private val keyManager: KeyManager,
    private val mobileKeyRepo: MobileKeyRepo
) : AndroidViewModel(app) {

    /**
     * The toolbar title comes from the item's keyName; phoneNumbers is null in info mode and read
     * from KeyNotificationStorage in the other two modes.
     */
    data class ViewData(
        val toolbarTitle: String?,
        val phoneNumbers: ServicePhones?
    )

    /**
     * Set on each setupData call and readable from outside; reading it before setupData has run
     * throws, as with any unset lateinit property.
     */
    lateinit var type: String
        private set

    /**
     * Starts as Loading(true), so an observer shows loading until a list arrives; if setupData
     * finds no matching item, nothing else is posted and the state stays loading.
     */
    private val _state = MutableLiveData<DemandInfoState>(Loading(true))
    /**
     * Holds the last ConfirmData received from the repository; only the confirm mode fills it, and
     * deleteKey reads its payControlId.
     */
    private val _confirmData = MutableLiveData<ConfirmData>()
    private val _viewData = MutableLiveData<ViewData>()

    val confirmData: LiveData<ConfirmData>
        get() = _confirmData

    val state: LiveData<DemandInfoState>
        get() = _state

    val viewData: LiveData<ViewData>
        get() = _viewData

    fun setupData(arguments: Bundle?) {

        // A null bundle and a missing param_type both fall back to cancelled mode, which then
        // looks for a CancelledKeyItem under the demand key.
        type = arguments?.getString("param_type") ?: "cancelled"


        // A type other than the three below matches no branch, so no view data or list is posted.
        when (type) {

            "info" -> {
                // If the bundle holds no Demand under demand, the let block is skipped and neither
                // view data nor a list is posted.
                val demand = arguments?.getParcelable<Demand>("demand")
                demand?.let {
                    _viewData.postValue(
                        ViewData(demand.keyName, null)
                    )
                    setupInfoData(it)
                }
            }

            "cancelled" -> {
                val cancelledKeyItem =
                    arguments?.getParcelable<CancelledKeyItem>("demand")

                cancelledKeyItem?.let {
                    _viewData.postValue(
                        ViewData(cancelledKeyItem.keyName, KeyNotificationStorage.getServicePhones())
                    )
                    setupCancelledData(it)
                }
            }

            "confirm" -> {
                val demand = arguments?.getParcelable<ConfirmKeyItem>("demand")
                demand?.let { item ->

                    _viewData.postValue(
                        ViewData(item.keyName, KeyNotificationStorage.getServicePhones())
                    )

                    // Only this mode goes to the repository; the list and the stored confirm data
                    // arrive asynchronously through getConfirmData.
                    getConfirmData(item.demandId, item.clientCode)
                }
            }
        }
    }

    /**
     * Runs in a viewModelScope coroutine on the Default dispatcher, so it is cancelled if the
     * ViewModel is cleared first. Rows are a header, an optional organization row, then address,
     * tin and authorized person, with colours alternating between white and white_third.
     */
    private fun setupInfoData(data: Demand) {
        viewModelScope.launch(Dispatchers.Default) {

            val newList = arrayListOf<ConfirmKeyModel>()

            newList.add(
                ConfirmKeyModel.Header(
                    app.getString(R.string.demand_header_key_holder_name),
                    R.color.white
                )
            )

            // The organization row is added only when keyName is non-null; with keyName null the
            // list has four rows, the header and three fields.
            data.keyName?.let { keyName ->
                newList.add(
                    ConfirmKeyModel.Field(
                        app.getString(R.string.demand_organization_name),
                        keyName,
                        R.color.white
                    )
                )
            }

            newList.add(
                ConfirmKeyModel.Field(
                    app.getString(R.string.demand_full_address),
                    data.fullAddress,
                    R.color.white_third
                )
            )

            newList.add(
                ConfirmKeyModel.Field(
                    app.getString(R.string.demand_inn),
                    data.tin,
                    R.color.white
                )
            )

            newList.add(
                ConfirmKeyModel.Field(
                    app.getString(R.string.demand_common_name),
                    data.authorizedPerson,
                    R.color.white_third
                )
            )

            _state.postValue(DataReady(newList))
            // Values posted with postValue are delivered later on the main thread, and only the
            // latest pending value is kept. Posting Loading(false) straight after DataReady could
            // replace it before any observer sees it, so the 200 ms pause lets DataReady be
            // delivered first.
            delay(200)
            _state.postValue(Loading(false))
        }
    }

    /**
     * Builds the same row layout as setupInfoData, but takes keyName, fullAddress, tin and
     * authorizedPerson from a CancelledKeyItem.
     */
    private fun setupCancelledData(data: CancelledKeyItem) {
        viewModelScope.launch(Dispatchers.Default) {

            val newList = arrayListOf<ConfirmKeyModel>()

            newList.add(
                ConfirmKeyModel.Header(
                    app.getString(R.string.demand_header_key_holder_name),
                    R.color.white
                )
            )

            data.keyName?.let { keyName ->
                newList.add(
                    ConfirmKeyModel.Field(
                        app.getString(R.string.demand_organization_name),
                        keyName,
                        R.color.white
                    )
                )
            }

            newList.add(
                ConfirmKeyModel.Field(
                    app.getString(R.string.demand_full_address),
                    data.fullAddress,
                    R.color.white_third
                )
            )

            newList.add(
                ConfirmKeyModel.Field(
                    app.getString(R.string.demand_inn),
                    data.tin,
                    R.color.white
                )
            )

            newList.add(
                ConfirmKeyModel.Field(
                    app.getString(R.string.demand_common_name),
                    data.authorizedPerson,
                    R.color.white_third
                )
            )

            _state.postValue(DataReady(newList))
            delay(200)
            _state.postValue(Loading(false))
        }
    }

    /**
     * This overload of setupData is chosen by its ConfirmData parameter and runs on the calling
     * thread, here the IO coroutine that collects in getConfirmData. It posts only DataReady;
     * onCompletion clears the loading flag afterwards.
     */
    private fun setupData(data: ConfirmData) {

        val newList = arrayListOf<ConfirmKeyModel>()

        newList.add(
            ConfirmKeyModel.Header(
                app.getString(R.string.demand_header_key_holder_name),
                R.color.white
            )
        )

        newList.add(
            ConfirmKeyModel.Field(
                app.getString(R.string.demand_organization_name),
                data.organization,
                R.color.white
            )
        )

        newList.add(
            ConfirmKeyModel.Field(
                app.getString(R.string.demand_full_address),
                data.fullAddress,
                R.color.white_third
            )
        )

        newList.add(
            ConfirmKeyModel.Field(
                app.getString(R.string.demand_inn),
                data.inn,
                R.color.white
            )
        )

        newList.add(
            ConfirmKeyModel.Field(
                app.getString(R.string.demand_common_name),
                data.commonName,
                R.color.white_third
            )
        )

        // A second header separates the holder details from the key's own parameters, giving nine
        // rows in all: two headers and seven fields.
        newList.add(
            ConfirmKeyModel.Header(
                app.getString(R.string.demand_header_key_params),
                R.color.white
            )
        )

        newList.add(
            ConfirmKeyModel.Field(
                app.getString(R.string.demand_pay_control_id),
                data.payControlId,
                R.color.white
            )
        )

        // The expiry date is passed through DateUtil before it is shown, not displayed as
        // received.
        newList.add(
            ConfirmKeyModel.Field(
                app.getString(R.string.demand_expiry_date),
                DateUtil.parseDateStringToYYYYMMddTHHmmss(data.expiryDate),
                R.color.white_third
            )
        )

        newList.add(
            ConfirmKeyModel.Field(
                app.getString(R.string.demand_public_key),
                data.publicKey,
                R.color.white
            )
        )

        _state.postValue(DataReady(newList))
    }

    /**
     * Collects the repository flow for one demand on the IO dispatcher. Each emitted ConfirmData
     * is stored and turned into a list, and a thrown error becomes an Error state.
     */
    private fun getConfirmData(demandId: Int, clientCode: Int) {

        // Loading(true) is posted before the coroutine starts, so loading is requested even if the
        // flow emits nothing.
        _state.postValue(Loading(true))

        viewModelScope.launch(Dispatchers.IO) {
            mobileKeyRepo
                .getConfirmData(demandId, clientCode)
                .catch { error ->
                    Timber.e("catch: ${error.message}")
                    // The error's message is wrapped in a MobileKeyException, and an empty string
                    // is used when the throwable has no message.
                    _state.postValue(
                        Error(
                            MobileKeyException(
                                -1,
                                error.message ?: ""
                            ),
                            false
                        )
                    )
                }
                .onCompletion {
                    // This runs after the flow completes normally and after catch has handled an
                    // error, so the spinner is cleared either way. Failures are logged and
                    // posted as an Error state.
                    delay(200)
                    _state.postValue(Loading(false))
                }
                .collect {
                    // The data is stored before the list is built, so deleteKey can read
                    // payControlId once this post has been applied on the main thread.
                    _confirmData.postValue(it)
                    setupData(it)
                }
        }
    }

    /**
     * Deletes the key named by the stored confirm data through KeyManager on the IO dispatcher and
     * reports the outcome on state.
     */
    fun deleteKey() {

        // Loading is shown before the confirm data is checked, and is cleared if that check
        // returns early.
        _state.postValue(Loading(true))

        viewModelScope.launch(Dispatchers.IO) {

            // The payControlId is read from the last confirm data received. If no data has arrived
            // yet, an Error state (which unlocks the screen) is posted, then the loading state is
            // cleared, as getConfirmData does.
            val data = _confirmData.value ?: run {
                _state.postValue(Error(MobileKeyException(-1, app.getString(R.string.dialog_error_server)), false))
                delay(200)
                _state.postValue(Loading(false))
                return@launch
            }

            val result = keyManager.deleteKey(data.payControlId)

            // Success posts Cancelled, an Error result is wrapped with KeyManager's message, and a
            // result of any other type posts nothing.
            if (result is KeyManager.Result.Success) {
                _state.postValue(Cancelled)
            } else if (result is KeyManager.Result.Error) {
                _state.postValue(
                    Error(
                        MobileKeyException(
                            -1,
                            result.message
                        ),
                        false
                    )
                )
            }
        }
    }
}
