/*
 * Binds the sheet_key_issue layout, a ScrollView root that contains a FragmentContainerView,
 * navSheetContainer. inflate creates the tree and bind resolves navSheetContainer by its id,
 * building the binding if found and otherwise throwing a NullPointerException that names that id.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.paycontrol.R;

public final class SheetKeyIssueBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FragmentContainerView navSheetContainer;

  private SheetKeyIssueBinding(@NonNull ScrollView rootView,
      @NonNull FragmentContainerView navSheetContainer) {
    this.rootView = rootView;
    this.navSheetContainer = navSheetContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetKeyIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetKeyIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens through addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.sheet_key_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetKeyIssueBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.nav_sheet_container;
      // The lookup uses R.id.nav_sheet_container, whose name differs from the camel-case field, so
      // search for the id when tracing the view in the layout.
      FragmentContainerView navSheetContainer = (FragmentContainerView) ViewFinder.findChildViewById(R.id.nav_sheet_container, rootView);
      if (navSheetContainer == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ScrollView; any other type throws
      // ClassCastException here.
      return new SheetKeyIssueBinding((ScrollView) rootView, navSheetContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
