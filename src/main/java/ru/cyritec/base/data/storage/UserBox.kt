package ru.cyritec.base.data.storage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// The stored JSON keeps the server's capitalised names.
@Keep
data class UserBox(
    @SerializedName("VboUserId") val vboUserId: Long,
    @SerializedName("VboBoxId") val vboBoxId: Long,
    @SerializedName("VboDogovorId") val vboDogovorId: Long = 0
)
