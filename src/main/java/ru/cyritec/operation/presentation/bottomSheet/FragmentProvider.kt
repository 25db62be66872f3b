/*
 * Wraps one fragment in a no-argument function that returns that same instance on every call.
 */
package ru.cyritec.operation.presentation.bottomSheet

import androidx.fragment.app.Fragment

/**
 * Возвращает фрагмент-владелец для получения ViewModel
 */
class FragmentProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
    override operator fun invoke() = fragment
}
