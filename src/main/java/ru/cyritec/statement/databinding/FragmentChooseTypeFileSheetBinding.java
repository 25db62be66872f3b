/*
 * Gives typed access to the fragment_choose_type_file_sheet layout: a send button, a close image,
 * a menu container and three radio buttons. inflate builds the view tree and hands it to bind,
 * which looks up the six children by id in field order. The private constructor runs only after
 * every lookup succeeds, so a holder never exists with a missing view.
 */
package ru.cyritec.statement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.statement.R;

public final class FragmentChooseTypeFileSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final AppCompatImageView imgCloseMenu;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final AppCompatRadioButton rbAll;

  @NonNull
  public final AppCompatRadioButton rbFirm;

  @NonNull
  public final AppCompatRadioButton rbSingle;

  /**
   * Parameters are positional and three share the radio button type, so passing rbFirm and
   * rbSingle in swapped order would still compile but bind each field to the other button.
   */
  private FragmentChooseTypeFileSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSend, @NonNull AppCompatImageView imgCloseMenu,
      @NonNull LinearLayout llMenu, @NonNull AppCompatRadioButton rbAll,
      @NonNull AppCompatRadioButton rbFirm, @NonNull AppCompatRadioButton rbSingle) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.imgCloseMenu = imgCloseMenu;
    this.llMenu = llMenu;
    this.rbAll = rbAll;
    this.rbFirm = rbFirm;
    this.rbSingle = rbSingle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseTypeFileSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseTypeFileSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; it is added to only when attachToParent is
    // true, and then it must be non-null.
    View root = inflater.inflate(R.layout.fragment_choose_type_file_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseTypeFileSheetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id; it is reported if that view is missing.
    int id;
    // The id variable is set before each lookup, so a break after the rbFirm lookup reports rbFirm
    // even if rbSingle is also absent.
    missingId: {
      id = R.id.btnSend;
      AppCompatButton btnSend = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.imgCloseMenu;
      AppCompatImageView imgCloseMenu = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCloseMenu == null) {
        break missingId;
      }

      id = R.id.llMenu;
      LinearLayout llMenu = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.rbAll;
      AppCompatRadioButton rbAll = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rbFirm;
      AppCompatRadioButton rbFirm = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbFirm == null) {
        break missingId;
      }

      id = R.id.rbSingle;
      AppCompatRadioButton rbSingle = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbSingle == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout fails only after all
      // six lookups have succeeded.
      return new FragmentChooseTypeFileSheetBinding((ConstraintLayout) rootView, btnSend,
          imgCloseMenu, llMenu, rbAll, rbFirm, rbSingle);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, for example
    // ending in id/llMenu when the menu container is missing, and the NullPointerException carries
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
