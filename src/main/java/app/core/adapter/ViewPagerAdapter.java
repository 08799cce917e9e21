/*
 * Shows a fixed list of prebuilt views as ViewPager pages: each page is the view at that position,
 * added to the container when the pager asks for it and removed when dropped, and its title is
 * read from the view's tag.
 */
package app.core.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * 固定页面的 PagerAdapter; a page's title is its view's tag.
 */
public class ViewPagerAdapter extends PagerAdapter {

    public ArrayList<View> views;

    public ViewPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each view's tag must be a CharSequence or null, since any other tag makes this cast
        // throw.
        return (CharSequence) views.get(position).getTag();
    }
}
