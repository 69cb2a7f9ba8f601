/*
 * Fills a HomeFragment's view fields from a root view and clears them on unbind, in the same way
 * as HomeFragment2's binding but for a layout that holds every section as its own set of views.
 * The constructor looks up each id in source, casts the view to the field's type, and fails on the
 * first id that is absent or has the wrong type; fields bound before that failure stay set. unbind
 * detaches the target first and then nulls the same fields in the same order, so any later call
 * throws.
 */
package com.velvavex.zjw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvavex.zjw.R;
import com.velvavex.zjw.widget.AutoPlayViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // These two header views use the same ids and field names as in HomeFragment2's binding.
    target.tv_qiandao = Utils.findRequiredViewAsType(source, R.id.tv_qiandao, "field 'tv_qiandao'", TextView.class);
    target.rel_search = Utils.findRequiredViewAsType(source, R.id.rel_search, "field 'rel_search'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The scroll container and the AutoPlayViewPager are bound by type, so the layout must declare
    // those classes or subclasses of them.
    target.nestedscrollview = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedscrollview'", NestedScrollView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", AutoPlayViewPager.class);
    // Weather group: a location text, a container, an image and three more text views, all
    // required in the layout.
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.rel_weather = Utils.findRequiredViewAsType(source, R.id.rel_weather, "field 'rel_weather'", RelativeLayout.class);
    // The weather image is a Fresco SimpleDraweeView, so the layout must use that class for this
    // id.
    target.simpleDraweeView_weather = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView_weather, "field 'simpleDraweeView_weather'", SimpleDraweeView.class);
    target.tv_wendu = Utils.findRequiredViewAsType(source, R.id.tv_wendu, "field 'tv_wendu'", TextView.class);
    target.tv_weatherInfo = Utils.findRequiredViewAsType(source, R.id.tv_weatherInfo, "field 'tv_weatherInfo'", TextView.class);
    target.tv_weather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tv_weather'", TextView.class);
    // Four separate RecyclerViews back the entrance, community, life and list parts, and each is
    // bound on its own.
    target.recyclerView_entrance = Utils.findRequiredViewAsType(source, R.id.recyclerView_entrance, "field 'recyclerView_entrance'", RecyclerView.class);
    // Community and life each come as a container, a title text and a RecyclerView.
    target.ll_community = Utils.findRequiredViewAsType(source, R.id.ll_community, "field 'll_community'", LinearLayout.class);
    target.tv_community = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'tv_community'", TextView.class);
    target.recyclerView_community = Utils.findRequiredViewAsType(source, R.id.recyclerView_community, "field 'recyclerView_community'", RecyclerView.class);
    target.ll_life = Utils.findRequiredViewAsType(source, R.id.ll_life, "field 'll_life'", LinearLayout.class);
    target.tv_life = Utils.findRequiredViewAsType(source, R.id.tv_life, "field 'tv_life'", TextView.class);
    target.recyclerView_life = Utils.findRequiredViewAsType(source, R.id.recyclerView_life, "field 'recyclerView_life'", RecyclerView.class);
    target.recyclerView_list = Utils.findRequiredViewAsType(source, R.id.recyclerView_list, "field 'recyclerView_list'", RecyclerView.class);
    // Exactly four bar slots, each made of a container, an image and a text with ids numbered 1 to
    // 4; the layout must contain all twelve views.
    target.ll_bar_1 = Utils.findRequiredViewAsType(source, R.id.ll_bar_1, "field 'll_bar_1'", LinearLayout.class);
    target.simpleDraweeView_bar_1 = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView_bar_1, "field 'simpleDraweeView_bar_1'", SimpleDraweeView.class);
    target.tv_bar_1 = Utils.findRequiredViewAsType(source, R.id.tv_bar_1, "field 'tv_bar_1'", TextView.class);
    target.ll_bar_2 = Utils.findRequiredViewAsType(source, R.id.ll_bar_2, "field 'll_bar_2'", LinearLayout.class);
    target.simpleDraweeView_bar_2 = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView_bar_2, "field 'simpleDraweeView_bar_2'", SimpleDraweeView.class);
    target.tv_bar_2 = Utils.findRequiredViewAsType(source, R.id.tv_bar_2, "field 'tv_bar_2'", TextView.class);
    target.ll_bar_3 = Utils.findRequiredViewAsType(source, R.id.ll_bar_3, "field 'll_bar_3'", LinearLayout.class);
    target.simpleDraweeView_bar_3 = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView_bar_3, "field 'simpleDraweeView_bar_3'", SimpleDraweeView.class);
    target.tv_bar_3 = Utils.findRequiredViewAsType(source, R.id.tv_bar_3, "field 'tv_bar_3'", TextView.class);
    target.ll_bar_4 = Utils.findRequiredViewAsType(source, R.id.ll_bar_4, "field 'll_bar_4'", LinearLayout.class);
    target.simpleDraweeView_bar_4 = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView_bar_4, "field 'simpleDraweeView_bar_4'", SimpleDraweeView.class);
    target.tv_bar_4 = Utils.findRequiredViewAsType(source, R.id.tv_bar_4, "field 'tv_bar_4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the nulling below still
    // reaches the fragment.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is set back to null here, so a view field added above
    // must also be cleared below.
    target.tv_qiandao = null;
    target.rel_search = null;
    target.swipeRefreshLayout = null;
    target.nestedscrollview = null;
    target.viewpager = null;
    target.tv_location = null;
    target.rel_weather = null;
    target.simpleDraweeView_weather = null;
    target.tv_wendu = null;
    target.tv_weatherInfo = null;
    target.tv_weather = null;
    target.recyclerView_entrance = null;
    target.ll_community = null;
    target.tv_community = null;
    target.recyclerView_community = null;
    target.ll_life = null;
    target.tv_life = null;
    target.recyclerView_life = null;
    target.recyclerView_list = null;
    target.ll_bar_1 = null;
    target.simpleDraweeView_bar_1 = null;
    target.tv_bar_1 = null;
    target.ll_bar_2 = null;
    target.simpleDraweeView_bar_2 = null;
    target.tv_bar_2 = null;
    target.ll_bar_3 = null;
    target.simpleDraweeView_bar_3 = null;
    target.tv_bar_3 = null;
    target.ll_bar_4 = null;
    target.simpleDraweeView_bar_4 = null;
    target.tv_bar_4 = null;
  }
}
