/*
 * Wires the authentication screens into a Kodein container, from view models down through use
 * cases, validators and the repository to the HTTP layer. A request flows from a view model to a
 * use case, which checks input with its validator and calls AuthRepository, which goes to
 * AuthService over the Retrofit-created AuthApi and keeps session data through SessionDataStore.
 * Bindings are resolved lazily when first retrieved, so their order here does not matter.
 */
package ru.cyritec.authority.di

import de.jensklingenberg.ktorfit.Ktorfit
import io.ktor.client.HttpClient
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import retrofit2.Retrofit

val authPageModule = DI.Module(name = "authPageModule") {
	// Each scoped singleton is created once per Android lifecycle owner and reused for that owner
	// until it is destroyed, so two screens with different owners get separate use cases and view
	// models.
	bind<SignInUseCase>() with
			scoped(AndroidLifecycleScope).singleton {
				SignInUseCase(
					repository = instance(),
					signInValidator = instance(),
				)
			}
	bind<SignUpUseCase>() with
			scoped(AndroidLifecycleScope).singleton {
				SignUpUseCase(
					repository = instance(),
					signUpValidator = instance(),
				)
			}
	bind<ConnectAccountUseCase>() with
			scoped(AndroidLifecycleScope).singleton {
				ConnectAccountUseCase(
					repository = instance()
				)
			}
	bind<RestorePasswordUseCase>() with
			scoped(AndroidLifecycleScope).singleton {
				RestorePasswordUseCase(
					repository = instance(),
					restorePasswordValidator = instance(),
				)
			}
	bind<SignOutUseCase>() with
			scoped(AndroidLifecycleScope).singleton {
				SignOutUseCase(
					repository = instance()
				)
			}
	bind<GetUserUseCase>() with
			scoped(AndroidLifecycleScope).singleton {
				GetUserUseCase(
					repository = instance()
				)
			}

	// Combines four field validators, each bound below with no dependencies of its own, into the
	// single check that SignUpUseCase receives.
	bind<SignUpValidator>() with
			scoped(AndroidLifecycleScope).singleton {
				SignUpValidator(
					loginDataValidator = instance(),
					nicknameDataValidator = instance(),
					emailDataValidator = instance(),
					passwordDataValidator = instance(),
				)
			}
	bind<LoginDataValidator>() with
			scoped(AndroidLifecycleScope).singleton {
				LoginDataValidator()
			}
	bind<NicknameDataValidator>() with
			scoped(AndroidLifecycleScope).singleton {
				NicknameDataValidator()
			}
	bind<EmailDataValidator>() with
			scoped(AndroidLifecycleScope).singleton {
				EmailDataValidator()
			}
	bind<PasswordDataValidator>() with
			scoped(AndroidLifecycleScope).singleton {
				PasswordDataValidator()
			}

	// The single constructor argument is resolved by its parameter type, so the matching binding
	// must exist in the container when this validator is first retrieved.
	bind<SignInValidator>() with
			scoped(AndroidLifecycleScope).singleton {
				SignInValidator(instance())
			}
	bind<RestorePasswordValidator>() with
			scoped(AndroidLifecycleScope).singleton {
				RestorePasswordValidator(instance())
			}
	bind<SignInWithEmailViewModel>() with
			scoped(AndroidLifecycleScope).singleton {
				SignInWithEmailViewModel(instance())
			}
	bind<SignUpWithEmailViewModel>() with
			scoped(AndroidLifecycleScope).singleton {
				SignUpWithEmailViewModel(instance())
			}
	bind<ConnectAccountViewModel>() with
			scoped(AndroidLifecycleScope).singleton {
				ConnectAccountViewModel(instance())
			}
	bind<RestorePasswordViewModel>() with
			scoped(AndroidLifecycleScope).singleton {
				RestorePasswordViewModel(instance())
			}
	// Takes the user lookup and sign-out use cases, each of which reaches the same
	// lifecycle-scoped AuthRepository instance.
	bind<AuthPageViewModel>() with
			scoped(AndroidLifecycleScope).singleton {
				AuthPageViewModel(
					getUserUseCase = instance(),
					signOutUseCase = instance(),
				)
			}
	// Builds its AuthServiceSource and SessionDataStore inline. The remote source is therefore a
	// separate object from the one the AuthServiceSource binding returns, though both wrap the
	// same scoped AuthService.
	bind<AuthRepository>() with
			scoped(AndroidLifecycleScope).singleton {
				AuthRepositoryImpl(
					remoteDataSource = AuthServiceSource(
						service = instance<AuthService>(),
					),
					localDataSource = SessionDataStore(
						tokenDataStore = instance<TokenDataStore>(),
						userDataStore = instance<UserDataStorage>(),
					)
				)
			}
	bind<TokenDataStore>() with
			scoped(AndroidLifecycleScope).singleton {
				TokenDataStore(instance())
			}
	bind<UserDataStorage>() with
			scoped(AndroidLifecycleScope).singleton {
				UserDataStorage(instance())
			}

	bind<AuthService>() with
			scoped(AndroidLifecycleScope).singleton {
				AuthServiceImpl(instance<AuthApi>())
			}
	bind<AuthServiceSource>() with
			scoped(AndroidLifecycleScope).singleton {
				AuthServiceSource(
					service = instance()
				)
			}
	// Retrofit generates an implementation of the AuthApi interface at runtime. It comes from the
	// unscoped Retrofit singleton, so every lifecycle scope shares one HTTP client underneath.
	bind<AuthApi>() with
			scoped(AndroidLifecycleScope).singleton {
				instance<Retrofit>().create(AuthApi::class.java)
			}
	bind<ConfirmEmailUseCase>() with
			scoped(AndroidLifecycleScope).singleton {
				ConfirmEmailUseCase(
					repository = instance()
				)
			}

	// Network clients are module-wide singletons, not tied to a lifecycle
	bind<HttpClient>() with
			singleton {
				HttpClient()
			}
	bind<Ktorfit>() with
			singleton {
				// The base URL is looked up as a String tagged "baseUrl". Retrieving Ktorfit or
				// Retrofit fails if the container holds no String with that tag.
				Ktorfit.Builder()
					.httpClient(instance<HttpClient>())
					.baseUrl(instance<String>("baseUrl"))
					.build()
			}
	bind<Retrofit>() with
			singleton {
				Retrofit.Builder()
					.baseUrl(instance<String>("baseUrl"))
					.client(instance<OkHttpClient>())
					.build()
			}
	bind<OkHttpClient>() with
			singleton {
				OkHttpClient.Builder().build()
			}

	bind<ConfirmEmailViewModel>() with
			scoped(AndroidLifecycleScope).singleton {
				ConfirmEmailViewModel(instance())
			}
	// Has no dependencies, so a fresh instance per lifecycle scope carries no shared state.
	bind<ConfirmationCodeValidator>() with
			scoped(AndroidLifecycleScope).singleton {
				ConfirmationCodeValidator()
			}
}
