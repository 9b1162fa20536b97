/*
 * Does for SetPasswordNotebookActivity what PasswordNotebookListener does for its activity, except
 * that the passwords list here is a static field on the activity class, shared by all its
 * instances. call stores the loaded list there, shows its size in the title, sets up a reversed
 * linear layout and a NotebookAdapter over that list, and registers new instances of this class
 * for item clicks and long clicks. Item taps open the password dialog for that entry;
 * showOperationDialog builds the operation menu whose choices go to SetPasswordItemMenuListener.
 */
package com.ixlerio.app.module.setting;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.NotebookAdapter;

import com.ixlerio.app.R;

import app.setting.password.DismissSetListener;
import app.setting.password.SetPasswordItemMenuListener;

import recycler.BaseRecyclerAdapter;

import util.DensityUtils;

import java.util.List;

import rx.functions.Action1;

public final class SetPasswordNotebookListener implements
        BaseRecyclerAdapter.ItemClickListener, // 列表项点击事件
        BaseRecyclerAdapter.ItemLongClickListener, // 列表项长按事件
        Action1 { // 数据加载成功

    public final SetPasswordNotebookActivity activity;

    @Override
    public void onItemClick(int i, BaseRecyclerAdapter.ItemViewHolder holder) {
        SetPasswordNotebookActivity setPasswordNotebookActivity =
                this.activity;
        // The entry is read from the static list, so it reflects the most recent call on any
        // instance.
        setPasswordNotebookActivity.showPasswordDialog(
                SetPasswordNotebookActivity.passwords.get(i));
    }

    @Override
    public void call(Object rx) {
        // Static assignment with an unchecked cast: a later load replaces the list seen by every
        // SetPasswordNotebookActivity, and rx must be a List of String.
        SetPasswordNotebookActivity.passwords =
                (List<String>) rx;
        this.activity.updateTitle((SetPasswordNotebookActivity.passwords).size());
        this.activity.mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this.activity.context);
        (linearLayoutManager).setReverseLayout(true);
        (linearLayoutManager).setStackFromEnd(true);
        this.activity.mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given the same static list object, keeping its positions aligned with the
        // indexes used by the tap and menu handlers.
        this.activity.adapter = new NotebookAdapter(this.activity.mRecyclerView,
                SetPasswordNotebookActivity.passwords);
        this.activity.mRecyclerView.setAdapter(
                this.activity.adapter
        );
        this.activity.adapter.onItemClickListener = new SetPasswordNotebookListener(this.activity);
        SetPasswordNotebookActivity setPasswordNotebookActivity =
                this.activity;
       setPasswordNotebookActivity.adapter.onItemLongClickListener = new SetPasswordNotebookListener(this.activity);
    }

    /**
     * Entry i of the static list and i itself go to SetPasswordItemMenuListener, so i must lie
     * within that list; cancel uses DismissSetListener.
     */
    @Override
    public void showOperationDialog(int i, BaseRecyclerAdapter.ItemViewHolder holder) {
        new AlertDialog.Builder(
                new ContextThemeWrapper(this.activity.context,
                        android.R.style.Theme_DeviceDefault_DayNight))
                .setItems(
                        DensityUtils.getStringArray(this.activity.context, R.array.password_operation),
                        new SetPasswordItemMenuListener(this.activity,
                                SetPasswordNotebookActivity.passwords.get(i), i)
                )
                .setNegativeButton(
                        this.activity.getString(R.string.cancel),
                        new DismissSetListener()
                )
                .show();
    }

    /**
     * Only the activity is stored, so the instances created in call are interchangeable with this
     * one.
     */
    public SetPasswordNotebookListener(SetPasswordNotebookActivity mActivity) {
        this.activity = mActivity;
    }
}
