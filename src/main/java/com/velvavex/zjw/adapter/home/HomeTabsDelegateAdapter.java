/*
 * Shows a single list row holding a TabLayout over a ViewPager, with one fragment page per tab
 * supplied through addData. The TabPagerAdapter is built lazily in onBindViewHolder and cached in
 * adapter. addData clears that cache so the next bind rebuilds the pager, but it sends no change
 * notice itself, so the caller must cause a rebind. Page selections are passed on to an optional
 * PagerChangeListener.
 */
package com.velvavex.zjw.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.velvavex.zjw.R;
import com.velvavex.zjw.base.BaseFragmentNoLazy;
import com.velvavex.zjw.entity.home.HomeIndexEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeTabsDelegateAdapter extends DelegateAdapter.Adapter<HomeTabsDelegateAdapter.HomeTabsDelegateAdapterViewHolder> {
    private Context mContext;
    private FragmentManager fragmentManager;
    private PagerAdapter adapter;
    private int lastItem;
    /**
     * This list is refilled in place rather than reassigned, and TabPagerAdapter holds the same
     * instance, so addData also changes what an already built pager adapter counts and titles.
     */
    private List<HomeIndexEntity.TabsBean> tabsBeans = new ArrayList<>();
    /**
     * Indexed in step with tabsBeans: the fragment at index i is the page for tab i, so it needs
     * at least as many entries as there are tabs.
     */
    private List<BaseFragmentNoLazy> fragments;
    /**
     * Pixel height forced onto the ViewPager when the pager is built, since the pager sits inside
     * a scrolling list.
     */
    private int height;

    public HomeTabsDelegateAdapter(Context context,FragmentManager fragmentManager,List<BaseFragmentNoLazy> fragments, int height) {
        this.mContext = context;
        this.height = height;
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    /**
     * A null list is ignored and leaves the current tabs. Otherwise the tabs are replaced and the
     * cached pager adapter is dropped so the next bind builds a new one.
     */
    public void addData(List<HomeIndexEntity.TabsBean> tabsBeans) {
        if (tabsBeans != null && this.tabsBeans != null) {
            this.tabsBeans.clear();
            this.tabsBeans.addAll(tabsBeans);
            adapter=null;
        }
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public HomeTabsDelegateAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeTabsDelegateAdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hometabsadapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeTabsDelegateAdapterViewHolder holder, int position) {
        // The ViewPager needs a distinct id for FragmentPagerAdapter to tag its fragments; the
        // adapter position is used, which is this row's place in the whole home list.
        holder.mViewPager.setId(holder.getAdapterPosition());

        // Only the first bind after construction or after addData does the setup; any later bind
        // just reassigns the id above.
        if (adapter==null){
            adapter = new TabPagerAdapter(fragmentManager, tabsBeans,fragments);

            // A holder set up for earlier data drops that setup's listeners first.
            holder.mViewPager.clearOnPageChangeListeners();
            // This runs after the clear so that the page listener TabLayout registers here is
            // kept. Tab titles come from TabPagerAdapter.getPageTitle.
            holder.tabLayout.setupWithViewPager(holder.mViewPager);
            // Index 0 is the pager's default page, so only a positive lastItem needs restoring.
            if (lastItem > 0) {
                holder.mViewPager.setCurrentItem(lastItem);
            }
            ViewGroup.LayoutParams layoutParams = holder.mViewPager.getLayoutParams();
            layoutParams.height = height;
            holder.mViewPager.setLayoutParams(layoutParams);
            holder.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The listener is optional and is read at selection time, so one set after the
                    // pager is built still receives pages.
                    if (pagerChangeListener!=null){
                        pagerChangeListener.pagerChange(position);
                    }


                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The adapter is attached last, after the tabs, height and listener are in place.
            holder.mViewPager.setAdapter(adapter);
        }


    }

    private PagerChangeListener pagerChangeListener;

    public interface PagerChangeListener{
        void pagerChange(int position);
    }

    public void setPagerChangeListener(PagerChangeListener pagerChangeListener){
        this.pagerChangeListener=pagerChangeListener;
    }

    @Override
    public int getItemCount() {
        // This section always contributes exactly one row.
        return 1;
    }




    class HomeTabsDelegateAdapterViewHolder extends RecyclerView.ViewHolder {
        ViewPager mViewPager;
        TabLayout tabLayout;
        RelativeLayout rl_vp_container;

        public HomeTabsDelegateAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            mViewPager = itemView.findViewById(R.id.viewpager);
            rl_vp_container = itemView.findViewById(R.id.rl_vp_container);
            tabLayout = itemView.findViewById(R.id.tablayout);
            // ViewPager treats a limit below 1 as 1, so the neighbouring pages on each side are
            // still kept alive.
            mViewPager.setOffscreenPageLimit(0);


        }
    }



    @Override
    public int getItemViewType(int position) {
        // View type 8 keeps this row apart from the slider section (0) and the weather section (1)
        // in the shared list.
        return 8;
    }


}
