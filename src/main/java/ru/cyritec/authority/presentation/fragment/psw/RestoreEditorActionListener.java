/*
 * Handles the editor action on text fields in several fragments, picking the handler by the
 * selector given at construction. Each handler gets the stored binding and fragment plus the
 * action id and key event; Android passes a null event when the action did not come from a key
 * press. The handler's boolean is returned as is, telling the TextView whether the action was
 * consumed.
 */
package ru.cyritec.authority.presentation.fragment.psw;

import android.view.KeyEvent;
import android.widget.TextView;

import ru.cyritec.authority.databinding.FragmentRestoreEmailPhoneBinding;
import ru.cyritec.authority.databinding.FragmentRestoreLoginBinding;
import ru.cyritec.authority.databinding.FragmentRestoreSetPswBinding;
import ru.cyritec.debug.databinding.FragmentExportMockPresetSheetBinding;
import ru.cyritec.debug.presentation.mockOptions.preset.ExportMockPresetSheetFragment;

public final class RestoreEditorActionListener implements TextView.OnEditorActionListener {

    public final int selector;

    public final Object binding;

    public final Object fragment;

    /**
     * The selector comes first here, unlike the sibling listeners, which take the target first.
     */
    public RestoreEditorActionListener(int selector, Object binding, Object fragment) {
        this.selector = selector;
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int selector = this.selector;
        Object fragment = this.fragment;
        Object binding = this.binding;
        switch (selector) {
            case 0: {
                return RestoreEmailPhoneFragment.onEditorAction((FragmentRestoreEmailPhoneBinding) binding, (RestoreEmailPhoneFragment) fragment, textView, actionId, keyEvent);
            }
            case 1: {
                return RestoreLoginFragment.onEditorAction((FragmentRestoreLoginBinding) binding, (RestoreLoginFragment) fragment, textView, actionId, keyEvent);
            }
            case 2: {
                return RestoreSetPswFragment.onEditorAction((FragmentRestoreSetPswBinding) binding, (RestoreSetPswFragment) fragment, textView, actionId, keyEvent);
            }
            default: {
                // In the default branch the roles are swapped to fit the handler's parameter
                // order. The binding field must hold the ExportMockPresetSheetFragment, and the
                // fragment field its FragmentExportMockPresetSheetBinding.
                return ExportMockPresetSheetFragment.onEditorAction((ExportMockPresetSheetFragment) binding, (FragmentExportMockPresetSheetBinding) fragment, textView, actionId, keyEvent);
            }
        }
    }
}
