package ru.cyritec.fx_online.di

import org.kodein.type.TypeReference
import ru.cyritec.fx_online.data.FxOnlineRepoImpl

/**
 * Names the concrete FxOnlineRepoImpl; an interface-typed binding would not match this lookup.
 */
class FxOperationViewModelBindingRepoType : TypeReference<FxOnlineRepoImpl>()
