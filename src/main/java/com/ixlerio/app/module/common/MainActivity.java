package com.ixlerio.app.module.common;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixlerio.app.R;
import com.ixlerio.app.module.entry.SettingFragment;
import com.ixlerio.app.module.home.HomePageFragment;

import base.BaseActivity;

/**
 * The main screen: the home page, and the drawer that switches to the other pages. Each page is
 * made once and kept; switching hides the shown one. The pages' navigation buttons call
 * toggleDrawer().
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    public DrawerLayout mDrawerLayout;
    public View mNavigationView;
    public Fragment[] fragments;
    public int currentIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mNavigationView = findViewById(R.id.navigation_view);
        findViewById(R.id.item_home).setOnClickListener(this);
        findViewById(R.id.item_settings).setOnClickListener(this);
        fragments = new Fragment[]{new HomePageFragment(), new SettingFragment()};
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragments[0])
                .commit();
    }

    public void toggleDrawer() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /** A click on one of the drawer's entries. */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.item_home) {
            switchFragment(0);
        } else if (id == R.id.item_settings) {
            switchFragment(1);
        }
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    public void switchFragment(int index) {
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments[currentIndex]);
        if (!fragments[index].isAdded()) {
            transaction.add(R.id.container, fragments[index]);
        }
        transaction.show(fragments[index]).commit();
        currentIndex = index;
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
