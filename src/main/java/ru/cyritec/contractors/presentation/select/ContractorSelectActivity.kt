/*
 * Reads a Payment from the launching intent and shows a contractor selection sheet for it. A
 * chosen contractor is returned to the caller as a map of its string fields in an OK result.
 * Choosing or dismissing the sheet finishes the activity.
 */
package ru.cyritec.contractors.presentation.select

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import ru.cyritec.base_interfaces.payment.Payment

class ContractorSelectActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no Payment extra, the activity finishes before setting any result, so the caller
        // receives the default canceled result.
        val arg = intent.getSerializableExtra("payment") as? Payment
        if (arg == null) {
            finish()
            return
        }

        // After recreation, the sheet may already be restored under its tag; the listeners below
        // are set again on whichever instance is used.
        val restored = supportFragmentManager.findFragmentByTag("") as? ContractorsSelectSheetFragment
        val sheet = (restored ?: ContractorsSelectSheetFragment.newInstance())
            .setPaymentType(arg)
            .setOnChangeContractorListener {
                // Null optional fields become empty strings; account and bic come only from the
                // first account and are both empty when there are no accounts.
                val contractorData = mapOf<String, String>(
                    Pair("name", it.name),
                    Pair("tin", it.tin.orEmpty()),
                    Pair("rvc", it.rvc.orEmpty()),
                    Pair("address", it.addressLegal.orEmpty()),
                    Pair("account", it.accounts.firstOrNull()?.number.orEmpty()),
                    Pair("bic", it.accounts.firstOrNull()?.bic.orEmpty()),
                )
                val intent = Intent().apply {
                    putExtras(
                        bundleOf(
                            "contractorDataMap" to contractorData
                        )
                    )
                }
                setResult(RESULT_OK, intent)
                finish()
            }
            .setOnDismissListener {
                finish()
            }
        // Only a newly created sheet is shown, so a restored one is not added a second time.
        if (restored == null) sheet.show(supportFragmentManager, "")
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
