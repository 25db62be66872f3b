/*
 * Converts a TSP list response into a TspListModel that groups each company's active and
 * in-progress retailers. Each response entry becomes one CompanyTspData, and its retailers are
 * wrapped as TspActive or TspProgress, each tagged with that entry's companyId.
 */
package ru.cyritec.sbp.data.tsp

import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.data.service.response.product.tsp.TspListResponse
import ru.cyritec.sbp.domain.entity.tsp.CompanyTspData
import ru.cyritec.sbp.domain.entity.tsp.ProductTsp
import ru.cyritec.sbp.domain.entity.tsp.TspListModel

class ProductTspResponseMapper : Mapper<TspListResponse, TspListModel> {
    override fun transform(value: TspListResponse): TspListModel {
        val arrayList = ArrayList<CompanyTspData>()

        value.arrayData.forEach { tsp ->
            arrayList.add(
                CompanyTspData(
                    companyId = tsp.companyId,
                    companyName = tsp.name,
                    activeTspList = tsp.retailers.map { ProductTsp.TspActive(it, tsp.companyId) },
                    progressTspList = tsp.retailersInProgress.map {
                        ProductTsp.TspProgress(it, tsp.companyId)
                    }
                )
            )
        }

        // The flag is true only when exactly one company came back and its id matches the one in
        // CompanyStorage; for example, two entries always give false.
        return TspListModel(
            arrayList.size == 1 && arrayList.first().companyId == CompanyStorage.getCompanyId(),
            arrayList,
        )
    }
}
