/*
 * GETs a card by mid, sent as a query parameter, and parses it into CardInfo.
 */
package app.api;

import app.entity.response.CardInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CardApi {

  @GET("api/member/getCardByMid")
  Observable<CardInfo> getCardByMid(@Query("mid") int mid);
}
