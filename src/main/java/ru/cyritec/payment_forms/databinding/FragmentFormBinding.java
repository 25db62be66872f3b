/*
 * Binds the fragment_form layout to typed fields for a toolbar, app bar, form list, navigation
 * panel, bottom message and the send, shadow, progress and template controls. inflate builds the
 * view tree and hands its root to bind. bind finds each child by id in a fixed order and only
 * calls the private constructor once every lookup has returned a non-null view. If any view is
 * absent, the whole bind fails with a NullPointerException that carries the resource name of the
 * first missing id. No partial binding is ever returned.
 */
package ru.cyritec.payment_forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.step_progress.NavigationPanelView;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.payment_forms.R;

public final class FragmentFormBinding implements ViewBinding {
  /**
   * This is the layout's ConstraintLayout root, which getRoot exposes. None of the public fields
   * refers to it; each one is a child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final BottomMessage bottomMessageView;

  @NonNull
  public final RecyclerView formRecyclerView;

  @NonNull
  public final NavigationPanelView navigationPanel;

  @NonNull
  public final AppCompatButton paymentSendButton;

  @NonNull
  public final AppCompatImageView paymentSendButtonShadow;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextView saveTemplateButton;

  @NonNull
  public final View shadowView;

  @NonNull
  public final Toolbar toolbar;

  private FragmentFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout bottomContainer,
      @NonNull BottomMessage bottomMessageView, @NonNull RecyclerView formRecyclerView,
      @NonNull NavigationPanelView navigationPanel, @NonNull AppCompatButton paymentSendButton,
      @NonNull AppCompatImageView paymentSendButtonShadow, @NonNull ProgressBar progressBar2,
      @NonNull TextView saveTemplateButton, @NonNull View shadowView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomContainer = bottomContainer;
    this.bottomMessageView = bottomMessageView;
    this.formRecyclerView = formRecyclerView;
    this.navigationPanel = navigationPanel;
    this.paymentSendButton = paymentSendButton;
    this.paymentSendButtonShadow = paymentSendButtonShadow;
    this.progressBar2 = progressBar2;
    this.saveTemplateButton = saveTemplateButton;
    this.shadowView = shadowView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that inflation can give the root fitting layout parameters.
    // Because attachToRoot is false, the returned view is always the layout's own root, which is
    // what bind needs to cast and search.
    View root = inflater.inflate(R.layout.fragment_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The labeled block lets any failed lookup skip the constructor and jump to the error path.
    // Lookups run from appBarLayout to toolbar, so if bottomMessageView and toolbar are both
    // missing, the error names bottomMessageView.
    missingId: {
      id = ru.cyritec.payment_forms.R.id.appBarLayout;
      // The cast is checked only at run time. If the view under this id is not an AppBarLayout, a
      // ClassCastException is thrown instead of the missing-view error.
      AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.find(id, rootView);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.bottomContainer;
      ConstraintLayout bottomContainer = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (bottomContainer == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.bottomMessageView;
      BottomMessage bottomMessageView = (BottomMessage) ViewFinder.find(id, rootView);
      if (bottomMessageView == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.formRecyclerView;
      RecyclerView formRecyclerView = (RecyclerView) ViewFinder.find(id, rootView);
      if (formRecyclerView == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.navigationPanel;
      NavigationPanelView navigationPanel = (NavigationPanelView) ViewFinder.find(id, rootView);
      if (navigationPanel == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.paymentSendButton;
      AppCompatButton paymentSendButton = (AppCompatButton) ViewFinder.find(id, rootView);
      if (paymentSendButton == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.paymentSendButtonShadow;
      AppCompatImageView paymentSendButtonShadow = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (paymentSendButtonShadow == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.progressBar2;
      ProgressBar progressBar2 = (ProgressBar) ViewFinder.find(id, rootView);
      if (progressBar2 == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.saveTemplateButton;
      TextView saveTemplateButton = (TextView) ViewFinder.find(id, rootView);
      if (saveTemplateButton == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.shadowView;
      // No cast is needed here because the field is declared as a plain View, so any view type
      // under this id is accepted.
      View shadowView = ViewFinder.find(id, rootView);
      if (shadowView == null) {
        break missingId;
      }

      id = ru.cyritec.payment_forms.R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.find(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a ConstraintLayout. By this point every
      // child has been found non-null, so all @NonNull fields are honoured.
      return new FragmentFormBinding((ConstraintLayout) rootView, appBarLayout, bottomContainer,
          bottomMessageView, formRecyclerView, navigationPanel, paymentSendButton,
          paymentSendButtonShadow, progressBar2, saveTemplateButton, shadowView, toolbar);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message,
    // so the failure names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
