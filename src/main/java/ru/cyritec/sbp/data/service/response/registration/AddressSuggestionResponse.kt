/*
 * Plain holder of a Suggestion list; unlike the other wrappers here, it is not Parcelable.
 */
package ru.cyritec.sbp.data.service.response.registration

import androidx.annotation.Keep

@Keep
data class AddressSuggestionResponse(
  val arrayData: List<Suggestion>
)
