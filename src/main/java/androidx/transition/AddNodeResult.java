package androidx.transition;

import android.text.TextUtils;
import android.view.View;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeIDResponseInfo;
import com.ixlerio.app.entity.node.NodeMetaResponseInfo;
import com.ixlerio.app.module.home.node.AddNodeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import rx.functions.Action1;

/**
 * AddNodeActivity's request results, by kind: 2 the node's watermark image (saved to a local file
 * the news composer marks pictures with), 3 the sign-in answer (the user's id on the node).
 */
public final class AddNodeResult implements Action1<Object> {
    public final AddNodeActivity activity;
    public final int kind;
    public final String text;
    public final Object value;

    public AddNodeResult(AddNodeActivity activity, int kind, String text, Object value) {
        this.activity = activity;
        this.kind = kind;
        this.text = text;
        this.value = value;
    }

    @Override
    public void call(Object o) {
        AddNodeActivity a = activity;
        switch (kind) {
            case 2: {
                NodeMetaResponseInfo.Watermark watermark = (NodeMetaResponseInfo.Watermark) value;
                File dir = new File(a.getFilesDir(), "watermark");
                File file = new File(dir, a.host + "_" + new File(text).getName());
                dir.mkdirs();
                try (InputStream in = ((ResponseBody) o).byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    a.node.setWatermarkLocalPath(file.getAbsolutePath());
                    a.node.setWatermarkPosition(watermark.getPosition());
                    a.node.setWatermarkOffsetX(watermark.getOffsetX());
                    a.node.setWatermarkOffsetY(watermark.getOffsetY());
                } catch (Exception e) {
                    a.tv_result.setVisibility(View.VISIBLE);
                    a.tv_result.setText(e.getMessage());
                }
                a.showLoading(false);
                break;
            }
            case 3: {
                a.showLoading(false);
                int uid = ((NodeIDResponseInfo) o).getId();
                if (uid <= 0) {
                    a.tv_result.setVisibility(View.VISIBLE);
                    a.tv_result.setText(R.string.sign_in_failed);
                    break;
                }
                a.node.setUid(uid);
                if (!TextUtils.isEmpty(text)) {
                    a.node.setNickname(text);
                }
                a.node.setAvatarLocal((String) value);
                a.showUserInfo();
                // An admin also gets the node's watermark.
                a.fetchNodeDetail();
                break;
            }
            default:
                break;
        }
    }
}
