package ru.cyritec.doc_creation

import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.cyritec.base.util.OAction
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.doc_creation.presentation.fragments.main.DocumentCreationFragment
import ru.cyritec.payment_forms.presentation.activity.form.FormActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.PaymentSteps.waitUntil
import ru.cyritec.testing.SignIn

/**
 * P6: the create-document hub (the main page's "create" tab; MainPageActivity is still out of the
 * build, so the hub sits in a plain activity): a payment type opens its form; the templates tab
 * lists the company's templates, searches them, deletes one at the bank and opens another.
 */
@RunWith(AppTestRunner::class)
class P6CreateDocumentHubTest {
    @Test
    fun paymentTypesAndTemplates() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            PaymentSteps.enterCompany(1)
            val rent = PaymentSteps.seedTemplate(server, 1, "Аренда")
            PaymentSteps.seedTemplate(server, 1, "Связь")
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val listener = object : DocumentCreationFragment.CreateListener {
                override fun openScan() {}
                override fun onResult(action: OAction) {}
            }
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, DocumentCreationFragment.newInstance(null, listener)).commitNow()
            val root = activity.window.decorView

            waitUntil("payment types") { activity.getString(R.string.payment_legal_entity) in PaymentSteps.texts(root) }
            PaymentSteps.clickText(root, activity.getString(R.string.payment_legal_entity))
            val form = shadowOf(activity).nextStartedActivity
            assertEquals(FormActivity::class.java.name, form.component?.className)
            assertEquals(Payment.LEGAL_ENTITY, form.getSerializableExtra("payment"))

            activity.findViewById<TabLayout>(R.id.tlMain).getTabAt(1)!!.select()
            waitUntil("templates") { PaymentSteps.texts(root).containsAll(listOf("Аренда", "Связь")) }
            activity.findViewById<EditText>(R.id.edtSearch).setText("свя")
            waitUntil("search") { "Аренда" !in PaymentSteps.texts(root) }
            val row = PaymentSteps.find(root) { it.id == R.id.clMain && "Связь" in PaymentSteps.texts(it) }!!
            PaymentSteps.tap(row.findViewById(R.id.btnRemove))
            waitUntil("deleted at the bank") { PaymentSteps.templates(server, 1).none { it.get("name").asString == "Связь" } }

            waitUntil("the row goes") { "Связь" !in PaymentSteps.texts(root) }
            activity.findViewById<EditText>(R.id.edtSearch).setText("")
            waitUntil("all templates") { "Аренда" in PaymentSteps.texts(root) }
            PaymentSteps.clickText(root, "Аренда")
            val fromTemplate = shadowOf(activity).nextStartedActivity
            assertEquals(FormActivity::class.java.name, fromTemplate.component?.className)
            assertEquals(rent, fromTemplate.getLongExtra("templateId", 0))
            assertEquals(Payment.LEGAL_ENTITY, fromTemplate.getSerializableExtra("payment"))
        } finally {
            server.stop()
        }
    }
}
