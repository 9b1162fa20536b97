package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.feedback.FeedbackInfo;
import com.ixlerio.app.entity.feedback.FeedbackMsgInfo;
import com.ixlerio.app.module.feedback.FeedbackPictureActivity;

import java.util.List;

import app.config.ServerUrls;
import recycler.BaseRecyclerAdapter;
import util.AppContextHolder;

/**
 * The messages of one feedback thread. A picture message holds the picture's name on the server
 * (or, just sent, its path on the device); tapping it opens the picture full screen.
 */
public final class FeedbackMsgAdapter extends BaseRecyclerAdapter {
    public final List items;
    /** This device's side of the thread. */
    public final FeedbackInfo.Bean self;
    public final FeedbackInfo.Bean thread;
    public Activity activity;

    public FeedbackMsgAdapter(RecyclerView recyclerView, List items, FeedbackInfo.Bean self, FeedbackInfo.Bean thread) {
        super(recyclerView);
        this.items = items;
        this.self = self;
        this.thread = thread;
    }

    @Override
    public void bindItem(int position, ItemViewHolder holder) {
        FeedbackMsgInfo.ListBean bean = (FeedbackMsgInfo.ListBean) items.get(position);
        TextView msgView = holder.findView(R.id.item_msg);
        ImageView imgView = holder.findView(R.id.item_img);
        ((TextView) holder.findView(R.id.item_time)).setText(AppContextHolder.formatTimestamp(bean.getTimestamp()));
        if (bean.getMsgType() == 1) {
            String url = bean.getMsg().startsWith("/") ? bean.getMsg() : ServerUrls.feedbackUrl + bean.getMsg();
            msgView.setVisibility(View.GONE);
            imgView.setVisibility(View.VISIBLE);
            Glide.with(context).load(url).placeholder(R.drawable.ps_image_placeholder).into(imgView);
            imgView.setOnClickListener(v -> activity.startActivity(new Intent(activity, FeedbackPictureActivity.class).putExtra("extra_img_url", url)));
        } else {
            msgView.setVisibility(View.VISIBLE);
            imgView.setVisibility(View.GONE);
            msgView.setText(bean.getMsg());
        }
        super.bindItem(position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback_msg, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
