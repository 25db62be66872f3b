/*
 * Shared holder for the FX time rule; null when switched off.
 */
package ru.cyritec.fx_online.testing

import ru.cyritec.base.util.TimeUtils

object CustomTimeRuleStorage {
    internal var fxTimeRule: TimeUtils.CustomTimeRule? = null
}
