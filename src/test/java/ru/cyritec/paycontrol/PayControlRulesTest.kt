/*
 * Checks three rules directly, without screens, each against its own PayControlServer stopped in
 * finally. These are how QRAnalyzer classifies QR texts, KeyManager.checkOTP's acceptance of an
 * activation code, and SignManager's refusal to confirm a transaction with a wrong PIN. KeyManager
 * and SignManager are resolved from a DI container built from the app's graph plus
 * payControlExtensionsModule, while QRAnalyzer is called as an object.
 */
package ru.cyritec.paycontrol

import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import pcstub.PayControlServer
import ru.cyritec.base.KodeinDI
import ru.cyritec.paycontrol_extensions.data.QRType
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule
import ru.cyritec.paycontrol_extensions.domain.KeyManager
import ru.cyritec.paycontrol_extensions.domain.QRAnalyzer
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.PayControlSteps.givenKey
import ru.cyritec.testing.offMain

/** The rules the key and signing jobs rest on: which QR opens which flow, the activation code check, the PIN before a transaction. */
@RunWith(AppTestRunner::class)
class PayControlRulesTest {
    /**
     * Built per test instance. JUnit 4 makes a new instance for each test method, so each test
     * gets its own container.
     */
    private val di = DI { extend(KodeinDI.appDi); import(payControlExtensionsModule) }

    @Test
    fun qrCodesAreToldApart() {
        val pc = PayControlServer.start(0)
        try {
            val key = pc.createUser("bank", "r-user", "Ключ")["key_json"].asString
            // The issued key_json, wrapped as the value of a "key" property, is the form analyze
            // reports as PCUser_MKBB; mkbbQRToPC returns the bare key from it.
            val wrapped = JsonObject().apply { addProperty("key", key) }.toString()
            assertEquals(QRType.PCUser_MKBB, QRAnalyzer.analyze(wrapped))
            assertEquals(key, QRAnalyzer.mkbbQRToPC(wrapped))
            // A bare key QR is not one the bank prints.
            assertEquals(QRType.None, QRAnalyzer.analyze(key))
            assertEquals(QRType.PCLogin, QRAnalyzer.analyze(pc.createLogin("bank")))
            assertEquals(QRType.QrPay, QRAnalyzer.analyze("ST00012|Name=ООО Ромашка|PersonalAcc=40702810000000000001"))
            // The same shape with an invalid value is rejected, so analyze looks at the key's
            // content and not only at the JSON shape.
            assertEquals(QRType.None, QRAnalyzer.analyze("{\"key\":\"not a key\"}"))
        } finally {
            pc.stop()
        }
    }

    @Test
    fun onlyTheKeysActivationCodeUnlocksIt() {
        val pc = PayControlServer.start(0)
        try {
            val issued = pc.createUser("bank", "r-user", "Ключ")
            val keyManager = di.direct.instance<KeyManager>()
            val qr = issued["key_json"].asString
            val code = issued["activation_code"].asString
            // The code plus one, kept to eight digits. For example, 00000123 becomes 00000124, and
            // 99999999 wraps to 00000000. The code must parse as a Long.
            val wrong = ((code.toLong() + 1) % 100_000_000).toString().padStart(8, '0')
            // The wrong code is tried first on the same QR, so the later success shows a failed
            // check does not spoil the key.
            assertFalse(runBlocking { keyManager.checkOTP(qr, wrong) })
            assertTrue(runBlocking { keyManager.checkOTP(qr, code) })
        } finally {
            pc.stop()
        }
    }

    @Test
    fun aWrongPinSignsNothing() {
        val pc = PayControlServer.start(0)
        try {
            val keyId = givenKey(pc, "r-user", "Ключ", "135790")
            val tx = pc.createTransaction("bank", keyId, "Платёжное поручение № 1", null, null)
            val signManager = di.direct.instance<SignManager>()
            // The wrong PIN yields Error and leaves the transaction pending. The right PIN then
            // confirms the same transaction, so one refusal does not block a later signing.
            val refused = offMain { signManager.signDocumentsUnauthorized(keyId, listOf(tx), "000000") }
            assertTrue(refused.single() is SignManager.UnauthorizedResult.Error)
            assertEquals("pending", pc.status(tx))
            val signed = offMain { signManager.signDocumentsUnauthorized(keyId, listOf(tx), "135790") }
            assertTrue(signed.single() is SignManager.UnauthorizedResult.Success)
            assertEquals("confirmed", pc.status(tx))
        } finally {
            pc.stop()
        }
    }
}
