/*
 * Lists wrong-question sets from ExamData and opens WrongDetailActivity for the tapped set's type.
 * The list is built in onResume, because it needs getView(). An invisible header row sits above
 * the items, so click positions run one higher than indexes into wrongTypes. The first set is free
 * and carries a badge; any other set needs a logged-in session, or else shows the VIP dialog.
 * clearVipState fetches the sets again and refreshes the adapter.
 */
package cn.galvelor.ixbelix.Fragment;

import app.exam.model.ExamData;
import app.exam.model.wrong.WrongQuestionSet;
import app.exam.user.UserSession;
import app.ixbelix.vip.VipPurchaseDialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galvelor.ixbelix.R;
import cn.galvelor.ixbelix.Wrong.WrongDetailActivity;

import java.util.ArrayList;

public class WrongGroupFragment extends VipPurchaseDialog {

    /**
     * Backing list of WrongGroupAdapter. Every reload replaces it, so the adapter must be notified
     * after each replacement.
     */
    public ArrayList<WrongQuestionSet> wrongTypes = new ArrayList<>();

    public LayoutInflater inflater;
    public ListView wrongListView;
    public BaseAdapter adapter;

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Position 1 is the first set because position 0 is the header. For example, a tap at
            // position 2 opens wrongTypes.get(1).
            if (position == 1 || UserSession.getInstance().isLoggedIn()) {
                WrongQuestionSet wrongQuestionSet = wrongTypes.get(position - 1);     // first position is a headerView of list
                Intent intent = new Intent(getActivity(), WrongDetailActivity.class);
                // The intent carries the set's type, not its list position.
                intent.putExtra(WrongDetailActivity.EXTRA_TYPE, wrongQuestionSet.getType());
                startActivity(intent);
            } else {
                showVipDialog();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_wrong_group, container, false);
    }

    @Override
    public void onResume() {

        // True on the first resume, when wrongListView is null, and after the view is recreated.
        // The sets are therefore loaded and the header added once per view.
        if (wrongListView != getView().findViewById(R.id.wrong_list)) {
            initWrongList();
        }

        super.onResume();
    }

    @Override
    public void clearVipState() {
        wrongTypes = ExamData.getInstance().getWrongQuestionSets();
        // The adapter exists only once onResume has built the list, so this expects at least one
        // resume first.
        adapter.notifyDataSetChanged();
    }

    private void initWrongList() {

        // 加载错题
        wrongTypes = ExamData.getInstance().getWrongQuestionSets();

        // The inflater is assigned before the adapter is attached, because getView inflates rows
        // with it.
        inflater = getLayoutInflater();
        wrongListView = getView().findViewById(R.id.wrong_list);
        // A ViewStub is invisible and takes no space. Here it only offsets click positions by one.
        wrongListView.addHeaderView(new ViewStub(getActivity()));

        adapter = new WrongGroupAdapter();
        wrongListView.setAdapter(adapter);
        wrongListView.setOnItemClickListener(itemClickListener);
    }

    public class WrongGroupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return wrongTypes.size();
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

            // Adapter positions exclude the header, so they index wrongTypes directly.
            WrongQuestionSet wrongQuestionSet = wrongTypes.get(position);

            if (null == convertView) {
                // Rows reuse the type-group item layout, which has the same badge and title views.
                convertView = inflater.inflate(R.layout.layout_typegroup_item, null);
            }

            View freeView = convertView.findViewById(R.id.free);
            // Adapter position 0 is the same entry as click position 1, the only one open without
            // login.
            boolean isFree = position == 0;

            freeView.setVisibility(isFree ? View.VISIBLE : View.GONE);

            TextView title = convertView.findViewById(R.id.type_title);
            title.setText(wrongQuestionSet.getTitle());

            return convertView;
        }
    }
}
