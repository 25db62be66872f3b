/*
 * Holds typed references to the camera-scanner layout's views: a PreviewView, two Guidelines and
 * five plain Views under a ConstraintLayout root. inflate builds the layout and hands its root to
 * bind, which looks up each child by ID through ViewFinder in a fixed order. The first missing
 * child stops the lookups and raises a NullPointerException naming that ID. Otherwise the private
 * constructor stores all the references in final fields.
 */
package ru.cyritec.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.scanner.R;

public final class ViewCameraScanerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottom;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final View center;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final View left;

  @NonNull
  public final View right;

  @NonNull
  public final View top;

  private ViewCameraScanerBinding(@NonNull ConstraintLayout rootView, @NonNull View bottom,
      @NonNull PreviewView cameraPreview, @NonNull View center,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight, @NonNull View left,
      @NonNull View right, @NonNull View top) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.cameraPreview = cameraPreview;
    this.center = center;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.left = left;
    this.right = right;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraScanerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraScanerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root by hand, so bind always receives the root
    // view itself. Passing attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.view_camera_scaner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraScanerBinding bind(@NonNull View rootView) {
    // Holds the most recent ID looked up, so the failure path after the block can name the missing
    // view.
    int id;
    // Each null lookup breaks out of this block, so reaching the code after it means a required
    // view was missing.
    missingId: {
      id = R.id.bottom;
      View bottom = ViewFinder.findChildViewById(id, rootView);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.cameraPreview;
      PreviewView cameraPreview = (PreviewView) ViewFinder.findChildViewById(id, rootView);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.center;
      View center = ViewFinder.findChildViewById(id, rootView);
      if (center == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = (Guideline) ViewFinder.findChildViewById(id, rootView);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = (Guideline) ViewFinder.findChildViewById(id, rootView);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.left;
      View left = ViewFinder.findChildViewById(id, rootView);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      View right = ViewFinder.findChildViewById(id, rootView);
      if (right == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewFinder.findChildViewById(id, rootView);
      if (top == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ViewCameraScanerBinding((ConstraintLayout) rootView, bottom, cameraPreview,
          center, guidelineLeft, guidelineRight, left, right, top);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
