/*
 * Tells the home bangumi fragment's grid how many spans each item takes, based on the adapter's
 * section type at that position.
 */
package app.home.rx;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlerio.app.module.home.bangumi.HomeBangumiFragment;

public final class HomeBangumiSpanLookup extends GridLayoutManager.SpanSizeLookup {
   public final HomeBangumiFragment fragment;

   public HomeBangumiSpanLookup(HomeBangumiFragment fragment) {
      this.fragment = fragment;
   }

   // 分组类型为 0 的条目占满整行
   @Override
   public final int getSpanSize(int position) {
      // Type 0 gets 3 spans and any other type gets 1, so in a three-span grid up to three
      // ordinary items share one row.
      position = this.fragment.adapter.getSectionType(position) != 0 ? 1 : 3;
      return position;
   }
}
