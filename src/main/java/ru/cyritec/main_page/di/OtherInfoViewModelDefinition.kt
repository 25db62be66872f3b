/*
 * Supplies an OtherInfoViewModel held in the ViewModelStore of the fragment bound as context.
 * Every resolution made while that store lives shares one instance.
 */
package ru.cyritec.main_page.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.main_page.presentation.fragments.other.viewmodel.OtherInfoViewModel

internal object OtherInfoViewModelDefinition :
    (NoArgBindingDI<Fragment>) -> OtherInfoViewModel {
    override fun invoke(dkodein: NoArgBindingDI<Fragment>): OtherInfoViewModel {

        return ViewModelProvider(
            dkodein.context,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // DBHelper and Prefs are fetched only when the model is first created. Later
                    // get calls return the stored model without touching the container.
                    val dbHelper: DBHelper = dkodein.instance()
                    val prefs: Prefs = dkodein.instance()
                    return (OtherInfoViewModel(dbHelper, prefs) as T)
                }

            }).get(OtherInfoViewModel::class.java)
    }

}
