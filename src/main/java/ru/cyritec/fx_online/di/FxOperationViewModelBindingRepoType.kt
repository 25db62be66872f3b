package ru.cyritec.fx_online.di

import java.lang.reflect.Type
import ru.cyritec.fx_online.data.FxOnlineRepoImpl

/**
 * Names the concrete FxOnlineRepoImpl; an interface-typed binding would not match this lookup.
 */
// kaverit 2.x keeps TypeReference internal: the token type is named directly
class FxOperationViewModelBindingRepoType {
    val superType: Type = FxOnlineRepoImpl::class.java
}
