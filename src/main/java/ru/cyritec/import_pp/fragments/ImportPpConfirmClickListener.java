/*
 * Routes a click to one of two static handlers of ImportPpConfirmFileFragment, passing the stored
 * fragment and the clicked view.
 */
package ru.cyritec.import_pp.fragments;

import android.view.View;

/**
 * Слушатель нажатий, который по коду действия вызывает нужный обработчик фрагмента.
 *
 * @see ImportPpConfirmFileFragment
 */
public final class ImportPpConfirmClickListener implements View.OnClickListener {

    public final int action;
    public final ImportPpConfirmFileFragment fragment;

    public ImportPpConfirmClickListener(ImportPpConfirmFileFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Action 0 calls onDeleteClick; every other value, negatives included, calls
        // onImportClick, and the final field fixes the choice for the listener's lifetime.
        switch (action) {
            case 0 -> ImportPpConfirmFileFragment.onDeleteClick(fragment, v);
            default -> ImportPpConfirmFileFragment.onImportClick(fragment, v);
        }
    }
}
