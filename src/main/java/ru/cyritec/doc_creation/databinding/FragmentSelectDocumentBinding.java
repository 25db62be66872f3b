/*
 * Typed view holder for fragment_select_document, whose single required child is the documents
 * list. inflate builds the layout and passes its root to bind, which pairs the list with the root
 * in a new instance or throws when the list is not found.
 */
package ru.cyritec.doc_creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.doc_creation.R;

public final class FragmentSelectDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView documentsRecyclerView;

  private FragmentSelectDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView documentsRecyclerView) {
    this.rootView = rootView;
    this.documentsRecyclerView = documentsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters; attaching happens separately
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectDocumentBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only way out of this block other than the return is a missing
    // documentsRecyclerView, so that is the ID the error reports.
    missingId: {
      id = R.id.documentsRecyclerView;
      RecyclerView documentsRecyclerView = (RecyclerView) ViewFinder.findOptionalView(id, rootView);
      if (documentsRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException rather than the missing-view error.
      return new FragmentSelectDocumentBinding((ConstraintLayout) rootView, documentsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
