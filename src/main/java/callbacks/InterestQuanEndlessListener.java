/*
 * Fetches the next page of a user's interest list when the scroll listener asks for more, feeding
 * results into the fragment through InterestQuanListCallback.
 */
package callbacks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.InterestQuanService;

import com.ixlerio.app.module.user.UserInterestQuanFragment;

import app.network.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class InterestQuanEndlessListener extends listener.EndlessScrollListener {
    public final UserInterestQuanFragment fragment;

    @Override
    public final void loadNextPage(int currentPage) {
        UserInterestQuanFragment fragment = this.fragment;
        // Bumped before the request so the insert position later computed from it matches the page
        // being fetched; a failed load does not roll it back.
        fragment.pageNum++;
        // The request runs on the io scheduler with results on the main thread; doOnNext checks
        // for a short page before the subscriber appends the items.
        ApiClient.createService(InterestQuanService.class, "").getInterestQuanList(fragment.mid, fragment.pageNum, fragment.pageSize).compose(fragment.bindToLifecycle()).map(new DispatchCallback(0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new InterestQuanListCallback(fragment, 0)).subscribe(new InterestQuanListCallback(fragment, 1), new InterestQuanListCallback(fragment, 2));
        fragment.loadMoreView.setVisibility(View.VISIBLE);
    }

    public InterestQuanEndlessListener(UserInterestQuanFragment fragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.fragment = fragment;
    }
}
