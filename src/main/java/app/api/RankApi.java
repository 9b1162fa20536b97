/*
 * Both methods read the same index/rank/{type} path; only the declared return type tells Gson
 * whether to parse videos or articles.
 */
package app.api;

import app.entity.update.RankArticlesInfo;
import app.entity.update.RankVideosInfo;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface RankApi {

  @GET("index/rank/{type}")
  Observable<RankVideosInfo> getRankVideos(@Path("type") String type);

  @GET("index/rank/{type}")
  Observable<RankArticlesInfo> getRankArticles(@Path("type") String type);
}
