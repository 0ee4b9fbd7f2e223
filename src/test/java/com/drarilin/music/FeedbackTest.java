/*
 * Opens the feedback screen from settings and checks it against the stub backend. It waits for the
 * one opinion the backend already holds, then sends a new opinion with a phone number and expects
 * it at the top of the list with the phone masked and the input cleared. A second send with the
 * emptied box must be refused with a toast.
 */
package com.drarilin.music;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.drarilin.music.activity.FeedBackActivity;
import com.drarilin.music.activity.SetActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Feedback reached from settings; sent opinions listed with the phone masked, an empty one refused. */
public class FeedbackTest extends AppTestBase {

    @Test
    public void sendAndList() {
        SetActivity set = SettingsTest.openSettings();
        set.findViewById(R.id.comment_container).performClick();
        FeedBackActivity feedback = next(set, FeedBackActivity.class);
        RecyclerView list = feedback.findViewById(R.id.feedback_recycler);
        // Both the adapter count and the laid-out child count must reach 1 before the row's texts
        // can be read, because texts() walks only views that exist.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1
                && texts(list.getChildAt(0)).containsAll(Arrays.asList("138******34", "感谢建议，曲库会持续更新")));

        ((EditText) feedback.findViewById(R.id.et_opinion)).setText("希望支持哼唱识别");
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("13912345678");
        feedback.findViewById(R.id.btn_submit).performClick();
        // The new opinion shows at position 0, so the list is newest first; 13912345678 masks to
        // 139******78, keeping the first three and last two digits.
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 2
                && texts(list.getChildAt(0)).containsAll(Arrays.asList("139******78", "希望支持哼唱识别")));
        assertTrue(texts(feedback.findViewById(R.id.et_opinion)).isEmpty());

        feedback.findViewById(R.id.btn_submit).performClick(); // the box was cleared
        waitFor(() -> "请输入您的意见".equals(ShadowToast.getTextOfLatestToast()));
    }
}
