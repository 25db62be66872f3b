/*
 * Backs a contractor card screen that shows one of three views: the contractor's requisites, one
 * of its accounts or one of its contacts. Each setup method turns its input into label/value Info
 * rows and posts them to listData. removeItem removes the selected account or contact from a copy
 * of the contractor, saves it through the repo and reports progress and outcome through state.
 * getOperationDocument prefills a payment recipient from the contractor and account fields. The
 * caller must set contractor and infoType itself before calling removeItem or
 * getOperationDocument, because setupContractor only builds rows and never assigns the contractor
 * field.
 */
package ru.cyritec.contractors.presentation.contractorCard.info

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.util.toRussianPhone
import ru.cyritec.base_interfaces.info.Info
import ru.cyritec.base_interfaces.operations.Bank
import ru.cyritec.base_interfaces.operations.Details
import ru.cyritec.base_interfaces.operations.Individual
import ru.cyritec.base_interfaces.operations.OperationDocument
import ru.cyritec.base_interfaces.operations.Recipient
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.contractors.R
import ru.cyritec.contractors.data.repo.ContractorsRepo
import ru.cyritec.contractors.model.Contractor
import ru.cyritec.contractors.model.ContractorPropertyModel.ContractorAccount
import ru.cyritec.contractors.model.ContractorPropertyModel.ContractorContact
import ru.cyritec.contractors.presentation.contractorCard.info.ContractorInfoState.Error
import ru.cyritec.contractors.presentation.contractorCard.info.ContractorInfoState.FieldDeleted
import ru.cyritec.contractors.presentation.contractorCard.info.ContractorInfoState.Loading

/**
 * The Application is kept so resource strings can be resolved without an Activity, and the repo is
 * the only path for saving changes.
 */
