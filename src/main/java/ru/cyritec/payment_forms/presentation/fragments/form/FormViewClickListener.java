/*
 * Sends a view click to FormFragment, picking the save-template handler for id 0 and the back
 * handler for every other id, with the clicked view passed along.
 */
package ru.cyritec.payment_forms.presentation.fragments.form;

import android.view.View;

public final class FormViewClickListener implements View.OnClickListener {
    public final int id;
    public final FormFragment fragment;

    public FormViewClickListener(FormFragment formFragment, int i) {
        this.id = i;
        this.fragment = formFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                FormFragment.onSaveTemplateClicked(this.fragment, view);
                return;
            default:
                FormFragment.onBackClicked(this.fragment, view);
                return;
        }
    }
}
