/*
 * Hosts the SBP product navigation graph and picks its start screen from the destination extra.
 * The full set of intent extras is passed as the start screen's arguments. The companion builders
 * create the two launch forms. The TSP-list intent carries the destination and the company data.
 * The register intent carries only the not-registered list, so the graph opens at registerLanding.
 * A window insets listener records the top system bar inset in topInset.
 */
package ru.cyritec.sbp.presentation.product

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyritec.base.ui.activity.BaseNavActivity
import ru.cyritec.mobile.kit.ui.activity.applyLightTheme
import ru.cyritec.mobile.kit.ui.activity.initLightStatusBar
import ru.cyritec.sbp.R
import ru.cyritec.sbp.databinding.ActivitySbpRegistrationBinding
import ru.cyritec.sbp.domain.entity.tsp.CompanyTspData

class ProductSbpActivity : BaseNavActivity() {

    override val navId: Int = R.id.navContainer

    private val binding: ActivitySbpRegistrationBinding by viewBinding(ActivitySbpRegistrationBinding::bind)

    /**
     * Stays 0 until the insets listener first runs. Readable from outside but set only here.
     */
    var topInset = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sbp_registration)
        initLightStatusBar(R.color.white)

        applyLightTheme()

        // Remember the top system bar inset and consume the insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { _, insets ->
            topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top

            // Consuming the insets means the container's children receive none. topInset is the
            // only record of the top inset.
            WindowInsetsCompat.CONSUMED
        }

        // Null for intents from getRegisterIntent.
        val destination = intent.getStringExtra(ARG_DESTINATION)

        val navController = navHost
        val navGraph = navController
            .navInflater
            .inflate(R.navigation.sbp_product_navigation)

        // Any value other than DESTINATION_TSP_LIST, including null, starts at registerLanding.
        navGraph.setStartDestination(
            when(destination) {
                DESTINATION_TSP_LIST -> R.id.tspList
                else -> R.id.registerLanding
            }
        )

        // Must follow setStartDestination. The whole extras bundle becomes the start destination's
        // arguments, under the ARG_ keys.
        navController.setGraph(navGraph, intent.extras)
    }

    companion object {
        const val DESTINATION_TSP_LIST = "tspList"

        const val ARG_COMPANY_TSP_DATA = "companyTspData"
        const val ARG_NOT_REGISTERED_COMPANIES = "notRegisteredCompanies"
        const val ARG_DESTINATION = "destination"

        fun getTspListIntent(context: Context, tspData: CompanyTspData): Intent {
            val intent = Intent(context, ProductSbpActivity::class.java)
            // The destination selects tspList in onCreate, and the company data travels as the
            // start screen's argument.
            intent.putExtra(ARG_DESTINATION, DESTINATION_TSP_LIST)
            intent.putExtra(ARG_COMPANY_TSP_DATA, tspData)

            return intent
        }

        fun getRegisterIntent(context: Context, registeredCompanies: ArrayList<String>): Intent {
            val intent = Intent(context, ProductSbpActivity::class.java)
            // No destination extra is set, so the graph starts at registerLanding.
            intent.putStringArrayListExtra(ARG_NOT_REGISTERED_COMPANIES, registeredCompanies)

            return intent
        }
    }
}
