/*
 * Hosts one operation screen on top of MasterActivity, swapping fragments into the R.id.frame
 * container. showFragment uses the SHOW_* mode constants from BaseOperationViewModel to pick a
 * plain replace or a slide animation in either direction. The first entry of
 * supportFragmentManager.fragments is treated as the active fragment. That entry is used both to
 * skip showing the same fragment class again and to receive forwarded activity results.
 * hideDetails closes the screen by setting a result and then going back.
 */
package ru.cyritec.input_master.base

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import ru.cyritec.input_master.R
import ru.cyritec.input_master.ui.MasterActivity
import ru.cyritec.mobile.kit.utils.KeyboardUtils

abstract class BaseOperationActivity<V : BaseOperationViewModel> : MasterActivity<V>() {

    override fun getStartState(): Int = BaseInputMasterViewModel.STATE_READY

    override fun getLayoutId(): Int = R.layout.activity_base_operation

    /**
     * The result is set before onBackPressed so that it is already in place if going back finishes
     * the activity; RESULT_OK is the default.
     */
    open fun hideDetails(resultCode: Int = Activity.RESULT_OK) {
        setResult(resultCode)
        onBackPressed()
    }

    /**
     * Progress is shown or hidden with empty completion callbacks, so nothing runs after the
     * change.
     */
    fun setProgressVisibility(visible: Boolean) {
        if (visible) {
            showProgress {}
        } else {
            hideProgress {}
        }
    }

    /**
     * Returns the first fragment the manager holds, which is not necessarily the one in
     * R.id.frame, or null when no fragment is attached.
     */
    fun getActiveFragment(): Fragment? {
        val f = supportFragmentManager.fragments
        return if (f.isNotEmpty()) f[0] else null
    }

    /**
     * Does nothing when the container is empty; commit schedules the removal, so the fragment may
     * still be attached just after this returns.
     */
    fun clearFragmentContainer() {
        (supportFragmentManager.findFragmentById(R.id.frame))?.let {
            val transaction = supportFragmentManager
                .beginTransaction()
            transaction
                .remove(it)
            transaction.commit()
        }
    }

    /**
     * Classes are compared, not instances, so a new instance of the first attached fragment's
     * class is ignored even with a different tag. An unknown mode matches no branch: the keyboard
     * is still closed but no transaction is made.
     */
    fun showFragment(fragment: Fragment, mode: Int, tag: String = "") {
        val fList = supportFragmentManager.fragments
        // Проверка что показываемый фрагмент не является текущим
        if (fList.isNotEmpty()) {
            val activeFragment = fList[0]
            if (fragment.javaClass == activeFragment.javaClass) {
                return
            }
        }

        KeyboardUtils.closeKeyboard(this)
        when (mode) {
            BaseOperationViewModel.SHOW_USUAL -> {
                supportFragmentManager.run {
                    beginTransaction().apply {
                        replace(R.id.frame, fragment, tag)
                        commit()
                    }
                }
            }
            BaseOperationViewModel.SHOW_NEXT -> {
                supportFragmentManager.run {
                    // The new fragment slides in from the right while the old one leaves to the
                    // left; the pop animations are 0, so none are set, and no back stack entry is
                    // added.
                    beginTransaction().apply {
                        // Анимация перехода между "слайдами"
                        setCustomAnimations(
                            R.anim.enter_from_right,
                            R.anim.exit_to_left,
                            0,
                            0,
                        )

                        replace(R.id.frame, fragment, tag)
                        commit()
                    }
                }
            }
            BaseOperationViewModel.SHOW_PREVIOUS -> {
                supportFragmentManager.run {
                    // Mirror of SHOW_NEXT: the new fragment enters from the left and the old one
                    // exits to the right.
                    beginTransaction().apply {
                        // Анимация перехода между "слайдами"
                        setCustomAnimations(
                            R.anim.enter_from_left,
                            R.anim.exit_to_right,
                            0,
                            0
                        )

                        replace(R.id.frame, fragment, tag)
                        commit()
                    }
                }
            }
        }
    }

    /**
     * Only the first attached fragment receives the result; any other fragments are not told.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val f = supportFragmentManager.fragments
        if (f.isNotEmpty()) {
            val fragment = f[0]
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
