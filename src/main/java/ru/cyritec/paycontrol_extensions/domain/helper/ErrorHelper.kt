/*
 * Turns string resources or plain messages into the error types of the key, sign and transaction
 * managers. Resource-based builders read their text from ResourceHelper, which comes from a DI
 * container extending KodeinDI.appDi, so that container has to be ready before the first call.
 * Message-based builders pass the text through private StringBuilder extensions, and only the
 * documents step changes it.
 */
package ru.cyritec.paycontrol_extensions.domain.helper

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import payment.core.Transaction2
import payment.core.User

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.paycontrol_extensions.R
import ru.cyritec.paycontrol_extensions.data.Document
import ru.cyritec.paycontrol_extensions.data.TransactionResult
import ru.cyritec.paycontrol_extensions.domain.KeyManager
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.paycontrol_extensions.domain.TransactionManager

object ErrorHelper : DIAware {

    override val di: DI = DI {
        extend(KodeinDI.appDi)
    }

    /**
     * Resolved through the Kodein delegate when first read, not when the object is created.
     */
    private val resourceHelper: ResourceHelper by di.instance()

    fun addKeyError(stringResId: Int): KeyManager.AddKeyResult.Error {
        return KeyManager.AddKeyResult.Error(resourceHelper.getString(stringResId))
    }

    /**
     * The param overloads pass param to ResourceHelper together with the resource id.
     */
    fun addKeyError(stringResId: Int, param: String): KeyManager.AddKeyResult.Error {
        return KeyManager.AddKeyResult.Error(resourceHelper.getString(stringResId, param))
    }

    fun createKeyManagerError(stringResId: Int): KeyManager.Result.Error {
        return KeyManager.Result.Error(resourceHelper.getString(stringResId))
    }

    fun createKeyManagerError(stringResId: Int, param: String): KeyManager.Result.Error {
        return KeyManager.Result.Error(resourceHelper.getString(stringResId, param))
    }

    fun createLoginError(stringResId: Int): KeyManager.LoginTransactionResult.Error {
        return KeyManager.LoginTransactionResult.Error(resourceHelper.getString(stringResId))
    }

    fun createLoginError(
        stringResId: Int,
        param: String,
    ): KeyManager.LoginTransactionResult.Error {
        return KeyManager.LoginTransactionResult.Error(resourceHelper.getString(stringResId, param))
    }

    /**
     * Only errorMessage is set on the returned TransactionResult.
     */
    fun createError(
        message: String,
        transaction: Transaction2? = null,
        user: User? = null,
    ): TransactionResult {
        return TransactionResult(errorMessage = StringBuilder(message)
            .addTransactionId(transaction)
            .addUserId(user).toString())
    }

    /**
     * Returns the bare resource text rather than a result type; callers such as getTransaction and
     * createErrorUnauthorized wrap it themselves.
     */
    fun createError(stringResId: Int): String {
        return resourceHelper.getString(stringResId)
    }

    fun createErrorUnauthorized(
        stringResId: Int,
        transactionId: String = "",
    ): ArrayList<SignManager.UnauthorizedResult.Error> {
        // Always a one-element list; transactionId stays empty when the failure is not tied to a
        // transaction.
        val transactionError = createError(stringResId)
        return arrayListOf(SignManager.UnauthorizedResult.Error(transactionId, transactionError))
    }

    fun createResultError(
        message: String,
        transaction: Transaction2? = null,
        user: User? = null,
        documentId: Long = 0,
    ): SignManager.Result.Error {
        // documentId defaults to 0 when no document is involved, as in the addError extension.
        return SignManager.Result.Error(
            documentId,
            StringBuilder(message)
                .addTransactionId(transaction)
                .addUserId(user).toString()
        )
    }

    /**
     * Overloads are chosen by argument type: a String message yields a TransactionResult, while a
     * resource id yields a TransactionManager.Result.Error.
     */
    fun createTransactionError(
        message: String,
        transId: String = "",
        user: User? = null,
        docs: List<Document>? = null,
    ): TransactionResult {
        // Of the chained steps, only addDocumentsList can change the text.
        return TransactionResult(errorMessage = StringBuilder(message)
            .addTransactionId(transId)
            .addUserId(user)
            .addDocumentsList(docs).toString())
    }

    fun createTransactionError(stringResId: Int): TransactionManager.Result.Error {
        return TransactionManager.Result.Error(resourceHelper.getString(stringResId))
    }


    fun createTransactionError(
        stringResId: Int,
        param: String,
    ): TransactionManager.Result.Error {
        return TransactionManager.Result.Error(resourceHelper.getString(stringResId, param))
    }


    fun createUserNotFoundError(): KeyManager.Result.Error {
        return KeyManager.Result.Error(resourceHelper.getString(R.string.error_user_empty))
    }

    // The transaction and user details are not appended to the message.
    private fun StringBuilder.addTransactionId(transId: String): StringBuilder {
        return this
    }

    private fun StringBuilder.addTransactionId(transaction: Transaction2?): StringBuilder {
        return this
    }

    private fun StringBuilder.addUserId(user: User?): StringBuilder {
        return this
    }

    /**
     * A null list leaves the text unchanged. Otherwise the list's toString is appended, so
     * "Failed" with one document becomes "Failed docs = [...]", holding that document's own string
     * form.
     */
    private fun StringBuilder.addDocumentsList(docs: List<Document>?): StringBuilder {
        docs?.let { this.append(" docs = $docs") }
        return this
    }
}
