/*
 * Keeps an editable copy of a company's periodic statement document, lets the screen add, edit and
 * remove per-account delivery settings in it, then sends the result to the server and signs it.
 * loadStatement fills the shared state: remoteDocument is the converted server copy, and
 * localDocument starts equal to it. Each edit method replaces localDocument with a new copy, and
 * the have* checks compare it against the unchanged remoteDocument. save picks one of three paths:
 * create, edit the active statement, or update a given document. The first two then run sign,
 * which maps SignManager results to domain exceptions, and clear resets all four state fields.
 */
package ru.cyritec.statement.domain

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.doc.DocumentInfo
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.data_statement.entities.AccountSettings
import ru.cyritec.data_statement.entities.PeriodicDocumentRequest
import ru.cyritec.data_statement.entities.PeriodicResponse
import ru.cyritec.data_statement.entities.PeriodicStatement
import ru.cyritec.data_statement.entities.StatementState
import ru.cyritec.data_statement.repos.PeriodicalStatementDocumentRepository
import ru.cyritec.data_statement.repos.PeriodicalStatementRepo
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.statement.R
import ru.cyritec.statement.domain.model.ConfirmKeyOfferException
import ru.cyritec.statement.domain.model.IssueKeyOfferException
import ru.cyritec.statement.domain.model.NotUserKeyException
import ru.cyritec.statement.domain.model.RefundSignException
import ru.cyritec.statement.domain.model.StatementBill
import ru.cyritec.statement.domain.model.StatementDoc
import ru.cyritec.statement.domain.model.StatementSetting

