/*
 * Wires the mock pipeline into a Kodein module named "Mocks": a provider and request handler built
 * from a shared Gson, asset loader, options and three mappers. Every binding is a singleton,
 * created on first retrieval and then shared.
 */
package ru.cyritec.mocks.di

import android.content.Context
import com.google.gson.Gson
import java.io.Reader
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.mocks.data.handler.HandlerRequestImpl
import ru.cyritec.mocks.data.loader.AndroidAssetLoaderImpl
import ru.cyritec.mocks.data.provider.MockProviderImpl
import ru.cyritec.mocks.data.provider.RequestMapper
import ru.cyritec.mocks.data.provider.ResponseMapper
import ru.cyritec.mocks.data.simple.SimpleMapper
import ru.cyritec.mocks.domain.entity.MockRequest
import ru.cyritec.mocks.domain.entity.MockResponse
import ru.cyritec.mocks.domain.service.AssetLoader
import ru.cyritec.mocks.domain.service.HandlerRequest
import ru.cyritec.mocks.domain.service.MockProvider
import ru.cyritec.mocks.domain.util.Mapper
import ru.cyritec.mocks.domain.util.MockOptions
import okhttp3.Response
import okhttp3.Request

val mocksModule = DI.Module(name = "Mocks") {
    // Each instance() is inferred from the constructor parameter's type, so every parameter needs
    // a matching binding in the container.
    bind<MockProvider> { singleton { MockProviderImpl(instance(), instance(), instance(), instance()) } }
    bind<HandlerRequest> { singleton { HandlerRequestImpl(instance(), instance(), instance()) } }
    bind<Gson> { singleton { Gson() } }
    // No Context is bound in this module, so the container it joins must supply one.
    bind<AssetLoader> { singleton { AndroidAssetLoaderImpl(instance<Context>()) } }
    bind<MockOptions> { singleton { MockOptions(instance<Context>()) } }
    // These three Mapper bindings differ only in their generic arguments, which Kodein keeps
    // apart, so each must be requested by its full type.
    bind<Mapper<Request, MockRequest>> { singleton { RequestMapper() } }
    bind<Mapper<Pair<Request, MockResponse>, Response>> { singleton { ResponseMapper() } }
    bind<Mapper<Reader, MockResponse>> { singleton { SimpleMapper() } }
}
