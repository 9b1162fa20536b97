/*
 * Routes clicks from the home and region recommend sections to a matching screen. The int action
 * fixed at construction picks the branch, and the SectionBase target supplies the context and data
 * that branch reads. Both fields are final, so a listener always takes the same path. Screens open
 * through static launch helpers or explicit intents.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixlerio.app.adapter.section.HomeBangumiBobySection;
import com.ixlerio.app.adapter.section.HomeBangumiNewSerialSection;
import com.ixlerio.app.adapter.section.HomeBangumiSeasonNewSection;
import com.ixlerio.app.adapter.section.HomeRecommendPicSection;
import com.ixlerio.app.adapter.section.HomeRecommendTopicSection;
import com.ixlerio.app.adapter.section.RegionRecommendHotSection;
import com.ixlerio.app.module.common.BrowserActivity;
import com.ixlerio.app.module.home.bangumi.NewBangumiSerialActivity;
import com.ixlerio.app.module.home.bangumi.SeasonNewBangumiActivity;
import com.ixlerio.app.module.home.discover.AllAreasRankActivity;
import com.ixlerio.app.module.video.VideoDetailsActivity;

import section.SectionBase;

public final class RecommendClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Each value expects target to be one particular section
     * subclass, and a mismatch fails with ClassCastException at the cast.
     */
    public final int action;

    /**
     * The section whose fields the branch reads: its context, plus items, av and hot, url and
     * name, or zone, depending on the action.
     */
    public final SectionBase target;

    public RecommendClickListener(SectionBase target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            // Case 0 needs a non-empty items list, since get(0) throws on an empty one, and a
            // context that is an Activity.
            case 0:
                HomeBangumiBobySection bobySection = (HomeBangumiBobySection) target;
                Activity activity0 = (Activity) bobySection.context;
                // The first entry is only looked up; the browser opens without url or title
                bobySection.items.get(0);
                bobySection.items.get(0);
                BrowserActivity.launch(activity0, null, null);
                break;
            // Cases 1 and 2 start a list screen by explicit intent from the section's context,
            // with no extras.
            case 1:
                Context context1 = ((HomeBangumiNewSerialSection) target).context;
                context1.startActivity(new Intent(context1, NewBangumiSerialActivity.class));
                break;
            case 2:
                Context context2 = ((HomeBangumiSeasonNewSection) target).context;
                context2.startActivity(new Intent(context2, SeasonNewBangumiActivity.class));
                break;
            // Case 3 passes the picture section's av number and its hot value to the video details
            // screen. The context must be an Activity for the cast.
            case 3:
                Context context3 = ((HomeRecommendPicSection) target).context;
                int av = ((HomeRecommendPicSection) target).av;
                VideoDetailsActivity.launch(av, (Activity) context3, ((HomeRecommendPicSection) target).hot);
                break;
            // Case 4 opens the in-app browser at the topic section's url and uses its name as the
            // title.
            case 4:
                Context context4 = ((HomeRecommendTopicSection) target).context;
                String url4 = ((HomeRecommendTopicSection) target).url;
                String name4 = ((HomeRecommendTopicSection) target).name;
                BrowserActivity.launch((Activity) context4, url4, name4);
                break;
            // Any other action, including negative values and 5 or above, treats target as a
            // RegionRecommendHotSection.
            default:
                Context context = ((RegionRecommendHotSection) target).context;
                int zone = ((RegionRecommendHotSection) target).zone;
                // Region ids map to tabs of the all-areas rank
                switch (zone) {
                    // Tabs run from 0 to 11 in the order of these cases. For example, zone 129
                    // opens tab 3, and a zone not listed, such as 2, leaves the click with no
                    // effect.
                    case 13:
                        AllAreasRankActivity.launch((Activity) context, 0);
                        break;
                    case 1:
                        AllAreasRankActivity.launch((Activity) context, 1);
                        break;
                    case 3:
                        AllAreasRankActivity.launch((Activity) context, 2);
                        break;
                    case 129:
                        AllAreasRankActivity.launch((Activity) context, 3);
                        break;
                    case 4:
                        AllAreasRankActivity.launch((Activity) context, 4);
                        break;
                    case 36:
                        AllAreasRankActivity.launch((Activity) context, 5);
                        break;
                    case 160:
                        AllAreasRankActivity.launch((Activity) context, 6);
                        break;
                    case 119:
                        AllAreasRankActivity.launch((Activity) context, 7);
                        break;
                    case 155:
                        AllAreasRankActivity.launch((Activity) context, 8);
                        break;
                    case 5:
                        AllAreasRankActivity.launch((Activity) context, 9);
                        break;
                    case 23:
                        AllAreasRankActivity.launch((Activity) context, 10);
                        break;
                    case 11:
                        AllAreasRankActivity.launch((Activity) context, 11);
                        break;
                }
                break;
        }
    }
}
