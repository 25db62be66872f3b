/*
 * Drives a form for composing a letter or letter template: it fills list and text input items from
 * the database, a fetched letter form or a fetched template, then creates or edits the letter
 * through LettersDataSource and optionally signs it or sends it for signing. setupFromBundle picks
 * the starting path by mode, and each path posts Loading and then Ready or Error to liveState from
 * an IO coroutine. The department list read from the database is shared state: direction,
 * recipient, extensions and maxSizeMB all find the selected direction by name in it and the
 * recipient by id. The direction must be selected before the recipient list can be built. A
 * created document is cached, so a later createLetter call goes straight to the signing flow.
 */
package ru.cyritec.letters.ui.createLetter

import android.app.Application
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.ui.activity.file.FileEncoder
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.payment.ValidationError
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.input_master_new.master.NewMasterActivity
import ru.cyritec.input_master_new.master.input_items.attachment.AttachmentInputItem
import ru.cyritec.input_master_new.master.input_items.attachment.AttachmentRestrictionsGroup
import ru.cyritec.input_master_new.master.input_items.attachment.ChooseDocumentResultContract
import ru.cyritec.input_master_new.master.input_items.base.BaseCheckOption
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItem
import ru.cyritec.input_master_new.master.input_items.list.ListInputItem
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.letters.R
import ru.cyritec.letters.data.entities.Department
import ru.cyritec.letters.data.entities.Recipient
import ru.cyritec.letters.data.remote.GetDepartmentsRepository
import ru.cyritec.letters.datasource.CreateLetterRequest
import ru.cyritec.letters.datasource.CreateLetterResult
import ru.cyritec.letters.datasource.CreateLetterTemplateRequest
import ru.cyritec.letters.datasource.CreateLetterTemplateResult
import ru.cyritec.letters.datasource.GetElFormResult
import ru.cyritec.letters.datasource.GetLetterTemplateResult
import ru.cyritec.letters.datasource.GetTemplateLetterResponse
import ru.cyritec.letters.datasource.LettersDataSource
import ru.cyritec.letters.entities.Letter
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.payment_forms.data.datasource.remote.PaymentAPI.PaymentResultFull
import ru.cyritec.payment_forms.domain.interactor.TemplateUseCase

/**
 * Holds the form's input items and selections for the screen's lifetime. Network and database work
 * runs in viewModelScope and reports through liveState, while error and key-offer callbacks are
 * passed in with each call.
 */
