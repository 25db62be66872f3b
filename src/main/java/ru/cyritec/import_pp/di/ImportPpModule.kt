/*
 * Registers the import bindings in a Kodein module: the data source is one app-wide instance, and
 * the view model is resolved per activity or fragment. The view model goes through
 * ViewModelProvider, so the owner's ViewModelStore keeps it, and its factory fills four
 * constructor arguments from the container.
 */
package ru.cyritec.import_pp.di

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import org.kodein.di.scoped
import ru.cyritec.import_pp.ImportPpViewModel
import ru.cyritec.import_pp.remote.ImportPpDataSource
import ru.cyritec.import_pp.remote.ImportPpDataSourceImpl

val dataImportModule = DI.Module("DataImportPpModule") {

    bind<ImportPpDataSource>() with singleton {
        ImportPpDataSourceImpl(instance())
    }

    // One view model per activity lifecycle owner
    bind<ImportPpViewModel>() with scoped<AppCompatActivity>(AndroidLifecycleScope.multiItem).singleton {
        // context is the scoped activity. get() returns the instance already in its store and
        // calls create() only when none exists; the cast holds because only ImportPpViewModel is
        // requested.
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ImportPpViewModel(instance(), instance(), instance(), instance()) as T
        }).get(ImportPpViewModel::class.java)
    }

    // One view model per fragment lifecycle owner
    bind<ImportPpViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        // Uses the fragment's own store, so it gets a separate instance from its host activity.
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ImportPpViewModel(instance(), instance(), instance(), instance()) as T
        }).get(ImportPpViewModel::class.java)
    }

}
