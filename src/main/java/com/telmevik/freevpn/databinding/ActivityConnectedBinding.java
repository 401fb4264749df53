/*
 * Holds typed references to the views of the activity_connected layout. inflate builds the layout
 * and hands its root to bind, which looks up thirteen child ids in a fixed order and throws a
 * NullPointerException naming the first one that is absent. The root field is not looked up among
 * the children: it is the root view itself, cast to LinearLayout, so the root field and getRoot()
 * return the same object.
 */
package com.telmevik.freevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.telmevik.freevpn.R;
import com.willy.ratingbar.ScaleRatingBar;

public final class ActivityConnectedBinding implements ViewBinding {
  /**
   * Top-level LinearLayout of the layout. The same object is also exposed through the public field
   * root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Button bDisconnect;

  @NonNull
  public final Button bReward;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView imgFlag;

  @NonNull
  public final LinearLayout lTraffic;

  @NonNull
  public final SpinKitView loadingClose;

  /**
   * Set from the root view itself rather than from a child lookup, so it can never be missing. It
   * refers to the same object as rootView.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout rvBanner;

  @NonNull
  public final ScaleRatingBar simpleRatingBar;

  @NonNull
  public final TextView tDownText;

  @NonNull
  public final TextView tUpText;

  @NonNull
  public final TextView tvServer;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind once every lookup has succeeded. Each argument is
   * stored as given.
   */
  private ActivityConnectedBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull Button bDisconnect,
      @NonNull Button bReward, @NonNull ImageView close, @NonNull ImageView imgFlag,
      @NonNull LinearLayout lTraffic, @NonNull SpinKitView loadingClose, @NonNull LinearLayout root,
      @NonNull LinearLayout rvBanner, @NonNull ScaleRatingBar simpleRatingBar,
      @NonNull TextView tDownText, @NonNull TextView tUpText, @NonNull TextView tvServer,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.bDisconnect = bDisconnect;
    this.bReward = bReward;
    this.close = close;
    this.imgFlag = imgFlag;
    this.lTraffic = lTraffic;
    this.loadingClose = loadingClose;
    this.root = root;
    this.rvBanner = rvBanner;
    this.simpleRatingBar = simpleRatingBar;
    this.tDownText = tDownText;
    this.tUpText = tUpText;
    this.tvServer = tvServer;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, and the view is attached by hand below. A true
    // attachToParent together with a null parent fails in parent.addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break carries the id of the missing view. For example, if
    // everything through simpleRatingBar is found but tDownText is not, the block exits with id
    // equal to R.id.tDownText.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.bDisconnect;
      Button bDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (bDisconnect == null) {
        break missingId;
      }

      id = R.id.bReward;
      Button bReward = ViewBindings.findChildViewById(rootView, id);
      if (bReward == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.imgFlag;
      ImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgFlag == null) {
        break missingId;
      }

      id = R.id.lTraffic;
      LinearLayout lTraffic = ViewBindings.findChildViewById(rootView, id);
      if (lTraffic == null) {
        break missingId;
      }

      id = R.id.loading_close;
      SpinKitView loadingClose = ViewBindings.findChildViewById(rootView, id);
      if (loadingClose == null) {
        break missingId;
      }

      // This cast runs between lookups. A root that is not a LinearLayout therefore throws a
      // ClassCastException here, even when child views checked later are missing.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.rvBanner;
      LinearLayout rvBanner = ViewBindings.findChildViewById(rootView, id);
      if (rvBanner == null) {
        break missingId;
      }

      id = R.id.simpleRatingBar;
      ScaleRatingBar simpleRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (simpleRatingBar == null) {
        break missingId;
      }

      id = R.id.tDownText;
      TextView tDownText = ViewBindings.findChildViewById(rootView, id);
      if (tDownText == null) {
        break missingId;
      }

      id = R.id.tUpText;
      TextView tUpText = ViewBindings.findChildViewById(rootView, id);
      if (tUpText == null) {
        break missingId;
      }

      id = R.id.tvServer;
      TextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only if all thirteen child lookups succeeded. The root is passed twice: once as
      // rootView and once as the root field.
      return new ActivityConnectedBinding((LinearLayout) rootView, animationView, bDisconnect,
          bReward, close, imgFlag, lTraffic, loadingClose, root, rvBanner, simpleRatingBar,
          tDownText, tUpText, tvServer, tvTime);
    }
    // Converts the failing numeric id into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
