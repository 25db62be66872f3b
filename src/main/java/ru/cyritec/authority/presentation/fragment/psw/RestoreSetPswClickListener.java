/*
 * Routes clicks to one of two RestoreSetPswFragment handlers chosen by the selector fixed at
 * construction. Selector 0 calls onEnterFieldClick and any other value calls onPasswordClick, each
 * receiving the fragment and the clicked view. The fragment is already typed, so neither branch
 * needs a cast.
 */
package ru.cyritec.authority.presentation.fragment.psw;

import android.view.View;

public final class RestoreSetPswClickListener implements View.OnClickListener {
    public final int selector;

    public final RestoreSetPswFragment fragment;

    public RestoreSetPswClickListener(RestoreSetPswFragment restoreSetPswFragment, int selector) {
        this.selector = selector;
        this.fragment = restoreSetPswFragment;
    }

    @Override
    public final void onClick(View view) {
        int selector = this.selector;
        RestoreSetPswFragment fragment = this.fragment;
        switch (selector) {
            case 0: {
                RestoreSetPswFragment.onEnterFieldClick(fragment, view);
                return;
            }
            default: {
                RestoreSetPswFragment.onPasswordClick(fragment, view);
            }
        }
    }
}
