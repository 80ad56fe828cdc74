/*
 * Supplies a ViewPager with BasePager objects, using each one's mRootView as the page. The page
 * count is cached in size whenever a list is passed in, so changes made to that list afterwards
 * only show after setListPagers is called again. getItemPosition returns POSITION_NONE, so each
 * notifyDataSetChanged destroys and recreates every page.
 */
package com.garrato.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.garrato.base.BasePager;

import java.util.List;

public class MyPageAdapter extends PagerAdapter {

    private List<BasePager> listPagers;
    private int size;

    public MyPageAdapter( List<BasePager> listPagers) {
        this.listPagers = listPagers;
        // A null list counts as zero pages.
        size=listPagers==null?0:listPagers.size();
    }

    public void setListPagers(List<BasePager> listPagers) {
        this.listPagers = listPagers;
        // Setting a new list does not refresh the pager by itself; callers need
        // notifyDataSetChanged afterwards for the new count and pages to take effect.
        size=listPagers==null?0:listPagers.size();
    }

    /**
     * 返回页签的总个数
     */
    @Override
    public int getCount() {
        return size;
    }

    /**
     * @param container 容器
     * @param position  要销毁页面的位置
     * @param object    要销毁的页面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);

    }

    /**
     * @param position  要创建页面的位置
     * @return 返回要创建的页面
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BasePager basePager = listPagers.get(position);
        View view = basePager.mRootView;
        // Each mRootView must have no parent when added. destroyItem removes it, so the same view
        // can be added again when the page is rebuilt.
        container.addView(view);
        return view;

    }

    /**
     * 始终返回 POSITION_NONE,刷新时重建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works as the test because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
