/*
 * Supplies the two selectable backend stands and tracks which one is active through
 * debugPreferences.currentStand. Both stands share HOST_URL and HOST_PORT and differ only in name
 * and version path. When nothing is stored yet, getCurrentStand falls back to preprodV1Stand and
 * writes it back, so later reads find a stored value.
 */
package ru.cyritec.debug.data.stands

import ru.cyritec.debug.data.preferences.DebugPreferences
import ru.cyritec.debug.domain.entity.Stand
import ru.cyritec.debug.domain.repository.StandRepository

class StandRepoImpl(
    private val debugPreferences: DebugPreferences
) : StandRepository {
    private val preprodV1Stand = Stand(
        name = "Preprod v2",
        url = HOST_URL,
        port = HOST_PORT,
        version = V_VERSION_PREPROD
    )

    private val test2OldStand = Stand(
        name = "Test v4 (UAT)",
        url = HOST_URL,
        port = HOST_PORT,
        version = V_VERSION_UAT
    )

    override fun getCurrentStand(): Stand =
        (debugPreferences.currentStand
            ?: preprodV1Stand.also { stand ->
                debugPreferences.currentStand = stand
            })

    override fun getStandList(): List<Stand> {
        return listOf(
            preprodV1Stand,
            test2OldStand
        )
    }

    /**
     * Stores and returns the same stand so callers can use the new selection directly; the
     * argument is not checked against getStandList.
     */
    override fun setStand(stand: Stand): Stand {
        debugPreferences.currentStand = stand
        return stand
    }

    companion object {
        const val V_VERSION_PREPROD = "/v2"
        const val V_VERSION_UAT = "/v4"

        const val HOST_URL = "https://api.bank.example"
        const val HOST_PORT = ""
    }
}
