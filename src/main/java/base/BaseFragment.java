package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.subjects.BehaviorSubject;

/**
 * Base of the app's pages. The view is inflated from getLayoutId and bound, then initViews runs.
 * Loading waits for the page to be seen: in a pager that is when it becomes the current page
 * (onVisible, then lazyLoad); a page hosted on its own is seen at once.
 */
public abstract class BaseFragment extends Fragment {
    private final BehaviorSubject<FragmentEvent> lifecycle = BehaviorSubject.create();
    private Unbinder unbinder;
    /** Set by the page once its views are set up; lazyLoad loads only while this is true. */
    public boolean isPrepared;
    public boolean isVisible;
    public boolean viewReady;
    public boolean dataReady;

    public abstract int getLayoutId();

    public abstract void initViews();

    public void lazyLoad() {
    }

    public void loadData() {
    }

    public void setupRecyclerView() {
    }

    public void onVisible() {
        lazyLoad();
    }

    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycle);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        dataReady = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.onNext(FragmentEvent.CREATE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycle.onNext(FragmentEvent.CREATE_VIEW);
        isVisible = getUserVisibleHint();
        dataReady = isVisible;
        viewReady = true;
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycle.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycle.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycle.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycle.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycle.onNext(FragmentEvent.DESTROY_VIEW);
        viewReady = false;
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycle.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    /** Set by a page that loads on being seen, until its views are filled. */
    public boolean needsLoad;
    /** Set while a page's first request is being sent. */
    public boolean isLoading;
    /** Whether the pager shows this page to the user. */
    public boolean isUserVisible;

    /** The context the page's listeners start screens from. */
    public android.content.Context getHostContext() {
        return getActivity();
    }
}
