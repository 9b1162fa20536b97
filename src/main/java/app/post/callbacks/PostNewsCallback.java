/*
 * Receives a news node and sends it to the app API's postAnp call, together with the id, category,
 * title and content captured at construction. PlainCallback instances receive the response and any
 * error.
 */
package app.post.callbacks;

import androidx.constraintlayout.core.state.PlainCallback;

import com.ixlerio.app.application.service.PostService;
import com.ixlerio.app.entity.node.NodeNewsBean;

import app.network.ApiClient;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class PostNewsCallback implements Action1 {
   public final PostService postService;
   public final long newsId;
   public final int category;
   public final String title;
   public final String content;

   public PostNewsCallback(PostService postService, long newsId, int category, String title, String content) {
      this.postService = postService;
      this.newsId = newsId;
      this.category = category;
      this.title = title;
      this.content = content;
   }

   @Override
   public final void call(Object value) {
      long newsId = this.newsId;
      int category = this.category;
      String title = this.title;
      String content = this.content;
      NodeNewsBean bean = (NodeNewsBean) value;
      // Only the first image is sent; with no images an empty string is sent instead.
      String image = "";
      String[] images = bean.getImages();
      if (images != null && images.length > 0) {
         image = images[0];
      }

      // subscribeOn moves the network call onto an io thread, so call returns at once; the first
      // PlainCallback gets the response and the second gets any error.
      ApiClient.createAppApi().postAnp(newsId, category, title, content, image).subscribeOn(Schedulers.io()).subscribe(new PlainCallback(14), new PlainCallback(15));
   }
}
