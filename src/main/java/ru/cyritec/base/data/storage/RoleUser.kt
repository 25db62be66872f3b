package ru.cyritec.base.data.storage

import androidx.annotation.Keep

@Keep
enum class RoleUser {
    /**
     * Prefs.getRole never returns SING_WITH_DOCS.
     */
    SIGN_WITH_KEY, // можно подписывать ключом
    SIGN_WITHOUT_KEY, // можно подписывать без ключа
    NO_SIGN,
    ACCEPTOR,
    SING_WITH_DOCS
}
