/*
 * Binds the fragment layout that shows a chosen file: it inflates fragment_import_from_file, looks
 * up five required views and keeps them with the ConstraintLayout root in a final holder. Both
 * inflate overloads funnel into bind, which either returns a complete binding or throws
 * NullPointerException naming a view it could not find. Lookups run in field order, so the
 * reported id is always the earliest missing one.
 */
package ru.cyritec.import_pp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.import_pp.R;
import ru.cyritec.import_pp.view.FilePlateView;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

/**
 * All view fields are final and set only by the private constructor from successful lookups, so a
 * binding never holds a null view.
 */
public final class FragmentImportFromFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonChooseAnother;

  @NonNull
  public final AppCompatImageView createShadow;

  @NonNull
  public final FilePlateView filePlate;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvRequirements;

  private FragmentImportFromFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonChooseAnother, @NonNull AppCompatImageView createShadow,
      @NonNull FilePlateView filePlate, @NonNull Toolbar toolbar,
      @NonNull TextView tvRequirements) {
    this.rootView = rootView;
    this.buttonChooseAnother = buttonChooseAnother;
    this.createShadow = createShadow;
    this.filePlate = filePlate;
    this.toolbar = toolbar;
    this.tvRequirements = tvRequirements;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportFromFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate, with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportFromFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it shape the root's layout params while keeping the
    // inflater's return value the root itself.
    View root = inflater.inflate(R.layout.fragment_import_from_file, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportFromFileBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    // Worked case: if buttonChooseAnother and createShadow exist but filePlate does not, the break
    // happens with id equal to R.id.filePlate, and toolbar and tvRequirements are never searched.
    missingId: {
      id = R.id.buttonChooseAnother;
      AppCompatButton buttonChooseAnother = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonChooseAnother == null) {
        break missingId;
      }

      id = R.id.createShadow;
      AppCompatImageView createShadow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (createShadow == null) {
        break missingId;
      }

      id = R.id.filePlate;
      // The cast requires the view under this id to be a FilePlateView or a subclass; otherwise
      // ClassCastException is thrown, not the missing-view exception.
      FilePlateView filePlate = (FilePlateView) ViewBindings.findChildViewById(rootView, id);
      if (filePlate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvRequirements;
      TextView tvRequirements = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRequirements == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so the layout's top element must be one.
      return new FragmentImportFromFileBinding((ConstraintLayout) rootView, buttonChooseAnother,
          createShadow, filePlate, toolbar, tvRequirements);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
