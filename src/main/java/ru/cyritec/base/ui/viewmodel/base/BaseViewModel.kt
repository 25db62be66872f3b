/*
 * Holds a screen model and its load status in LiveData, along with the message, code and exception
 * of the last error. Forced changeState calls post every value and may run on any thread, while
 * unforced ones set values directly and must run on the main thread. Each non-null error is logged
 * and reported to Crashlytics through setError.
 */
package ru.cyritec.base.ui.viewmodel.base

import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.CrashCategories
import ru.cyritec.analytics.util.CrashlyticsUtil
import ru.cyritec.base.ui.Status

open class BaseViewModel<T> : ViewModel() {

  private val _model = MutableLiveData<T>()
  private val _status = MutableLiveData<Status?>()
  private val _messageError = MutableLiveData<Any?>()
  /**
   * Starts at 0 and is changed only by a forced changeState.
   */
  private val _codeError = MutableLiveData<Int?>(0)
  private val _errorException = MutableLiveData<Exception?>()

  open suspend fun afterSetModel() {}

  /**
   * Example: changeState(Status.ERROR, true, IOException) posts that exception's message, code -1,
   * the exception and ERROR, then logs and reports it; an unforced call leaves codeError as it
   * was.
   */
  fun changeState(state: Status, force: Boolean = false, e: Exception? = null) {
    lastState = state
    if (force) {
      _messageError.postValue(e?.message)
      // -1 marks an error that carries no code of its own
      _codeError.postValue(if (e == null || e is BaseException) e?.code else -1)
      _errorException.postValue(e)
      _status.postValue(state)
    } else {
      // setValue applies at once, so observers see these before the status below.
      _messageError.value = e?.message
      _errorException.value = e
    }
    if (force) {
      _status.postValue(state)
    } else {
      _status.value = state
    }
    setError(e)
  }


  /**
   * Posts the model from a background thread and waits 500 ms before afterSetModel; a failure in
   * either step marks ERROR.
   */
  open fun setBaseModel(model: T) {
    viewModelScope.launch(Dispatchers.Default) {
      try {
        setModel(model, true)
        delay(500)
        afterSetModel()
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
        changeState(Status.ERROR, true, e)
      }
    }
  }

  open fun setModel(
    id: T,
    isThread: Boolean = false,
  ) {
    // postValue allows callers off the main thread, while setValue requires the main thread.
    if (isThread) {
      _model.postValue(id)
    } else {
      _model.value = id
    }
  }

  val model: LiveData<T>
    get() = _model

  fun getModel(): T? {
    return model.value
  }

  val status: LiveData<Status?>
    get() = _status

  /**
   * The status last given to changeState, before a posted value reaches status.
   */
  var lastState: Status? = null
    private set

  val codeError: LiveData<Int?>
    get() = _codeError

  val messageError: LiveData<Any?>
    get() = _messageError

  val errorException: LiveData<Exception?>
    get() = _errorException

  /**
   * Reads the current values, so errors still being posted are not included yet.
   */
  val exception: Pair<Int?, Any?>
    get() = Pair(codeError.value, messageError.value)

  val isLoading: Boolean
    get() = status.value == Status.LOADING

  /**
   * Returns a visibility constant for an error view: VISIBLE only while status is ERROR, otherwise
   * GONE.
   */
  fun isError(): Int {
    return if (status.value != Status.ERROR) View.GONE else View.VISIBLE
  }

  open fun setError(e: Exception? = null) {
    e?.let {
      Log.e(javaClass.simpleName, it.message, it)
      CrashlyticsUtil.reportError(CrashCategories.viewModel, null, it)
    }
  }

  /**
   * Callers passing an Exception get the overload above; both log and report in the same way.
   */
  open fun setError(e: Throwable? = null) {
    e?.let {
      Log.e(javaClass.simpleName, it.message, it)
      CrashlyticsUtil.reportError(CrashCategories.viewModel, null, it)
    }
  }


  companion object {
    const val META_CONF_ID = "metaConfId"
    const val META_CONF_TYPE = "metaConfType"
    const val ARGUMENT_ID = "argumentId"
    const val ARGUMENT_EXTRA_ID = "argumentExtraId"
  }


}
