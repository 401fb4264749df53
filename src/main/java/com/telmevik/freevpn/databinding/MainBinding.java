/*
 * Collects typed references to the views of the main layout, whose root is a RelativeLayout.
 * inflate builds the tree and calls bind, which looks up each required child by ID in a fixed
 * order and passes them to the private constructor. One child, appToolbar, is not stored as a
 * view; it is wrapped in a nested ToolbarBinding built from that child, so its inner views are
 * reached through the nested binding. Any missing child makes bind throw, so a returned instance
 * has every field non-null.
 */
package com.telmevik.freevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.adprogressbarlib.AdCircleProgress;
import com.telmevik.freevpn.R;

public final class MainBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that type, and getRoot returns it with
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding built by ToolbarBinding.bind from the view found under appToolbar, not
   * the view itself.
   */
  @NonNull
  public final ToolbarBinding appToolbar;

  @NonNull
  public final CardView bConnect;

  @NonNull
  public final Button bShareApp;

  @NonNull
  public final CardView cardConnect;

  @NonNull
  public final ImageView face;

  @NonNull
  public final ImageView imgConnect;

  @NonNull
  public final ImageView imgFlag;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout llCStatus;

  @NonNull
  public final AdCircleProgress loading;

  @NonNull
  public final RelativeLayout shareBotton;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView tryServer;

  private MainBinding(@NonNull RelativeLayout rootView, @NonNull ToolbarBinding appToolbar,
      @NonNull CardView bConnect, @NonNull Button bShareApp, @NonNull CardView cardConnect,
      @NonNull ImageView face, @NonNull ImageView imgConnect, @NonNull ImageView imgFlag,
      @NonNull TextView label, @NonNull LinearLayout llCStatus, @NonNull AdCircleProgress loading,
      @NonNull RelativeLayout shareBotton, @NonNull TextView statusTv, @NonNull TextView tryServer) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.bConnect = bConnect;
    this.bShareApp = bShareApp;
    this.cardConnect = cardConnect;
    this.face = face;
    this.imgConnect = imgConnect;
    this.imgFlag = imgFlag;
    this.label = label;
    this.llCStatus = llCStatus;
    this.loading = loading;
    this.shareBotton = shareBotton;
    this.statusTv = statusTv;
    this.tryServer = tryServer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the root's layout attributes have no parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the main layout's root, which bind needs. The
    // addView below does the attaching and fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks to the throw below with id still set to that view's ID. Later lookups
    // are skipped, so only the first missing view in this order is reported.
    missingId: {
      id = R.id.appToolbar;
      // Looked up as a plain View because only ToolbarBinding needs it, not this class.
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      // Runs only after the null check. Any exception thrown by ToolbarBinding.bind propagates
      // from here and does not go through the missingId path.
      ToolbarBinding binding_appToolbar = ToolbarBinding.bind(appToolbar);

      id = R.id.bConnect;
      CardView bConnect = ViewBindings.findChildViewById(rootView, id);
      if (bConnect == null) {
        break missingId;
      }

      id = R.id.bShareApp;
      Button bShareApp = ViewBindings.findChildViewById(rootView, id);
      if (bShareApp == null) {
        break missingId;
      }

      id = R.id.cardConnect;
      CardView cardConnect = ViewBindings.findChildViewById(rootView, id);
      if (cardConnect == null) {
        break missingId;
      }

      id = R.id.face;
      ImageView face = ViewBindings.findChildViewById(rootView, id);
      if (face == null) {
        break missingId;
      }

      id = R.id.imgConnect;
      ImageView imgConnect = ViewBindings.findChildViewById(rootView, id);
      if (imgConnect == null) {
        break missingId;
      }

      id = R.id.imgFlag;
      ImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgFlag == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.llCStatus;
      LinearLayout llCStatus = ViewBindings.findChildViewById(rootView, id);
      if (llCStatus == null) {
        break missingId;
      }

      id = R.id.loading;
      AdCircleProgress loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.shareBotton;
      RelativeLayout shareBotton = ViewBindings.findChildViewById(rootView, id);
      if (shareBotton == null) {
        break missingId;
      }

      // An example of the order at work: if both statusTv and try_server are absent, the exception
      // names statusTv, because it is checked first.
      id = R.id.statusTv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.try_server;
      TextView tryServer = ViewBindings.findChildViewById(rootView, id);
      if (tryServer == null) {
        break missingId;
      }

      return new MainBinding((RelativeLayout) rootView, binding_appToolbar, bConnect, bShareApp,
          cardConnect, face, imgConnect, imgFlag, label, llCStatus, loading, shareBotton, statusTv,
          tryServer);
    }
    // Converts the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
