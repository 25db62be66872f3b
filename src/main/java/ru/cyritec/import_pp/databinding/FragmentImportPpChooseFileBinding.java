/*
 * Binds the file-choosing fragment's layout: inflate builds fragment_import_pp_choose_file and
 * hands the root to bind, which finds four required views and stores them with the
 * ConstraintLayout root. A missing view ends bind with a NullPointerException that names its
 * resource id, and the views found before it are discarded.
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
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

/**
 * Holds direct references so callers need no repeated view lookups; every field is non-null once
 * constructed.
 */
public final class FragmentImportPpChooseFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonChooseFile;

  @NonNull
  public final AppCompatImageView createShadow;

  @NonNull
  public final TextView fileSizeHint;

  @NonNull
  public final Toolbar toolbar;

  private FragmentImportPpChooseFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonChooseFile, @NonNull AppCompatImageView createShadow,
      @NonNull TextView fileSizeHint, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonChooseFile = buttonChooseFile;
    this.createShadow = createShadow;
    this.fileSizeHint = fileSizeHint;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportPpChooseFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root, which the caller must add to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportPpChooseFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so it returns the new root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_import_pp_choose_file, parent, false);
    if (attachToParent) {
      // Manual attach; a null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportPpChooseFileBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    // id is reassigned before each lookup so that, on a break, it names the view that failed.
    missingId: {
      id = R.id.buttonChooseFile;
      AppCompatButton buttonChooseFile = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonChooseFile == null) {
        break missingId;
      }

      id = R.id.createShadow;
      AppCompatImageView createShadow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (createShadow == null) {
        break missingId;
      }

      // The layout id is file_size_hint while the field is fileSizeHint; renaming the id in the
      // layout alone makes this reference fail to compile.
      id = R.id.file_size_hint;
      TextView fileSizeHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fileSizeHint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root cast assumes a ConstraintLayout.
      return new FragmentImportPpChooseFileBinding((ConstraintLayout) rootView, buttonChooseFile,
          createShadow, fileSizeHint, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
