/*
 * Lets one Observer class feed two BaseVmFragment subclasses. Selector 0 sends Boolean emissions
 * to AccessCompleteFragment.handleObsMode, and any other selector sends Integer emissions to
 * RestoreCodeFragment.onTimeChanged. The fragment is held as the common base type, so the caller
 * must pair each selector with the right subclass and value type.
 */
package ru.cyritec.authority.presentation.fragment.psw;

import androidx.lifecycle.Observer;

import ru.cyritec.base.ui.fragment.base.BaseVmFragment;

public final class RestoreObserver implements Observer {

    public final int selector;

    public final BaseVmFragment fragment;

    public RestoreObserver(BaseVmFragment baseVmFragment, int selector) {
        this.selector = selector;
        this.fragment = baseVmFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int selector = this.selector;
        BaseVmFragment fragment = this.fragment;
        switch (selector) {
            case 0: {
                AccessCompleteFragment.handleObsMode((AccessCompleteFragment) fragment, (Boolean) obj);
                return;
            }
            default: {
                RestoreCodeFragment.onTimeChanged((RestoreCodeFragment) fragment, (Integer) obj);
            }
        }
    }
}
