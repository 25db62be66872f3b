/*
 * Holds typed references to the fmt_debug_logs_preview layout: a ConstraintLayout root with twelve
 * LogItemView children, a progress bar and a toolbar. inflate inflates the layout unattached,
 * attaches it by hand if asked, and then hands the root to bind; callers that already have the
 * view call bind themselves. bind resolves all fourteen children by id and either returns a
 * binding with every field set or throws naming the first id it could not find. The lookups run in
 * alphabetical order of the field names, so when several views are missing, the alphabetically
 * first one is reported.
 */
package ru.cyritec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.debug.R;
import ru.cyritec.debug.presentation.logs_preview.LogItemView;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

/**
 * Every public field is final and non-null once built, so callers can read the views without null
 * checks for the binding's whole life.
 */
public final class FmtDebugLogsPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LogItemView appBuildVersion;

  @NonNull
  public final LogItemView executionResult;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LogItemView requestBody;

  @NonNull
  public final LogItemView requestHeaders;

  @NonNull
  public final LogItemView requestMethod;

  @NonNull
  public final LogItemView requestQuery;

  @NonNull
  public final LogItemView requestStartTime;

  @NonNull
  public final LogItemView requestUrl;

  @NonNull
  public final LogItemView responseBody;

  @NonNull
  public final LogItemView responseCode;

  @NonNull
  public final LogItemView responseHeaders;

  @NonNull
  public final LogItemView systemError;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that instances come only from bind, which has already checked each of these
   * arguments against null.
   */
  private FmtDebugLogsPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LogItemView appBuildVersion, @NonNull LogItemView executionResult,
      @NonNull ProgressBar progressBar, @NonNull LogItemView requestBody,
      @NonNull LogItemView requestHeaders, @NonNull LogItemView requestMethod,
      @NonNull LogItemView requestQuery, @NonNull LogItemView requestStartTime,
      @NonNull LogItemView requestUrl, @NonNull LogItemView responseBody,
      @NonNull LogItemView responseCode, @NonNull LogItemView responseHeaders,
      @NonNull LogItemView systemError, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBuildVersion = appBuildVersion;
    this.executionResult = executionResult;
    this.progressBar = progressBar;
    this.requestBody = requestBody;
    this.requestHeaders = requestHeaders;
    this.requestMethod = requestMethod;
    this.requestQuery = requestQuery;
    this.requestStartTime = requestStartTime;
    this.requestUrl = requestUrl;
    this.responseBody = responseBody;
    this.responseCode = responseCode;
    this.responseHeaders = responseHeaders;
    this.systemError = systemError;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmtDebugLogsPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is built with no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmtDebugLogsPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is passed to the inflater even when the caller asked to attach, because
    // attaching there would return the parent rather than the layout root that bind expects; the
    // manual addView needs a non-null parent.
    View root = inflater.inflate(R.layout.fmt_debug_logs_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmtDebugLogsPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break leaves id pointing at the view that
    // failed.
    missingId: {
      id = R.id.appBuildVersion;
      // The cast throws ClassCastException if the view with this id is not a LogItemView; a null
      // result skips the cast's effect and triggers the missing-view path instead.
      LogItemView appBuildVersion = (LogItemView) ViewFinder.find(id, rootView);
      if (appBuildVersion == null) {
        break missingId;
      }

      id = R.id.executionResult;
      LogItemView executionResult = (LogItemView) ViewFinder.find(id, rootView);
      if (executionResult == null) {
        break missingId;
      }

      // progressBar is the only child here typed as a plain ProgressBar rather than a LogItemView
      // or Toolbar.
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.find(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.requestBody;
      LogItemView requestBody = (LogItemView) ViewFinder.find(id, rootView);
      if (requestBody == null) {
        break missingId;
      }

      id = R.id.requestHeaders;
      LogItemView requestHeaders = (LogItemView) ViewFinder.find(id, rootView);
      if (requestHeaders == null) {
        break missingId;
      }

      id = R.id.requestMethod;
      LogItemView requestMethod = (LogItemView) ViewFinder.find(id, rootView);
      if (requestMethod == null) {
        break missingId;
      }

      id = R.id.requestQuery;
      LogItemView requestQuery = (LogItemView) ViewFinder.find(id, rootView);
      if (requestQuery == null) {
        break missingId;
      }

      id = R.id.requestStartTime;
      LogItemView requestStartTime = (LogItemView) ViewFinder.find(id, rootView);
      if (requestStartTime == null) {
        break missingId;
      }

      id = R.id.requestUrl;
      LogItemView requestUrl = (LogItemView) ViewFinder.find(id, rootView);
      if (requestUrl == null) {
        break missingId;
      }

      id = R.id.responseBody;
      LogItemView responseBody = (LogItemView) ViewFinder.find(id, rootView);
      if (responseBody == null) {
        break missingId;
      }

      id = R.id.responseCode;
      LogItemView responseCode = (LogItemView) ViewFinder.find(id, rootView);
      if (responseCode == null) {
        break missingId;
      }

      id = R.id.responseHeaders;
      LogItemView responseHeaders = (LogItemView) ViewFinder.find(id, rootView);
      if (responseHeaders == null) {
        break missingId;
      }

      id = R.id.systemError;
      LogItemView systemError = (LogItemView) ViewFinder.find(id, rootView);
      if (systemError == null) {
        break missingId;
      }

      // toolbar is checked last, so it is reported only when every LogItemView and the progress
      // bar were found.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.find(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout.
      return new FmtDebugLogsPreviewBinding((ConstraintLayout) rootView, appBuildVersion,
          executionResult, progressBar, requestBody, requestHeaders, requestMethod, requestQuery,
          requestStartTime, requestUrl, responseBody, responseCode, responseHeaders, systemError,
          toolbar);
    }
    // Example: if appBuildVersion and executionResult exist but progressBar does not, the loop
    // breaks at the third check and the message names R.id.progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
