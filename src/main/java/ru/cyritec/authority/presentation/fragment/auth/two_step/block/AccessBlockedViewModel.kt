/*
 * Counts down a lockout once per second and publishes each remaining time as a formatted string.
 * After the countdown ends, it publishes the BLOCK_END value.
 */
package ru.cyritec.authority.presentation.fragment.auth.two_step.block

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.cyritec.base.util.TimeUtils
import ru.cyritec.core.ui.mvvm.BaseViewModel

class AccessBlockedViewModel : BaseViewModel() {
    companion object {
        const val BLOCK_END = "block_end"
    }

    private val _blockTime = MutableLiveData<String?>()
    val blockTime: LiveData<String?>
        get() = _blockTime

    private fun startTimer(time: Int) {
        launch {
            // This posts time+1 values, including zero. For example, 125 gives 2 minutes and 5
            // seconds first. A negative time skips the loop and posts BLOCK_END at once.
            for (seconds in (time) downTo (0)) {
                // Минуты в оставшихся  секундах
                val minutes = seconds / 60
                // Секунды, оставшиеся в минутах
                val remainingSeconds = seconds % 60

                _blockTime.postValue(TimeUtils.getProperFormatTimeMMSS(minutes, remainingSeconds))

                delay(1000L)
            }
            // The screen watches for this value to close itself.
            _blockTime.postValue(BLOCK_END)
        }
    }

    fun initData(blockTime: Int) {
        startTimer(blockTime)
    }


}
