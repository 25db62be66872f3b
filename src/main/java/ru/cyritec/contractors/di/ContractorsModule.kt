/*
 * Registers the contractors feature's dependencies as a Kodein module. Lifecycle-scoped singletons
 * are created once per Android lifecycle owner and released when it is destroyed; plain singletons
 * live as long as the DI container that imports this module.
 */
package ru.cyritec.contractors.di

import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton

internal val contractorsModule = DI.Module(name = "ContractorsModule") {
  // Scoped bindings must be fetched with a lifecycle owner as context, since the scope keys each
  // instance on that owner.
  bind<HttpClient>() with scoped(AndroidLifecycleScope).singleton { HttpClient() }
  bind<TokenStorage>() with scoped(AndroidLifecycleScope).singleton { TokenStorage() }
  // instance() resolves the constructor argument by type from this container when the API is first
  // built for an owner.
  bind<ContractorsApi>() with scoped(AndroidLifecycleScope).singleton { ContractorsApi(instance()) }
  bind<ContractorAccess>() with scoped(AndroidLifecycleScope).singleton { ContractorAccess() }
  // One instance is shared across all owners, unlike the scoped bindings.
  bind<DrivingTestInfo>() with singleton { DrivingTestInfo() }
  bind<Contractor>() with singleton { Contractor() }
  bind<ReminderSubscription>() with scoped(AndroidLifecycleScope).singleton { ReminderSubscription() }
  bind<DrivingTestRequest>() with singleton { DrivingTestRequest() }
  bind<AuthActions>() with singleton { AuthActions() }
  bind<AppInitActions>() with singleton { AppInitActions() }
  bind<ContractorActions>() with scoped(AndroidLifecycleScope).singleton { ContractorActions() }
  bind<ReminderActions>() with singleton { ReminderActions() }
  bind<RequestActions>() with singleton { RequestActions() }
  bind<ContractorsListActions>() with singleton { ContractorsListActions() }
  bind<Pagination>() with scoped(AndroidLifecycleScope).singleton { Pagination() }
}
