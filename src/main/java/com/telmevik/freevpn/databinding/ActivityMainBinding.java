/*
 * Holds typed references to the views of the activity_main layout, whose root is a
 * SlidingDrawerLayout. bind finds eleven child ids in a fixed order and wraps the included main
 * layout in its own MainBinding. It throws a NullPointerException naming the first id it cannot
 * find. The slidingDrawerLayout field is not looked up among the children but is the root view
 * itself, so it and getRoot() return the same object.
 */
package com.telmevik.freevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.jorgecastilloprz.FABProgressCircle;
import com.telmevik.freevpn.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.liuzhenlin.slidingdrawerlayout.SlidingDrawerLayout;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Top-level SlidingDrawerLayout of the layout. The same object is also exposed as
   * slidingDrawerLayout.
   */
  @NonNull
  private final SlidingDrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FABProgressCircle fabProgressCircle;

  @NonNull
  public final LinearLayout layoutTest;

  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * A nested binding built by MainBinding.bind from the view found under main_include, not the raw
   * included view.
   */
  @NonNull
  public final MainBinding mainInclude;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Refers to the same object as rootView, because bind fills it with a cast of the root and no
   * child lookup.
   */
  @NonNull
  public final SlidingDrawerLayout slidingDrawerLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTestState;

  @NonNull
  public final TextView version;

  /**
   * Private, so an instance exists only after bind has resolved every view. Each argument is
   * stored as given.
   */
  private ActivityMainBinding(@NonNull SlidingDrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull FloatingActionButton fab,
      @NonNull FABProgressCircle fabProgressCircle, @NonNull LinearLayout layoutTest,
      @NonNull CoordinatorLayout mainContent, @NonNull MainBinding mainInclude,
      @NonNull NavigationView navView, @NonNull RecyclerView recyclerView,
      @NonNull SlidingDrawerLayout slidingDrawerLayout, @NonNull Toolbar toolbar,
      @NonNull TextView tvTestState, @NonNull TextView version) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.fab = fab;
    this.fabProgressCircle = fabProgressCircle;
    this.layoutTest = layoutTest;
    this.mainContent = mainContent;
    this.mainInclude = mainInclude;
    this.navView = navView;
    this.recyclerView = recyclerView;
    this.slidingDrawerLayout = slidingDrawerLayout;
    this.toolbar = toolbar;
    this.tvTestState = tvTestState;
    this.version = version;
  }

  @Override
  @NonNull
  public SlidingDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, and attaching happens by hand below. A true attachToParent
    // with a null parent fails in parent.addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the missing view. For
    // example, if drawer_layout through main_content are all present but main_include is absent,
    // id ends as R.id.main_include.
    missingId: {
      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabProgressCircle;
      FABProgressCircle fabProgressCircle = ViewBindings.findChildViewById(rootView, id);
      if (fabProgressCircle == null) {
        break missingId;
      }

      id = R.id.layout_test;
      LinearLayout layoutTest = ViewBindings.findChildViewById(rootView, id);
      if (layoutTest == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.main_include;
      View mainInclude = ViewBindings.findChildViewById(rootView, id);
      if (mainInclude == null) {
        break missingId;
      }
      // The included view is bound as soon as it is found, before nav_view and the later ids are
      // checked.
      MainBinding binding_mainInclude = MainBinding.bind(mainInclude);

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast runs mid-sequence. A root that is not a SlidingDrawerLayout throws a
      // ClassCastException here, even if toolbar, tv_test_state or version would also be missing.
      SlidingDrawerLayout slidingDrawerLayout = (SlidingDrawerLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_test_state;
      TextView tvTestState = ViewBindings.findChildViewById(rootView, id);
      if (tvTestState == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root is passed both as rootView and as
      // slidingDrawerLayout.
      return new ActivityMainBinding((SlidingDrawerLayout) rootView, drawerLayout, fab,
          fabProgressCircle, layoutTest, mainContent, binding_mainInclude, navView, recyclerView,
          slidingDrawerLayout, toolbar, tvTestState, version);
    }
    // The failing numeric id becomes a package:type/entry name, so the message shows which layout
    // id is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
