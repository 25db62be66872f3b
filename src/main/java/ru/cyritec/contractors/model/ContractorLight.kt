/*
 * Pairs each contractor risk level with a message string resource and, where one exists, a
 * traffic-light icon drawable.
 */
package ru.cyritec.contractors.model

import androidx.annotation.DrawableRes

import ru.cyritec.contractors.R

enum class ContractorLight(val messageResId: Int, @DrawableRes val iconResId: Int? = null) {
    /**
     * UNKNOWN has no icon, so iconResId stays null.
     */
    UNKNOWN(R.string.contractor_light_unknown),
    LOW_RISK(R.string.contractor_light_low, R.drawable.ic_traffic_light_low),
    MEDIUM_RISK(R.string.contractor_light_medium, R.drawable.ic_traffic_light_medium),
    HIGH_RISK(R.string.contractor_light_high, R.drawable.ic_traffic_light_high),
    NOT_FOUND(R.string.contractor_light_not_found, R.drawable.ic_traffic_light_not_found)
}
