/*
 * Builds Firebase RemoteMessages from bundles and checks what MessageNotificationMapper.transform
 * returns for each: Unknown for a foreign sender, MKB with absent fields as empty strings,
 * PayControl with its user and transaction ids, and General for any other type.
 */
package ru.cyritec.notification

import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ru.cyritec.notification.data.push.MessageNotificationMapper
import ru.cyritec.notification.domain.entity.NotificationMessage
import ru.cyritec.testing.AppTestRunner

/** How an incoming push is told apart: the bank's FCM sender first, then its type. */
@RunWith(AppTestRunner::class)
class PushMessageRulesTest {
    /**
     * The sender goes under "from" and each pair becomes one more string key of the same Bundle,
     * which the message reads as its data.
     */
    private fun push(from: String, vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { putString("from", from); data.forEach { (k, v) -> putString(k, v) } })

    private val mapper = MessageNotificationMapper()

    @Test
    fun anotherSenderIsIgnoredWhateverItsType() {
        // Type MKBB maps to MKB from the bank's sender, but sender "1" alone makes the result
        // Unknown.
        assertTrue(mapper.transform(push("1", "type" to "MKBB", "title" to "x")) is NotificationMessage.Unknown)
    }

    @Test
    fun bankMessageKeepsItsFieldsAndMissingOnesBecomeEmpty() {
        // Only userid, messageId and title are sent, so the equality holds only if the mapper puts
        // "" for each missing key rather than null.
        assertEquals(NotificationMessage.MKB("101", "", "5", "Заголовок", "", ""),
            mapper.transform(push("192841671711", "type" to "MKBB", "userid" to "101", "messageId" to "5", "title" to "Заголовок")))
    }

    @Test
    fun payControlAndUnknownTypes() {
        val pc = mapper.transform(push("192841671711", "type" to "PayControl_v2", "userid" to "7", "transactionid" to "t-1"))
        assertTrue(pc is NotificationMessage.PayControl && pc.userId == "7" && pc.transactionId == "t-1")
        // A type other than MKBB or PayControl_v2 gives General, not Unknown, once the sender
        // matches.
        assertTrue(mapper.transform(push("192841671711", "type" to "News")) is NotificationMessage.General)
    }
}
