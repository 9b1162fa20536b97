/*
 * Builds a shared header shell that fragments reuse: onCreate inflates one content view, looks up
 * the header widgets, hides most of them, wires their clicks, and builds the add-buddy popup.
 * onCreateView then returns that same view. Subclasses reveal pieces through the show, hide and
 * set methods, which only change visibility, text or images on views found in onCreate, so they
 * must run after super.onCreate. Three tab icons pass indexes 0, 1 and 2 to an optional
 * OnTitleBarButtonClickListener, and the search-related buttons open SearchActivity.
 */
package com.ixlerio.im.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixlerio.im.R;
import com.ixlerio.im.ui.activity.AddBuddyActivity;
import com.ixlerio.im.ui.activity.MainActivity;
import com.ixlerio.im.ui.activity.SearchActivity;
import com.ixlerio.im.ui.helper.listener.OnDoubleClickListener;
import com.ixlerio.im.ui.widget.SearchEditText;
import com.ixlerio.im.ui.widget.TopTabButton;
import com.ixlerio.im.ui.widget.dialog.TitleMenu.ActionItem;
import com.ixlerio.im.ui.widget.dialog.TitleMenu.TitlePopup;
import com.ixlerio.im.utils.Logger;

public abstract class IMBaseFragment extends Fragment {

  protected static Logger logger = Logger.getLogger(IMBaseFragment.class);
  protected float x1 = 0, x2 = 0, y1 = 0, y2 = 0.0f;
  /**
   * Optional, set by the host. While it is null, taps on the three tab icons do nothing.
   */
  private OnTitleBarButtonClickListener mOnTitleBarButtonClickListener;
  /**
   * Root of the header and content, inflated once per fragment instance in onCreate and returned
   * by every onCreateView call.
   */
  protected ViewGroup topContentView;
  protected ViewGroup topBar;
  protected RelativeLayout topLeftContainerLayout;
  protected TextView topTitleTxt;
  protected TextView topLetTitleTxt;
  protected TextView topRightTitleTxt;
  protected ImageView topLeftBtn;
  protected ImageView topRightBtn;
  protected TopTabButton topContactTitle;
  protected SearchEditText topSearchEdt;
  protected FrameLayout topContactFrame;
  protected FrameLayout searchFrameLayout;
  protected ImageView iv_title_back, iv_title_ellipsis;
  protected TextView tv_title_name;
  protected ViewGroup layout_title;

