/*
 * Tells the new-season screen's grid how many spans each item takes, based on the adapter's
 * section type at that position.
 */
package app.home.rx;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlerio.app.module.home.bangumi.SeasonNewBangumiActivity;

public final class SeasonNewSpanLookup extends GridLayoutManager.SpanSizeLookup {
   public final SeasonNewBangumiActivity activity;

   public SeasonNewSpanLookup(SeasonNewBangumiActivity activity) {
      this.activity = activity;
   }

   // 分组类型为 0 的条目占满整行
   @Override
   public final int getSpanSize(int position) {
      // Returns 3 for type 0 and 1 otherwise; with three spans per row a type-0 item fills the row
      // alone.
      position = this.activity.adapter.getSectionType(position) != 0 ? 1 : 3;
      return position;
   }
}
