/*
 * Adapts lifecycle Observer updates into calls on SigningDocumentsFragment: the observed value is
 * cast to the type the chosen handler expects and passed on together with the fragment.
 */
package ru.cyritec.signing_documents.presentation.fragment;

import androidx.lifecycle.Observer;

import ru.cyritec.filters.data.FiltersBase;

public final class SigningDocumentsObserver implements Observer {
    // Selects which fragment handler this observer dispatches to.
    public final int classId;
    public final SigningDocumentsFragment fragment;

    public SigningDocumentsObserver(SigningDocumentsFragment signingDocumentsFragment, int classId) {
        this.classId = classId;
        this.fragment = signingDocumentsFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // With classId 0 the value must be a FiltersBase, and otherwise a String. A value of the
        // other type throws ClassCastException, while null passes either cast.
        switch (this.classId) {
            case 0:
                SigningDocumentsFragment.onFiltersChanged(this.fragment, (FiltersBase) obj);
                return;
            default:
                SigningDocumentsFragment.onErrorDialogChanged(this.fragment, (String) obj);
                return;
        }
    }
}
