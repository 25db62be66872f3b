/*
 * Turns an ordered list of messages into display items, deciding for each one its place in a
 * visual group, whether its time and a date header are shown, and whether it has content. Every
 * decision looks only at the message and its immediate neighbours, so the caller's order
 * determines the result.
 */
package ru.cyritec.support.data.messenger.local

import java.util.Date

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.support.domain.entity.Message
import ru.cyritec.support.domain.entity.MessageAdapterGroup
import ru.cyritec.support.domain.entity.MessageAdapterItem
import ru.cyritec.support.domain.entity.MessageAdapterType

internal class MessageAdapterMapper(
    private val timeTransformer: TimeTransformer,
    private val headerTimeTransformer: TimeTransformer
) : Mapper<List<Message>, List<MessageAdapterItem>> {
    override fun transform(value: List<Message>): List<MessageAdapterItem> = value
        .mapIndexed { index, messageData ->
            val previousMessageData = value.getOrNull(index - 1)
            val nextMessageData = value.getOrNull(index + 1)

            // Computed once because it drives both timeHeader and isShowHeaderTime; a hidden header
            // gets an empty timeHeader.
            val headerVisible = transformIsShowHeaderTime(previousMessageData, messageData)
            MessageAdapterItem(
                typeGroup = transformTypeGroup(previousMessageData, messageData, nextMessageData),
                type = if (messageData.isIncoming) {
                    MessageAdapterType.OUT
                } else {
                    MessageAdapterType.IN
                },
                time = timeTransformer.millisToTimeString(messageData.time),
                timeHeader = if (headerVisible) {
                    headerTimeTransformer.millisToTimeString(messageData.time)
                } else {
                    ""
                },
                isShowTime = transformIsShowTime(previousMessageData, messageData, nextMessageData),
                isShowHeaderTime = headerVisible,
                isBadge = transformIsBadge(messageData),
                original = messageData,
            )
        }

    /**
     * The result is BEGIN if the message is first, follows a message with no text or files,
     * changes direction, or falls in a new minute. Otherwise it is CENTER when the next message
     * shares the minute, else END. Example: outgoing messages at 10:00:10, 10:00:40 and 10:01:05
     * give BEGIN, END, BEGIN.
     */
    private fun transformTypeGroup(
        previousMessage: Message?,
        currentMessage: Message,
        nextMessage: Message?
    ) = when {
        previousMessage == null -> MessageAdapterGroup.BEGIN
        (previousMessage.text.isEmpty() && previousMessage.files.isEmpty())
                || previousMessage.isIncoming != currentMessage.isIncoming -> MessageAdapterGroup.BEGIN
        !previousMessage.time.isSameMinute(currentMessage.time) -> MessageAdapterGroup.BEGIN
        nextMessage == null
                && currentMessage.time.isSameMinute(previousMessage.time) -> MessageAdapterGroup.END
        nextMessage != null && currentMessage.time.isSameMinute(nextMessage.time) -> MessageAdapterGroup.CENTER
        nextMessage != null && !currentMessage.time.isSameMinute(nextMessage.time) -> MessageAdapterGroup.END
        else -> MessageAdapterGroup.BEGIN
    }

    /**
     * The first matching check wins. For content messages without status text, the time shows only
     * on the last of a same-minute, same-direction run, so in the example above 10:00:10 hides its
     * time and the other two show it. A status-text message without content always hides it.
     */
    private fun transformIsShowTime(
        previousMessage: Message?,
        currentMessage: Message,
        nextMessage: Message?
    ): Boolean {
        if (nextMessage != null && transformIsBadge(currentMessage) && nextMessage.statusText.isNotEmpty()) return true
        if (currentMessage.statusText.isNotEmpty() && !transformIsBadge(currentMessage)) return false
        if (currentMessage.statusText.isEmpty() && transformIsBadge(currentMessage) && nextMessage == null) return true
        if (nextMessage == null
            || !currentMessage.time.isSameMinute(nextMessage.time)
            || currentMessage.isIncoming != nextMessage.isIncoming
        ) return true
        return false
    }

    /**
     * True when the message has text or at least one file.
     */
    private fun transformIsBadge(currentMessage: Message): Boolean =
        listOf(currentMessage.text.isNotEmpty(), currentMessage.files.isNotEmpty()).any { it }

    /**
     * A date header goes above the first message and wherever the calendar date changes from the
     * previous message.
     */
    private fun transformIsShowHeaderTime(previousMessage: Message?, currentMessage: Message) =
        previousMessage == null || !previousMessage.time.isSameTime(currentMessage.time)

    /**
     * Reads minute, hour and day through the deprecated Date getters, in the default time zone.
     */
    private fun Long.isSameMinute(other: Long) = Date(this).run {
        minutes == Date(other).minutes
                && hours == Date(other).hours
                && day == Date(other).day
    }

    /**
     * Compares day of month, month and year, so true here means the same calendar date.
     */
    private fun Long.isSameTime(other: Long) = Date(this).run {
        date == Date(other).date
                && month == Date(other).month
                && year == Date(other).year
    }
}
