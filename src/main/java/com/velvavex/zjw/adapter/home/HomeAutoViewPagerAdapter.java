/*
 * Shows home slider entries as pager pages, each with a title and a cover image sized to the
 * screen. A tap passes the slider's belong type, id and url to BelongTypeUtils. setData replaces
 * the list and notifies the pager. Pages are inflated in instantiateItem and removed in
 * destroyItem, and because the page view is also the key object, isViewFromObject can compare them
 * directly.
 */
package com.velvavex.zjw.adapter.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvavex.zjw.R;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.entity.home.HomeIndexEntity;
import com.velvavex.zjw.utils.BelongTypeUtils;
import com.velvavex.zjw.utils.ImageLoader;
import com.velvavex.zjw.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeAutoViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<HomeIndexEntity.Slider> sliders;

    public HomeAutoViewPagerAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        sliders = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return sliders == null ? 0 : sliders.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The modulo maps any position back into the list; for example, with 5 sliders, position 7
        // shows slider 2.
        position %= sliders.size();
        View view = inflater.inflate(R.layout.item_home_autoviewpageradapter, container, false);

        final HomeIndexEntity.Slider slider = sliders.get(position);
        SimpleDraweeView simpleDraweeView = view.findViewById(R.id.simpleDraweeView);
        TextView tv_title = view.findViewById(R.id.tv_title);

        tv_title.setText("" + slider.getName());

        ImageLoader.loadResize(simpleDraweeView, "" + sliders.get(position).getCover(), ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context must be a BaseActivity, or this cast throws ClassCastException when
                // the page is tapped.
                BelongTypeUtils.belongTypeJump((BaseActivity) mContext, slider.getBelong_type(), slider.getBelong_id(), slider.getUrl(), false);
            }
        });

        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Items are copied into the adapter's own list, so later edits to the caller's list reach the
     * pager only through another setData call.
     */
    public void setData(List<HomeIndexEntity.Slider> sliders) {
        this.sliders.clear();
        this.sliders.addAll(sliders);
        notifyDataSetChanged();
    }
}