  /**
   * Anchor view for the add-buddy popup. Only hideLayoutActionBar changes its visibility.
   */
  private ViewGroup layout_action_bar;
  protected ImageView tvTopTitleSearch;
  protected ImageView tvTopTitlePopup;
  /**
   * Built by initPopWindow at the end of onCreate. The popup button's click handler reads it when
   * clicked, so it is set by then.
   */
  private TitlePopup titlePopup;
  protected ImageView tvTopTitleBack;
  protected ImageView tvTopTitleEllipsis;
  protected TextView tvTopTitleSubject;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    logger.d("Fragment onActivityCreate:" + this.getClass().getName());
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 外层
    topContentView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.im_fragment_base, null);
    layout_action_bar = topContentView.findViewById(R.id.layout_action_bar);
    // topBar
    topBar = (ViewGroup) topContentView.findViewById(R.id.topbar);
    topTitleTxt = (TextView) topContentView.findViewById(R.id.base_fragment_title);
    topLetTitleTxt = (TextView) topContentView.findViewById(R.id.left_txt);
    topRightTitleTxt = (TextView) topContentView.findViewById(R.id.right_txt);
    topLeftBtn = (ImageView) topContentView.findViewById(R.id.left_btn);
    topRightBtn = (ImageView) topContentView.findViewById(R.id.right_btn);
    topContactFrame = (FrameLayout) topContentView.findViewById(R.id.contactTopBar);
    topContactTitle = (TopTabButton) topContentView.findViewById(R.id.contact_title);
    topSearchEdt = (SearchEditText) topContentView.findViewById(R.id.chat_title_search);
    searchFrameLayout = topContentView.findViewById(R.id.searchbar);
    topLeftContainerLayout = (RelativeLayout) topContentView.findViewById(R.id.top_left_container);

    ((ImageView) topContentView.findViewById(R.id.iv_title_bar_session)).setOnTouchListener(
            new OnDoubleClickListener() {
              @Override
              public void onClick(View v) {
                switchMainActivityFragment(0);
              }

              @Override
              public void onDoubleClick(View v) {
                ((MainActivity) requireActivity()).chatDoubleListener();
              }
            });

    ((ImageView) topContentView.findViewById(R.id.iv_title_bar_contact)).setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                switchMainActivityFragment(1);
              }
            });

    ((ImageView) topContentView.findViewById(R.id.iv_title_bar_my)).setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                switchMainActivityFragment(2);
              }
            });

    layout_title = topContentView.findViewById(R.id.layout_title);
    iv_title_back = (ImageView) topContentView.findViewById(R.id.iv_title_back);
    tv_title_name = (TextView) topContentView.findViewById(R.id.tv_title_name);
    // Starts empty. setLayoutTitleName fills it only with non-empty text.
    tv_title_name.setText("");
    iv_title_ellipsis = (ImageView) topContentView.findViewById(R.id.iv_title_ellipsis);

    // This back arrow finishes the whole host activity, unlike tvTopTitleBack, which goes through
    // onBackPressed.
    iv_title_back.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        requireActivity().finish();
      }
    });


    // Everything optional starts hidden, and subclasses opt in through the setters and show
    // methods. The tab icons and layout_action_bar are left visible.
    topTitleTxt.setVisibility(View.GONE);
    topLetTitleTxt.setVisibility(View.GONE);
    topRightTitleTxt.setVisibility(View.GONE);
    topLeftBtn.setVisibility(View.GONE);
    topRightBtn.setVisibility(View.GONE);
    topContactFrame.setVisibility(View.GONE);
    topSearchEdt.setVisibility(View.GONE);
    searchFrameLayout.setVisibility(View.GONE);
    layout_title.setVisibility(View.GONE);

    tvTopTitleSearch = (ImageView) topContentView.findViewById(R.id.iv_title_bar_search);
    tvTopTitleSearch.setVisibility(View.GONE);
    tvTopTitleSearch.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        showSearchView();
      }
    });
    tvTopTitlePopup = (ImageView) topContentView.findViewById(R.id.iv_title_bar_popup);
    tvTopTitlePopup.setVisibility(View.GONE);
    tvTopTitlePopup.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The popup is anchored to the action bar rather than to the button that was tapped.
        titlePopup.show(layout_action_bar);
      }
    });
    tvTopTitleSubject = (TextView) topContentView.findViewById(R.id.tv_title_bar_subject);
    tvTopTitleSubject.setText("");
    tvTopTitleBack = (ImageView) topContentView.findViewById(R.id.iv_title_bar_back);
    tvTopTitleBack.setVisibility(View.GONE);
    tvTopTitleBack.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        // Delegates to the activity's back handling, so a back stack entry may be popped instead
        // of the activity closing.
        requireActivity().onBackPressed();
      }
    });
    tvTopTitleEllipsis = (ImageView) topContentView.findViewById(R.id.iv_title_bar_ellipsis);
    tvTopTitleEllipsis.setVisibility(View.GONE);
    // The ellipsis button opens the same search screen as the search icon.
    tvTopTitleEllipsis.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showSearchView();
      }
    });

    // Must stay after the header lookups. It uses getActivity, which is non-null during onCreate.
    initPopWindow();
  }

  /**
   * Declared for subclasses but never called from this class, so subclasses decide when it runs.
   */
  public abstract void initHandler();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // detach the reused content view from its previous parent, if it has one
    if (topContentView != null && topContentView.getParent() != null) {
      ((ViewGroup) topContentView.getParent()).removeView(topContentView);
    }
    // The view is the same instance on every call. If it were not detached first, adding it to a
    // new container would throw because it already has a parent.
    return topContentView;
  }

  public void setLayoutTitleName(String name) {
    // Null or empty names are ignored, so the previous text, initially "", stays.
    if (TextUtils.isEmpty(name)) {
      return;
    }
    tv_title_name.setText(name);
  }

  public void setTopLeftButton(int resId) {
    // Zero or negative ids are ignored, so the button stays in its current state, hidden by
    // default.
    if (resId <= 0) {
      return;
    }
    topLeftBtn.setImageResource(resId);
    topLeftBtn.setVisibility(View.VISIBLE);
  }

  public void setTopLeftText(String text) {
    // Only null is ignored. An empty string still makes the label visible with no text.
    if (text == null) {
      return;
    }
    topLetTitleTxt.setText(text);
    topLetTitleTxt.setVisibility(View.VISIBLE);
  }

  public void setTopRightButton(int resId) {
    if (resId <= 0) {
      return;
    }
    topRightBtn.setImageResource(resId);
    topRightBtn.setVisibility(View.VISIBLE);
  }

  public void setTopRightText(String text) {
    if (text == null) {
      return;
    }
    topRightTitleTxt.setText(text);
    topRightTitleTxt.setVisibility(View.VISIBLE);
  }

  /**
   * 最长只显示12个字
   *
   * @param title
   */
  public void setTopTitle(String title) {
    if (title == null) {
      return;
    }
    String newTitle = title;
    // Titles longer than 12 characters keep their first 11 and get "...". A 15-character title
    // becomes 11 + 3 = 14 characters, and a 12-character title is shown unchanged.
    if (title.length() > 12) {
      newTitle = title.substring(0, 11) + "...";
    }

    topTitleTxt.setText(newTitle);
    topTitleTxt.setVisibility(View.VISIBLE);
  }

  /**
   * 最长只显示12个字
   *
   * @param title
   */
  public void setTopTitleBold(String title) {
    if (title == null) {
      return;
    }
    String newTitle = title;
    if (title.length() > 12) {
      newTitle = title.substring(0, 11) + "...";
    }

    // Fake bold is set on the view's paint and nothing here resets it, so later setTopTitle calls
    // on this view stay bold too.
    topTitleTxt.getPaint().setFakeBoldText(true);
    topTitleTxt.setText(newTitle);
    topTitleTxt.setVisibility(View.VISIBLE);
  }

  public void showContactTopBar() {
    topContactFrame.setVisibility(View.VISIBLE);
  }

  public void showTopSearchBar() {
    topSearchEdt.setVisibility(View.VISIBLE);
  }

  public void hideTopSearchBar() {
    topSearchEdt.setVisibility(View.GONE);
  }

  public void showSearchFrameLayout() {
    searchFrameLayout.setVisibility(View.VISIBLE);
    // Each call replaces the click listener, so repeated calls leave a single handler.
    searchFrameLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showSearchView();
      }
    });
  }

  public void hideLayoutTitle() {
    layout_title.setVisibility(View.GONE);
  }

  public void hideSearchBtn() {
    tvTopTitleSearch.setVisibility(View.GONE);
  }

  public void showSearchBtn() {
    tvTopTitleSearch.setVisibility(View.VISIBLE);
  }

  /**
   * Wrap-content sizing lets the popup size itself to its items.
   */
  private void initPopWindow() {
    titlePopup = new TitlePopup(getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    titlePopup.setItemOnClickListener(onitemClick);
    // Adds the only action, which the item listener receives as position 0.
    titlePopup.addAction(new ActionItem(getActivity(), R.string.add_buddy, R.drawable.ic_user_add_line));
  }

  public void hidePopupBtn() {
    tvTopTitlePopup.setVisibility(View.GONE);
  }

  public void showPopupBtn() {
    tvTopTitlePopup.setVisibility(View.VISIBLE);
  }

  public void hideLayoutTitleEllipsis() {
    iv_title_ellipsis.setVisibility(View.GONE);
  }

  public void setTvTopTitleSubject(String title) {
    if (title == null) {
      return;
    }
    tvTopTitleSubject.setText(title);
  }

  public void hideLayoutActionBar() {
    layout_action_bar.setVisibility(View.GONE);
  }

  public void hideBackBtn() {
    tvTopTitleBack.setVisibility(View.GONE);
  }

  public void showBackBtn() {
    tvTopTitleBack.setVisibility(View.VISIBLE);
  }

  public void hideEllipsisBtn() {
    tvTopTitleEllipsis.setVisibility(View.GONE);
  }

  public void showEllipsisBtn() {
    tvTopTitleEllipsis.setVisibility(View.VISIBLE);
  }

  public void hideTopTitle() {
    topTitleTxt.setVisibility(View.GONE);
  }

  public void hideTopLeftButton() {
    topLeftBtn.setVisibility(View.GONE);
  }

  public void hideTopRightButton() {
    topRightBtn.setVisibility(View.GONE);
  }

  public void hideTopBar() {
    topBar.setVisibility(View.GONE);
  }

  /**
   * Non-positive ids are ignored, leaving the current background.
   */
  public void setTopBar(int resBg) {
    if (resBg <= 0) {
      return;
    }

    topBar.setBackgroundResource(resBg);
  }

  public void setTopLeftButtonPadding(int left, int top, int right, int bottom) {
    topLeftBtn.setPadding(left, top, right, bottom);
  }

  /**
   * The lifecycle overrides only delegate to Fragment and add no behavior.
   */
  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onStart() {
    super.onStart();
  }


  /**
   * show default search view
   */
  public void showSearchView() {
    Intent intent = new Intent(getActivity(), SearchActivity.class);
    startActivity(intent);
  }

  /**
   * Positions 0 and 1 both open AddBuddyActivity, and any other position is ignored. initPopWindow
   * adds one action, at position 0.
   */
  private TitlePopup.OnItemOnClickListener onitemClick = new TitlePopup.OnItemOnClickListener() {

    @Override
    public void onItemClick(ActionItem item, int position) {
      switch (position) {
        case 0:
        case 1:
          startActivity(new Intent(getActivity(), AddBuddyActivity.class));
          break;
        default:
          break;
      }
    }
  };

  /**
   * Callers signal that search data is ready, and the fragment then turns on the search button in
   * the header.
   */
  public void onSearchDataReady() {
    initSearch();
  }

  /**
   * Implemented by the host to switch main tabs. Index 0 comes from the session icon, 1 from the
   * contact icon, and 2 from the my icon.
   */
  public interface OnTitleBarButtonClickListener {

    void onSwitchMainActivityFragment(int index);

  }

  public void setOnTitleBarButtonClickListener(
          OnTitleBarButtonClickListener onTitleBarButtonClickListener
  ) {
    this.mOnTitleBarButtonClickListener = onTitleBarButtonClickListener;
  }

  /**
   * Null-checked because the listener is optional and may not be set before the icons are tapped.
   */
  private void switchMainActivityFragment(int index) {
    if (mOnTitleBarButtonClickListener != null) {
      mOnTitleBarButtonClickListener.onSwitchMainActivityFragment(index);
    }
  }

  /**
   * Shows the right button with the search icon and replaces its click listener with one that
   * opens search. Calling it again just sets the same state.
   */
  public void initSearch() {
    setTopRightButton(R.drawable.ic_search_line);

    topRightBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showSearchView();
      }
    });
  }
}
