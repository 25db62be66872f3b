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

/**
 * The letters screens' view models and their data source; SignManager (through operationPageModule),
 * the departments repository, TemplateUseCase and PrintFormUseCase come from the modules the screens
 * import beside it.
 */
val lettersModule = DI.Module("lettersModule") {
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
        LettersDetailViewModel(instance<Application>(), instance(), instance(), instance(), instance(), instance(), instance())
    }
}
