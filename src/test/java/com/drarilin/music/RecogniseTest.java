/*
 * Tests song recognition in fragmentOne by playing a sine tone through a fake microphone source
 * and pressing the record button with raw touch events. The first test starts logged out and signs
 * in through the login page. It then asks for and gets recording permission, holds over 2 s, picks
 * a match from the result list, and checks that one use was charged. The second covers a hold that
 * is too short, a pitch with no match, a cancelled press stopping the microphone, and no tries
 * left sending a non-member to Recharge. The third checks the mode toggle colours and the
 * promotion banner.
 */
package com.drarilin.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioRecord;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.drarilin.music.activity.RechargeActivity;
import com.drarilin.music.activity.SongActivity;
import com.drarilin.music.utils.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.request.RequestUserFuction;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.ui.WelfareBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.Consumer;

import okhttp3.Call;

/** Recognising a song on tab 1 (fragmentOne inside MainActivity). */
public class RecogniseTest extends AppTestBase {

    /** The pitch (Hz) the microphone hears. */
    private volatile double tone = 445;

    /**
     * The controller is kept so the tests can pause and resume the activity, which reloads the
     * tries-left counter.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // Every AudioRecord read in these tests comes from this source, so recognition hears the
        // tone set in the tone field.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // The sample index carries over between reads, so the sine wave continues without a
            // jump at buffer edges.
            private long n;

            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean isBlocking) {
                try {
                    // Sleeps as long as recording size bytes would take, at 32000 bytes per
                    // second; e.g. 3200 bytes take 100 ms. It always sleeps at least 1 ms.
                    Thread.sleep(Math.max(1, size * 1000L / 32000)); // 16-bit mono at 16000 Hz
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Writes 16-bit samples low byte first, with amplitude 8000; the loop stops before
                // an odd trailing byte.
                for (int i = 0; i + 1 < size; i += 2, n++) {
                    short s = (short) (8000 * Math.sin(2 * Math.PI * tone * n / 16000));
                    buffer[offset + i] = (byte) s;
                    buffer[offset + i + 1] = (byte) (s >> 8);
                }
                // Reports an even count, so an unfilled odd last byte is not claimed; e.g. size 7
                // returns 6.
                return size & ~1;
            }
        });
        // StarActivity stores the backend's pay switch ("app.ad.switch" row's payType "1") before MainActivity.
        SPUtils.getInstance().put("app.pay.switch", "1");
    }

    private MainActivity openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The button is looked up until the fragment's view exists.
        waitFor(() -> main.get().findViewById(R.id.bn) != null);
        return main.get();
    }

    private String counter() {
        return ((TextView) main.get().findViewById(R.id.tvCube)).getText().toString();
    }

    private void touch(int action) {
        main.get().findViewById(R.id.bn).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /**
     * Holds the record button for the given time (fragmentOne measures it with new Date()); the
     * release must not hold the main thread. Then lets the 2 s before the recording is read pass.
     */
    private void hold(long millis) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN);
        // A real sleep, because the hold is measured with wall-clock time, which advancing the
        // looper would not move.
        Thread.sleep(millis);
        long released = System.currentTimeMillis();
        touch(MotionEvent.ACTION_UP);
        // The release must return within 1 s, so the up handler must not block the main thread.
        assertTrue(System.currentTimeMillis() - released < 1000);
        // Advances looper time by 2 s so the delayed read of the recording runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The microphone's state in fragmentOne's recorder. */
    private int microphone() {
        // Reads the fragment's private recorder by reflection. The fragment on page 0 is found by
        // its pager tag with position 0.
        Object tool = ReflectionHelpers.getField(main.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0"), "audioRecordTool");
        return ((AudioRecord) ReflectionHelpers.getField(tool, "audioRecord")).getRecordingState();
    }

    /**
     * Runs a framework request and blocks the test, looping the main looper until either the
     * response body or an "error " text arrives.
     */
    private static String call(Consumer<StringCallback> request) {
        String[] reply = new String[1];
        request.accept(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                reply[0] = "error " + e;
            }

            @Override
            public void onResponse(String response, int id) {
                reply[0] = response;
            }
        });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    private static void grantRecording() {
        // Grants the storage permissions together with recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void signInRecordPickAndCount() throws Exception {
        MainActivity activity = openMain();

        // Logged out: the record button opens the sign-in page, whose token comes back to the fragment.
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginBaseActivity.class.getName(), login.intent.getComponent().getClassName());
        LoginBaseActivity page = Robolectric.buildActivity(LoginBaseActivity.class, login.intent).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        waitFor(page::isFinishing);
        // The result is delivered between pause and resume, as it is when coming back from another
        // activity, and the counter is checked after the resume.
        main.pause();
        shadowOf(activity).receiveResult(login.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        main.resume();
        String token = ResponseUtils.getUserToken();
        // The stored token must be one the stub server issued.
        assertTrue(server.knows(token));
        waitFor(() -> counter().equals("体验次数剩余：3"));

        // No permission yet: asked first, nothing recorded.
        touch(MotionEvent.ACTION_DOWN);
        // Without the permission, the press first shows the 权限获取 dialog; its positive button leads
        // to a permission request with code 10001.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限获取", String.valueOf(shadowOf(ask).getTitle()));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        touch(MotionEvent.ACTION_UP);
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(10001, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Granted on the application directly, as no system prompt takes part in the test.
        grantRecording();

        // A hold of over 2 s while 445 Hz sounds: the songs near that pitch, nearest first.
        hold(2100);
        waitFor(() -> "识别结果".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // Each item is the name, the singer in brackets and a trailing space.
        assertArrayEquals(new CharSequence[]{"月亮湾 (苏南) ", "山间小调 (何青) "}, shadowOf(list).getItems());
        // Picking index 1 opens SongActivity with the bare name as searchSongName.
        shadowOf(list).clickOnItem(1);
        Intent song = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongActivity.class.getName(), song.getComponent().getClassName());
        assertEquals("山间小调", song.getStringExtra("searchSongName"));

        // One use charged on the backend; the counter drops by one.
        waitFor(() -> SPUtils.getInstance().getLong("cube") == 2);
        assertEquals(1, server.used(token));
        main.pause().resume();
        waitFor(() -> counter().equals("体验次数剩余：2"));
    }

    @Test
    public void tooShortNoMatchAndNoTriesLeft() throws Exception {
        // Signing in before the activity opens means the fragment starts already signed in.
        String token = signIn();
        grantRecording();
        MainActivity activity = openMain();
        waitFor(() -> counter().equals("体验次数剩余：3"));

        // Under 2 s: "too short", nothing uploaded (the upload would first show "识别中").
        hold(1000);
        // No wait is needed: the short-hold message is already up once hold returns.
        assertEquals("时间太短了", dialogMessage());

        // A pitch no song is near: "未识别到歌曲", nothing charged.
        tone = 1000;
        // The field is volatile because the new pitch is read on the recording thread.
        hold(2100);
        waitFor(() -> dialogMessage().equals("未识别到歌曲"));
        // Neither the server's use count nor the local count changes without a match.
        assertEquals(0, server.used(token));
        assertEquals(3, SPUtils.getInstance().getLong("cube"));

        // A press the list takes over (cancelled) stops the microphone.
        touch(MotionEvent.ACTION_DOWN);
        // A press starts the microphone at once, and a cancel stops it.
        assertEquals(AudioRecord.RECORDSTATE_RECORDING, microphone());
        touch(MotionEvent.ACTION_CANCEL);
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, microphone());

        // The tries used up (elsewhere): a non-member is sent to Recharge.
        call(cb -> {
            // Sets the server's use count to 3 for the funcId the app stored, so the resume below
            // loads 0 tries left.
            ReqUserFuction use = new ReqUserFuction();
            use.setToken(token);
            use.setFuncId(SPUtils.getInstance().getLong("funcId"));
            use.setUseNum(3);
            RequestUserFuction.editUseNum(use, cb);
        });
        main.pause().resume();
        waitFor(() -> counter().equals("体验次数剩余：0"));
        touch(MotionEvent.ACTION_DOWN);
        // With no tries left, a press does not start the microphone, and the release opens
        // Recharge.
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, microphone());
        touch(MotionEvent.ACTION_UP);
        assertEquals(RechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toggleAndPromotion() {
        MainActivity activity = openMain();
        TextView ting = activity.findViewById(R.id.ting_text);
        TextView heng = activity.findViewById(R.id.heng_text);

        // The picked mode's label turns white and the other turns #64687F, in both directions.
        activity.findViewById(R.id.heng).performClick();
        assertEquals(Color.WHITE, heng.getCurrentTextColor());
        assertEquals(Color.parseColor("#64687F"), ting.getCurrentTextColor());
        activity.findViewById(R.id.ting).performClick();
        assertEquals(Color.WHITE, ting.getCurrentTextColor());
        assertEquals(Color.parseColor("#64687F"), heng.getCurrentTextColor());

        activity.findViewById(R.id.promotion_logo_img).performClick();
        // The promotion image opens WelfareBaseActivity with the title 活动.
        assertEquals("活动", next(activity, WelfareBaseActivity.class).getTitle());

        activity.findViewById(R.id.close_img).performClick();
        // The close icon hides the whole promotion item, not just itself.
        assertEquals(View.GONE, activity.findViewById(R.id.promotion_item).getVisibility());
    }
}
