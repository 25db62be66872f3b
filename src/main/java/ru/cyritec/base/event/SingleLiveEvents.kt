/*
 * A MutableLiveData whose setValue raises a pending flag; the wrapping observer forwards a change
 * only if it can atomically clear that flag. So a value already taken is not replayed when an
 * observer re-subscribes, for example after a configuration change.
 */
package ru.cyritec.base.event

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvents<T> : MutableLiveData<T>() {

    private val mPending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // deliver each value only once, to whichever observer takes it first
        super.observe(owner, Observer<T> { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    fun call() {
        // Signals an event with no payload: null still goes through setValue and raises the
        // pending flag.
        value = null
    }

    @MainThread
    override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }
}
