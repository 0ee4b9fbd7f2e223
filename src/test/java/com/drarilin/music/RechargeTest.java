/*
 * Opens RechargeActivity with a bare intent and waits for the three product rows from the stub
 * backend. Both tests check the price and saved-amount labels and the ticker of paid orders. The
 * logged-out test keeps payment off and checks the no-payment dialog, the auto-renewal terms and
 * the links to the policy pages. The signed-in test turns both payment flags on and signs in
 * through LoginBaseActivity. It then follows the auto-renewal path to an order that stays unpaid
 * until the stub server marks it paid and a fresh screen lists it.
 */
package com.drarilin.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarilin.music.activity.AutoActivity;
import com.drarilin.music.activity.CommentActivity;
import com.drarilin.music.activity.RechargeActivity;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The recharge screen, opened with the plain intent fragmentOne and DetailsActivity send. */
public class RechargeTest extends AppTestBase {

    /**
     * The payment flags are static fields set by the second test, so they are turned off after
     * every test.
     */
    @After
    public void noPayment() {
        InitPayConfig.ALI_INIT_FLAG = false;
        InitPayConfig.WX_INIT_FLAG = false;
    }

    private RechargeActivity open() {
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rechage_rec_view);
        // Waits for both the adapter count and the laid-out children, because pick needs view
        // holders, which exist only after layout.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void pick(RechargeActivity a, int position) {
        RecyclerView list = a.findViewById(R.id.rechage_rec_view);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out; the wait
        // in open makes sure all three rows are laid out.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rechage_item_container).performClick();
    }

    @Test
    public void loggedOutWithoutPaymentSetUp() {
        RechargeActivity a = open();
        // Logged out, the header shows the app name instead of a user name.
        assertEquals(a.getString(R.string.app_name), text(a, R.id.vip_tv3));
        String products = texts(a.findViewById(R.id.rechage_rec_view)).toString();
        assertTrue(products, products.contains("月度会员") && products.contains("¥18") && products.contains("连续包月"));
        assertEquals("18", text(a, R.id.vip_tv4));
        assertEquals("12", text(a, R.id.vip_tv5)); // 30 - 18 saved
        assertEquals(View.GONE, a.findViewById(R.id.flipper).getVisibility()); // no paid orders

        a.findViewById(R.id.no_vip_goumai).performClick();
        assertEquals("未配置支付信息", dialogMessage());
        // With payment off, the buy button shows the dialog and starts no screen.
        assertNull(shadowOf(a).getNextStartedActivity());

        pick(a, 2); // auto-renewal: its terms and the page about it
        assertEquals(View.VISIBLE, a.findViewById(R.id.autos).getVisibility());
        assertTrue(text(a, R.id.renewalDescription).startsWith("体验结束后15元/月"));
        // Picking the auto-renewal row changes vip_tv4 from 18 to 12, so the price label follows
        // the selected row.
        assertEquals("12", text(a, R.id.vip_tv4));
        a.findViewById(R.id.to_auto).performClick();
        next(a, AutoActivity.class);
        a.findViewById(R.id.ll_zc).performClick();
        // Each link opens CommentActivity with the config key of its page as the keyword extra.
        assertEquals("app.privacy.url", next(a, CommentActivity.class).getIntent().getStringExtra("keyword"));
        a.findViewById(R.id.ll_xy).performClick();
        assertEquals("app.protocol.url", next(a, CommentActivity.class).getIntent().getStringExtra("keyword"));
    }

    @Test
    public void signInThenAutoRenewalOrderIsLeftUnpaid() {
        InitPayConfig.ALI_INIT_FLAG = true;
        InitPayConfig.WX_INIT_FLAG = true;
        RechargeActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.wx_zf).getVisibility());

        a.findViewById(R.id.no_vip_goumai).performClick(); // logged out: sign-in
        // The intent is only peeked, so next() can still take it from the queue. The saved intent
        // is what receiveResult matches against the request.
        Intent request = shadowOf(a).peekNextStartedActivityForResult().intent;
        LoginBaseActivity login = next(a, LoginBaseActivity.class);
        ((ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // Clicking the login page's first content child finishes it with a result.
        waitFor(login::isFinishing);
        // Hands the login result back to the recharge screen; its header then switches to the
        // user's name.
        shadowOf(a).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        waitFor(() -> text(a, R.id.vip_tv3).matches("用户\\d+"));
        // Signing in places no order by itself.
        assertNull(server.lastOrder());

        pick(a, 2); // auto-renewal: Alipay only, and the agreement box first
        // The wx_zf option is hidden once auto-renewal is picked.
        assertEquals(View.GONE, a.findViewById(R.id.wx_zf).getVisibility());
        a.findViewById(R.id.no_vip_goumai).performClick();
        // Without the agreement box checked, buying only shows a toast and nothing reaches the
        // server.
        assertEquals("请勾选隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastOrder());

        a.findViewById(R.id.box).performClick();
        a.findViewById(R.id.no_vip_goumai).performClick();
        // This time the order is created on the server first, and then the payment step reports
        // failure in a dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("支付失败", dialogMessage());
        assertNotNull(server.lastOrder());

        server.markPaid(server.lastOrder()); // only then does the flipper list it
        RechargeActivity again = open();
        // A fresh screen loads the paid orders again; the first ticker line ends with the product
        // name.
        waitFor(() -> again.findViewById(R.id.flipper).getVisibility() == View.VISIBLE);
        assertTrue(texts(again.findViewById(R.id.flipper)).get(0).endsWith("开通了 连续包月"));
    }
}
