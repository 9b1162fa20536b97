/*
 * GETs hot words with every query parameter written into the path annotation, so the caller passes
 * nothing.
 */
package app.api;

import app.entity.update.HotWordsInfo;

import retrofit2.http.GET;

import rx.Observable;

public interface HotWordApi {

  @GET("main/hotword?access_key=YOUR_ACCESS_KEY"
      + "&actionKey=appkey&appkey=YOUR_APP_KEY")
  Observable<HotWordsInfo> getHotWords();
}
