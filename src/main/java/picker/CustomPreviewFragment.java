package picker;

import com.luck.picture.lib.PictureSelectorPreviewFragment;

/**
 * The picker's preview page the news composer injects in place of the library's own.
 */
public class CustomPreviewFragment extends PictureSelectorPreviewFragment {
}
