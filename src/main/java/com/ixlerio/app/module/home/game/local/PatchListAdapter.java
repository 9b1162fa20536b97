package com.ixlerio.app.module.home.game.local;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.patch.PatchEntity;
import com.ixlerio.app.entity.patch.PatchGroupEntity;

import java.util.List;

import app.state.AppState;
import recycler.BaseRecyclerAdapter;

/**
 * Rows of a game's patch groups, or of one group's patches, in the same row layout as the virtual
 * gamepads. A row's switch turns its item on or off and hands the list over as changed: groups
 * with selectedPosition 15, patches with 14.
 */
public final class PatchListAdapter extends BaseRecyclerAdapter {
    public final List<?> items;

    public PatchListAdapter(RecyclerView recyclerView, List<?> items) {
        super(recyclerView);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new PatchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_input_control_profile, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PatchViewHolder row = (PatchViewHolder) holder;
        final Object item = items.get(position);
        boolean enabled;
        String author;
        if (item instanceof PatchGroupEntity) {
            PatchGroupEntity group = (PatchGroupEntity) item;
            enabled = group.isEnable();
            author = group.getAuthor();
            row.sortView.setText(String.valueOf(group.getSort()));
            row.titleView.setText(group.getTitle());
            row.descriptionView.setText(group.getDescription());
        } else {
            PatchEntity patch = (PatchEntity) item;
            enabled = patch.isEnable();
            author = patch.getAuthor();
            row.sortView.setText(String.valueOf(patch.getSort()));
            row.titleView.setText(patch.getTitle());
            row.descriptionView.setText(patch.getInFile());
        }
        row.authorView.setText(TextUtils.isEmpty(author) ? context.getString(R.string.anonymous) : author);
        row.switchView.setOnCheckedChangeListener(null);
        row.switchView.setChecked(enabled);
        row.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (item instanceof PatchGroupEntity) {
                    ((PatchGroupEntity) item).setEnable(isChecked);
                    AppState.selectedPosition = 15;
                    AppState.patchGroupList = (List<PatchGroupEntity>) items;
                } else {
                    ((PatchEntity) item).setEnable(isChecked);
                    AppState.selectedPosition = 14;
                    AppState.patchList = (List<PatchEntity>) items;
                }
            }
        });
        bindItem(position, row);
    }

    public static final class PatchViewHolder extends ItemViewHolder {
        public final Switch switchView;
        public final TextView sortView, titleView, authorView, descriptionView;

        public PatchViewHolder(View itemView) {
            super(itemView);
            switchView = (Switch) findView(R.id.sw);
            sortView = (TextView) findView(R.id.tv_sort);
            titleView = (TextView) findView(R.id.tv_title);
            authorView = (TextView) findView(R.id.tv_author);
            descriptionView = (TextView) findView(R.id.tv_description);
        }
    }
}