class CreateLetterViewModel(
    private val app: Application,
    private val prefs: Prefs,
    private val signManager: SignManager,
    private val fileEncoder: FileEncoder,
    private val db: DBHelper,
    private val useCase: LettersDataSource,
    private val templateUseCase: TemplateUseCase,
    private val departmentsRepository: GetDepartmentsRepository,
) : AndroidViewModel(app) {

    /**
     * Read-only view of the screen state. It starts as Start and moves through Loading to Ready,
     * Result, Error or one of the template results. Values are posted, so observers receive them
     * on the main thread.
     */
    val liveState: LiveData<State> get() = _liveState
    internal val _liveState: MutableLiveData<State> = MutableLiveData()
    /**
     * Current mode number. setupFromBundle sets it from the bundle, setTemplateMode sets 3 and
     * setEditTemplateMode sets 4. createLetter calls editLetter for 1 and 4, and inputItemBlocks
     * drops the attachment item for 4.
     */
    private val liveMode: MutableLiveData<Int> = MutableLiveData()
    val _liveMode: LiveData<Int> get() = liveMode
    /**
     * Departments loaded from the database by setupInputItems. Direction list items use the
     * department name as their id, so lookups elsewhere compare a department's name with the
     * selected item's id.
     */
    private val departments = arrayListOf<Department>()
    /**
     * Letter passed in modes 0 and 1; createLetter uses its id when editing.
     */
    private var letter: Letter? = null
    /**
     * Set when a template loads. Its department, subject and body refill the form in the template
     * modes, and editTemplate reuses its name.
     */
    internal var template: GetTemplateLetterResponse? = null
    /**
     * Company chooser. It is shown only when setupCompanies puts more than one company in its
     * list.
     */
    private val companyInputItem =
        ListInputItem(ID_ITEM_COMPANY).apply {
            title = app.getString(R.string.letters_item_company)
            withSearch = true
            checkOptions.add(BaseCheckOption().apply {
                mandatory = true
                error = "Поле обязательно для заполнения."
            })
        }
    // Its step sets the attachment picker's restrictions before leaving (CreateLetterRecipientInputItem).
    internal val recipientInputItem =
        CreateLetterRecipientInputItem(this).apply {
            title = app.getString(R.string.letters_item_recipient)
            withSearch = true
            checkOptions.add(BaseCheckOption().apply {
                mandatory = true
                error = "Поле обязательно для заполнения."
            })
        }
    /**
     * Direction chooser. Leaving its step rebuilds the recipient list for the chosen direction and
     * pushes that recipient's file rules into the attachment picker.
     */
    private val directionInputItem =
        object : ListInputItem(ID_ITEM_DEPARTMENT) {
            override fun onNextButtonAction(
                inputItems: ArrayList<IInputItem>,
                activity: NewMasterActivity
            ): Boolean {
                // Called with no arguments, setupRecipient keeps the earlier recipient only if its
                // id is among the new direction's recipients.
                setupRecipient()
                (attachmentInputItem.chooseDocumentLauncher?.contract as? ChooseDocumentResultContract)?.restrictions =
                    AttachmentRestrictionsGroup.SERVER
                (attachmentInputItem.chooseDocumentLauncher?.contract as? ChooseDocumentResultContract)?.extensions =
                    extensions
                (attachmentInputItem.chooseDocumentLauncher?.contract as? ChooseDocumentResultContract)?.totalSize =
                    maxSizeMB
                return super.onNextButtonAction(inputItems, activity)
            }
        }.apply {
            title = app.getString(R.string.letters_item_direction)
            withSearch = true
            checkOptions.add(BaseCheckOption().apply {
                mandatory = true
                error = "Поле обязательно для заполнения."
            })
        }
    internal val subjInputitem = CommonInputItem(ID_ITEM_SUBJECT).apply {
        title = app.getString(R.string.letters_item_subject)
        clearButton = true
        checkOptions.add(BaseCheckOption().apply {
            mandatory = true
            error = "Поле обязательно для заполнения."
        })
    }
    internal val messageInputItem = CommonInputItem(ID_ITEM_MESSAGE).apply {
        title = app.getString(R.string.letters_item_message)
        // Int.MAX_VALUE lets the message field grow with no line limit.
        maxlines = Int.MAX_VALUE
        clearButton = true
        checkOptions.add(BaseCheckOption().apply {
            mandatory = true
            error = "Поле обязательно для заполнения."
        })
    }
    internal val attachmentInputItem = AttachmentInputItem()
    /**
     * Document returned by a successful create. Once it is set, createLetter skips creation and
     * goes straight to onDocCreated, so a retry after a signing failure does not create a second
     * letter.
     */
    private var createdDoc: PaymentResultFull? = null
    /**
     * Recipients of the selected direction. inputItemBlocks refreshes it and uses it to clear a
     * recipient selection that no longer belongs to the direction.
     */
    private var selectedDirectionRecipients: List<Recipient> = emptyList()

    /**
     * Set only by setupFromBundle in modes 3 and 4. editTemplate, removeTemplate and
     * renameTemplate return early while it is null.
     */
    var templateId: String? = null
        private set

    init {
        _liveState.value = State.Start
    }

    /**
     * Runs inside withContext(IO) from setupInputItems. Clearing first makes the list match the
     * database after each load, so repeated setup calls never duplicate entries.
     */
    private suspend fun getDepartmentsFromDb() {
        departments.clear()
        departments.addAll(departmentsRepository.getDepartmentsFromDb())
    }

    /**
     * Fetches the letter's stored form and fills the items from it. Mode 0 passes null
     * attachments, so setupAttachments leaves the attachment list untouched; other modes replace
     * it with the letter's attachments.
     */
    private fun getElForm(letter: Letter, mode: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            _liveState.postValue(State.Loading)
            when (val res =
                useCase.getElForm(
                    letter.companyId.toString(),
                    letter.id,
                    letter.documentType,
                    letter.documentVersion,
                    letter.sourceType
                )) {
                is GetElFormResult.Success -> {
                    setupInputItems(
                        res.data.departmentType,
                        res.data.to,
                        res.data.subject,
                        res.data.messageBody,
                        if (mode == 0) null else res.data.attachments?.map { it.toAttachment() }
                    )
                    _liveState.postValue(State.Ready)
                }
                is GetElFormResult.Error -> _liveState.postValue(State.Error(res.errorMessage))
                is GetElFormResult.Exception -> _liveState.postValue(State.Error(res.exception.toString()))
            }
        }
    }

    /**
     * Routes a created document by demo flag and user role. Outside demo mode, a signer without a
     * key is offered key issuing when a demand is available and otherwise goes to sendToSign. A
     * signer with a key is offered confirmation while keys are unconfirmed and otherwise signs.
     * Any other role, and demo mode, go to signResult.
     */
    private fun onDocCreated(
        res: PaymentResultFull,
        errorCallback: (message: String, showPopup: Boolean) -> Unit,
        issueKeyOffer: ((KeyIssuingUtils.OfferType, PaymentResultFull) -> Unit)? = null
    ) {

        viewModelScope.launch(Dispatchers.IO) {
            _liveState.postValue(State.Loading)
            if (!prefs.isDemo) {
                when (prefs.getRole()) {
                    RoleUser.SIGN_WITHOUT_KEY -> {
                        if (KeyIssuingUtils.isAnyDemandAvailable()) {
                            // The offer callback runs on the main thread. State then returns to
                            // Ready instead of waiting, and the cached createdDoc lets a later
                            // createLetter call run this routing again.
                            withContext(Dispatchers.Main) {
                                issueKeyOffer?.invoke(KeyIssuingUtils.OfferType.Issue, res)
                            }
                            _liveState.postValue(State.Ready)
                        } else {
                            sendToSign(res, errorCallback)
                        }
                    }
                    RoleUser.SIGN_WITH_KEY -> {
                        if (KeyIssuingUtils.isNotConfirmedKeys(prefs.keysForUser)) {
                            withContext(Dispatchers.Main) {
                                issueKeyOffer?.invoke(KeyIssuingUtils.OfferType.Confirm, res)
                            }
                            _liveState.postValue(State.Ready)
                        } else {
                            signResult(res, errorCallback)
                        }
                    }
                    else -> signResult(res, errorCallback)
                }
            } else {
                signResult(res, errorCallback)
            }
        }
    }

    /**
     * A null list keeps the current attachments; an empty list clears them.
     */
    private fun setupAttachments(attachments: List<Attachment>?) {
        attachments?.let {
            attachmentInputItem.attachments.clear()
            attachmentInputItem.attachments.addAll(it)
        }
    }

    /**
     * A null result, or a result that is not a list, gives an empty company list.
     */
    @Suppress("UNCHECKED_CAST")
    private fun setupCompanies() {
        val companyId = CompanyStorage.companyId

        val companies = (db.readAllEntriesFromDB(DBEnum.COMPANY) as? List<CompanyData>).orEmpty()
        val singleCompany =
            companies.firstOrNull { it.companyId.toString() == CompanyStorage.companyId }

        // If the stored company is missing or is a group, every company is offered and the stored
        // one is preselected when present. Otherwise only the stored company is listed and
        // selected, which hides the chooser in inputItemBlocks.
        if (singleCompany == null || singleCompany.isGroup) {
            companyInputItem.list =
                companies.map { company ->
                    ListItem(
                        company.companyId.toString(),
                        company.baseName,
                        app.getString(R.string.print_form_receiver_inn, company.baseTin)
                    )
                }
            companyInputItem.selectedVariant =
                companyInputItem.list.firstOrNull { it.id == companyId }
        } else {
            companyInputItem.list =
                listOf(
                    ListItem(
                        singleCompany.companyId.toString(),
                        singleCompany.baseName,
                        app.getString(R.string.print_form_receiver_inn, singleCompany.baseTin)
                    )
                )
            companyInputItem.selectedVariant = companyInputItem.list.firstOrNull()
        }
    }

    /**
     * Fills the form for a new letter. setupFromBundle calls it with no arguments, so subject and
     * message become empty strings and no direction is preselected on a fresh model.
     */
    private fun setupData(
        departmentId: Int? = null,
        subject: String? = null,
        messageBody: String? = null,
        attachments: java.util.ArrayList<Attachment>? = null
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            _liveState.postValue(State.Loading)

            setupInputItems(
                departmentId,
                subject = subject,
                messageBody = messageBody,
                attachments = attachments
            )

            _liveState.postValue(State.Ready)
        }
    }

    /**
     * Direction items use the department name as both id and title. Selection changes only when
     * departmentId is given. The chosen item belongs to the first department holding a recipient
     * whose id equals departmentId or whose name equals to. Example: departmentId 0 and to "A"
     * select the department with a recipient named "A".
     */
    private fun setupDirection(departmentId: Int? = null, to: String?) {
        directionInputItem.list =
            ArrayList<ListItem>().apply {
                departments.forEach { add(ListItem(it.name, it.name)) }
            }
        departmentId?.let { id ->
            directionInputItem.selectedVariant =
                directionInputItem.list.firstOrNull { item ->
                    val d =
                        departments.firstOrNull {
                            it.recipients.orEmpty().any {
                                it.id == id || it.name == to
                            }
                        }
                    // When no department matches, d is null, no item matches, and the direction
                    // selection becomes null.
                    item.id == d?.name
                }
        }
    }

    /**
     * The template is kept so its name can be reused by editTemplate and templateName.
     */
    private fun setupFromTemplate(templateId: String) {
        // Loads the template for the stored company. On success it fills direction, subject and
        // message but passes neither attachments nor to, so the recipient is matched by treating
        // departmentType as a recipient id.
        viewModelScope.launch(Dispatchers.IO) {
            _liveState.postValue(State.Loading)
            when (val res = useCase.getTemplate(CompanyStorage.companyId, templateId)) {
                is GetLetterTemplateResult.Success -> {
                    template = res.data
                    setupInputItems(
                        template?.departmentType,
                        subject = template?.subject,
                        messageBody = template?.messageBody
                    )
                    _liveState.postValue(State.Ready)
                }
                is GetLetterTemplateResult.Error -> _liveState.postValue(State.Error(res.errorMessage))
                is GetLetterTemplateResult.Exception -> _liveState.postValue(State.Error(res.exception.toString()))
            }
        }
    }

    private suspend fun setupInputItems(
        departmentId: Int? = null,
        to: String? = null,
        subject: String? = null,
        messageBody: String? = null,
        attachments: List<Attachment>? = null
    ) {
        // Companies are filled at once. Departments are read from the database on the IO
        // dispatcher before this returns. Direction has to be set before recipient, because
        // setupRecipient reads the selected direction.
        setupCompanies()
        withContext(Dispatchers.IO) {
            getDepartmentsFromDb()
            setupDirection(departmentId, to)
            setupRecipient(departmentId, to)
        }
        setupAttachments(attachments)
        // A null subject or body clears its field to an empty string.
        subjInputitem.setInputItemValue(subject ?: "")
        messageInputItem.setInputItemValue(messageBody ?: "")
    }

    /**
     * Rebuilds the recipient list from the selected direction; with no direction selected, the
     * list is empty.
     */
    private fun setupRecipient(departmentId: Int? = null, to: String? = null) {
        val selectedDepartment = directionInputItem.selectedVariant
        val department =
            departments.firstOrNull { it.name == selectedDepartment?.id }?.recipients
                .orEmpty()
                .map {
                    ListItem(
                        it.id.toString(),
                        it.name
                    )
                }
        recipientInputItem.list = department

        when {
            // departmentId 0 with a name matches by title, so departmentId 0 and to "A" select the
            // item titled "A". departmentId 0 without a name falls to the next branch and looks
            // for id "0".
            departmentId == 0 && to != null -> {
                recipientInputItem.selectedVariant =
                    recipientInputItem.list.firstOrNull { to == it.title }
            }
            departmentId != null -> {
                recipientInputItem.selectedVariant =
                    recipientInputItem.list.firstOrNull { departmentId.toString() == it.id }
            }
            // With no departmentId, an existing selection is looked up again in the new list by
            // id, so it becomes null when the new direction lacks that recipient.
            recipientInputItem.selectedVariant != null -> {
                recipientInputItem.selectedVariant =
                    recipientInputItem.list.firstOrNull {
                        recipientInputItem.selectedVariant?.id ==
                            it.id
                    }
            }
        }
    }

    /**
     * Signs and sends a created document. Null data reports an error both to liveState and as a
     * popup through errorCallback. For a non-demo user with the NO_SIGN role, the result is posted
     * as signed without calling the sign manager.
     */
    private suspend fun signResult(
        data: PaymentResultFull?,
        errorCallback: (message: String, showPopup: Boolean) -> Unit
    ) {
        if (data == null) {
            _liveState.postValue(State.Error("Пустой ответ сервера"))
            errorCallback.invoke("Пустой ответ сервера", true)
            return
        }

        if (!prefs.isDemo && prefs.getRole() == RoleUser.NO_SIGN) {
            _liveState.postValue(State.Result(data, isSign = true))
            return
        }

        AnalyticsUtil.startAction(AnalyticsEvents.Screens.LettersCreate.sign)

        // Null fields of the response become 0, and signObjectType falls back to 1, before
        // signing.
        val paymentResult =
            PaymentResult(
                data.id ?: 0L,
                data.documentId ?: 0L,
                data.documentType ?: 0,
                data.documentVersion ?: 0,
                data.sourceType ?: 0,
                data.signObjectType ?: 1,
                linkedDocuments = data.linkedDocuments
            )
        val res = signManager.signAndSendDocument(paymentResult)
        // Counts as success only when every returned result is a Success; an empty result list
        // also passes. On failure the messages are joined by List.toString, so messages "a" and
        // "b" give "[a, b]".
        if (res.all { it is SignManager.Result.Success }) {
            AnalyticsUtil.endAction(AnalyticsEvents.Screens.LettersCreate.sign)
            _liveState.postValue(State.Result(data, isSign = true))
        } else {
            val errors = res.filterIsInstance<SignManager.Result.Error>().map { it.message }
            AnalyticsUtil.errorAction(
                AnalyticsEvents.Screens.LettersCreate.sign,
                Exception(errors.toString())
            )
            _liveState.postValue(State.Error(errors.toString()))
            errorCallback.invoke(errors.toString(), true)
        }
    }

    /**
     * Stores the attachment with its data replaced by fileEncoder's Base64 text; a null encoding
     * is stored as an empty string.
     */
    fun addAttachment(attachment: Attachment) {
        attachmentInputItem.addAttach(
            attachment.copy(
                data =
                    fileEncoder.getBase64(attachment.data).orEmpty()
            )
        )
    }

    /**
     * Validates only the attachment item, passing company, direction and recipient as its group;
     * subject and message are not checked here.
     */
    fun checkInput(): Boolean {
        return attachmentInputItem.isValid(
            listOf(
                companyInputItem,
                directionInputItem,
                recipientInputItem
            )
        )
    }

    /**
     * all stops at the first invalid item, so later items are not validated in that call.
     */
    fun checkInputItems(): Boolean {
        val itemsGroup =
            listOf<IInputItem>(
                companyInputItem,
                directionInputItem,
                recipientInputItem,
                subjInputitem,
                messageInputItem,
                attachmentInputItem
            )
        return itemsGroup.all { it.isValid(itemsGroup) }
    }

    /**
     * Creates or edits the letter from the current selections, then either posts the result or
     * continues to signing. It returns silently, before Loading is posted, when the company or the
     * recipient is unselected.
     */
    fun createLetter(
        sign: Boolean,
        errorCallback: (message: String, showPopup: Boolean) -> Unit,
        validationErrorCallback: (errors: List<ValidationError>) -> Unit,
        issueKeyOffer: ((KeyIssuingUtils.OfferType, PaymentResultFull) -> Unit)? = null
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // A document from an earlier successful call is reused whatever the current inputs
            // are.
            createdDoc?.let {
                onDocCreated(it, errorCallback, issueKeyOffer)
                return@launch
            }
            val recipient = companyInputItem.selectedVariant?.id ?: return@launch
            val reciever = recipientInputItem.selectedVariant?.id ?: return@launch
            val subject = subjInputitem.getInputItemValue()
            val message = messageInputItem.getInputItemValue()
            _liveState.postValue(State.Loading)
            val result =
                if (liveMode.value in listOf(1, 4)) {
                    letter?.let {
                        useCase.editLetter(
                            recipient,
                            it.id.toString(),
                            CreateLetterRequest(
                                reciever.toInt(),
                                subject,
                                message,
                                attachmentInputItem.attachments
                            )
                        )
                    }
                } else {
                    AnalyticsUtil.startAction(AnalyticsEvents.Screens.LettersCreate.save)
                    useCase.createLetter(
                        recipient,
                        CreateLetterRequest(
                            reciever.toInt(),
                            subject,
                            message,
                            attachmentInputItem.attachments
                        )
                    )
                }

            when (result) {
                null -> Unit
                is CreateLetterResult.Success -> {
                    createdDoc = result.data
                    AnalyticsUtil.endAction(AnalyticsEvents.Screens.LettersCreate.save)
                    // With sign false, the document is posted without the isSign flag. With sign
                    // true, null data skips onDocCreated.
                    if (sign) {
                        result.data?.let { onDocCreated(it, errorCallback, issueKeyOffer) }
                    } else {
                        _liveState.postValue(State.Result(result.data))
                    }
                }
                is CreateLetterResult.Exception -> {
                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.LettersCreate.save, result.exception)
                    withContext(Dispatchers.Main) {
                        errorCallback.invoke(result.exception.toString(), true)
                    }
                    _liveState.postValue(State.Error(result.exception.toString()))
                }
                is CreateLetterResult.Error -> {
                    // Field-level validation errors go to validationErrorCallback; only when there
                    // are none does the message go to errorCallback as a popup.
                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.LettersCreate.save, Exception(result.errorMessage))
                    withContext(Dispatchers.Main) {
                        val validationErrors = result.validationErrors
                        if (validationErrors.isNullOrEmpty()) {
                            errorCallback.invoke(result.errorMessage, true)
                        } else {
                            validationErrorCallback.invoke(validationErrors)
                        }
                    }
                    _liveState.postValue(State.Error(result.errorMessage))
                }
            }
        }
    }

    /**
     * Saves the current fields as a named template. A missing company sends an empty id, and a
     * missing recipient sends 0. On the main thread, the callback gets the name on success or the
     * error text otherwise.
     */
    fun createTemplate(name: String, callback: (message: String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val result =
                useCase.createTemplate(
                    companyInputItem.selectedVariant?.id.orEmpty(),
                    CreateLetterTemplateRequest(
                        name,
                        recipientInputItem.selectedVariant?.id?.toInt() ?: 0,
                        subjInputitem.getInputItemValue(),
                        messageInputItem.getInputItemValue()
                    )
                )
            withContext(Dispatchers.Main) {
                when (result) {
                    is CreateLetterTemplateResult.Success -> callback.invoke(name)
                    is CreateLetterTemplateResult.Error -> callback.invoke(result.errorMessage)
                    is CreateLetterTemplateResult.Exception -> callback.invoke(result.exception.toString())
                }
            }
        }
    }

    /**
     * Saves the current fields over the loaded template, keeping its name. It returns early when
     * the company or templateId is missing.
     */
    fun editTemplate(callback: (message: String) -> Unit) {
        _liveState.postValue(State.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            val result =
                useCase.editTemplate(
                    companyInputItem.selectedVariant?.id ?: return@launch,
                    templateId ?: return@launch,
                    CreateLetterTemplateRequest(
                        template?.name.orEmpty(),
                        recipientInputItem.selectedVariant?.id?.toInt() ?: 0,
                        subjInputitem.getInputItemValue(),
                        messageInputItem.getInputItemValue()
                    )
                )
            withContext(Dispatchers.Main) {
                when (result) {
                    is CreateLetterTemplateResult.Success -> {
                        _liveState.postValue(State.Ready)
                        // On success the callback receives the loaded template's name.
                        callback.invoke(templateName)
                    }
                    is CreateLetterTemplateResult.Error -> _liveState.postValue(State.Error(result.errorMessage))
                    is CreateLetterTemplateResult.Exception ->
                        _liveState.postValue(State.Error(result.exception.toString()))
                }
            }
        }
    }

    /**
     * Sum of size over all attachments; 0 when there are none.
     */
    val allAttachmentsSize: Long get() {
        return attachmentInputItem.attachments.sumOf { it.size }
    }

    /**
     * Checks direction, recipient, subject and message against one another and returns one (item
     * id, mandatory-field message) pair per invalid item. Company and attachments are left out.
     * Example: if only the subject is empty, the result is a single pair keyed "subject".
     */
    val emptyBlocksValidationErrors: List<Pair<String, String>> get() {
        val errors = ArrayList<Pair<String, String>>()
        val directionItemGroup =
            listOf(
                directionInputItem,
                recipientInputItem,
                subjInputitem,
                messageInputItem
            )
        if (!directionInputItem.isValid(directionItemGroup)) {
            errors.add(directionInputItem.id to "Поле обязательно для заполнения.")
        }
        if (!recipientInputItem.isValid(directionItemGroup)) {
            errors.add(recipientInputItem.id to "Поле обязательно для заполнения.")
        }
        if (!subjInputitem.isValid(directionItemGroup)) {
            errors.add(subjInputitem.id to "Поле обязательно для заполнения.")
        }
        if (!messageInputItem.isValid(directionItemGroup)) {
            errors.add(messageInputItem.id to "Поле обязательно для заполнения.")
        }
        return errors
    }

    /**
     * File extensions of the selected recipient within the selected direction. It is an empty
     * string when either is unselected, not found, or has no extensions.
     */
    val extensions: String get() {
        val selectedDepartment = directionInputItem.selectedVariant
        val department =
            departments.firstOrNull { it.name == selectedDepartment?.id }?.recipients.orEmpty()
        return department
            .firstOrNull { it.id.toString() == recipientInputItem.selectedVariant?.id }
            ?.fileExtensions
            ?: ""
    }

    /**
     * Builds the single form block and updates recipient state as a side effect, so each read can
     * change the recipient list and the selection.
     */
    val inputItemBlocks: ArrayList<InputItemBlock> get() {
        val items = arrayListOf<IInputItem>()

        // With one company, the chooser is hidden because setupCompanies has already selected it.
        if (companyInputItem.list.size > 1) {
            items.add(companyInputItem)
        }

        /** Обновляем в selectedDirectionRecipients список Recipients */
        directionInputItem.selectedVariant?.let { item ->
            selectedDirectionRecipients =
                departments.firstOrNull { it.name == item.id }?.recipients ?: emptyList()
        }

        /** Если Recipient не выбран, обновляем доступные списки */
        if (recipientInputItem.selectedVariant == null) {
            recipientInputItem.list =
                departments
                    .firstOrNull { it.name == directionInputItem.selectedVariant?.id }
                    ?.recipients?.map { ListItem(it.id.toString(), it.name) } ?: emptyList()
        }

        /** Проверка: в случае, если пользователь при выборе Organization выбрал Recipient, а потом
         * поменял Organization и у нового Recipients отсутствуют данные по предыдущему выбору,
         * записываем null для сброса выбора.
         */
        recipientInputItem.selectedVariant?.let { dep ->
            if (selectedDirectionRecipients.none { it.id.toString() == dep.id }) {
                // Example: recipient "7" is chosen, then the direction is switched to one whose
                // recipients lack id 7, so the selection is cleared. With no direction selected,
                // selectedDirectionRecipients keeps its previous value.
                recipientInputItem.selectedVariant = null
            }
        }

        items.addAll(
            listOf(
                directionInputItem,
                recipientInputItem,
                subjInputitem,
                messageInputItem
            )
        )
        /** Не передаём элемент с вложениями, если его нельзя добавлять.
         * Используется в режиме редактирования шаблона. */
        if (liveMode.value != 4) items.add(attachmentInputItem)
        // One block with empty title strings that holds all the visible items.
        return arrayListOf(
            InputItemBlock(
                "",
                "",
                items
            )
        )
    }

    /**
     * Attachment size limit of the selected recipient. Example: a recipient with totalSize 25
     * gives 25, while no matching recipient or a null totalSize gives 10.
     */
    val maxSizeMB: Int get() {
        val selectedDepartment = directionInputItem.selectedVariant
        val department =
            departments.firstOrNull { it.name == selectedDepartment?.id }?.recipients.orEmpty()

        val recipient =
            department
                .firstOrNull { it.id.toString() == recipientInputItem.selectedVariant?.id }
        return recipient?.totalSize ?: 10
    }

    /**
     * Empty when no template was loaded.
     */
    val templateName: String get() {
        return template?.name.orEmpty()
    }

    /**
     * Deletes the stored template under the stored company id and returns without any state change
     * when templateId is null. Success posts TemplateDeleteResult.
     */
    fun removeTemplate() {
        viewModelScope.launch(Dispatchers.IO) {
            _liveState.postValue(State.Loading)
            when (
                val res =
                    templateUseCase.deleteTemplate(
                        CompanyStorage.companyId.toLong(),
                        templateId?.toLong() ?: return@launch
                    )) {
                is Response.Success -> _liveState.postValue(State.TemplateDeleteResult)
                is Response.Error -> _liveState.postValue(State.Error(res.getMessage()))
                is Response.Exception -> _liveState.postValue(State.Error(res.exception.toString()))
            }
        }
    }

    /**
     * A company id or template id that is not numeric ends the call early.
     */
    fun renameTemplate(newName: String) {
        _liveState.postValue(State.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            val res =
                templateUseCase.renameTemplate(
                    CompanyStorage.companyId.toLongOrNull()
                        ?: return@launch,
                    templateId?.toLongOrNull() ?: return@launch,
                    newName
                )
            when (res) {
                is Response.Success -> {
                    withContext(Dispatchers.Main) {
                        _liveState.postValue(State.RenameSuccessResult)
                    }
                }
                is Response.Error -> _liveState.postValue(State.Error(res.getMessage()))
                is Response.Exception -> _liveState.postValue(State.Error(res.exception.toString()))
            }
        }
    }

    /**
     * Sends the document for signing instead of signing it here. A null document reports an error
     * with showPopup false and leaves the state unchanged. The sign manager call runs in a new IO
     * coroutine, and success is posted without the isSign flag.
     */
    fun sendToSign(
        res: PaymentResultFull?,
        errorCallback: (message: String, showPopup: Boolean) -> Unit
    ) {
        if (res == null) {
            errorCallback.invoke("Возникла непредвиденная ошибка", false)
            return
        }

        _liveState.postValue(State.Loading)

        val paymentResult = PaymentResult(
            res.id ?: 0L,
            res.documentId ?: 0L,
            res.documentType ?: 0,
            res.documentVersion ?: 0,
            res.sourceType ?: 0,
            res.signObjectType ?: 1,
            linkedDocuments = res.linkedDocuments
        )

        viewModelScope.launch(Dispatchers.IO) {
            val result = signManager.sendForSignDocument(paymentResult, true)
            if (result.isSuccess) {
                _liveState.postValue(State.Result(res))
            } else {
                _liveState.postValue(State.Error(result.errorMessage.toString()))
                errorCallback.invoke(result.errorMessage.toString(), true)
            }
        }
    }

    /**
     * Refills the form from the loaded template and switches to mode 4, where inputItemBlocks
     * omits attachments and createLetter calls editLetter. The mode is posted only after the items
     * are filled.
     */
    fun setEditTemplateMode() {
        viewModelScope.launch(Dispatchers.IO) {
            setupInputItems(
                template?.departmentType,
                subject = template?.subject,
                messageBody = template?.messageBody
            )
            liveMode.postValue(4)
            _liveState.postValue(State.Ready)
        }
    }

    /**
     * Same refill as setEditTemplateMode but with mode 3, where attachments stay in the form and
     * createLetter creates a new letter.
     */
    fun setTemplateMode() {
        viewModelScope.launch(Dispatchers.IO) {
            setupInputItems(
                template?.departmentType,
                subject = template?.subject,
                messageBody = template?.messageBody
            )
            liveMode.postValue(3)
            _liveState.postValue(State.Ready)
        }
    }

    /**
     * Until this is set, leaving the direction step configures nothing on the picker.
     */
    fun setupAttachmentLauncher(launcher: ActivityResultLauncher<Array<String>>) {
        attachmentInputItem.chooseDocumentLauncher = launcher
    }

    /**
     * Picks the starting path from ARG_MODE. The mode defaults to 2 only when the bundle is null;
     * a bundle without the key gives 0 from Bundle.getInt.
     */
    fun setupFromBundle(data: Bundle?) {
        val mode = data?.getInt("ARG_MODE") ?: 2
        // postValue applies later on the main thread, so liveMode.value does not hold the mode
        // during this call.
        liveMode.postValue(mode)
        when (mode) {
            2, 5 -> {
                setupData()
            }
            // Modes 0 and 1 load the passed letter's form; without ARG_LETTER the state stays
            // Start. A mode not listed here is posted but loads nothing.
            0, 1 -> {
                letter = data?.getParcelable("ARG_LETTER")
                letter?.let { getElForm(it, mode) }
            }
            3, 4 -> {
                templateId = data?.getString("ARG_TEMPLATE_ID")
                templateId?.let { setupFromTemplate(it) }
            }
        }
    }

    /**
     * States posted to liveState. Result carries the created document, with isSign true when it
     * went through signResult.
     */
    sealed class State {
        object Start : State()
        object Loading : State()
        object Ready : State()
        class Result(val data: PaymentResultFull?, val isSign: Boolean = false) : State()
        class Error(val message: String) : State()
        object TemplateDeleteResult : State()
        object RenameSuccessResult : State()
    }

    /**
     * Item ids. The direction, recipient, subject and message ids also serve as keys in
     * emptyBlocksValidationErrors pairs.
     */
    companion object {

        const val ID_ITEM_COMPANY = "companyInputItem"
        const val ID_ITEM_RECIPIENT = "recipientInputItem"
        const val ID_ITEM_DEPARTMENT = "departmentType"
        const val ID_ITEM_SUBJECT = "subject"
        const val ID_ITEM_MESSAGE = "messageBody"
    }
}
