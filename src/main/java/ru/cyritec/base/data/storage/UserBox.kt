package ru.cyritec.base.data.storage

import androidx.annotation.Keep

@Keep
data class UserBox(val VboUserId: Long, val VboBoxId: Long, val VboDogovorId: Long = 0)
