/*
 * Declares the registration contract: a RegisterRequest is answered with a Document, registration
 * status is checked, and the form's lookup data is streamed, namely the TSP list, address
 * suggestions as ListItems and MCC codes.
 */
package ru.cyritec.sbp.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.sbp.data.service.request.RegisterRequest
import ru.cyritec.sbp.domain.entity.Mcc
import ru.cyritec.sbp.domain.entity.SbpRegisterStatus
import ru.cyritec.sbp.domain.entity.tsp.TspListModel

interface RegisterRepository {

    fun register(request: RegisterRequest): Flow<Document>

    /**
     * The flag narrows the check to a single company, but a list of statuses is returned either
     * way.
     */
    fun checkRegistration(isForSingleCompany: Boolean): Flow<List<SbpRegisterStatus>>

    fun getTspList(): Flow<TspListModel>

    fun getAddressSuggestions(query: String): Flow<List<ListItem>>

    fun getMccCodes(): Flow<List<Mcc>>
}
