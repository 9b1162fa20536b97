/*
 * RxJava step for the bangumi details screen: it appends the list it receives to the activity's
 * itemList, then returns the next request, fetchList from the data API.
 */
package app.home.rx;

import com.ixlerio.app.module.home.bangumi.BangumiDetailsActivity;

import java.util.List;

import app.network.ApiClient;
import rx.functions.Func1;

public final class BangumiMergeFunc implements Func1 {
   public final BangumiDetailsActivity activity;

   public BangumiMergeFunc(BangumiDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object call(Object result) {
      List list = (List) result;
      // Items are appended rather than replaced, so the same list arriving twice is stored twice.
      this.activity.itemList.addAll(list);
      return ApiClient.createDataApi().fetchList();
   }
}
