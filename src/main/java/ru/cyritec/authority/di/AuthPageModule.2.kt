package ru.cyritec.authority.di

import org.kodein.di.DI

/**
 * Each call adds one binding, and Kodein rejects a second binding for the same type, so none of
 * these may be repeated.
 */
val authPageModule = DI.Module("AuthPage") {
    BasePinEnterViewModelBinding()
    PointsGroupViewModelBinding()
    PointsPageViewModelBinding()
    FilterPointViewModelBinding()
    FilterPointMoreViewModelBinding()
    MapsViewModelBinding()
    SignInViewModelBinding()
}
