/*
 * RxJava step for the special details screen: it keeps the VideoPlayHolder it receives on the
 * activity, then returns a request for page 1 of that special's data.
 */
package app.home.rx;

import com.ixlerio.app.module.home.bangumi.SpecialDetailsActivity;

import app.entity.video.VideoPlayHolder;
import app.network.ApiClient;
import rx.functions.Func1;

public final class SpecialDetailsLoadFunc implements Func1 {
   public final SpecialDetailsActivity activity;

   public SpecialDetailsLoadFunc(SpecialDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object call(Object result) {
      VideoPlayHolder holder = (VideoPlayHolder) result;
      // The holder is stored before the request is built, so playHolder is already set when the
      // next stage of the chain runs.
      this.activity.playHolder = holder;
      return ApiClient.createDataApi().fetchPage(this.activity.specialId, this.activity.specialType, 1);
   }
}
