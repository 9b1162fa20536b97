/*
 * Hosts a NodeNewsFragment for one node and one news entry passed in the launching intent, under a
 * toolbar with an up button. initData reads both extras. On a fresh start only, it forwards both,
 * under the same keys, to a new fragment in fragmentContainerView. It reuses the
 * activity_node_list layout.
 */
package com.ixlerio.app.module.home.node;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.entity.node.NodeNewsBean;

import base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class NodeNewsActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.toolbar) Toolbar mToolbar;

    public NodeMetaEntity nodeMeta;
    public NodeNewsBean newsBean;

    public NodeNewsActivity() {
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
        if (this.newsBean != null) {
            // When a news entry is present the title is set to empty; otherwise the layout's title
            // stays.
            mToolbar.setTitle("");
        }

        setSupportActionBar(mToolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Serializable tmp = extras.getSerializable("extra_node_meta_bean");
            Serializable tmp_2 = extras.getSerializable("extra_node_news_bean");
            if (tmp instanceof NodeMetaEntity) {
                this.nodeMeta = (NodeMetaEntity) tmp;
            }

            // Each extra is checked on its own, and one missing or of another type leaves its
            // field null.
            if (tmp_2 instanceof NodeNewsBean) {
                this.newsBean = (NodeNewsBean) tmp_2;
            }

            // Both beans are required. The savedInstanceState check stops a restored fragment from
            // being joined by a duplicate.
            if (this.nodeMeta != null && this.newsBean != null && savedInstanceState == null) {
                NodeNewsFragment nodeNewsFragment = new NodeNewsFragment();

                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_node_meta_bean", this.nodeMeta);
                bundle.putSerializable("extra_node_news_bean", this.newsBean);

                nodeNewsFragment.setArguments(bundle);

                getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainerView, nodeNewsFragment).commit();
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
