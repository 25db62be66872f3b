/*
 * Makes a company current and refreshes features. It stores the company's details, saves the
 * current user box and sets analytics user info. It then loads the company's services, maps them
 * to features and passes them to the feature service, all on the IO dispatcher.
 */
package ru.cyritec.main_page.domain.services

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.analytics.domain.entity.AnalyticUserInfo
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.UserBox
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.util.device.DeviceInfo
import ru.cyritec.base_interfaces.companies.CompaniesRepo
import ru.cyritec.base_interfaces.companies.Company
import ru.cyritec.base_interfaces.services.Service
import ru.cyritec.mobile.feature_toggle.domain.entity.Feature
import ru.cyritec.mobile.feature_toggle.domain.service.FeatureService

class CompanyServicesUseCase(
    private val prefs: Prefs,
    private val deviceInfo: DeviceInfo,
    private val companiesRepo: CompaniesRepo,
    private val remoteFeatureService: FeatureService,
    private val mapper: Mapper<Service, Feature>
) {
    /**
     * Cold flow: nothing runs until collected, and each collection repeats every write. With one
     * source value, flatMapLatest runs its block once, so it and company are the same object.
     */
    fun load(company: Company): Flow<Unit> = flowOf(company)
        .flatMapLatest {
            CompanyStorage.updateCompany(
                it.companyId.toString(),
                it.shortName,
                it.isResident,
                it.isGroupCompany,
                it.isAuthorizedMobile,
                company.isDeviceBlocked,
            )
            prefs.currentUser = UserBox(company.userId, company.boxId)
            // The contract id comes from the last saved box whose vboUserId matches userId. For
            // example, boxes for users 5, 7, 5 give the third box's id for user 5, and no match
            // gives 0.
            val analyticsUserInfo = AnalyticUserInfo(
                company.userId,
                company.companyId,
                deviceInfo.deviceId,
                company.boxId,
                prefs.userBoxes.lastOrNull { box -> box.vboUserId == company.userId }?.vboDogovorId ?: 0L
            )
            AnalyticsUtil.setUserInfo(analyticsUserInfo)
            // Services load only after the user and analytics state are set.
            flowOf(companiesRepo.loadServices(it.companyId.toString()))
        }
        .map { it.map(mapper::transform) }
        .flatMapLatest { remoteFeatureService.updateAll(it) }
        .flowOn(Dispatchers.IO)
}
