/*
 * Sealed set of states for the import screen: choosing, confirming, loading and checking a file,
 * then the result, with error, progress and waiting states.
 */
package ru.cyritec.import_pp

import ru.cyritec.import_pp.entities.ImportFileResult

sealed class ImportPpState {
    object ChooseFile : ImportPpState()
    object ConfirmFile : ImportPpState()
    data class ErrorFile(val errorText: String, val fileName: String): ImportPpState()
    /**
     * errorText defaults to null, so Error() carries no message.
     */
    data class Error(val errorText: String? = null) : ImportPpState()
    data class Progress(val isShow: Boolean) : ImportPpState()
    object LoadFile : ImportPpState()
    object CheckFile : ImportPpState()
    data class Result(val response: ImportFileResult) : ImportPpState()
    object StatusWaiting : ImportPpState()
}
