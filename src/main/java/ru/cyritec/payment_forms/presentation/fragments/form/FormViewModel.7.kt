package ru.cyritec.payment_forms.presentation.fragments.form

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.base_interfaces.operations.OperationDocument
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.base_interfaces.payment_templates.Template
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.data_document.mapper.DocumentConverter
import ru.cyritec.delegate_adapter.diff.DiffUtilItem
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.payment_forms.domain.interactor.PaymentUseCase
import ru.cyritec.payment_forms.domain.interactor.TemplateUseCase
import ru.cyritec.payment_forms.presentation.base.BaseViewModel
import ru.cyritec.payment_forms.presentation.model.ScreenResult
import ru.cyritec.payment_forms.presentation.util.getAnalyticsData
import ru.cyritec.payment_models.presentation.builder.item.deleteAttachment
import ru.cyritec.payment_models.presentation.local.removeById
import ru.cyritec.payment_models.presentation.model.AttachmentItem
import ru.cyritec.payment_models.presentation.model.ButtonItem

class FormViewModel(
    private val resourceHelper: ResourceHelper,
    private val paymentUseCase: PaymentUseCase,
    internal val templateUseCase: TemplateUseCase,
) : BaseViewModel() {
    internal var companyId: Long = -1
    private var documentId: Long = -1

    private var isClarify: Boolean = false
    private lateinit var payment: Payment
    private lateinit var paymentData: PaymentEntity
    private var createdDoc: PaymentResult? = null
    private var isFromOneWindow = false
    private var templateId: Long = -1
    private var template: Template? = null
    internal var fullItemsList = arrayListOf<DiffUtilItem>()
    private val _viewItemsList = MutableLiveData<List<DiffUtilItem>>()
    val itemsList: LiveData<List<DiffUtilItem>> get() = _viewItemsList

    private val _error = MutableLiveData<Pair<String, Boolean>>()
    val error: LiveData<Pair<String, Boolean>> get() = _error

    private val _errorValidation = MutableLiveData<String>()
    val errorValidation: LiveData<String> get() = _errorValidation
    internal val _file = MutableLiveData<Any>()
    val file: LiveData<Any> get() = _file

    private var draftDoc: Document? = null

    private val attachments = arrayListOf<Attachment>()
    val attachmentsList = MutableLiveData<List<Attachment>>()

    val enabledInsideBank = MutableLiveData<Boolean>()
    val insideBankTabInit = MutableLiveData<Boolean>()

    fun createPayment(
        signing: Boolean,
        isCheck: Boolean = false,
        issueKeyOffer: (KeyIssuingUtils.OfferType, PaymentResult) -> Unit,
        onNoKey: (PaymentResult) -> Unit,
    ) {
        // A true result stops here, before loading is shown or anything is sent.
        if (checkFields()) return

        setLoading(true)
        // This work runs on IO, so LiveData is updated with postValue rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {

            AnalyticsUtil.startAction(
                AnalyticsEvents.Screens.Payment.save.copy(
                    data = payment.getAnalyticsData(
                        resourceHelper,
                        isClarify()
                    )
                )
            )

            // Read into a local so it can be smart-cast. Once a document has been created, later
            // Save or Sign taps reuse it instead of saving a second payment.
            val createdDoc = createdDoc
            if (createdDoc != null) {
                onDocCreated(createdDoc, signing, issueKeyOffer, onNoKey)
                return@launch
            }

            // One-window, check and edit saves are all sent as drafts.
            val isDraft = isFromOneWindow() || isCheck || isEditPaymentMode()

            // In one-window mode a missing or non-numeric draft id falls back to 0. Check and edit
            // modes overwrite the existing documentId. Anything else saves a new document with id
            // 0.
            val draftId = when {
                isFromOneWindow() -> getDraftId()?.toLongOrNull() ?: 0L
                isCheck || isEditPaymentMode() -> documentId
                else -> 0L
            }

            // Assigned before the save so getOperationDocument has data. Calling that before the
            // first createPayment reaches this line throws, because the property is lateinit.
            paymentData = getPaymentEntity(signing)

            val result = paymentUseCase.savePayment(
                companyId,
                payment,
                paymentData,
                isDraft,
                draftId
            )

            when (result) {
                is Response.Success -> {

                    // Validation errors end the flow even on Success, before createdDoc is cached,
                    // so the next attempt saves again.
                    result.result.validationErrors?.let {
                        AnalyticsUtil.errorAction(
                            AnalyticsEvents.Screens.Payment.save.copy(data = payment.getAnalyticsData(resourceHelper)),
                            Exception(it.toString())
                        )
                        onPaymentValidationErrors(it)
                        return@launch
                    }

                    // Check and edit saves never cache createdDoc or go on to signing. Only edit
                    // mode closes the screen.
                    if (isCheck || isEditPaymentMode()) {

                        setLoading(false)

                        AnalyticsUtil.endAction(
                            AnalyticsEvents.Screens.Payment.save.copy(
                                data = payment.getAnalyticsData(
                                    resourceHelper
                                )
                            )
                        )

                        if (!isCheck) {
                            // закрываем экран после сохранения редактируемого платежа
                            screenResult.postValue(ScreenResult.CLOSE_BY_SAVE_EDIT_PAYMENT)
                        }

                        return@launch
                    }

                    AnalyticsUtil.endAction(
                        AnalyticsEvents.Screens.Payment.save.copy(
                            data = payment.getAnalyticsData(
                                resourceHelper
                            )
                        )
                    )

                    //Уточнение
                    if (isClarify() && draftDoc != null) {
                        //Создаем платеж только в случае первого нажатия Сохранить или Подписать.
                        //Для этого сохраним результат.
                        this@FormViewModel.createdDoc = createClarifyPaymentResult(draftDoc ?: return@launch)
                        // For a clarification, the document built from the draft takes priority,
                        // and the server's paymentResult is ignored.
                        this@FormViewModel.createdDoc?.let {
                            onDocCreated(it, signing, issueKeyOffer, onNoKey)
                            return@launch
                        }
                    }

                    result.result.paymentResult?.let {
                        // Cached so repeated taps take the early branch above.
                        this@FormViewModel.createdDoc = it
                        onDocCreated(it, signing, issueKeyOffer, onNoKey)
                    }
                }
                is Response.Error -> {
                    AnalyticsUtil.errorAction(
                        AnalyticsEvents.Screens.Payment.save.copy(data = payment.getAnalyticsData(resourceHelper)),
                        Exception(result.message)
                    )
                    showError(result.message)
                }
                is Response.Exception -> {
                    AnalyticsUtil.errorAction(
                        AnalyticsEvents.Screens.Payment.save.copy(data = payment.getAnalyticsData(resourceHelper)),
                        result.exception
                    )
                    showError(result.exception)
                }
            }

        }
    }

    /**
     * Удаление аттачмента
     * @param localId - Id удаляемого аттачмента
     */
    fun deleteAttachment(localId: String) {

        deleteAttachment(
            baseList = fullItemsList,
            id = localId
        )

        (fullItemsList.firstOrNull { it is ButtonItem } as? ButtonItem)
            ?.setNextFiles(attachments.size > 1)

        // Only the last attachment item is updated. Its next flag is index < size - 1, which is
        // false for it. With three items left, the last has index 2 and 2 < 2 is false, so it
        // keeps its previous flag but loses "next".
        fullItemsList.filterIsInstance<AttachmentItem>().let { listAttachmentItems ->
            (fullItemsList.lastOrNull { it is AttachmentItem } as? AttachmentItem)
                ?.let {
                    it.setPosPrevNext(
                        Pair(
                            first = it.posPrevNext.first,
                            second = listAttachmentItems.indexOf(it) < listAttachmentItems.size.dec()
                        )
                    )
                }
        }

        // This must come after the size check above; moving it earlier shifts that threshold by
        // one.
        attachments.removeById(localId)

        rebuildViewList()

        // Posts the same list instance that later deletions keep mutating.
        attachmentsList.postValue(attachments)
    }

    fun doTemplateDelete() {

        setLoading(true)
        viewModelScope.launch(Dispatchers.IO) {

            when (val result =
                templateUseCase.deleteTemplate(companyId, templateId)) {
                is Response.Success -> {
                    screenResult.postValue(ScreenResult.TEMPLATE_DELETE)
                }
                is Response.Error -> {
                    showError(result.message)
                }
                is Response.Exception -> {
                    showError(result.exception)
                }
            }
        }
    }

    fun doTemplateRename(newName: String) {

        setLoading(true)
        viewModelScope.launch(Dispatchers.IO) {

            when (val result =
                templateUseCase.renameTemplate(companyId, templateId, newName)) {
                is Response.Success -> {
                    setLoading(false)
                    screenResult.postValue(ScreenResult.TEMPLATE_RENAME)
                    // The local template name changes only after the server accepts the rename,
                    // and the title is then rebuilt from it.
                    template?.name = newName
                    title.postValue(getTemplateName())
                }
                is Response.Error -> {
                    showError(result.message)
                }
                is Response.Exception -> {
                    showError(result.exception)
                }
            }
        }
    }

    /**
     * Returns 0 until an attachment list has been posted.
     */
    fun getAllAttachmentsSize() = attachmentsList.value?.sumOf { it.size } ?: 0L

    fun getOperationDocument(): OperationDocument = DocumentConverter.paymentToDocument(paymentData)
}