class PeriodicStatementInteractor(
    private val prefs: Prefs,
    private val repo: PeriodicalStatementRepo,
    private val documentRepo: PeriodicalStatementDocumentRepository,
    private val converter: PeriodicDocConverter,
    private val signManager: SignManager,
    private val resourceHelper: ResourceHelper,
) {

    /**
     * Last statement record loaded from the server; save's edit path returns silently when it is
     * null.
     */
    private var periodicalStatement: PeriodicStatement? = null
    /**
     * Working copy edited by the user; null means no account is connected, which turnOffBill sets
     * when the last bill is removed.
     */
    var localDocument: StatementDoc? = null
    /**
     * Baseline as loaded; edits never touch it, so the change checks compare against it.
     */
    private var remoteDocument: StatementDoc? = null

    /**
     * Resolved by matching the service state id against the enum; stays null when no entry
     * matches, and save then treats it like any non-INACTIVE state.
     */
    var statementState: StatementState? = null

    /**
     * When both documentId and documentVersion are given, that document is fetched from
     * documentRepo instead of the one embedded in the statement; if only one of them is given, the
     * embedded one is used.
     */
    suspend fun loadStatement(companyId: String, documentId: Long?, documentVersion: Int?) {
        val statement = repo.getPeriodicalStatement(companyId)
        val document = if (documentId != null && documentVersion != null) {
            documentRepo.get(companyId, null, documentVersion, documentId)
        } else {
            statement.document
        }
        periodicalStatement = statement
        statementState = StatementState.values().firstOrNull { it.id == statement.serviceState.id }
        remoteDocument = document?.let { converter.convertDocument(it) }
        // Both copies start identical, so haveChanges is false right after loading.
        localDocument = remoteDocument
    }

    fun clear() {
        periodicalStatement = null
        statementState = null
        remoteDocument = null
        localDocument = null
    }

    /**
     * True if any of the given accounts already holds a setting with the same email, format,
     * period and sendToClientTime; other fields are ignored. Accounts not yet in the document
     * never count, and a null localDocument gives false.
     */
    fun hasDuplicate(newSetting: StatementSetting, accounts: List<String>): Boolean {
        val doc = localDocument ?: return false
        accounts.forEach { accountNumber ->
            val filteredBills = doc.bills?.firstOrNull { it.number == accountNumber }
            if (filteredBills?.settings?.any {
                    it.email == newSetting.email &&
                            it.format == newSetting.format &&
                            it.period == newSetting.period &&
                            it.sendToClientTime == newSetting.sendToClientTime
                } == true
            ) {
                return true
            }
        }
        return false
    }

    fun canAddInAll(): Boolean {
        // True when every bill has fewer than MAX_STATEMENT settings; bills holding 2 and 3
        // settings give false. No document or no bills gives true.
        return localDocument?.bills?.all { it.settings.size < MAX_STATEMENT } ?: true
    }

    fun addSetting(
        newSetting: StatementSetting,
        accounts: List<String>,
    ) {
        // Without a document a blank one is started, so the first added setting creates the
        // document.
        val doc = localDocument ?: StatementDoc(null, null, null, emptyList())
        val billsList = doc.bills.toMutableList()
        accounts.forEach { accountNumber ->
            val bill = billsList.firstOrNull { it.number == accountNumber }
            // An account not yet in the document gets a bill holding only this setting.
            if (bill == null) {
                val newBill = StatementBill(accountNumber, listOf(newSetting))
                billsList.add(newBill)
            } else {
                // Accounts already at the limit of 3, or already holding an equal setting (full
                // equality, unlike hasDuplicate), are skipped silently, so a call may change only
                // some accounts or none.
                if (bill.settings.size >= MAX_STATEMENT) return@forEach
                if (bill.settings.firstOrNull { it == newSetting } != null) {
                    return@forEach
                }
                val index = billsList.indexOf(bill)
                val newBill = bill.copy(settings = bill.settings + newSetting)
                billsList.set(index, newBill)
            }
        }
        // The document is replaced even when nothing was added, so a null localDocument becomes a
        // document with no bills.
        localDocument = doc.copy(bills = billsList)
    }

    fun editSetting(
        accountId: String,
        oldSetting: StatementSetting,
        newSetting: StatementSetting,
    ) {
        // Replaces oldSetting at its own position in the account's list; a missing document or
        // account leaves the state untouched.
        var doc = localDocument ?: return
        val billsList = doc.bills.toMutableList()
        val bill = billsList.firstOrNull { it.number == accountId } ?: return
        val index = billsList.indexOf(bill)
        val settings = bill.settings.toMutableList()
        settings[settings.indexOf(oldSetting)] = newSetting
        val newBill = bill.copy(settings = settings)
        billsList[index] = newBill
        doc = doc.copy(bills = billsList)
        localDocument = doc
    }

    fun removeSetting(
        accountId: String,
        setting: StatementSetting,
    ) {
        val doc = localDocument ?: return
        val billsList = doc.bills.toMutableList()
        val bill = billsList.firstOrNull { it.number == accountId } ?: return
        val index = billsList.indexOf(bill)
        // Drops every setting equal to the given one; the bill stays even when its list becomes
        // empty, which haveDeleteChanges then reports.
        val settings = bill.settings.filter {
            it != setting
        }
        val newBill = bill.copy(settings = settings)
        billsList[index] = newBill
        localDocument = doc.copy(bills = billsList)
    }

    fun turnOffBill(accountId: String) {
        val doc = localDocument ?: return
        // Removes the account's whole bill rather than its settings.
        val billsList = doc.bills.filter {
            it.number != accountId
        }
        localDocument = doc.copy(bills = billsList)
        // An empty bill list is stored as null, so haveDisableChanges then returns true.
        if (localDocument?.bills?.isEmpty() == true) {
            localDocument = null
        }
    }

    fun haveChanges(): Boolean {
        // StatementDoc is compared structurally, so edits that restore the loaded settings yield
        // false again.
        return remoteDocument != localDocument
    }

    fun haveRiskChanges(): Boolean {
        // For each remote account still present locally with settings, any difference in its
        // settings list, including their order, counts as a risk change.
        remoteDocument?.bills?.forEach { remoteBill ->
            val localBill = localDocument?.bills?.firstOrNull {
                it.number == remoteBill.number
            } ?: return@forEach
            // Accounts whose settings were all removed are skipped here; haveDeleteChanges covers
            // them.
            if (localBill.settings.isEmpty()) return@forEach
            if (localBill.settings != remoteBill.settings) return true
        }
        val localSize = localDocument?.bills?.size ?: 0
        val remoteSize = remoteDocument?.bills?.size ?: 0
        // More local bills than remote means an account was added; remote [A] and local [A, B]
        // gives true.
        if (localSize > remoteSize) return true
        val localBills = localDocument?.bills ?: return false
        if (localBills.isEmpty()) return false
        val firstRemoteBillNumber = remoteDocument?.bills?.firstOrNull()?.number
        // True when no local bill matches the first remote bill's number; remote [A] and local [B]
        // gives true, and with no remote bills any non-empty local list gives true.
        return localBills.none { it.number == firstRemoteBillNumber }
    }

    fun haveDeleteChanges(): Boolean {
        // True when some bill still exists locally but has no settings left.
        return localDocument?.bills?.any { it.settings.isEmpty() } ?: false
    }

    fun haveDisableChanges(): Boolean {
        // A null local document counts as disabling even when remote is also null; otherwise true
        // only when local has fewer bills, e.g. 1 local against 2 remote.
        val localCount = localDocument?.bills?.size ?: return true
        val remoteCount = remoteDocument?.bills?.size ?: 0
        return localCount < remoteCount
    }

    fun getUnknownError(): String? {
        // Only the SIGN_WITHOUT_KEY role gets the no-key warning text; every other role gets null.
        val role = prefs.getRole()
        if (role == RoleUser.SIGN_WITHOUT_KEY) {
            return resourceHelper.getString(R.string.statement_no_key_warning)
        }
        return null
    }

    /**
     * True, если в локальном документе есть адрес, которого нет в удалённом
     */
    fun haveNewEmail(): Boolean {
        // Gathers every remote email, null included; a local email counts as new only if no remote
        // account has it, so moving an address between accounts is not reported.
        val remoteSettings = mutableSetOf<String?>()
        remoteDocument?.bills?.forEach { remoteBill ->
            remoteBill.settings.forEach { setting ->
                remoteSettings += setting.email
            }
        }
        localDocument?.bills?.forEach { localBill ->
            localBill.settings.forEach { setting ->
                if (!remoteSettings.contains(setting.email)) {
                    return true
                }
            }
        }
        return false
    }

    fun isNewConnect(): Boolean {
        // True when neither the statement nor an explicitly requested document supplied a
        // document.
        return remoteDocument == null
    }

    @Throws(
        ConfirmKeyOfferException::class,
        IssueKeyOfferException::class,
        NotUserKeyException::class,
        RefundSignException::class,
    )
    suspend fun save(companyId: String, document: DocumentInfo? = null) {
        // A DocumentInfo with both id and documentVersion routes to a direct update without
        // signing. Otherwise INACTIVE creates a new statement, and any other state, including
        // null, edits the loaded one. Analytics are sent before the request, so they go out even
        // when it fails.
        if (document == null || document.id == null || document.documentVersion == null) {
            if (statementState == StatementState.INACTIVE) {
                AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Statements.connected)
                createPeriodicalStatement(companyId)
            } else {
                val oldStatement = periodicalStatement ?: return
                editPeriodicalStatement(companyId, oldStatement)
            }
        } else {
            AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Statements.edit)
            editDocumentPeriodicalStatement(companyId, document)
        }
    }

    @Throws(
        ConfirmKeyOfferException::class,
        IssueKeyOfferException::class,
        NotUserKeyException::class,
        RefundSignException::class,
    )
    private suspend fun createPeriodicalStatement(companyId: String) {
        // Nothing is sent without a local document; a new statement always starts at version 1.
        val doc = localDocument ?: return
        val bills = doc.bills.map { bill ->
            AccountSettings(
                bill.number,
                bill.settings.map { converter.convertSetting(it) },
            )
        }
        val documentRequest = PeriodicDocumentRequest(
            documentVersion = 1,
            sourceSystem = DEFAULT_SOURCE_SYSTEM,
            accountSettings = bills,
            informedRiskTaking = true,
            riskAgreementText = "Соглашаюсь нести риски, связанные с возможным нарушением конфиденциальности вследствие использования таких каналов передачи информации, в том числе связанные с возможным получением информации об операциях третьим лицом.",
        )
        // The response carries the external document id and version that sign needs.
        val newPeriodicalStatement = repo.createPeriodicalStatement(
            companyId,
            documentRequest,
        )
        sign(newPeriodicalStatement)
    }

    @Throws(
        ConfirmKeyOfferException::class,
        IssueKeyOfferException::class,
        NotUserKeyException::class,
        RefundSignException::class,
    )
    private suspend fun editPeriodicalStatement(
        companyId: String,
        periodicalStatement: PeriodicStatement
    ) {
        // The version comes from the server document, so the call returns silently when the loaded
        // statement had none.
        val oldDocument = periodicalStatement.document ?: return
        // With no local document, meaning all accounts were turned off, an empty account list is
        // still sent.
        val bills = localDocument?.bills?.map { bill ->
            AccountSettings(
                bill.number,
                bill.settings.map { converter.convertSetting(it) },
            )
        }.orEmpty()
        val documentRequest = PeriodicDocumentRequest(
            documentVersion = oldDocument.documentVersion,
            sourceSystem = DEFAULT_SOURCE_SYSTEM,
            accountSettings = bills,
            informedRiskTaking = true,
            riskAgreementText = "Соглашаюсь нести риски, связанные с возможным нарушением конфиденциальности вследствие использования таких каналов передачи информации, в том числе связанные с возможным получением информации об операциях третьим лицом.",
        )
        val documentResponse = repo.editPeriodicalStatement(
            companyId,
            periodicalStatement.serviceId,
            documentRequest
        )
        sign(documentResponse)
    }

    /**
     * Unlike the other two paths, the updated document is not signed here; its version falls back
     * to 1 when absent.
     */
    private suspend fun editDocumentPeriodicalStatement(
        companyId: String,
        document: DocumentInfo
    ) {
        val doc = localDocument ?: return
        val bills = doc.bills.map { bill ->
            AccountSettings(
                bill.number,
                bill.settings.map { converter.convertSetting(it) },
            )
        }
        val documentRequest = PeriodicDocumentRequest(
            documentVersion = document.documentVersion ?: 1,
            sourceSystem = DEFAULT_SOURCE_SYSTEM,
            accountSettings = bills,
            informedRiskTaking = true,
            riskAgreementText = "Соглашаюсь нести риски, связанные с возможным нарушением конфиденциальности вследствие использования таких каналов передачи информации, в том числе связанные с возможным получением информации об операциях третьим лицом.",
            externalDocumentId = document.externalDocumentId,
            documentId = document.id
        )
        documentRepo.update(
            companyId,
            documentRequest
        )
    }

    @Throws(
        ConfirmKeyOfferException::class,
        IssueKeyOfferException::class,
        NotUserKeyException::class,
        RefundSignException::class,
    )
    private suspend fun sign(periodicalStatement: PeriodicResponse) {
        // externalDocumentId is used as the id, the document id and the object id alike.
        val paymentResult = PaymentResult(
            id = periodicalStatement.externalDocumentId,
            documentId = periodicalStatement.externalDocumentId,
            documentType = periodicalStatement.documentType,
            documentVersion = periodicalStatement.documentVersion,
            sourceType = periodicalStatement.sourceType,
            objectId = periodicalStatement.externalDocumentId,
        )
        val signResults = signManager.signDocument(paymentResult)
        val role = prefs.getRole()
        // A single NoKeyFound result aborts the save. SIGN_WITHOUT_KEY with an available demand
        // gets the key issuing offer, and SIGN_WITH_KEY with unconfirmed keys gets the confirm
        // offer. Anything else gets NotUserKeyException.
        signResults.firstOrNull { it is SignManager.Result.NoKeyFound }?.let {
            if (role == RoleUser.SIGN_WITHOUT_KEY && KeyIssuingUtils.isAnyDemandAvailable()) {
                throw IssueKeyOfferException()
            } else if (role == RoleUser.SIGN_WITH_KEY && KeyIssuingUtils.isNotConfirmedKeys(prefs.getKeysForUser())) {
                throw ConfirmKeyOfferException()
            } else {
                throw NotUserKeyException()
            }
        }
        // Only a result list made wholly of errors fails here, so mixed success and error passes.
        // An empty list also satisfies all() and takes this branch.
        val hasSignErrors = signResults.all { it is SignManager.Result.Error }
        if (hasSignErrors) {
            if (role == RoleUser.SIGN_WITHOUT_KEY && KeyIssuingUtils.isAnyDemandAvailable()) {
                throw IssueKeyOfferException()
            } else if (role == RoleUser.SIGN_WITH_KEY && KeyIssuingUtils.isNotConfirmedKeys(prefs.getKeysForUser())) {
                throw ConfirmKeyOfferException()
            } else {
                val signErrors = signResults.filterIsInstance<SignManager.Result.Error>()
                // Every error message is joined, one per line, into the exception text.
                val errorMessage = signErrors.joinToString("\n") {
                    it.message
                }
                throw RefundSignException(errorMessage)
            }
        }
    }

    companion object {
        /**
         * Sent as sourceSystem by all three request builders.
         */
        private const val DEFAULT_SOURCE_SYSTEM = 53
        /**
         * Per-account settings limit checked by canAddInAll and addSetting.
         */
        const val MAX_STATEMENT = 3
    }
}
