package ru.cyritec.fx_online.di

import java.lang.reflect.Type
import ru.cyritec.fx_online.data.FxOnlineRepoImpl

/**
 * Names concrete FxOnlineRepoImpl, so the binding must use this exact type.
 */
// kaverit 2.x keeps TypeReference internal: the token type is named directly
class FxDocumentBottomSheetViewModelBindingRepoType {
    val superType: Type = FxOnlineRepoImpl::class.java
}
