/*
 * Paper-browsing screen with two swipeable pages: an expandable list of past papers grouped by
 * year, and a grid of test papers from all years. In each view only the first paper is open to
 * everyone; any other tap needs a logged-in session, or else shows the VIP dialog. initView builds
 * the pages and the grid, initData loads the year groups, and onAttachViewData attaches the list
 * adapter and expands every group. onAttachViewData relies on initView having created
 * expandableListView. Choosing a subject type persists it, reloads ExamData and asks the hosting
 * MainActivity for permissions.
 */
package cn.galvelor.ixbelix.Fragment;

import app.core.adapter.ViewPagerAdapter;
import app.core.helper.Logger;
import app.exam.model.ExamData;
import app.exam.model.year.YearData;
import app.exam.model.paper.ExamPaper;
import app.exam.user.UserSession;
import app.ixbelix.vip.ExamPrefs;
import app.ixbelix.vip.VipPurchaseDialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.galvelor.app.BaseMainApplication;
import cn.galvelor.app.UI.DialogView;
import cn.galvelor.ixbelix.MainActivity;
import cn.galvelor.ixbelix.Pager.ExamTestActivity;
import cn.galvelor.ixbelix.Pager.PagerPDFPreviewActivity;
import cn.galvelor.ixbelix.R;
import cn.galvelor.ixbelix.User.VipInfoActivity;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class PagerListFragment  extends VipPurchaseDialog{

    public TextView switchPageText;
    public View userView;

    public LayoutInflater inflater;
    public ExpandableListView expandableListView;
    public GridView pagerGridView;

    public BaseExpandableListAdapter expandableAdapter;
    public BaseAdapter gridAdapter;

    /**
     * Backing list of the expandable adapter. It is replaced rather than mutated, so each
     * replacement must be followed by notifyDataSetChanged.
     */
    public ArrayList<YearData> yearGroups = new ArrayList<>();
    /**
     * Backing list of the grid adapter; filled in initGridView and again in clearVipState.
     */
    public ArrayList<ExamPaper> pagers = new ArrayList<>();

    /**
     * The chosen paper reaches PagerPDFPreviewActivity through its static previewPaper field, not
     * through the intent. Returning false leaves the click unconsumed.
     */
    public ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

            // The free entry is group 0, child 0. For example, tapping group 1, child 0 while
            // logged out shows the VIP dialog.
            if ((groupPosition == 0 && childPosition == 0) || UserSession.getInstance().isLoggedIn()) {
                ExamPaper currentPaper = yearGroups.get(groupPosition).getPapers().get(childPosition);
                PagerPDFPreviewActivity.previewPaper = currentPaper;

                openActivity(PagerPDFPreviewActivity.class);
            } else {
                showVipDialog();
            }
            return false;
        }
    };

    public AdapterView.OnItemClickListener gridClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The free entry is grid position 0, matching the badge shown by PagerGridAdapter.
            if (position == 0 || UserSession.getInstance().isLoggedIn()) {
                ExamPaper currentPaper = pagers.get(position);
                openExamPager(currentPaper);
            } else {
                showVipDialog();
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_pager, container, false);
    }

    @Override
    public void initView(View view) {

        switchPageText = view.findViewById(R.id.switch_page);
        switchPageText.setText(ExamPrefs.getSubjectTypeSuffix());
        switchPageText.setOnClickListener(this);

        // The inflater must be set before initPagerTabs, which inflates both pages with it, and
        // before any adapter binds rows.
        inflater = getLayoutInflater();
        userView = view.findViewById(R.id.user);
        userView.setOnClickListener(this);

        // initPagerTabs creates pagerGridView and expandableListView, so it must run before
        // initGridView, which attaches the grid adapter.
        initPagerTabs(view);
        initGridView();
        super.initView(view);
    }

    @Override
    public void initData() {
        Logger.log("BaseFragment -> initData");
        // Only the year groups are loaded here; the grid's papers were already loaded in
        // initGridView.
        yearGroups = ExamData.getInstance().getYearsData();
        super.initData();
    }

    @Override
    public void onViewClicked(int viewId) {

        switch (viewId) {
            case R.id.switch_page:
                showSwitchDialog();
                break;
            case R.id.user:
                openActivity(VipInfoActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttachViewData() {
        Logger.log("BaseFragment -> onAttachViewData");
        // The adapter must be attached before expandGroup is called on any group.
        initExpandList();
        expandAllGroups();
        // This application-wide flag decides whether the subject-type prompt appears on every
        // attach.
        if (BaseMainApplication.showPagerSwitchDialog) {
            showSwitchDialog();
        }
    }

    @Override
    public void clearVipState() {
        // Both lists are fetched again and both adapters are refreshed, so free and locked entries
        // are redrawn for the new session state.
        yearGroups = ExamData.getInstance().getYearsData();
        expandableAdapter.notifyDataSetChanged();

        pagers = ExamData.getInstance().getAllYearPapers();
        gridAdapter.notifyDataSetChanged();
    }

    private void initPagerTabs(View contentView) {

        ViewPager pagerTabs = contentView.findViewById(R.id.exampager_pager);

        // Page 0 is the year list and page 1 is the test grid; each page view carries its title as
        // a tag.
        String[] title = {"历年真题", "测试模式"};       //标题文字

        ArrayList<View> pageViews = new ArrayList<>();

        // 历年真题 - 可折叠 List
        View pagerListView = inflater.inflate(R.layout.layout_pager_list, null);
        pagerListView.setTag(title[0]);
        expandableListView = pagerListView.findViewById(R.id.expand_listview);
        pageViews.add(pagerListView);

        View testGridView = inflater.inflate(R.layout.layout_pager_grid, null);
        testGridView.setTag(title[1]);

        pagerGridView = testGridView.findViewById(R.id.pagers_gridview);
        pageViews.add(testGridView);

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews);
        pagerTabs.setAdapter(pagerAdapter);
        pagerTabs.setCurrentItem(0);

        SlidingTabLayout pagerTabLayout = contentView.findViewById(R.id.sliding_tablayout);
        pagerTabLayout.setViewPager(pagerTabs);
        pagerTabLayout.setCurrentTab(0);
    }

    private void initExpandList() {
        expandableListView.setOnChildClickListener(childClickListener);
        expandableAdapter = new PagerExpandableAdapter();
        expandableListView.setAdapter(expandableAdapter);

        // A null indicator removes the default expand/collapse arrow from group rows.
        expandableListView.setGroupIndicator(null);
    }

    private void expandAllGroups() {
        // With no year groups, nothing is expanded.
        int groupCount = yearGroups.size();
        for (int i = 0; i < groupCount; i++) {
            expandableListView.expandGroup(i);
        }
    }

    private void initGridView() {

        pagers = ExamData.getInstance().getAllYearPapers();
        gridAdapter = new PagerGridAdapter();
        pagerGridView.setAdapter(gridAdapter);
        pagerGridView.setOnItemClickListener(gridClickListener);
    }

    private void openExamPager(ExamPaper pager) {

        Intent intent = new Intent(getActivity(), ExamTestActivity.class);
        // Only the paper's index travels in the intent; ExamTestActivity looks up the paper from
        // it.
        intent.putExtra(ExamTestActivity.EXTRA_PAPER, pager.getIndex());

        startActivity(intent);
    }

    private void showSwitchDialog() {
        // The confirm button switches to SUBJECT_TYPE_LIUJI and the cancel path switches to
        // SUBJECT_TYPE_SIJI. Either way, closing the dialog through these listeners always sets a
        // type.
        DialogView dialog = DialogView.create(getActivity(), R.string.pager_switch, R.string.pager_switch_content, R.string.pager_siji, R.string.pager_liuji);
        dialog.show();
        dialog.setOnSureListener(new DialogView.OnSureListener() {
            @Override
            public void onSure() {
                switchMode(ExamPrefs.SUBJECT_TYPE_LIUJI);
            }
        });
        dialog.setOnCancelListener(new DialogView.CancelListener() {
            @Override
            public void onCancel() {
                switchMode(ExamPrefs.SUBJECT_TYPE_SIJI);
            }
        });
    }

    /**
     * Persists the type, reloads ExamData and updates the label. The cast requires this fragment
     * to be hosted by MainActivity; any other host throws ClassCastException.
     */
    private void switchMode(int subjectType) {
        ExamPrefs.setSubjectType(subjectType);
        ExamData.getInstance().reload();
        switchPageText.setText(ExamPrefs.getSubjectTypeSuffix());
        ((MainActivity) getActivity()).requestRequiredPermissions();
    }

    /**
     * getItem and getItemId return placeholders; clicks read the paper from pagers directly by
     * position.
     */
    public class PagerGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pagers.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (null == convertView) {
                convertView = inflater.inflate(R.layout.pager_test_item, null);
            }

            View freeView = convertView.findViewById(R.id.free);
            // Visibility is set on every bind because a recycled convertView keeps the badge state
            // of the row it showed before.
            freeView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

            TextView nameTextView = convertView.findViewById(R.id.grid_item_name);
            ExamPaper currentPaper = pagers.get(position);
            nameTextView.setText(currentPaper.getFormattedName());

            return convertView;
        }
    }

    public class PagerExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Every child gets the same constant id; hasStableIds returns false, so these ids are
            // not relied on.
            return R.string.pager;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            if (null == convertView) {
                convertView = inflater.inflate(R.layout.pager_item, null);
            }

            View freeView = convertView.findViewById(R.id.free);
            freeView.setVisibility((groupPosition == 0 && childPosition == 0) ? View.VISIBLE : View.GONE);

            TextView pagerName = convertView.findViewById(R.id.tv_pager_name);

            TextView pagerDescribe = convertView.findViewById(R.id.tv_pager_describe);
            ExamPaper currentPaper = yearGroups.get(groupPosition).getPapers().get(childPosition);

            pagerName.setText(currentPaper.getName());
            pagerDescribe.setText(currentPaper.getDescribe());

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Child counts come straight from the paper list of each year group.
            return yearGroups.get(groupPosition).getPapers().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return R.string.txt_empty;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            if (null == convertView) {
                convertView = inflater.inflate(R.layout.pager_year_title, null);
            }

            YearData currentGroup = yearGroups.get(groupPosition);
            TextView yearText = convertView.findViewById(R.id.tv_year);
            yearText.setText(currentGroup.getYear());

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public int getGroupCount() {
            return yearGroups.size();
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }


}
