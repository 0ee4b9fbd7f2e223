package com.drarilin.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.drarilin.music.utils.Config;
import com.drarilin.music.utils.ResponseUtils;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.request.RequestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import stub.backend.ApiServer;

/**
 * Runs each test against a fresh backend stand-in on this machine, with helpers that let the
 * main looper and the network catch up.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // SPUtils keeps its preferences object across tests in one sandbox: start each test clean.
        SPUtils.getInstance().clear();
        server = ApiServer.start();
    }

    @After
    public void stopServer() {
        // Runs what is posted, e.g. ButterKnife's static click guard re-enabling, before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** A token the backend issued, through the app's sign-in request, stored as the app stores it. */
    protected static String signIn() {
        String[] token = {null};
        ReqUser user = new ReqUser();
        user.setAppId(Config.MY_APP_ID);
        RequestLogin.login(user, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(String response, int id) {
                token[0] = JsonParser.parseString(response).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
            }
        });
        waitFor(() -> token[0] != null);
        ResponseUtils.setUserToken(token[0]);
        return token[0];
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Every text shown under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static String dialogMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** The next activity the given one started, created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
