package ru.cyritec.input_master.data.items

/**
 * Колбэк для показа и скрытия прогресса.
 */
interface IInputItemCallback {
    /**
     * This is passed as parentCallback to updateInMaster, where it may be null.
     */
    fun showProgress()
    fun hideProgress()
}
