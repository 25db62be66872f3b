package ru.cyritec.input_master.base

import androidx.appcompat.app.AppCompatActivity

/**
 * abstract activity for input_master module
 *
 */
abstract class BaseInputMasterActivity : AppCompatActivity() {

    /**
     * Layout resource id that each subclass supplies for its content.
     */
    abstract fun getLayoutId(): Int

}
