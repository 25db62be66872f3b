package ru.cyritec.fx_online.di

import org.kodein.type.TypeReference
import ru.cyritec.fx_online.data.FxOnlineRepoImpl

/**
 * Names concrete FxOnlineRepoImpl, so the binding must use this exact type.
 */
class FxDocumentBottomSheetViewModelBindingRepoType : TypeReference<FxOnlineRepoImpl>()
