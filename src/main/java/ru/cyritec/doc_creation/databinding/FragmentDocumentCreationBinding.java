/*
 * Typed view holder for the fragment_document_creation layout, so callers never look views up by
 * ID themselves. Either inflate overload builds the view tree and hands it to bind, which finds
 * the pager, the tab divider and the tab layout, then wraps them with the root in a new instance
 * or throws when one is absent. Callers reach children through the public final fields and the
 * root through getRoot, and none of these references change after construction.
 */
package ru.cyritec.doc_creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.doc_creation.R;

public final class FragmentDocumentCreationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 documentCreationViewPager;

  @NonNull
  public final View tabDivider;

  @NonNull
  public final TabLayout tlMain;

  /**
   * Private so that every instance comes from bind, which has already checked that each view is
   * present.
   */
  private FragmentDocumentCreationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 documentCreationViewPager, @NonNull View tabDivider,
      @NonNull TabLayout tlMain) {
    this.rootView = rootView;
    this.documentCreationViewPager = documentCreationViewPager;
    this.tabDivider = tabDivider;
    this.tlMain = tlMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root's layout parameters can be resolved against
    // it; attaching is done by hand below, so the root is added to the parent once at most.
    View root = inflater.inflate(R.layout.fragment_document_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentCreationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first view
    // not found; a layout lacking tabDivider, for example, ends the block with id equal to
    // R.id.tabDivider.
    missingId: {
      id = R.id.documentCreationViewPager;
      ViewPager2 documentCreationViewPager = (ViewPager2) ViewFinder.findOptionalView(id, rootView);
      if (documentCreationViewPager == null) {
        break missingId;
      }

      id = R.id.tabDivider;
      View tabDivider = ViewFinder.findOptionalView(id, rootView);
      if (tabDivider == null) {
        break missingId;
      }

      id = R.id.tlMain;
      TabLayout tlMain = (TabLayout) ViewFinder.findOptionalView(id, rootView);
      if (tlMain == null) {
        break missingId;
      }

      return new FragmentDocumentCreationBinding((ConstraintLayout) rootView,
          documentCreationViewPager, tabDivider, tlMain);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
