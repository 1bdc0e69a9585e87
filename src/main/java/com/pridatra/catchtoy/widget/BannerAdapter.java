/*
 * Feeds a ViewPager banner with one ImageView per ActivityInfo. Each view is built in
 * instantiateItem and removed in destroyItem, images load through Glide, and taps go to
 * UiUtils.openActivityDetail. setData swaps the list, and because getItemPosition always answers
 * POSITION_NONE, every page is rebuilt.
 */
package com.pridatra.catchtoy.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.pridatra.catchtoy.bean.ActivityInfo;
import com.pridatra.catchtoy.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pages: one image per activity; a tap opens the activity's detail page.
 */
public class BannerAdapter extends PagerAdapter {
    /**
     * The context must be an Activity, since the click handler casts it to open the detail page.
     */
    private final Context context;
    private List<ActivityInfo> data = new ArrayList<>();

    public BannerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ActivityInfo> data) {
        // The list is kept by reference, not copied, and must not be null, since getCount calls
        // size on it.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the ImageView itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The item is final so the click listener captures this page's own item.
        final ActivityInfo info = data.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        UiUtils.loadImage(context, info.getImage(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.openActivityDetail((Activity) context, info);
            }
        });
        // The pager expects instantiateItem to add the view to the container itself.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** New data rebuilds every page. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
