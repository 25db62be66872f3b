/*
 * Result of calculateNds: an Nds amount that may be null, its rate, and a comment that can be
 * changed.
 */
package ru.cyritec.base_interfaces.commondoc

import androidx.annotation.Keep

@Keep
data class NdsResult(val ndsAmount: String?, val ndsRate: String, var comment: String)
