/*
 * Puts three callback interfaces in one class whose type value picks the target. Activity results
 * go to the SBP payment, print form or QR preview handler. f creates a notification screen
 * fragment from the given factory, and a turns a GroupResponse into the company list whatever the
 * type.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.s_2;

import ru.cyritec.base_interfaces.companies.GroupResponse;
import ru.cyritec.main_page.presentation.fragments.company.companyroot.viewmodel.CompanyRootViewModel;
import ru.cyritec.notification.NotificationScreens;
import ru.cyritec.payment_forms.presentation.fragments.form.FormFragment;
import ru.cyritec.sbp.presentation.qr.create.CreateQrActivity;

public final class CompanyRootDispatcher implements ActivityResultCallback, n.a_2, p5.c_2 {
    /* Selects which target handles a result or creates a screen. */
    public final int type;

    public CompanyRootDispatcher(int type) {
        this.type = type;
    }

    @Override
    public final Object a(Object groupResponse) {
        // Ignores type, so every instance performs the same conversion.
        return CompanyRootViewModel.toCompanyList((GroupResponse) groupResponse);
    }

    @Override
    public final void onActivityResult(Object result) {
        // Types 0 and 4 are handled explicitly; every other value, including those used for f,
        // sends the Boolean to CreateQrActivity.
        switch (this.type) {
            case 0:
                CompanyRootFragment.onSbpPaymentResult((Boolean) result);
                return;
            case 4:
                FormFragment.onPrintFormResult((Boolean) result);
                return;
            default:
                CreateQrActivity.onPreviewResult((Boolean) result);
                return;
        }
    }

    @Override
    public final Fragment f(Object factory) {
        // Only type 2 yields the devices fragment; any other type, including 0, yields the push
        // list fragment.
        switch (this.type) {
            case 2:
                return NotificationScreens.createDevicesFragment((s_2) factory);
            default:
                return NotificationScreens.createPushListFragment((s_2) factory);
        }
    }
}
