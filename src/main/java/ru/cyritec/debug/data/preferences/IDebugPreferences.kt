/*
 * Contract for reading and writing the persisted debug switches and the selected stand.
 */
package ru.cyritec.debug.data.preferences

import ru.cyritec.debug.domain.entity.Stand

interface IDebugPreferences {

    var currentStand: Stand?

    var isEnableMaintenance: Boolean

    var isEnableMocks: Boolean
}
