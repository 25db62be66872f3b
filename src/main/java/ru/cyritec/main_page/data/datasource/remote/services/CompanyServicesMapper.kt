package ru.cyritec.main_page.data.datasource.remote.services

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.services.Service
import ru.cyritec.mobile.feature_toggle.domain.entity.Feature
import ru.cyritec.mobile.feature_toggle.domain.entity.FeaturePath

class CompanyServicesMapper : Mapper<Service, Feature> {

    private fun transformStateName(stateName: String?): Boolean {
        // Exact, case-sensitive match, so null, "enabled" or any other state gives false.
        return stateName == "Enabled"
    }

    /**
     * The service type is the feature's id and name; a null serviceType becomes an empty one, and
     * the service is still mapped.
     */
    override fun transform(value: Service): Feature = Feature(
        id = value.serviceType ?: "",
        name = value.serviceType ?: "",
        isEnable = transformStateName(value.stateName),
        path = FeaturePath.Remote
    )

}
