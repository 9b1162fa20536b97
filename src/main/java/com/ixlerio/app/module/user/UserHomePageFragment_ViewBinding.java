/*
 * Looks up views of the fragment's layout by resource id and stores them in the fragment's fields.
 * It also wires four "more" views so that their clicks reach the fragment's single onClick method.
 * The constructor does every lookup at once from the given source view. unbind undoes this by
 * clearing the fragment fields and detaching the click listeners. The four click views are kept in
 * fields of this object because unbind needs them after construction, so unbind must follow a
 * completed constructor and may run only once.
 */
package com.ixlerio.app.module.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class UserHomePageFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being populated; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    public UserHomePageFragment target;

    /**
     * Held only so unbind can remove the listener installed on this view; the same holds for the
     * three view fields below.
     */
    public View contributeMoreView;

    public View quanziMoreView;

    public View coinsMoreView;

    public View playGameMoreView;

    @UiThread
    public UserHomePageFragment_ViewBinding(final UserHomePageFragment target, View source) {
        this.target = target;

        // Reused for each of the four click views in turn; each one is copied to its own field
        // before the variable is overwritten.
        View view;
        // Each lookup throws if the id is missing from source or the view is not of the given
        // class, and the quoted text names the field in the message. A layout change that drops a
        // view therefore fails here rather than later as a null field.
        target.mContributeCount = Utils.findRequiredViewAsType(source, R.id.contribute_count, "field 'mContributeCount'", TextView.class);
        target.mContributeRecycler = Utils.findRequiredViewAsType(source, R.id.contribute_recycler, "field 'mContributeRecycler'", RecyclerView.class);
        target.mCoinsCount = Utils.findRequiredViewAsType(source, R.id.coins_count, "field 'mCoinsCount'", TextView.class);
        target.mCoinsRecycler = Utils.findRequiredViewAsType(source, R.id.coins_recycler, "field 'mCoinsRecycler'", RecyclerView.class);
        target.mQuanziRecycler = Utils.findRequiredViewAsType(source, R.id.quanzi_recycler, "field 'mQuanziRecycler'", RecyclerView.class);
        target.mPlayerGameRecycler = Utils.findRequiredViewAsType(source, R.id.player_game_recycler, "field 'mPlayerGameRecycler'", RecyclerView.class);
        target.contributeLayout = Utils.findRequiredViewAsType(source, R.id.contribute_layout, "field 'contributeLayout'", RelativeLayout.class);
        target.coinsLayout = Utils.findRequiredViewAsType(source, R.id.coins_layout, "field 'coinsLayout'", RelativeLayout.class);
        target.quanziLayout = Utils.findRequiredViewAsType(source, R.id.quanzi_layout, "field 'quanziLayout'", RelativeLayout.class);
        target.playGameLayout = Utils.findRequiredViewAsType(source, R.id.play_game_layout, "field 'playGameLayout'", RelativeLayout.class);
        target.liveImage = Utils.findRequiredViewAsType(source, R.id.live_image, "field 'liveImage'", ImageView.class);
        target.liveStatusTv = Utils.findRequiredViewAsType(source, R.id.live_status_tv, "field 'liveStatusTv'", TextView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
        // The "method 'onClick'" text is what the error message will cite if this id is absent
        // from the layout.
        view = Utils.findRequiredView(source, R.id.contribute_more, "method 'onClick'");
        contributeMoreView = view;
        // The debouncing listener drops clicks that arrive before its reset runs, then passes the
        // clicked view itself on, so onClick can tell the four sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = Utils.findRequiredView(source, R.id.quanzi_more, "method 'onClick'");
        quanziMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = Utils.findRequiredView(source, R.id.coins_more, "method 'onClick'");
        coinsMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = Utils.findRequiredView(source, R.id.play_game_more, "method 'onClick'");
        playGameMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
      }

  @Override
  @CallSuper
  public final void unbind() {
    UserHomePageFragment target = this.target;
    // Reading target first and then clearing the field makes a repeated unbind throw instead of
    // silently clearing again.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.mContributeCount = null;
    target.mContributeRecycler = null;
    target.mCoinsCount = null;
    target.mCoinsRecycler = null;
    target.mQuanziRecycler = null;
    target.mPlayerGameRecycler = null;
    target.contributeLayout = null;
    target.coinsLayout = null;
    target.quanziLayout = null;
    target.playGameLayout = null;
    target.liveImage = null;
    target.liveStatusTv = null;
    target.cardView = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds an
    // anonymous listener that captures the fragment.
    contributeMoreView.setOnClickListener(null);
    contributeMoreView = null;
    quanziMoreView.setOnClickListener(null);
    quanziMoreView = null;
    coinsMoreView.setOnClickListener(null);
    coinsMoreView = null;
    playGameMoreView.setOnClickListener(null);
    playGameMoreView = null;
  }
}
