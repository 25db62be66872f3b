/*
 * A registration error carrying the RegisterError items from the service response.
 */
package ru.cyritec.sbp.domain.exception

import ru.cyritec.sbp.data.service.response.registration.RegisterError

class RegisterException(
    val arrayData: List<RegisterError>
) : Exception()
