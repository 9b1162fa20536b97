/*
 * Hosts a NodeListFragment for the node passed in the launching intent, under a toolbar with an up
 * button. initData reads the NodeMetaEntity stored under extra_node_meta_bean. On a fresh start it
 * passes that entity to a new fragment placed in fragmentContainerView. setupToolbar titles the
 * toolbar with the node's name when nodeMeta is already set.
 */
package com.ixlerio.app.module.home.node;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;

import base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class NodeListActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.toolbar) Toolbar mToolbar;

    public NodeMetaEntity nodeMeta;

    public NodeListActivity() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_node_list;
    }

    @Override
    public final void setupToolbar() {
        // nodeMeta is set only in initData. If it is still null here, the toolbar keeps the title
        // from its layout.
        if (this.nodeMeta != null) {
            mToolbar.setTitle(nodeMeta.getName());
        }

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Serializable tmp = extras.getSerializable("extra_node_meta_bean");
            // A missing extra, or one of another type, leaves nodeMeta null, and then no fragment
            // is added.
            if (tmp instanceof NodeMetaEntity) {
                this.nodeMeta = (NodeMetaEntity) tmp;
            }

            // On recreation the FragmentManager restores the existing fragment from the saved
            // state, so adding another would stack a duplicate.
            if (this.nodeMeta != null && savedInstanceState == null) {
                NodeListFragment nodeListFragment = new NodeListFragment();

                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_node_meta_bean", this.nodeMeta);
                nodeListFragment.setArguments(bundle);

                getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainerView, nodeListFragment).commit();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int menuId = item.getItemId();
        // Only the up button is handled here, by going back; every other item goes to the
        // superclass.
        if (menuId != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }

        onBackPressed();
        return true;
    }
}
