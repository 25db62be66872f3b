/*
 * Holds an in-memory list of key demands plus a pair of service phone numbers, backed by private
 * SharedPreferences that store per-demand display choices and the phone numbers. setupDemands is
 * the entry point: it replaces the list and phones from a response, writes the phones to
 * preferences and, if asked, picks the current demand. The other getters only read that shared
 * state. The display choice for each demand is an Int under "show_demand_<id>", and a missing
 * entry reads as 0, the same as SHOW.
 */
package ru.cyritec.paycontrol_extensions.data.storage

import android.content.Context
import android.content.SharedPreferences
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base_interfaces.services.ServicePhones
import ru.cyritec.paycontrol_extensions.data.entities.demands.Demand
import ru.cyritec.paycontrol_extensions.data.entities.demands.KeysDemandsResponse

object KeyNotificationStorage : DIAware {
    override val di: DI = DI {
        extend(KodeinDI.appDi)
    }

    private val appContext: Context by KodeinDI.appDi.instance()

    const val SHOW = 0
    const val SHOW_LATER = 1
    const val DO_NOT_SHOW = 2

    private const val KEY_NOTIFICATION_PREFERENCES =
        "key.notification.prefs"
    private const val PHONE_MOSCOW = "phone_moscow"
    private const val PHONE_RUSSIA = "phone_russia"

    private val prefs: SharedPreferences = appContext.getSharedPreferences(
        KEY_NOTIFICATION_PREFERENCES, Context.MODE_PRIVATE
    )

    private var currentDemand: Demand? = null
    private val demands = mutableListOf<Demand>()
    /**
     * The phones are restored at startup only when both stored strings exist; if either is
     * missing, this stays null.
     */
    private var servicePhones: ServicePhones? = prefs.getString(PHONE_MOSCOW, null)
        ?.let {
            prefs.getString(PHONE_RUSSIA, null)?.let { phoneRussia ->
                it to phoneRussia
            }
        }?.let {
            ServicePhones(it.first, it.second)
        }

    /**
     * Status 100 takes priority over 300, and only DO_NOT_SHOW excludes a demand, so SHOW_LATER
     * still qualifies. Example: [id 5 status 300, id 7 status 100 marked DO_NOT_SHOW] yields id 5.
     */
    private fun isShowKeyNotification() {
        currentDemand = demands.firstOrNull {
            it.demandStatus?.statusId == 100 && prefs.getInt("show_demand_${it.demandId}", 0) != DO_NOT_SHOW
        }
        // Returning here keeps a status-100 match from being overwritten by the status-300 search.
        currentDemand?.run {
            return
        }

        currentDemand = demands.firstOrNull {
            it.demandStatus?.statusId == 300 && prefs.getInt("show_demand_${it.demandId}", 0) != DO_NOT_SHOW
        }
    }

    fun showLaterFor(id: Int) {
        prefs.edit()
            .putInt("show_demand_$id", SHOW_LATER)
            .apply()
    }

    fun doNotShowFor(id: Int) {
        prefs.edit()
            .putInt("show_demand_$id", DO_NOT_SHOW)
            .apply()
    }

    fun getDemandShowStatus(id: String): Int =
        prefs.getInt("show_demand_$id", 0)

    fun clearCurrentDemand() {
        currentDemand = null
    }

    fun getServicePhone(serviceLocation: String): String? =
        prefs.getString(serviceLocation, null)

    fun setupDemands(response: KeysDemandsResponse?, showNotification: Boolean = false) {
        val newDemands = response?.demands.orEmpty()
        // A null response or a response without phones keeps the previous servicePhones.
        response?.servicePhones?.run {
            servicePhones = this
        }
        // If servicePhones is null, putString with null removes the stored key.
        prefs.edit()
            .putString(PHONE_MOSCOW, servicePhones?.numberMoscow)
            .apply()
        prefs.edit()
            .putString(PHONE_RUSSIA, servicePhones?.numberRussia)
            .apply()

        demands.clear()
        demands.addAll(newDemands)

        // When this is false, currentDemand keeps its earlier value, even if that demand is no
        // longer in the list.
        if (showNotification)
            isShowKeyNotification()
    }

    fun getCurrentDemand() = currentDemand
    fun getServicePhones(): ServicePhones? = servicePhones

    fun isDemandAvailable() = demands.any {
        it.demandStatus?.statusId == 100 || it.demandStatus?.statusId == 300
    }

    fun isSingleDemand() = demands.size == 1

    fun getBadgeCount() = demands.count {
        it.demandStatus?.statusId == 100 || it.demandStatus?.statusId == 300
    }

    /**
     * Returns the backing list itself, so a later setupDemands changes what callers see.
     */
    fun getAllDemands(): List<Demand> = demands

    /**
     * Only preferences are wiped; demands, servicePhones and currentDemand in memory remain.
     */
    fun clear(){
        prefs.edit().clear().apply()
    }
}
