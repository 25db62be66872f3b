package ru.cyritec.fx_online.di

import java.lang.reflect.Type
import ru.cyritec.fx_online.data.FxOnlineRepoImpl

/**
 * Names the concrete FxOnlineRepoImpl, so the repo must be bound under this exact type.
 */
// kaverit 2.x keeps TypeReference internal: the token type is named directly
class FxHistoryViewModelBindingRepoType {
    val superType: Type = FxOnlineRepoImpl::class.java
}
