/*
 * Loads a serialized Qr from a given Uri, saves its base64 image to a file and drives the screen
 * through one LiveData of QrPreviewState values. onLoad has to run first. Until a load succeeds,
 * qrImageUri stays null, so onClickAction does nothing, and onClickMore and renaming work on an
 * empty Qr. Loading reads and parses on the IO dispatcher, then switches to Main to emit the
 * toolbar, image and end-of-loading states in that order. Renaming sends a trimmed copy through
 * UpdateQrUseCase and replaces the held qr only after that flow emits.
 */
package ru.cyritec.sbp.presentation.qr.preview

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.domain.service.FileService
import ru.cyritec.base.domain.service.ImageBase64Service
import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.sbp.R
import ru.cyritec.sbp.domain.entity.Qr
import ru.cyritec.sbp.domain.exception.ValidationException
import ru.cyritec.sbp.domain.interactor.UpdateQrUseCase
import ru.cyritec.sbp.presentation.qr.action.QrActionsDialog

class QrPreviewViewModel(
    private val context: Context,
    private val fileService: FileService,
    private val updateQrUseCase: UpdateQrUseCase,
    private val imageBase64Service: ImageBase64Service
) : ViewModel() {


    companion object {
        const val FILE_NAME_QR_ENTITY = "qr_entity"
        const val FILE_NAME_QR_IMAGE = "qr_image.jpg"
        const val FORMAT_NAME_QR_IMAGE = "%s.jpg"
    }


    /**
     * Set only by a successful load; while it is null, onClickAction ignores every action.
     */
    private var qrImageUri: Uri? = null
    private var qr: Qr = Qr()
    /**
     * Starts as Loading(true), so the screen shows progress before onLoad has run.
     */
    private val _state = MutableLiveData<QrPreviewState>(QrPreviewState.Loading(true))

    init {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.SBP.previewQR)
    }

    /**
     * Every failed path ends in CloseScreen: a null read (parsed as an empty string), a null parse
     * result, an empty imageBase64, a null saved Uri or any exception. postValue is used here
     * because these branches run on the IO dispatcher.
     */
    private fun getQrFile(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                fileService.read(uri).let {
                    SerializationUtil.fromJson(Qr::class.java, it ?: "")
                }?.let { qr ->
                    if (qr.imageBase64.isNotEmpty()) {
                        this@QrPreviewViewModel.qr = qr

                        qrImageUri = saveQrImageFile()

                        // The three setValue calls run on Main so observers get each state in
                        // order, since repeated postValue calls can be merged and only the last
                        // one delivered.
                        withContext(Dispatchers.Main) {
                            qrImageUri?.let {
                                _state.value = QrPreviewState.SetToolbar(this@QrPreviewViewModel.qr)
                                _state.value = QrPreviewState.ShowImage(it)
                                _state.value = QrPreviewState.Loading(false)
                            } ?: run {
                                _state.value = QrPreviewState.CloseScreen
                            }
                        }
                    } else {
                        _state.postValue(QrPreviewState.CloseScreen)
                    }
                } ?: run {
                    _state.postValue(QrPreviewState.CloseScreen)
                }
            } catch (e: Exception) {
                _state.postValue(QrPreviewState.CloseScreen)
            }
        }
    }

    private fun saveQrImageFile(): Uri? {
        // For example, a name of "Shop" gives "Shop.jpg", and a null or empty name gives
        // "qr_image.jpg"; the name is used untrimmed.
        val fileName = if (qr.name.orEmpty().isEmpty()) {
            FILE_NAME_QR_IMAGE
        } else {
            FORMAT_NAME_QR_IMAGE.format(qr.name)
        }

        return imageBase64Service.save(fileName, qr.imageBase64)
    }

    fun getState(): LiveData<QrPreviewState> = _state

    fun onClickAction(action: Int) {
        val uri = qrImageUri

        // Codes that match none of the three constants fall back to ShowAbout.
        if (uri != null) {
            // 0 - about, 1 - share, 2 - rename
            val newState = when (action) {
                QrActionsDialog.QR_ACTION_ABOUT -> QrPreviewState.ShowAbout(qr)
                QrActionsDialog.QR_ACTION_SHARE -> {
                    AnalyticsUtil.sendAction(AnalyticsEvents.Screens.SBP.shareQR)
                    QrPreviewState.ShowShare(qr, uri)
                }

                QrActionsDialog.QR_ACTION_RENAME -> QrPreviewState.ShowRename(qr)
                else -> QrPreviewState.ShowAbout(qr)
            }

            _state.value = newState
        }
    }

    fun onClickMore() {
        _state.value = QrPreviewState.ShowMore(qr)
    }

    fun onLoad(qrUri: Uri) {
        getQrFile(qrUri)
    }

    fun onSaveNewName(name: String, actionValidSuccess: () -> Unit) {
        viewModelScope.launch {
            // This local copy shadows the property, which keeps the old name until the update flow
            // emits; so the catch branch redraws the toolbar with the unchanged name.
            val qr = qr.copy(name = name.trim())

            flowOf(qr)
                .onStart {
                    AnalyticsUtil.startAction(AnalyticsEvents.Screens.SBP.editNameQR)
                    _state.postValue(QrPreviewState.Loading(true))
                }
                .flatMapLatest { updateQrUseCase.update(it) }
                .flowOn(Dispatchers.Main)
                .catch { ex ->
                    val errorMsg = if (ex is ValidationException) {
                        // Only a ValidationException maps to the long-name message; any other
                        // error gives Error(null).
                        context.getString(R.string.sbp_qr_action_error_long_name)
                    } else {
                        null
                    }

                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SBP.editNameQR, ex)

                    _state.value = QrPreviewState.Error(errorMsg)
                    _state.value = QrPreviewState.SetToolbar(this@QrPreviewViewModel.qr)
                    _state.value = QrPreviewState.Loading(false)
                }
                .collect {
                    AnalyticsUtil.endAction(AnalyticsEvents.Screens.SBP.editNameQR)
                    // The name is taken again from the trimmed argument, not from the emitted
                    // value. This block runs once per emission of the update flow, so the callback
                    // and states repeat if the flow emits more than once.
                    this@QrPreviewViewModel.qr = this@QrPreviewViewModel.qr.copy(name = name.trim())
                    actionValidSuccess()
                    _state.value = QrPreviewState.SetToolbar(this@QrPreviewViewModel.qr)
                    _state.value = QrPreviewState.Loading(false)
                }
        }
    }
}
