/*
 * Assembles a CompanyServicesUseCase from five container dependencies. They are passed to the
 * constructor by position: prefs, device info, companies repo, feature service, then mapper.
 */
package ru.cyritec.main_page.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.util.device.DeviceInfo
import ru.cyritec.base_interfaces.companies.CompaniesRepo
import ru.cyritec.base_interfaces.services.Service
import ru.cyritec.main_page.domain.services.CompanyServicesUseCase
import ru.cyritec.mobile.feature_toggle.domain.entity.Feature
import ru.cyritec.mobile.feature_toggle.domain.service.FeatureService

internal object CompanyServicesUseCaseDefinition : (NoArgBindingDI<Any>) -> CompanyServicesUseCase {
    override fun invoke(dkodein: NoArgBindingDI<Any>): CompanyServicesUseCase {
        val prefs: Prefs = dkodein.instance()
        val devInfo: DeviceInfo = dkodein.instance()
        val repo: CompaniesRepo = dkodein.instance()
        // Only a FeatureService binding registered under the "Remote" tag can satisfy this lookup;
        // an untagged binding does not match it.
        val fService: FeatureService = dkodein.instance(tag = "Remote")
        // Kodein keeps generic type arguments, so the container needs a binding for exactly
        // Mapper<Service, Feature>.
        val mapper: Mapper<Service, Feature> = dkodein.instance()
        return CompanyServicesUseCase(prefs, devInfo, repo, fService, mapper)
    }
}
