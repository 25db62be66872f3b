package ru.cyritec.base.data.lifecycle

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each value that is set is delivered only once, to a single observer
 */
class SingleLiveEvents<T>: MutableLiveData<T>() {

    private val mPending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Forward only a value that has not been delivered yet
        super.observe(owner, { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // Set before super.setValue, which dispatches synchronously on the main thread.
        mPending.set(true)
        super.setValue(t)
    }

    /**
     * Notifies observers with a null value.
     */
    @MainThread
    fun call() {
        value = null
    }
}