class ContractorInfoViewModel(
    private val app: Application,
    private val contractorsRepo: ContractorsRepo
) : AndroidViewModel(app) {

    /**
     * The state starts as Loading(false). A delete moves it through Loading(true), then
     * FieldDeleted or Error, then Loading(false). Values are set with postValue, so calls from any
     * thread are allowed.
     */
    private val _state = MutableLiveData<ContractorInfoState>(Loading(false))
    val state: LiveData<ContractorInfoState>
        get() = _state

    /**
     * Each setup call replaces this whole list rather than appending to it.
     */
    private val _listData = MutableLiveData<List<Info>>()
    val listData: LiveData<List<Info>>
        get() = _listData

    /**
     * These are read by removeItem and getOperationDocument. setupAccount and setupContact assign
     * account and contact, but contractor is only ever set from outside this class.
     */
    var contractor: Contractor? = null
    var contact: ContractorContact? = null
    var account: ContractorAccount? = null

    /**
     * Holds the raw contact phone, not the formatted one, and becomes null when the contact has no
     * phone.
     */
    var callNumber: String? = null

    /**
     * removeItem only acts on "typeAccount" and "typeContact". The default "typeInfo", like any
     * other value, saves the contractor unchanged.
     */
    var infoType: String = "typeInfo"

    /**
     * Maps a payment short name to a document that carries only a recipient, plus details for
     * transfers between accounts. Missing contractor or account values become empty strings where
     * a String is required, while tin and rvc stay nullable. For example, LEGAL_ENTITY and
     * PAYMENT_BUDGET pass tin and rvc but no address, while INDIVIDUAL passes addressLegal but no
     * tin or rvc. Any name not listed yields a document with all four parts null.
     */
    fun getOperationDocument(payment: String): OperationDocument {
        return when (payment) {
            Payment.LEGAL_ENTITY.shortName -> {
                val individual = Individual(
                    contractor?.nameForPP ?: "",
                    contractor?.tin,
                    contractor?.rvc,
                    null
                )
                val bank = Bank(
                    account?.bankName ?: "",
                    account?.bic ?: "",
                    account?.corrAccount ?: ""
                )
                // The account number is the last argument and becomes an empty string when no
                // account is selected.
                val recipient = Recipient(individual, bank, null, account?.number ?: "")
                OperationDocument(
                    null,
                    null,
                    recipient,
                    null
                )
            }
            Payment.INDIVIDUAL.shortName -> {
                val individual = Individual(
                    contractor?.nameForPP ?: "",
                    null,
                    null,
                    contractor?.addressLegal
                )
                val bank = Bank(
                    account?.bankName ?: "",
                    account?.bic ?: "",
                    account?.corrAccount ?: ""
                )
                val recipient = Recipient(individual, bank, null, account?.number ?: "")
                OperationDocument(
                    null,
                    null,
                    recipient,
                    null
                )
            }
            Payment.PAYMENT_BUDGET.shortName -> {
                val individual = Individual(
                    contractor?.nameForPP ?: "",
                    contractor?.tin,
                    contractor?.rvc,
                    null
                )
                val bank = Bank(
                    account?.bankName ?: "",
                    account?.bic ?: "",
                    account?.corrAccount ?: ""
                )
                val recipient = Recipient(individual, bank, null, account?.number ?: "")
                OperationDocument(
                    null,
                    null,
                    recipient,
                    null
                )
            }
            // This branch fills the payment purpose from a resource string, and the individual
            // carries only the name.
            Payment.BETWEEN_ACCOUNTS.shortName -> {
                val details = Details(
                    app.getString(R.string.item_requisite_purpose_payment_prompt_vat)
                )
                val individual = Individual(
                    contractor?.nameForPP ?: "",
                    null,
                    null,
                    null
                )
                val bank = Bank(
                    account?.bankName ?: "",
                    account?.bic ?: "",
                    account?.corrAccount ?: ""
                )
                val recipient = Recipient(individual, bank, null, account?.number ?: "")
                OperationDocument(
                    null,
                    null,
                    recipient,
                    details
                )
            }
            // SBP transfers to an individual build the same recipient as the INDIVIDUAL branch.
            Payment.INDIVIDUAL_SBP.shortName -> {
                val individual = Individual(
                    contractor?.nameForPP ?: "",
                    null,
                    null,
                    contractor?.addressLegal
                )
                val bank = Bank(
                    account?.bankName ?: "",
                    account?.bic ?: "",
                    account?.corrAccount ?: ""
                )
                val recipient = Recipient(individual, bank, null, account?.number ?: "")
                OperationDocument(
                    null,
                    null,
                    recipient,
                    null
                )
            }
            else -> OperationDocument(null, null, null, null)
        }
    }

    /**
     * Builds the edited contractor first and only starts saving if one could be built.
     */
    fun removeItem() {
        val editContractor: Contractor? = when (infoType) {
            "typeAccount" -> {
                // Works on a mutable copy of the list. If no account has a matching number, the
                // copy is unchanged but is still saved.
                contractor?.accounts?.toMutableList()?.apply {
                    val item = find { it.number == account?.number }
                    item?.apply { remove(this) }
                }?.let { contractor?.copy(accounts = it) }
            }
            "typeContact" -> {
                contractor?.contacts?.toMutableList()?.apply {
                    // A contact matches only when phone, email and name all equal the selected
                    // contact's. find removes just the first match, so a duplicate stays.
                    val item = find { it.phone == contact?.phone && it.email == contact?.email && it.name == contact?.name }
                    item?.apply { remove(this) }
                }?.let { contractor?.copy(contacts = it) }
            }
            else -> contractor
        }
        // If contractor or its list is null, the method posts Error and never calls the repo.
        if (editContractor == null) {
            _state.postValue(Error(null))
            return
        }
        // onStart posts Loading(true) before the repo flow runs. catch turns an upstream exception
        // into Error, and onCompletion runs after the flow ends.
        viewModelScope.launch {
            contractorsRepo.editContractor(editContractor)
                .catch {
                    _state.postValue(Error(null))
                }.onStart {
                    _state.postValue(Loading(true))
                }.onCompletion {
                    // Keep the loading state visible for a short moment
                    delay(400L)
                    // postValue delivers only the latest pending value, so without the pause
                    // Loading(false) could replace FieldDeleted or Error before observers saw it.
                    _state.postValue(Loading(false))
                }
                .collect {
                    // The repo emits a Boolean. True sends the edited copy out as FieldDeleted so
                    // the screen can use the updated contractor, and false is reported as Error.
                    if (it) {
                        _state.postValue(FieldDeleted(editContractor))
                    } else {
                        _state.postValue(Error(null))
                    }
                }
        }
    }

    /**
     * The account is stored even when it is null, but then no rows are posted and the previous
     * list stays on screen.
     */
    fun setupAccount(info: ContractorAccount?) {
        account = info
        info?.let { account ->
            val itemList = mutableListOf<Info>()
            // The account number is shown masked by toMaskedAccount, and BIC and bank name are
            // always added.
            itemList.add(
                Info(
                    R.string.account_info_bill,
                    account.number.toMaskedAccount()
                )
            )
            itemList.add(
                Info(
                    R.string.bik,
                    account.bic
                )
            )
            itemList.add(
                Info(
                    R.string.account_info_bank,
                    account.bankName
                )
            )

            // The correspondent account row appears only when the value is not null, and it is
            // masked the same way.
            account.corrAccount?.let {
                itemList.add(
                    Info(
                        R.string.account_info_cor_hour,
                        it.toMaskedAccount()
                    )
                )
            }

            _listData.postValue(itemList)
        }
    }

    /**
     * Stores the contact for a later removeItem and sets callNumber. Only non-empty fields produce
     * rows, so a contact with every field empty posts an empty list.
     */
    fun setupContact(info: ContractorContact?) {
        contact = info
        info?.let { contractorContact ->
            callNumber = contractorContact.phone
            val itemList = mutableListOf<Info>()
            // The isNullOrEmpty check is what the !! below relies on. The same pattern repeats for
            // every optional field in this file.
            if (contractorContact.name.isNullOrEmpty().not()) {
                itemList.add(
                    Info(
                        R.string.hint_fio,
                        contractorContact.name!!
                    )
                )
            }

            // The phone shown is formatted by toRussianPhone, while callNumber keeps the raw
            // value.
            if (contractorContact.phone.isNullOrEmpty().not()) {
                itemList.add(
                    Info(
                        R.string.hint_phone,
                        contractorContact.phone!!.toRussianPhone()
                    )
                )
            }

            if (contractorContact.email.isNullOrEmpty().not()) {
                itemList.add(
                    Info(
                        R.string.hint_email,
                        contractorContact.email!!
                    )
                )
            }

            if (contractorContact.jobTitle.isNullOrEmpty().not()) {
                itemList.add(
                    Info(
                        R.string.contractor_contact_job_title,
                        contractorContact.jobTitle!!
                    )
                )
            }
            _listData.postValue(itemList)
        }
    }

    /**
     * A null contractor leaves listData untouched. Otherwise the rows follow a fixed order: names,
     * requisites, residence, client type and addresses.
     */
    fun setupContractor(info: Contractor?) {
        info?.let { cont ->
            val itemList = mutableListOf<Info>()
            // The third Info argument is a section header, so the requisites header sits on the
            // short-name row.
            itemList.add(
                Info(
                    R.string.contractor_short_name,
                    cont.shortName,
                    R.string.contractor_info_requisites
                )
            )
            itemList.add(
                Info(
                    R.string.contractor_full_name,
                    cont.name
                )
            )

            // Optional requisites are left out when null or empty instead of being shown blank.
            if (cont.tin.isNullOrEmpty().not()) {
                itemList.add(
                    Info(
                        R.string.contractor_tin,
                        cont.tin!!
                    )
                )
            }

            if (cont.rvc.isNullOrEmpty().not()) {
                itemList.add(
                    Info(
                        R.string.contractor_kpp,
                        cont.rvc!!
                    )
                )
            }

            if (cont.ogrn.isNullOrEmpty().not()) {
                itemList.add(
                    Info(
                        R.string.contractor_ogrn,
                        cont.ogrn!!
                    )
                )
            }

            if (cont.regDate.isNullOrEmpty().not()) {
                itemList.add(
                    Info(
                        R.string.contractor_register_date,
                        cont.regDate!!
                    )
                )
            }

            // Only the first address entry carries the address section header
            var isNotFirstAddress = false
            // Residence is always shown, as one of two resource texts chosen by isResident.
            itemList.add(
                Info(
                    R.string.contractor_residence,
                    if (cont.isResident) {
                        app.getString(R.string.item_resident_positive_text)
                    } else {
                        app.getString(R.string.item_resident_negative_text)
                    }
                )
            )

            itemList.add(
                Info(
                    R.string.contractor_client_type,
                    cont.clientType.value
                )
            )

            // Only the first address present gets the address header. For example, if addressLegal
            // is empty and addressPostal and englishAddress are set, the postal row carries the
            // header and the English address row gets null.
            if (cont.addressLegal.isNullOrEmpty().not()) {
                itemList.add(
                    Info(
                        R.string.contractor_ul_address,
                        cont.addressLegal!!,
                        R.string.contractor_info_address
                    )
                )
                isNotFirstAddress = true
            }

            if (cont.addressPostal.isNullOrEmpty().not()) {
                itemList.add(
                    Info(
                        R.string.contractor_post_address,
                        cont.addressPostal!!,
                        if (isNotFirstAddress) null else R.string.contractor_info_address
                    )
                )
                isNotFirstAddress = true
            }

            if (cont.englishAddress.isNullOrEmpty().not()) {
                itemList.add(
                    Info(
                        R.string.contractor_foreign_address,
                        cont.englishAddress!!,
                        if (isNotFirstAddress) null else R.string.contractor_info_address
                    )
                )
                isNotFirstAddress = true
            }

            // The flag is not updated here because no address row follows this one.
            if (cont.englishCity.isNullOrEmpty().not()) {
                itemList.add(
                    Info(
                        R.string.contractor_foreign_city,
                        cont.englishCity!!,
                        if (isNotFirstAddress) null else R.string.contractor_info_address
                    )
                )
            }

            // The list is posted once, after all rows are built, so observers get the complete
            // list in one update.
            _listData.postValue(itemList)
        }
    }
}
