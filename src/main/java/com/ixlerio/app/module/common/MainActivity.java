package com.ixlerio.app.module.common;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixlerio.app.R;
import com.ixlerio.app.module.entry.AttentionPeopleFragment;
import com.ixlerio.app.module.entry.HistoryFragment;
import com.ixlerio.app.module.entry.IFavoritesFragment;
import com.ixlerio.app.module.entry.SettingFragment;
import com.ixlerio.app.module.entry.SpecialThanksFragment;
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
        findViewById(R.id.item_history).setOnClickListener(this);
        findViewById(R.id.item_favorites).setOnClickListener(this);
        findViewById(R.id.item_attention).setOnClickListener(this);
        findViewById(R.id.item_special_tanks).setOnClickListener(this);
        fragments = new Fragment[]{new HomePageFragment(), new SettingFragment(), new HistoryFragment(),
                new IFavoritesFragment(), new AttentionPeopleFragment(), new SpecialThanksFragment()};
        boolean restored = false;
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            for (int i = 0; i < fragments.length; i++) {
                if (fragments[i].getClass() == f.getClass()) {
                    fragments[i] = f;
                    restored = true;
                    if (!f.isHidden()) {
                        currentIndex = i;
                    }
                }
            }
        }
        if (!restored) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragments[0])
                    .commit();
        }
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
        } else if (id == R.id.item_history) {
            switchFragment(2);
        } else if (id == R.id.item_favorites) {
            switchFragment(3);
        } else if (id == R.id.item_attention) {
            switchFragment(4);
        } else if (id == R.id.item_special_tanks) {
            switchFragment(5);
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
