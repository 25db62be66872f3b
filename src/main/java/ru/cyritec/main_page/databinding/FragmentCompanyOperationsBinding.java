/*
 * Binds the fragment_company_operations layout, a ConstraintLayout root with one RecyclerView, to
 * typed fields. bind reuses the root as clRoot and looks up rvMain by id, so the
 * NullPointerException at the end can only name rvMain.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.main_page.R;

public final class FragmentCompanyOperationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView and getRoot(), not a separate child.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final RecyclerView rvMain;

  private FragmentCompanyOperationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull RecyclerView rvMain) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.rvMain = rvMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompanyOperationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyOperationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_company_operations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanyOperationsBinding bind(@NonNull View rootView) {
    // Assigned just before the rvMain lookup. The throw below is reached only through that break,
    // so id is always set there.
    int id;
    missingId: {
      // Cast without a lookup. A root that is not a ConstraintLayout throws ClassCastException
      // before rvMain is searched.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.find(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      // clRoot and the root argument are the same object.
      return new FragmentCompanyOperationsBinding((ConstraintLayout) rootView, clRoot, rvMain);
    }
    // Since rvMain is the only lookup, the message always ends in id/rvMain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
