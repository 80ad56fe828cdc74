/*
 * Feeds a ViewPager with prebuilt KProblemsPage objects, using each page's mRootView as the page
 * view. instantiateItem adds that view to the container and returns it as the page key, and
 * destroyItem removes it. isViewFromObject compares by identity, so the pager pairs each key with
 * its own view.
 */
package com.garrato.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.garrato.page.KProblemsPage;

import java.util.List;

public class KProblemsAdapter extends PagerAdapter {

    Context context;
    List<KProblemsPage> list;

    public KProblemsAdapter(Context context,List<KProblemsPage> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        KProblemsPage page = list.get(position);
        View view = page.mRootView;
        // The root view must have no parent when added, or addView throws. destroyItem removes it,
        // so it can be added again later.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works as the test because instantiateItem returns the view itself as the key.
        return view == object;
    }



}
