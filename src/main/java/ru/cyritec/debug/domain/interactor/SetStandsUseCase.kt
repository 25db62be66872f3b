/*
 * Passes the chosen stand to the stand repository and returns its result.
 */
package ru.cyritec.debug.domain.interactor

import ru.cyritec.debug.domain.entity.Stand
import ru.cyritec.debug.domain.repository.StandRepository

class SetStandsUseCase(private val standRepo: StandRepository) {

    fun setStand(stand: Stand) = standRepo.setStand(stand)

}
