/*
 * Sealed set of UI states for the QR creation screen; each subclass carries one render step's
 * data, such as form blocks, a preview Uri, a message or a flag.
 */
package ru.cyritec.sbp.presentation.qr.create

import android.net.Uri
import ru.cyritec.input_master_new.master.InputItemBlock

sealed class CreateQrState {
    data class SetForms(val items: ArrayList<InputItemBlock>) : CreateQrState()
    /**
     * Pairs the current item id with the whole input block list.
     */
    data class ShowMaster(val currentInputItemId: String, val inputItems: ArrayList<InputItemBlock>) : CreateQrState()

    data class ShowCreateButton(val state: Boolean) : CreateQrState()

    data class ShowPreviewQr(val qrUri: Uri) : CreateQrState()
    data class ShowMessage(val message: String) : CreateQrState()

    data class Loading(val state: Boolean) : CreateQrState()
}
