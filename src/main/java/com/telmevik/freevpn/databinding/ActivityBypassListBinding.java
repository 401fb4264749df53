/*
 * Holds typed references to the views of the activity_bypass_list layout, so callers need no
 * lookups of their own. A caller gets an instance from inflate, which builds the layout and then
 * delegates to bind, or calls bind directly on a view tree it already has. bind searches the tree
 * for fourteen child ids in a fixed order. It throws a NullPointerException naming the first id it
 * cannot find, so a layout edit that drops or renames any of these ids fails at bind time rather
 * than later, when the view is used.
 */
package com.telmevik.freevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.telmevik.freevpn.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class ActivityBypassListBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot. bind casts the view it is given to
   * LinearLayout, so the layout's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding, not a raw view: bind passes the found toolbar view to
   * ToolbarBinding.bind and stores the result.
   */
  @NonNull
  public final ToolbarBinding appToolbar;

  @NonNull
  public final RadioButton bypass;

  @NonNull
  public final LinearLayout containerBypassApps;

  @NonNull
  public final LinearLayout containerPerAppProxy;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final RadioButton off;

  @NonNull
  public final SpinKitView pbWaiting;

  @NonNull
  public final RadioButton perApp;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SegmentedGroup segmented2;

  @NonNull
  public final SwitchCompat switchBypassApps;

  @NonNull
  public final SwitchCompat switchPerAppProxy;

  @NonNull
  public final AppCompatTextView tvBypassApps;

  @NonNull
  public final AppCompatTextView tvTipsAllowed;

  /**
   * Private, so an instance exists only after bind has found every view. Each argument is stored
   * as given.
   */
  private ActivityBypassListBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding appToolbar, @NonNull RadioButton bypass,
      @NonNull LinearLayout containerBypassApps, @NonNull LinearLayout containerPerAppProxy,
      @NonNull LinearLayout headerView, @NonNull RadioButton off, @NonNull SpinKitView pbWaiting,
      @NonNull RadioButton perApp, @NonNull RecyclerView recyclerView,
      @NonNull SegmentedGroup segmented2, @NonNull SwitchCompat switchBypassApps,
      @NonNull SwitchCompat switchPerAppProxy, @NonNull AppCompatTextView tvBypassApps,
      @NonNull AppCompatTextView tvTipsAllowed) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.bypass = bypass;
    this.containerBypassApps = containerBypassApps;
    this.containerPerAppProxy = containerPerAppProxy;
    this.headerView = headerView;
    this.off = off;
    this.pbWaiting = pbWaiting;
    this.perApp = perApp;
    this.recyclerView = recyclerView;
    this.segmented2 = segmented2;
    this.switchBypassApps = switchBypassApps;
    this.switchPerAppProxy = switchPerAppProxy;
    this.tvBypassApps = tvBypassApps;
    this.tvTipsAllowed = tvTipsAllowed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the returned root has no parent until the caller adds
   * it somewhere.
   */
  @NonNull
  public static ActivityBypassListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBypassListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attachToRoot argument here is always false, and attaching is done by hand below. The
    // parent is still passed so the inflater can build layout params for the root from it. If
    // attachToParent is true while parent is null, parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_bypass_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBypassListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes its id before the lookup, so at a break the variable names the view that
    // was missing. For example, if every view up to pbWaiting is present but perApp is not, the
    // break at the perApp check leaves id equal to R.id.perApp.
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped as soon as it is found, before the remaining ids are checked.
      ToolbarBinding binding_appToolbar = ToolbarBinding.bind(appToolbar);

      id = R.id.bypass;
      RadioButton bypass = ViewBindings.findChildViewById(rootView, id);
      if (bypass == null) {
        break missingId;
      }

      id = R.id.container_bypass_apps;
      LinearLayout containerBypassApps = ViewBindings.findChildViewById(rootView, id);
      if (containerBypassApps == null) {
        break missingId;
      }

      id = R.id.container_per_app_proxy;
      LinearLayout containerPerAppProxy = ViewBindings.findChildViewById(rootView, id);
      if (containerPerAppProxy == null) {
        break missingId;
      }

      id = R.id.header_view;
      LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.off;
      RadioButton off = ViewBindings.findChildViewById(rootView, id);
      if (off == null) {
        break missingId;
      }

      id = R.id.pb_waiting;
      SpinKitView pbWaiting = ViewBindings.findChildViewById(rootView, id);
      if (pbWaiting == null) {
        break missingId;
      }

      id = R.id.perApp;
      RadioButton perApp = ViewBindings.findChildViewById(rootView, id);
      if (perApp == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.segmented2;
      SegmentedGroup segmented2 = ViewBindings.findChildViewById(rootView, id);
      if (segmented2 == null) {
        break missingId;
      }

      id = R.id.switch_bypass_apps;
      SwitchCompat switchBypassApps = ViewBindings.findChildViewById(rootView, id);
      if (switchBypassApps == null) {
        break missingId;
      }

      id = R.id.switch_per_app_proxy;
      SwitchCompat switchPerAppProxy = ViewBindings.findChildViewById(rootView, id);
      if (switchPerAppProxy == null) {
        break missingId;
      }

      id = R.id.tv_bypass_apps;
      AppCompatTextView tvBypassApps = ViewBindings.findChildViewById(rootView, id);
      if (tvBypassApps == null) {
        break missingId;
      }

      id = R.id.tv_tips_allowed;
      AppCompatTextView tvTipsAllowed = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsAllowed == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view. The cast throws a ClassCastException
      // if the root is not a LinearLayout.
      return new ActivityBypassListBinding((LinearLayout) rootView, binding_appToolbar, bypass,
          containerBypassApps, containerPerAppProxy, headerView, off, pbWaiting, perApp,
          recyclerView, segmented2, switchBypassApps, switchPerAppProxy, tvBypassApps,
          tvTipsAllowed);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry,
    // and that name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
