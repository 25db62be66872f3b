package ru.cyritec.ui_select_payment_type

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.main_page.presentation.fragments.company.companyroot.CompanyRootFragment
import ru.cyritec.payment_forms.presentation.activity.form.FormActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps.click
import ru.cyritec.testing.MainPageSteps.tree
import ru.cyritec.testing.MainPageSteps.viewWithText
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.ShellSteps
import ru.cyritec.testing.ShellSteps.shownFragment
import ru.cyritec.main_page.R as M

/**
 * P7: the pick-payment-type sheet as the opened company's page opens it from an account's pay action
 * (one tap picks; the contractor card's Select-button mode is walked by N3): the ruble payment types
 * are offered, and the picked type comes back by its short name, which the page turns back into the
 * payment of the form it opens for that account.
 */
@RunWith(AppTestRunner::class)
class P7PickPaymentTypeTest {
    @Test
    fun pickedTypeOpensItsForm() {
        val server = BankStand.start()
        try {
            val page = ShellSteps.openCompany("ООО \"Лютик\"").page
            val company = { page.shownFragment(CompanyRootFragment::class.java)?.view }
            val accounts = { company()?.findViewById<RecyclerView>(M.id.rvTop) }
            ShellSteps.settle("the account", { company()?.let { tree(it) } }) { accounts()?.let { viewWithText(it, "40702810300000000003") } != null }
            var row: View = viewWithText(accounts()!!, "40702810300000000003")!!
            while (row.parent !is RecyclerView) row = row.parent as View
            click(row.findViewById(M.id.btnPay))

            val sheet = { page.shownFragment(SelectPaymentTypeDialog::class.java)?.view }
            ShellSteps.settle("the sheet") { sheet() != null }
            val group = sheet()!!.findViewById<RadioGroup>(R.id.typesRadioGroup)
            val radios = (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<RadioButton>()
            assertEquals(listOf(R.string.payment_legal_entity, R.string.payment_individual, R.string.payment_sbp_qr,
                R.string.payment_payment_budget, R.string.payment_between_accounts).map { page.getString(it) }, radios.map { it.text.toString() })
            assertEquals(View.GONE, sheet()!!.findViewById<View>(R.id.btnSelect).visibility)

            while (shadowOf(page).nextStartedActivity != null) Unit
            PaymentSteps.tap(radios[3])
            ShellSteps.settle("the sheet closes") { sheet() == null }
            val form = shadowOf(page).nextStartedActivity
            assertEquals(FormActivity::class.java.name, form.component?.className)
            assertEquals(Payment.PAYMENT_BUDGET, form.getSerializableExtra("payment"))
            assertEquals("40702810300000000003", form.getStringExtra("account"))
        } finally {
            server.stop()
        }
    }
}
