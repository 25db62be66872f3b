/*
 * Typed view holder for the notification settings screen: inflate builds the layout resource, and
 * bind resolves its card, loading view, settings list and toolbar by ID before wrapping them with
 * the ConstraintLayout root. bind either returns a binding with all four views set or throws,
 * naming the first ID it could not find.
 */
package ru.cyritec.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.notification.R;
import ru.cyritec.notification.presentation.settings.list.NotificationSettingsLoadingView;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * A custom loading view; the layout must use this exact class, or a subclass, under
   * R.id.progress, or the cast in bind fails.
   */
  @NonNull
  public final NotificationSettingsLoadingView progress;

  @NonNull
  public final RecyclerView settingsList;

  @NonNull
  public final Toolbar toolbar;

  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull NotificationSettingsLoadingView progress, @NonNull RecyclerView settingsList,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.progress = progress;
    this.settingsList = settingsList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to addView below; the parent only supplies layout parameters,
    // and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Break target for every failed lookup; id is set before each search, so afterwards it names
    // the missing view.
    missingId: {
      id = R.id.cardView;
      CardView cardView = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.progress;
      NotificationSettingsLoadingView progress = (NotificationSettingsLoadingView) ViewFinder.findChildViewById(id, rootView);
      if (progress == null) {
        break missingId;
      }

      id = R.id.settingsList;
      RecyclerView settingsList = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (settingsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentSettingsBinding((ConstraintLayout) rootView, cardView, progress,
          settingsList, toolbar);
    }
    // Runs only after a break. For example, with no view under R.id.settingsList the first two
    // lookups succeed, the third returns null, and the message carries the settingsList resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
