/*
 * Lists special-exercise types from ExamData and opens TypeDetailActivity for a tapped type. The
 * list is built in onResume, because it needs getView(). An invisible header row sits above the
 * items, so click positions run one higher than adapter positions. The first type is free and
 * carries a badge; any other type needs a logged-in session, or else shows the VIP dialog.
 * clearVipState reloads the types and refreshes the adapter.
 */
package cn.galvelor.ixbelix.Fragment;

import app.exam.model.ExamData;
import app.exam.model.special.SpecialExercise;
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
import cn.galvelor.ixbelix.Type.TypeDetailActivity;

import java.util.ArrayList;

public class TypeGroupFragment extends VipPurchaseDialog {

    public ListView typeListView;
    public BaseAdapter adapter;

    public ArrayList<SpecialExercise> types;

    public LayoutInflater inflater;

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Position 1 is the first type because position 0 is the header. For example, a tap at
            // position 3 opens types.get(2).
            if (position == 1 || UserSession.getInstance().isLoggedIn()) {
                Intent intent = new Intent(getActivity(), TypeDetailActivity.class);
                intent.putExtra(TypeDetailActivity.EXTRA_TYPE, types.get(position - 1).getIndex());  // first position is a headerView of list
                startActivity(intent);
            } else {
                showVipDialog();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_typegroup, container, false);
    }

    @Override
    public void clearVipState() {
        // The adapter exists only once onResume has built the list, so this expects at least one
        // resume first.
        loadTypes();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {

        // True on the first resume, when typeListView is null, and after the fragment's view is
        // recreated. The header and adapter are therefore added once per view.
        if (typeListView != getView().findViewById(R.id.type_group_list)) {

            inflater = getLayoutInflater();
            loadTypes();
            initTypeList();
        }

        super.onResume();
    }

    private void loadTypes() {
        types = ExamData.getInstance().getCourses();
    }

    private void initTypeList() {

        typeListView = getView().findViewById(R.id.type_group_list);
        // A ViewStub is invisible and takes no space. Here it only shifts click positions by one.
        typeListView.addHeaderView(new ViewStub(getActivity()));

        adapter = new TypeGroupAdapter();
        typeListView.setAdapter(adapter);
        typeListView.setOnItemClickListener(itemClickListener);
    }

    public class TypeGroupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return types.size();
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

            // Adapter positions exclude the header, so they index types directly.
            SpecialExercise type = types.get(position);

            if (null == convertView) {
                convertView = inflater.inflate(R.layout.layout_typegroup_item, null);
            }

            View freeView = convertView.findViewById(R.id.free);
            // Adapter position 0 is the same entry as click position 1, the only one open without
            // login.
            boolean isFree = position == 0;

            freeView.setVisibility(isFree ? View.VISIBLE : View.GONE);

            TextView title = convertView.findViewById(R.id.type_title);
            title.setText(type.getTitle());

            return convertView;
        }
    }
}
