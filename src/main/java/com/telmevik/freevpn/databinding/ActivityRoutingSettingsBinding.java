/*
 * Holds typed references to the tab bar and page container of the activity_routing_settings
 * layout, under a LinearLayout root. inflate builds the layout and passes it to bind, which looks
 * up tablayout and then viewpager. bind throws a NullPointerException naming whichever of the two
 * it finds absent first.
 */
package com.telmevik.freevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telmevik.freevpn.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityRoutingSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final ViewPager2 viewpager;

  private ActivityRoutingSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tablayout, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.tablayout = tablayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the view is attached by hand below. If attachToParent
    // is true with a null parent, parent.addView throws.
    View root = inflater.inflate(R.layout.activity_routing_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutingSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id holds the lookup in progress. If tablayout is found but viewpager is not, the break
    // leaves id equal to R.id.viewpager, and the message names it. If both are missing, only
    // tablayout is reported.
    missingId: {
      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when both views exist. The cast throws a ClassCastException if the root is
      // not a LinearLayout.
      return new ActivityRoutingSettingsBinding((LinearLayout) rootView, tablayout, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
