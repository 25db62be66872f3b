package ru.cyritec.ui_select_payment_type

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.mobile.kit.ui.bottom.selector.SelectionItem
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.PaymentSteps.waitUntil

/**
 * P7: the pick-payment-type sheet as the contractor card opens it (Select button mode; the
 * contractor and company screens that host it are still out of the build): the ruble payment types
 * are offered, Select stays off until one is checked, and the picked type comes back by its
 * short name, which Payment.getPaymentType turns back into the payment.
 */
@RunWith(AppTestRunner::class)
class P7PickPaymentTypeTest {
    @Test
    fun pickedTypeIsReturned() {
        PaymentSteps.appStarted()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val picked = mutableListOf<SelectionItem>()
        SelectPaymentTypeDialog.showSelectedPaymentAccount(activity, activity.supportFragmentManager,
            useSingleClickType = false, useZeroPayBalance = false) { picked += it }
        waitUntil("the sheet") { activity.supportFragmentManager.findFragmentByTag("SelectPaymentTypeDialog")?.view != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("SelectPaymentTypeDialog")!!.requireView()
        val group = sheet.findViewById<RadioGroup>(R.id.typesRadioGroup)
        val radios = (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<RadioButton>()
        assertEquals(listOf(R.string.payment_legal_entity, R.string.payment_individual, R.string.payment_sbp_qr,
            R.string.payment_payment_budget, R.string.payment_between_accounts).map { activity.getString(it) }, radios.map { it.text.toString() })
        val select = sheet.findViewById<android.view.View>(R.id.btnSelect)
        assertFalse(select.isEnabled)

        PaymentSteps.tap(radios[3])
        assertTrue(picked.isEmpty())
        assertTrue(select.isEnabled)
        PaymentSteps.tap(select)
        waitUntil("the sheet closes") { activity.supportFragmentManager.findFragmentByTag("SelectPaymentTypeDialog") == null }
        assertEquals(Payment.PAYMENT_BUDGET, Payment.getPaymentType(picked.single().id))
    }
}
