package ru.cyritec.mobile.feature_toggle.util

import ru.cyritec.mobile.feature_toggle.domain.service.FeatureManager

/**
 * The app's feature switches, read from the merged toggles of the FeatureManager given to init.
 * Callers read them both as properties and as calls, so each flag has both forms. A flag is off
 * until its feature is loaded.
 */
object FeatureUtil {

    const val SBP_REGISTRATION = "sbp_registration"
    const val PUSH_NOTIFICATION = "push_notification"
    const val CONTRACTORS = "contractors"
    const val FX = "fx"
    const val SBP_PAYMENT = "sbp_payment"

    private var featureManager: FeatureManager? = null

    fun init(featureManager: FeatureManager) {
        this.featureManager = featureManager
    }

    private fun isEnable(featureId: String): Boolean =
        featureManager?.get(featureId)?.isEnable ?: false

    @get:JvmName("getSbpRegistration")
    val isSbpRegistration: Boolean get() = isEnable(SBP_REGISTRATION)
    fun isSbpRegistration(): Boolean = isSbpRegistration

    @get:JvmName("getPushNotification")
    val isPushNotification: Boolean get() = isEnable(PUSH_NOTIFICATION)
    fun isPushNotification(): Boolean = isPushNotification

    @get:JvmName("getContractors")
    val isContractors: Boolean get() = isEnable(CONTRACTORS)
    fun isContractors(): Boolean = isContractors

    @get:JvmName("getFx")
    val isFx: Boolean get() = isEnable(FX)
    fun isFx(): Boolean = isFx

    @get:JvmName("getSbpPayment")
    val isSbpPayment: Boolean get() = isEnable(SBP_PAYMENT)
    fun isSbpPayment(): Boolean = isSbpPayment
}
