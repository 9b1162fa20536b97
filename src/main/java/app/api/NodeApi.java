package app.api;

import com.ixlerio.app.entity.node.NodeBooleanResponseInfo;
import com.ixlerio.app.entity.node.NodeIDResponseInfo;
import com.ixlerio.app.entity.node.NodeMetaResponseInfo;
import com.ixlerio.app.entity.node.NodeNewsBean;
import com.ixlerio.app.entity.node.NodeTimestampResponseInfo;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

public interface NodeApi {

  /**
   * Node info
   *
   * @param url the full url
   * @return Observable
   */
  @GET("")
  Observable<NodeMetaResponseInfo> getMeta(@Url String url);


  // Updates

  /**
   * Check the updates of node server
   *
   * @param apiID the api version
   * @return Observable
   */
  @GET("{ver}/checkupdate")
  Observable<NodeTimestampResponseInfo> checkUpdate(@Path("ver") String apiID);


  // News

  /**
   * Get the news from id
   *
   * @param apiID    the api version
   * @param newsID   the news id
   * @return Observable
   */
  @GET("{ver}/news/{id}")
  Observable<NodeNewsBean> getNews(@Path("ver") String apiID, @Path("id") long newsID);

  /**
   * Check whether the user is an admin
   *
   * @param apiID    the api version
   * @param userID the user id
   * @param sessionID the session id
   * @return Observable
   */
  @GET("{ver}/isadmin/{uid}/{sid}")
  Observable<NodeBooleanResponseInfo> isAdmin(@Path("ver") String apiID,
      @Path("uid") int userID, @Path("sid") String sessionID);

  /**
   * Post news
   *
   * @param apiID the api version
   * @param body  the post body
   * @return Observable
   */
  @POST("{ver}/postnews")
  Observable<NodeIDResponseInfo> postNews(@Path("ver") String apiID, @Body MultipartBody body);

  /**
   * Delete the news from id
   *
   * @param apiID    the api version
   * @param userID   the user id
   * @param sessionID the session id
   * @param newsID   the news id
   * @return Observable
   */
  @FormUrlEncoded
  @POST("{ver}/delnews")
  Observable<NodeBooleanResponseInfo> deleteNews(@Path("ver") String apiID,
      @Field("uid") int userID, @Field("sid") String sessionID, @Field("id") long newsID);

  /**
   * Get the news list
   *
   * @param apiID the api version
   * @param page  the news page
   * @return Observable
   */
  @GET("{ver}/list/{page}")
  Observable<List<NodeNewsBean>> getNewsList(@Path("ver") String apiID, @Path("page") int page);


  // Nickname

  /**
   * User sign in
   *
   * @param apiID the api version
   * @param body  the body
   * @return Observable
   */
  @POST("{ver}/signin")
  Observable<NodeIDResponseInfo> postSignin(@Path("ver") String apiID, @Body MultipartBody body);

  /**
   * Change the nickname
   *
   * @param apiID the api version
   * @param userID  the user id
   * @param sessionID the session id
   * @param nickname  the nickname
   * @return Observable
   */
  @FormUrlEncoded
  @POST("{ver}/postnickname")
  Observable<NodeBooleanResponseInfo> postNickname(@Path("ver") String apiID,
      @Field("uid") int userID, @Field("sid") String sessionID,
      @Field("nickname") String nickname);

  /**
   * Post avatar
   *
   * @param apiID the api version
   * @param body  the multipart body
   * @return Observable
   */
  @POST("{ver}/postavatar")
  Observable<NodeBooleanResponseInfo> postAvatar(@Path("ver") String apiID, @Body MultipartBody body);


  // Like

  @FormUrlEncoded
  @POST("{ver}/like")
  Observable<NodeBooleanResponseInfo> postLike(@Path("ver") String apiID,
      @Field("uid") int userID, @Field("sid") String sessionID,
      @Field("id") long newsID);

  /**
   * Here the session id travels in the URL path, as in isAdmin, while postLike sends the same
   * values as form fields. newsID is a long, so ids beyond int range still fit. Each path value is
   * encoded separately.
   */
  @GET("{ver}/islike/{uid}/{sid}/{id}")
  Observable<NodeBooleanResponseInfo> isLiked(@Path("ver") String apiID,
      @Path("uid") int userID, @Path("sid") String sessionID, @Path("id") long newsID);


  // Download stream

  // Buffered, not @Streaming: the caller reads the body on the main thread, after takeUntil
  // (bindToLifecycle) has already unsubscribed on completion, which cancels the call and closes
  // a streaming body's socket.
  @GET
  Observable<ResponseBody> downloadStream(@Url String url);
}
