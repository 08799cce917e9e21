/*
 * Base for screens that page through Displayable items. A subclass calls setupPager once its
 * layout is set; PagerItemViewFactory makes each page view from the item's type code, setViewData
 * fills it, and page changes reach the onPageChanged hook. Page views are cleared when dropped and
 * again when the activity is destroyed, and destruction also saves the wrong questions.
 */
package cn.galvelor.ixbelix.Pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.exam.model.ExamData;
import app.exam.ui.factory.PagerItemViewFactory;
import app.quiz.model.Displayable;

import cn.galvelor.ixbelix.Base.BaseActivity;
import cn.galvelor.ixbelix.UI.QuestionTypeUI.PagerItemViewInterface;

import java.util.ArrayList;

/**
 * 题目翻页界面: one page per item, made from the item's type code.
 */
public class QuestionPagerActivity extends BaseActivity {

    public ViewPager viewPager;
    public PagerAdapter pagerAdapter;
    public ArrayList<Displayable> pagerItems;

    /**
     * Must run after setContentView, since it looks the pager up by id; the item list is kept by
     * reference.
     */
    public void setupPager(int viewPagerId, ArrayList<Displayable> items) {
        pagerItems = items;
        viewPager = findViewById(viewPagerId);
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pagerItems.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                Displayable item = pagerItems.get(position);
                PagerItemViewInterface itemView = PagerItemViewFactory.createItemView(item.getTypeCode(), getLayoutInflater(), container);
                container.addView(itemView);
                itemView.setViewData(item);
                return itemView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                ((PagerItemViewInterface) object).clear();
                container.removeView((View) object);
            }

            // ExamTestActivity calls notifyDataSetChanged after hand-in, so every live page goes
            // through destroyItem and instantiateItem again and shows the graded state.
            @Override
            public int getItemPosition(@NonNull Object object) {
                // Redraw every page on notifyDataSetChanged.
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // ViewPager does not report the first page on setup, so subclasses set their
                // initial state themselves.
                onPageChanged(position);
            }
        });
    }

    public void onPageChanged(int index) {
    }

    @Override
    protected void onDestroy() {
        // viewPager is still null if setupPager never ran, and every child is a page view made in
        // instantiateItem.
        if (viewPager != null) {
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                ((PagerItemViewInterface) viewPager.getChildAt(i)).clear();
            }
        }
        // 保存错题
        ExamData.getInstance().saveWrongQuestions();
        super.onDestroy();
    }
}
