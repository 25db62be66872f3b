/*
 * Gets a ViewModel of type T from a fragment's or an activity's ViewModelStore, building it with
 * the given lambda only when the store holds none yet for that class. Both overloads wrap the
 * lambda in a ViewModelProvider.Factory and let the reified T choose the store key.
 */
package ru.cyritec.base.di

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get

class KotlinViewModelProvider private constructor() {

    companion object {
        inline fun <reified T : ViewModel> of(fragment: Fragment, noinline factory: () -> T): T {
            val vmFactory = object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The cast is unchecked because this T is the method's own type parameter, not
                    // the outer one; modelClass is ignored and the lambda's result is returned.
                    @Suppress("UNCHECKED_CAST")
                    return factory() as T
                }
            }

            // The reified get() keys on T's class, so repeat calls return the stored instance
            // without running the lambda again.
            return ViewModelProvider(fragment.viewModelStore, vmFactory).get()
        }

        inline fun <reified T : ViewModel> of(fragmentActivity: FragmentActivity, noinline factory: () -> T): T {
            val vmFactory = object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return factory() as T
                }
            }

            return ViewModelProvider(fragmentActivity.viewModelStore, vmFactory).get()
        }
    }
}
