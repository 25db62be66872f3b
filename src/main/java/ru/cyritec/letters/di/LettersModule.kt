package ru.cyritec.letters.di

import android.app.Application
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import ru.cyritec.letters.datasource.LettersDS
import ru.cyritec.letters.datasource.LettersDataSource
import ru.cyritec.letters.ui.createLetter.CreateLetterViewModel
import ru.cyritec.letters.ui.main.LettersViewModel
import ru.cyritec.letters.ui.main.bottomSheet.LettersDetailViewModel
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule

/**
 * The letters screens' view models and their data source; SignManager comes from the PayControl
 * module, the departments repository and TemplateUseCase from the modules the screens import.
 */
val lettersModule = DI.Module("lettersModule") {
    importOnce(payControlExtensionsModule)

    bind<LettersDataSource>() with singleton { LettersDS(instance()) }

    bind<LettersViewModel>() with provider {
        LettersViewModel(instance<Application>(), instance(), instance())
    }

    bind<CreateLetterViewModel>() with provider {
        CreateLetterViewModel(
            instance<Application>(), instance(), instance(), instance(),
            instance(), instance(), instance(), instance()
        )
    }

    bind<LettersDetailViewModel>() with provider {
        LettersDetailViewModel(instance<Application>(), instance(), instance(), instance(), instance(), instance())
    }
}
