package loading

import androidx.lifecycle.MutableLiveData
import ru.cyritec.sbp.presentation.operation.preview.SbpOperationState

// The operation sheets' loading flag, as the sbp callers name it; the same helper stands in
// app.imagecapture.ImageCaptureUtils, which stays out of the build.

fun postLoadingState(isLoading: Boolean, operationState: MutableLiveData<SbpOperationState>) {
    operationState.postValue(SbpOperationState.Loading(isLoading))
}

fun setLoadingState(isLoading: Boolean, operationState: MutableLiveData<SbpOperationState>) {
    // MutableLiveData.setValue throws unless called on the main thread.
    operationState.value = SbpOperationState.Loading(isLoading)
}
