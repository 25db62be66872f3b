/*
 * Builds one shared DeeplinkService from four DeeplinkUseCase singletons, each registered under
 * its own tag. The service binding looks the use cases up by these tags, so each tag it asks for
 * must match a binding below.
 */
package ru.cyritec.deeplink.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

import ru.cyritec.deeplink.data.DeeplinkServiceImpl
import ru.cyritec.deeplink.data.NotificationLink
import ru.cyritec.deeplink.data.PayControlLink
import ru.cyritec.deeplink.data.ProductsLink
import ru.cyritec.deeplink.data.SbpLink
import ru.cyritec.deeplink.domain.interactor.DeeplinkUseCase
import ru.cyritec.deeplink.domain.service.DeeplinkService

val deeplinkModule = DI.Module("DeeplinkModule") {

    bind<DeeplinkService>() with singleton {
        // The use cases are passed by position in the order SBP, products, pay control,
        // notification. Swapping two tags here swaps which handler reaches which constructor
        // parameter.
        DeeplinkServiceImpl(
            instance<DeeplinkUseCase>(tag = "DeeplinkSbp"),
            instance<DeeplinkUseCase>(tag = "DeeplinkProducts"),
            instance<DeeplinkUseCase>(tag = "PayControlLink"),
            instance<DeeplinkUseCase>(tag = "NotificationLink"),
        )
    }

    // Each tag names exactly one DeeplinkUseCase binding.
    bind<DeeplinkUseCase>(tag = "DeeplinkSbp") with singleton {
        SbpLink()
    }

    bind<DeeplinkUseCase>(tag = "DeeplinkProducts") with singleton {
        ProductsLink()
    }

    bind<DeeplinkUseCase>(tag = "PayControlLink") with singleton {
        PayControlLink()
    }

    bind<DeeplinkUseCase>(tag = "NotificationLink") with singleton {
        NotificationLink()
    }
}
