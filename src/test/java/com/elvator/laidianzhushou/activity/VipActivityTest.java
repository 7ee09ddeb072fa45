/*
 * Robolectric tests that drive VipActivity and CodeLoginActivity against a MockWebServer. Before
 * each activity starts, the cached config is written straight into SpUtils under "app_update". The
 * stub HttpUtils finds the server through the server.url property, and the PayTask stub reports
 * unpaid (6001) unless a test sets another status. Network replies arrive on other threads and are
 * posted to the main looper, so await idles that looper until the expected effect appears.
 */
package com.elvator.laidianzhushou.activity;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.alipay.sdk.app.PayTask;
import com.elvator.laidianzhushou.R;
import com.gtdev5.geetolsdk.mylibrary.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    /**
     * Sets both switch codes to 1, so Utils.isOpenBySwt reports each of them as open.
     */
    private static final String GATES = ",swt:[{code:'S2691165',val:1},{code:'S0320323',val:1}]";
    /**
     * A vip entry makes DataSaveUtils.isVip true and supplies the time that the VIP screen shows.
     */
    private static final String VIP = ",vip:{time:'2027-01-01'}";
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.enqueue(new MockResponse().setBody("'order'"));
        server.start();
        System.setProperty("server.url", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        // PayTask's status is static, so it is reset to the unpaid default for the next test.
        PayTask.setResultStatus("6001");
    }

    // three goods out of price order; the dearest, gid 3, has the given payway
    private static VipActivity open(String wxid, String topPayway, String rest) {
        // The rest argument is inserted before the closing brace, so it must begin with a comma,
        // as GATES and VIP do.
        SpUtils.getInstance().putString("app_update", "{issucc:true,config:{wxid:'" + wxid + "'},gds:[{gid:1,name:'月',"
                + "price:'9.9',payway:'1'},{gid:3,name:'年',price:'99',payway:'" + topPayway + "'},{gid:2,name:'季',"
                + "price:'30',payway:'1'}]" + rest + "}");
        // setup() takes the activity through create, start and resume, so it has already read the
        // config written above.
        return Robolectric.buildActivity(VipActivity.class).setup().get();
    }

    private static TextView view(VipActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static TextView row(VipActivity activity, int index) {
        return (TextView) ((ViewGroup) activity.findViewById(R.id.vipPriceRV)).getChildAt(index);
    }

    private static String started(VipActivity activity) {
        // Takes the next started intent. If nothing was started, getComponent fails, and so does
        // the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    // runs on the main thread what other threads post to it, until done holds
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 500 rounds of 10 ms, about five seconds, and then gives up
        // silently; the caller's assertion reports any failure.
        for (int i = 0; i < 500; i++) {
            Thread.sleep(10);
            if (done.getAsBoolean()) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherOpensVipScreen() {
        var launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.elvator.laidianzhushou");
        assertEquals(VipActivity.class.getName(), launch.getComponent().getClassName());
        VipActivity activity = Robolectric.buildActivity(VipActivity.class, launch).setup().get();
        activity.findViewById(R.id.code).performClick();
        assertEquals(VipCodeActivity.class.getName(), started(activity));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsGoodsByPriceWeChatForDearestAndVipTime() {
        VipActivity activity = open("wx1", "2", VIP);
        // Rows appear from the highest price down: 99 first, then 30, although the config lists
        // 9.9, 99, 30.
        assertEquals("年  ¥99", row(activity, 0).getText().toString());
        assertEquals("季  ¥30", row(activity, 1).getText().toString());
        // When the dearest good's payway is "2", the wx button is hidden. With "1,2" and a wxid it
        // shows, and an empty wxid hides it again.
        assertEquals(GONE, view(activity, R.id.wx_nowBuyBtn).getVisibility());
        TextView time = view(activity, R.id.time);
        assertEquals(VISIBLE, time.getVisibility());
        assertEquals("2027-01-01", time.getText().toString());
        activity = open("wx1", "1,2", "");
        assertEquals(VISIBLE, view(activity, R.id.wx_nowBuyBtn).getVisibility());
        // Without a vip entry, the time view is INVISIBLE rather than GONE.
        assertEquals(INVISIBLE, view(activity, R.id.time).getVisibility());
        assertEquals(GONE, view(open("", "1,2", ""), R.id.wx_nowBuyBtn).getVisibility());
    }

    @Test
    public void switchOnWithoutLoginOpensLogin() throws Exception {
        VipActivity activity = open("wx1", "1", GATES);
        // While the user is not logged in, the zfb button, the wx button and the first row must
        // each open login with the same toast.
        for (View button : new View[]{view(activity, R.id.zfb_nowBuyBtn), view(activity, R.id.wx_nowBuyBtn), row(activity, 0)}) {
            button.performClick();
            assertEquals(CodeLoginActivity.class.getName(), started(activity));
            assertEquals("您还未登录，请先登录。", ShadowToast.getTextOfLatestToast());
        }
        // No order may be posted while the login check blocks the purchase.
        assertEquals(0, server.getRequestCount());
        // With S2691165 at 0, the same logged-out state buys directly: zfb posts /order, while wx
        // starts nothing and shows only the install-WeChat toast.
        activity = open("wx1", "1", ",swt:[{code:'S2691165',val:0}]");
        view(activity, R.id.zfb_nowBuyBtn).performClick();
        assertEquals("/order", server.takeRequest().getPath());
        view(activity, R.id.wx_nowBuyBtn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginRejectsEmptyNumberThenLogsIn() {
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        login.findViewById(R.id.login).performClick();
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.phone)).setText("13800000000");
        login.findViewById(R.id.login).performClick();
        assertTrue(login.isFinishing());
        // The saved login shows on the VIP screen as "用户:" followed by the number.
        assertEquals("用户:13800000000", view(open("", "1", ""), R.id.name).getText().toString());
    }

    @Test
    public void tappedRowPaysItsGidAndOnlyPaidOrdersRefreshVip() throws Exception {
        // With the reply queued in startServer, this makes three replies, used in order: an order
        // for the row tap, an order for the zfb tap, then the update that carries vip.
        server.enqueue(new MockResponse().setBody("'order'"));
        server.enqueue(new MockResponse().setBody("{issucc:true" + VIP + "}"));
        SpUtils.getInstance().putBoolean("user_name", true);
        VipActivity activity = open("", "1", GATES);
        row(activity, 1).performClick();
        // Row 1 is the good priced at 30 with gid 2, so the order form carries gid=2.
        assertEquals("gid=2", server.takeRequest().getBody().readUtf8());
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The stub's default status, 6001, ends in the cancelled-payment toast without any
        // refresh.
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        PayTask.setResultStatus("9000");
        view(activity, R.id.zfb_nowBuyBtn).performClick();
        // isVip reads the cache, so it turns true only after the update reply has been saved under
        // "app_update".
        await(() -> DataSaveUtils.getInstance().isVip());
        assertTrue(DataSaveUtils.getInstance().isVip());
        String cached = SpUtils.getInstance().getString("app_update");
        server.shutdown();
        activity.updateVip();
        // Waits until the failure callback has been posted to the main looper; await's final idle
        // then runs it, and the cache must stay unchanged.
        await(() -> !shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(cached, SpUtils.getInstance().getString("app_update"));
    }
}
