/*
 * Runs the whole plans path against a PlansServer whose URL goes into the plans.url property
 * before each test and is cleared after it. openPlans makes real spinner choices on Recharge
 * Details and builds RechargePlansActivity from the intent that Get Plans starts. waitForPlans
 * then polls the static AppUtils.progressDialog while draining the main looper, because pages are
 * fetched off the main thread. One test reads tabs, rows and prices from the fragments behind the
 * ViewPager across a stop, a restart and a recreate. The other points plans.url at a 404 path and
 * at a non-JSON page.
 */
package com.id.allcall.location.trackernumbreid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.id.allcall.location.trackernumbreid.R;
import com.id.allcall.location.trackernumbreid.extras.AppUtils;
import com.id.allcall.location.trackernumbreid.stubs.PlansServer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Recharge Details -> operator and circle -> Get Plans -> the plans screen, fetched from the
 * stand-in plans server (stubs/plans.json).
 */
@RunWith(RobolectricTestRunner.class)
public class RechargePlansActivityTest {

    private PlansServer server;

    @Before
    public void startServer() throws IOException {
        server = PlansServer.start();
        // The URL must be set before any screen reads it. The server's own url() gives the port it
        // bound.
        System.setProperty("plans.url", server.url());
    }

    @After
    public void stopServer() throws IOException {
        // Cleared before stopping, so that a later test without a server does not reach this
        // stopped one.
        System.clearProperty("plans.url");
        server.stop();
    }

    @Test
    public void getPlansShowsEveryPageInCategoryTabs() throws Exception {
        // Airtel, Delhi NCR has 35 plans: 30 on page 1; page 2 holds the Roaming plans and the Rs 5 top up.
        ActivityController<RechargePlansActivity> screen = openPlans("Airtel", "Delhi NCR");
        RechargePlansActivity activity = screen.get();
        // A short clock advance lets the tabs and pages attach after the plans arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabs.add(tabLayout.getTabAt(i).getText().toString());
        }
        // Roaming appears only if page 2 was fetched and its plans merged with page 1.
        assertEquals(Arrays.asList("Top Up", "Special Recharge", "Roaming", "Full Talktime", "2G/3G/4G Data"), tabs);

        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter();
        // listOf needs getView() to be non-null, so getItem must hand back fragments the pager has
        // already attached.
        RecyclerView topUps = listOf(pages.getItem(0));
        assertEquals(8, topUps.getAdapter().getItemCount());
        // The Rs 5 plan from page 2 comes before the 10 and the 20, so top ups are ordered by
        // price across both pages.
        assertEquals("\u20B9 5", text(topUps, 0, R.id.tvPlanPrice));
        assertEquals("\u20B9 10", text(topUps, 1, R.id.tvPlanPrice));
        assertEquals("\u20B9 20", text(topUps, 2, R.id.tvPlanPrice));

        RecyclerView specials = listOf(pages.getItem(1));
        assertEquals("\u20B9 149", text(specials, 0, R.id.tvPlanPrice));
        assertEquals("1 month", text(specials, 0, R.id.tvPlanDuration));
        // Talktime is printed as a decimal, 0.0, for this plan.
        assertEquals("Talktime : 0.0", text(specials, 0, R.id.tvPlanTalktime));
        assertEquals("Unlimited local and STD calls\n1 GB data per day\n100 SMS per day", text(specials, 0, R.id.tvPlanDesc));

        // Leaving the screen and coming back keeps the plans.
        screen.pause().stop().restart().resume();
        // topUps still refers to the list from before, so this checks that its rows were kept and
        // not cleared.
        assertEquals(8, topUps.getAdapter().getItemCount());

        // Recreated (e.g. rotated), the page the pager shows still lists them.
        screen.recreate();
        // The new activity may start its own fetch, so this waits for the progress dialog again.
        waitForPlans();
        // This is the tag FragmentPagerAdapter gives to position 0 of this pager.
        Fragment shown = screen.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        assertEquals(8, listOf(shown).getAdapter().getItemCount());
    }

    @Test
    public void emptyOrMalformedAnswerShowsNetworkMessage() throws Exception {
        // The stand-in answers 404 with no body for any other path, so fetchUrl returns "".
        System.setProperty("plans.url", server.url() + "/unknown");
        assertNetworkMessage(openPlans("Airtel", "Delhi NCR").get());

        // A server that answers 200 with a page that is not JSON.
        HttpServer html = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        html.createContext("/", exchange -> {
            // A length of 6 matches the six bytes of "<html>".
            exchange.sendResponseHeaders(200, 6);
            exchange.getResponseBody().write("<html>".getBytes());
            exchange.close();
        });
        html.start();
        System.setProperty("plans.url", "http://127.0.0.1:" + html.getAddress().getPort() + "/plans");
        assertNetworkMessage(openPlans("Airtel", "Kerala").get());
        // stop(0) closes the server at once, without waiting for open exchanges.
        html.stop(0);
    }

    private static void assertNetworkMessage(RechargePlansActivity activity) {
        // The progress dialog must be closed even when the fetch fails.
        assertFalse(AppUtils.progressDialog.isShowing());
        // snackbar_text is the support library's Snackbar text view, so the message must be shown
        // as a Snackbar.
        assertEquals("It seems to be a network issue...!", ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
    }

    /** Picks operator and circle on Recharge Details, taps Get Plans and waits until the plans screen closes its progress dialog. */
    private static ActivityController<RechargePlansActivity> openPlans(String operator, String circle) throws InterruptedException {
        RechargeDetailsActivity details = Robolectric.buildActivity(RechargeDetailsActivity.class).setup().get();
        select((Spinner) details.findViewById(R.id.spnSimNames), operator);
        select((Spinner) details.findViewById(R.id.spnStateNames), circle);
        details.findViewById(R.id.btnGetPlans).performClick();

        // performClick ran the listener at once, so the started intent is already there to read.
        Intent intent = shadowOf(details).getNextStartedActivity();
        ActivityController<RechargePlansActivity> screen = Robolectric.buildActivity(RechargePlansActivity.class, intent).setup();
        waitForPlans();
        return screen;
    }

    /** Each page is fetched on an AsyncTask thread; its onPostExecute waits in the main looper. */
    private static void waitForPlans() throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 seconds. The loop ends early once the dialog
        // closes, and it does not fail on its own if the dialog never closes.
        for (int i = 0; i < 400 && AppUtils.progressDialog.isShowing(); i++) {
            // The sleep gives the background fetch time to finish, and idle then runs its posted
            // result on the main looper.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // If the item is absent, nothing is selected and the spinner keeps its current choice.
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        // Runs the selection callback. For the operator, this refills the circle spinner before
        // the next select reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ItemListFragment adds its RecyclerView last to the layout's frameLayout. */
    private static RecyclerView listOf(Fragment fragment) {
        ViewGroup frame = fragment.getView().findViewById(R.id.frameLayout);
        // The last child of frameLayout is cast to RecyclerView, so any other view added after the
        // list would break the cast.
        return (RecyclerView) frame.getChildAt(frame.getChildCount() - 1);
    }

    private static String text(RecyclerView list, int position, int id) {
        // The holder is null if the row is not laid out, and this line then throws
        // NullPointerException.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
