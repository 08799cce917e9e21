/*
 * Sets up the home screen as three fragment tabs in a ViewPager tied to a SlidingTabLayout, with
 * titles taken from a parallel array. requestRequiredPermissions collects the manifest permissions
 * not yet granted, asks for them, and calls clearVipState on every tab fragment.
 */
package cn.galvelor.ixbelix;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ixbelix.vip.VipPurchaseDialog;

import cn.galvelor.ixbelix.Base.BaseActivity;
import cn.galvelor.ixbelix.Fragment.PagerListFragment;
import cn.galvelor.ixbelix.Fragment.TypeGroupFragment;
import cn.galvelor.ixbelix.Fragment.WrongGroupFragment;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 首页: 真题, 专项练习 and 错题本 as three tabs.
 */
public class MainActivity extends BaseActivity {

    /**
     * Indexed by page position alongside fragments, so both must keep the same length and order.
     */
    public final String[] titles = {"真题", "专项练习", "错题本"};
    public ArrayList<VipPurchaseDialog> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        fragments.add(new PagerListFragment());
        fragments.add(new TypeGroupFragment());
        fragments.add(new WrongGroupFragment());

        ViewPager pager = findViewById(R.id.main_pager);
        // With three fragments the limit is 2, so every tab stays created while another one is
        // shown.
        pager.setOffscreenPageLimit(fragments.size() - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        SlidingTabLayout tabLayout = findViewById(R.id.main_tablayout);
        // The tab strip takes its labels from the adapter's getPageTitle.
        tabLayout.setViewPager(pager);
        tabLayout.setCurrentTab(0);
    }

    /**
     * Asks for the manifest's permissions not yet granted, then has every tab reload its list.
     */
    public void requestRequiredPermissions() {
        ArrayList<String> missing = new ArrayList<>();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            for (String permission : info.requestedPermissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!missing.isEmpty()) {
            // The request is answered later, so the loop below runs before the user has granted or
            // denied anything.
            requestPermissions(missing.toArray(new String[0]), 1);
        }
        for (VipPurchaseDialog fragment : fragments) {
            fragment.clearVipState();
        }
    }
}
