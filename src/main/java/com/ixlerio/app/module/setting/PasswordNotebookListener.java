/*
 * Drives the password notebook list once data arrives. call takes the loaded list of strings,
 * stores it on PasswordNotebookActivity, shows its count in the toolbar title, and builds a
 * reversed LinearLayoutManager and a NotebookAdapter over it, then registers new instances of this
 * class as the adapter's click and long-click listeners. A tap shows the item's password dialog; a
 * long press opens a menu of password_operation entries handled by PasswordItemMenuListener for
 * that item and position.
 */
package com.ixlerio.app.module.setting;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.NotebookAdapter;

import com.ixlerio.app.R;

import app.setting.password.DismissOnClickListener;
import app.setting.password.PasswordItemMenuListener;

import recycler.BaseRecyclerAdapter;

import util.DensityUtils;

import java.util.List;

import rx.functions.Action1;

public final class PasswordNotebookListener implements
        BaseRecyclerAdapter.ItemClickListener, // 列表项点击事件
        BaseRecyclerAdapter.ItemLongClickListener, // 列表项长按事件
        Action1 { // 数据加载成功

    public final PasswordNotebookActivity activity;

    public PasswordNotebookListener(PasswordNotebookActivity mActivity) {
        this.activity = mActivity;
    }

    @Override
    public void onItemClick(int i, BaseRecyclerAdapter.ItemViewHolder holder) {
        // The entry comes from the same list object handed to the adapter in call, so adapter
        // positions and list indexes match.
        this.activity.showPasswordDialog(this.activity.passwords.get(i));
    }

    @Override
    public void call(Object rx) {
        // Unchecked cast: rx must be a List of String, and it is kept by reference, not copied
        // here.
        this.activity.passwords = (List<String>) rx;
        this.activity.updateToolbarTitle((this.activity.passwords).size());
        this.activity.mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this.activity.context);
        (linearLayoutManager).setReverseLayout(true);
        (linearLayoutManager).setStackFromEnd(true);
        this.activity.mRecyclerView.setLayoutManager(linearLayoutManager);
        this.activity.adapter = new NotebookAdapter(this.activity.mRecyclerView, this.activity.passwords);
        this.activity.mRecyclerView.setAdapter(
                this.activity.adapter
        );
        // The new handlers hold only the activity, so they behave the same as this instance.
        this.activity.adapter.onItemClickListener = new PasswordNotebookListener(this.activity);
        PasswordNotebookActivity passwordNotebookActivity =
                this.activity;
        (passwordNotebookActivity.adapter).onItemLongClickListener = new PasswordNotebookListener(this.activity);
    }

    @Override
    public void onItemLongClick(int i, BaseRecyclerAdapter.ItemViewHolder holder) {
        // The menu uses a day/night device theme wrapper; the chosen item string and its index i
        // go to PasswordItemMenuListener, while cancel uses DismissOnClickListener.
        new AlertDialog.Builder(
                new ContextThemeWrapper(this.activity.context, android.R.style.Theme_DeviceDefault_DayNight))
                .setItems(
                        DensityUtils.getStringArray(this.activity.context, R.array.password_operation),
                        new PasswordItemMenuListener(this.activity, this.activity.passwords.get(i), i)
                )
                .setNegativeButton(
                        this.activity.getString(R.string.cancel),
                        new DismissOnClickListener()
                )
                .show();
    }
}
