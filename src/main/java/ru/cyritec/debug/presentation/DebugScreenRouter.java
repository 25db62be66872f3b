/*
 * Acts as both a chip-click fragment factory and a window-insets listener. The kind value given at
 * construction decides which fragment create builds. Insets handling ignores kind and always
 * defers to MainPageActivity.applyWindowInsetsMargins.
 */
package ru.cyritec.debug.presentation;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.s_2;

import insets.InsetsListener;
import insets.WindowInsetsState;

import listeners.ChipClickListener;

import ru.cyritec.main_page.presentation.MainPageActivity;
import ru.cyritec.notification.NotificationScreens;

public final /* synthetic */ class DebugScreenRouter implements ChipClickListener, InsetsListener {
    public final /* synthetic */ int kind;

    public /* synthetic */ DebugScreenRouter(int kind) {
        this.kind = kind;
    }

    @Override // insets.InsetsListener
    public final WindowInsetsState onApplyInsets(View view, WindowInsetsState insets) {
        return MainPageActivity.applyWindowInsetsMargins(view, insets);
    }

    @Override // listeners.ChipClickListener
    public final Fragment create(Object obj) {
        // kind 0, 1 and 2 map to the info, logs and features debug screens. Any other value,
        // including negatives, falls through to the notification settings fragment. The argument
        // is cast to s_2, so an object of another type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return DebugScreens.infoScreen((s_2) obj);
            case 1:
                return DebugScreens.logsScreen((s_2) obj);
            case 2:
                return DebugScreens.featuresScreen((s_2) obj);
            default:
                return NotificationScreens.createSettingsFragment((s_2) obj);
        }
    }
}
