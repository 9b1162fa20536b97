/*
 * RxJava step that ignores the value it receives and returns a new fetchData request from the
 * search API; the stored activity is never read.
 */
package app.home.rx;

import com.ixlerio.app.module.home.bangumi.BangumiDetailsActivity;

import app.network.ApiClient;
import rx.functions.Func1;

public final class BangumiRefreshFunc implements Func1 {
   public final BangumiDetailsActivity activity;

   public BangumiRefreshFunc(BangumiDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object call(Object response) {
      return ApiClient.createSearchApi().fetchData();
   }
}
