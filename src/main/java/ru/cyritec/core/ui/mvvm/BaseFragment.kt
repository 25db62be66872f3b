/*
 * Fragment base with an optional layout id; the default 0 inflates no content view.
 */
package ru.cyritec.core.ui.mvvm

import androidx.fragment.app.Fragment

abstract class BaseFragment(contentLayoutId: Int = 0) : Fragment(contentLayoutId)
