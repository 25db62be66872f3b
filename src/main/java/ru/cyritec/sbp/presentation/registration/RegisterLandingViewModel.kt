/*
 * Decides whether registration is available and exposes the answer as accountsCheck. A
 * multi-company setup answers true at once on the calling thread. Otherwise, accounts are read
 * from the database on the IO dispatcher, converted, and filtered, and the result is posted back.
 */
package ru.cyritec.sbp.presentation.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.accounts.AccountData
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base_interfaces.filters.convert

class RegisterLandingViewModel(
    private val db: DBHelper
) : ViewModel() {

    private val _accountsCheck = MutableLiveData<Boolean>()
    val accountsCheck: LiveData<Boolean> get() = _accountsCheck

    fun init() {
        // Uses value rather than postValue because init is called from the fragment on the main
        // thread.
        if (CompanyStorage.isMulti()) {
            _accountsCheck.value = true
            return
        }
        
        viewModelScope.launch(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST")
            val products = db.readAllEntriesFromDB(DBEnum.ACCOUNT) as? List<AccountData>
            if (products.isNullOrEmpty()) {
                _accountsCheck.postValue(false)
                return@launch
            }
            // A null from convert is dropped by the filter; for example, accounts that are open,
            // closed and currency give one match, so true.
            val filteredProducts = products.map { it.convert() }
                .filter { bill ->
                    bill != null
                        && !bill.isCurrency
                        && !bill.isClosed
                        && !bill.isCustoms
                        && bill.isActionEnabled(1)
                }
            _accountsCheck.postValue(filteredProducts.isNotEmpty())
        }
    }
}
