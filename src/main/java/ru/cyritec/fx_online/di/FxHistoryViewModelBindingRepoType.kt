package ru.cyritec.fx_online.di

import org.kodein.type.TypeReference
import ru.cyritec.fx_online.data.FxOnlineRepoImpl

/**
 * Names the concrete FxOnlineRepoImpl, so the repo must be bound under this exact type.
 */
class FxHistoryViewModelBindingRepoType : TypeReference<FxOnlineRepoImpl>()
