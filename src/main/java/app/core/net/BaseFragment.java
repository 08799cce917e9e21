/*
 * Base fragment whose onViewCreated runs three hooks in a fixed order: initView with the view,
 * then initData, then onAttachViewData. Subclasses override only the hooks they need, and
 * registering the fragment as a click listener forwards each clicked view's id to onViewClicked.
 */
package app.core.net;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        onAttachViewData();
    }

    public void initView(View view) {
    }

    public void initData() {
    }

    public void onAttachViewData() {
    }

    public void onViewClicked(int viewId) {
    }

    @Override
    public void onClick(View v) {
        onViewClicked(v.getId());
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(getActivity(), activityClass));
    }
}
