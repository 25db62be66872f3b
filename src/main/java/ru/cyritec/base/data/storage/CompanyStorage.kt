package ru.cyritec.base.data.storage

/**
 * The company the user works in now, kept in memory for the session. Callers read the values both
 * as properties and as getX() calls, so each has both forms.
 */
object CompanyStorage {

    @get:JvmName("companyIdValue")
    var companyId: String = ""
        private set

    @get:JvmName("companyNameValue")
    var companyName: String = ""
        private set

    @get:JvmName("isResidentValue")
    var isResident: Boolean = true
        private set

    /**
     * A group company: the user works for several companies at once.
     */
    @get:JvmName("isMultiValue")
    var isMulti: Boolean = false
        private set

    var isAuthorizedMobile: Boolean = false
        private set

    var isDeviceBlocked: Boolean = false
        private set

    /**
     * Ids of the companies of a group; empty for a single company.
     */
    var companiesIdList: List<Long> = emptyList()

    private var singleCurrency = false

    val isSingleCurrency: Boolean get() = singleCurrency

    fun getCompanyId(): String = companyId

    fun getCompanyName(): String = companyName

    fun isResident(): Boolean = isResident

    fun isMulti(): Boolean = isMulti

    fun setSingleCurrency(value: Boolean) {
        singleCurrency = value
    }

    fun updateCompany(
        companyId: String,
        companyName: String,
        isResident: Boolean,
        isMulti: Boolean,
        isAuthorizedMobile: Boolean,
        isDeviceBlocked: Boolean,
    ) {
        this.companyId = companyId
        this.companyName = companyName
        this.isResident = isResident
        this.isMulti = isMulti
        this.isAuthorizedMobile = isAuthorizedMobile
        this.isDeviceBlocked = isDeviceBlocked
    }

    fun clear() {
        updateCompany("", "", isResident = true, isMulti = false, isAuthorizedMobile = false, isDeviceBlocked = false)
        companiesIdList = emptyList()
        singleCurrency = false
    }
}
