/*
 * Requests one page of submitted videos; mid, page and pagesize go as query parameters and the
 * body becomes a UserContributeInfo.
 */
package app.api;

import com.ixlerio.app.entity.user.UserContributeInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SubmitVideosApi {

  @GET("ajax/member/getSubmitVideos")
  Observable<UserContributeInfo> getSubmitVideos(
      @Query("mid") int mid, @Query("page") int page, @Query("pagesize") int size);
}
