/*
 * Fetches the bangumi endpoint by GET and parses it into a VideoFlagHolder.
 */
package app.api;

import app.entity.video.VideoFlagHolder;

import retrofit2.http.GET;

import rx.Observable;

public interface BangumiApi {

  @GET("bangumi")
  Observable<VideoFlagHolder> getBangumi();
}
