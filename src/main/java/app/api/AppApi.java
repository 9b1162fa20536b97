/*
 * Declares the Retrofit endpoints of the app server, each path relative to the base URL given to
 * ApiClient.createService; ApiClient.createAppApi binds it to ServerUrls.baseUrl. Most calls post
 * form-encoded fields under short keys, a few send a caller-built MultipartBody, and the home list
 * is a GET with the page in the path. Every method returns an RxJava 1 Observable, so no request
 * goes out until the caller subscribes, and Gson turns the body into the declared type.
 */
package app.api;

import com.ixlerio.app.entity.GeneralResponseInfo;
import com.ixlerio.app.entity.changelog.ChangelogResponseInfo;
import com.ixlerio.app.entity.feedback.FeedbackInfo;
import com.ixlerio.app.entity.feedback.FeedbackMsgInfo;
import com.ixlerio.app.entity.feedback.FeedbackResponseInfo;
import com.ixlerio.app.entity.node.NodeHomeRecommendedBean;

import request.RequestTask;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface AppApi {

  // Authorization

  /**
   * Sign in app account
   *
   * @param username the username
   * @param password the password
   * @param unionID  the union id
   * @param type     the sign-in type
   * @return Observable
   */
  @FormUrlEncoded
  @POST("app/si")
  Observable<RequestTask> signIn(
      @Field("u") String username,
      @Field("p") String password,
      @Field("d") String unionID,
      @Field("m") int type);

  /**
   * Sign out app account
   *
   * @param i the account id
   * @param s the session id
   * @return Observable
   */
  @FormUrlEncoded
  @POST("app/so")
  Observable<RequestTask> signOut(
      @Field("i") int i,
      @Field("s") String s);

  /**
   * Posts i, s, o and n as form fields and yields a RequestTask, the same result type as signIn
   * and signOut.
   */
  @FormUrlEncoded
  @POST("app/pp")
  Observable<RequestTask> postPp(
      @Field("i") int i, @Field("s") String s, @Field("o") String o, @Field("n") String n);

  /**
   * Same shape as postPp without the o field.
   */
  @FormUrlEncoded
  @POST("app/pn")
  Observable<RequestTask> postPn(
      @Field("i") int i, @Field("s") String s, @Field("n") String n);


  /**
   * The caller builds the whole multipart body, parts and boundary included; no form fields are
   * added here.
   */
  @POST("app/pa")
  Observable<RequestTask> postPa(@Body MultipartBody requestBody);


  /**
   * The long timestamp travels under the key i and the address under u.
   */
  @FormUrlEncoded
  @POST("app/v2/rnp")
  Observable<GeneralResponseInfo> postRnp(@Field("i") long timestamp, @Field("u") String address);


  @POST("app/v2/afi")
  Observable<FeedbackResponseInfo> postAfi(@Body MultipartBody requestBody);


  // App crash logs collection

  /**
   * Upload crash log
   *
   * @param requestBody the multipart body
   * @return Observable
   */
  @POST("app/v2/crash")
  Observable<FeedbackResponseInfo> postCrash(@Body MultipartBody requestBody);


  /**
   * postAnp and postAn share the u and n keys but differ elsewhere: here the comment goes under c
   * and the first key takes a long, while postAn sends the comment under v and an int page under
   * p.
   */
  @FormUrlEncoded
  @POST("app/v2/anp")
  Observable<GeneralResponseInfo> postAnp(
      @Field("i") long id,
      @Field("t") int uid,
      @Field("u") String url,
      @Field("n") String name,
      @Field("c") String comment);

  @FormUrlEncoded
  @POST("app/v2/an")
  Observable<GeneralResponseInfo> postAn(
      @Field("i") int id,
      @Field("p") int page,
      @Field("u") String url,
      @Field("n") String name,
      @Field("v") String comment);

  /**
   * Thirteen form fields in one request; the int timestamp goes under ti and the long longestTime
   * under n.
   */
  @FormUrlEncoded
  @POST("app/v2/af")
  Observable<FeedbackResponseInfo> postAf(
      @Field("i") int errorPosition,
      @Field("fi") int clicks,
      @Field("ti") int timestamp,
      @Field("st") int cycleCount,
      @Field("di") String id,
      @Field("c") String cpuAbi,
      @Field("b") String board,
      @Field("m") String model,
      @Field("o") String os,
      @Field("v") String versionCode,
      @Field("w") String currentUrl,
      @Field("u") String nextUrl,
      @Field("n") long longestTime);

  /**
   * Twelve form fields; userId goes under i and the log text under n.
   */
  @FormUrlEncoded
  @POST("app/v2/agl")
  Observable<GeneralResponseInfo> postAgl(
      @Field("i") int userId,
      @Field("t") int positionCode,
      @Field("e") String errorCode,
      @Field("gn") String lineCode,
      @Field("di") String id,
      @Field("b") String board,
      @Field("m") String model,
      @Field("o") String os,
      @Field("v") String version,
      @Field("w") String currentUrl,
      @Field("u") String url,
      @Field("n") String log);


  // Feedback information collection

  @FormUrlEncoded
  @POST("app/v2/fpl")
  Observable<FeedbackInfo> postFeedbackInfo(
      @Field("i") int uid,
      @Field("s") String uidString,
      @Field("p") int sid,
      @Field("u") String sidString);

  /**
   * The int id goes under p and the string feedbackId under u, so both identifiers are sent side
   * by side.
   */
  @FormUrlEncoded
  @POST("app/v2/fml")
  Observable<FeedbackMsgInfo> postFeedbackMsg(
      @Field("i") int uid,
      @Field("s") String sid,
      @Field("p") int id,
      @Field("fi") int is,
      @Field("u") String feedbackId);


  // Changelog

  @FormUrlEncoded
  @POST("app/v2/cl")
  Observable<ChangelogResponseInfo> getChangelog(@Field("i") int build);


  /**
   * Sends an int under i and the indexTitle string under di.
   */
  @FormUrlEncoded
  @POST("app/v2/dgl")
  Observable<GeneralResponseInfo> postDgl(@Field("i") int id, @Field("di") String indexTitle);


  // Home Recommended

  /**
   * Get the home recommended lists
   *
   * @return Observable
   */
  @GET("app/v2/hnrl/{page}")
  Observable<List<NodeHomeRecommendedBean>> getHomeRecommended(@Path("page") int page);
}
