/*
 * Declares a Kodein module that binds the pay-control feature, its cash-flow, pay-content and tabs
 * factories on both the feature and component side, their aggregate holders, and the head and page
 * component factories, on top of payControlExtensionsModule. That module is imported with
 * allowOverride false, so a type bound both there and here fails when the container is built. Each
 * binding builds its type through new, which resolves every constructor argument by type from the
 * container.
 */
package ru.cyritec.paycontrol.di

import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.new
import org.kodein.di.singleton
import org.kodein.di.with
import org.kodein.di.scoped
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule

// Every binding is a singleton per lifecycle owner.
internal val payControlPageModule = DI.Module(name = "payControlPageModule") {
    import(payControlExtensionsModule, allowOverride = false)
    // Arguments are resolved only when the singleton is first created, so a missing binding fails
    // at that retrieval and the order of these lines does not matter.
    bind<PayControlFeature>() with scoped(AndroidLifecycleScope).singleton { new(::PayControlFeature) }
    bind<PayControlFeature.CashFlow.Factory>() with scoped(AndroidLifecycleScope).singleton { new(PayControlFeature.CashFlow::Factory) }
    bind<PayControlFeature.PayContent.Factory>() with scoped(AndroidLifecycleScope).singleton { new(PayControlFeature.PayContent::Factory) }
    bind<PayControlFeature.Tabs.Item.Factory>() with scoped(AndroidLifecycleScope).singleton { new(PayControlFeature.Tabs.Item::Factory) }
    bind<PayControlFeature.Tabs.Factory>() with scoped(AndroidLifecycleScope).singleton { new(PayControlFeature.Tabs::Factory) }
    bind<PayControlComponent.CashFlow.Factory>() with scoped(AndroidLifecycleScope).singleton { new(PayControlComponent.CashFlow::Factory) }
    bind<PayControlComponent.PayContent.Factory>() with scoped(AndroidLifecycleScope).singleton { new(PayControlComponent.PayContent::Factory) }
    bind<PayControlComponent.Tabs.Item.Factory>() with scoped(AndroidLifecycleScope).singleton { new(PayControlComponent.Tabs.Item::Factory) }
    bind<PayControlComponent.Tabs.Factory>() with scoped(AndroidLifecycleScope).singleton { new(PayControlComponent.Tabs::Factory) }
    // The holders' constructor arguments come from the same scope, so for one owner they share
    // instances with direct retrievals.
    bind<PayControlTabsItemComponentFactories>() with scoped(AndroidLifecycleScope).singleton { new(::PayControlTabsItemComponentFactories) }
    bind<PayControlFeatureFactories>() with scoped(AndroidLifecycleScope).singleton { new(::PayControlFeatureFactories) }
    bind<PayControlComponentFactories>() with scoped(AndroidLifecycleScope).singleton { new(::PayControlComponentFactories) }
    bind<PayControlHeadComponentFactory>() with scoped(AndroidLifecycleScope).singleton { new(::PayControlHeadComponentFactory) }
    bind<PayControlPageComponentFactory>() with scoped(AndroidLifecycleScope).singleton { new(::PayControlPageComponentFactory) }
}
