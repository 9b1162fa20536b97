package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.feedback.FeedbackInfo;

import java.util.List;

import recycler.BaseRecyclerAdapter;
import util.AppContextHolder;

/**
 * The device's feedback threads: subject, last message (a picture shows as its label) and time.
 */
public final class FeedbackAdapter extends BaseRecyclerAdapter {
    public final List items;

    public FeedbackAdapter(RecyclerView recyclerView, List items) {
        super(recyclerView);
        this.items = items;
    }

    @Override
    public void bindItem(int position, ItemViewHolder holder) {
        FeedbackInfo.Bean bean = (FeedbackInfo.Bean) items.get(position);
        ((TextView) holder.findView(R.id.item_title)).setText(bean.getSubject());
        ((TextView) holder.findView(R.id.item_msg)).setText(bean.getMsgType() == 1 ? context.getString(R.string.msg_type_img) : bean.getMsg());
        ((TextView) holder.findView(R.id.item_time)).setText(AppContextHolder.formatTimestamp(bean.getTimestamp()));
        super.bindItem(position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
