/*
 * Fetches recharge plans page by page for the operator and circle passed in the launching intent,
 * groups the offers into per-category lists, and shows one tab for each category that has offers.
 * onCreate checks the network, shows a progress dialog and starts the first PlansFetchTask. Each
 * task downloads one page in the background, then on the main thread parses it with Gson and
 * appends its offers to lists held by the activity. While the response reports more pages, the
 * task starts the next one and returns; only the last page sorts the data, closes the dialog and
 * builds the pager through setupViewPager.
 */
package com.id.allcall.location.trackernumbreid.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.id.allcall.location.trackernumbreid.R;
import com.id.allcall.location.trackernumbreid.extras.AppUtils;
import com.id.allcall.location.trackernumbreid.extras.NetworkClient;
import com.id.allcall.location.trackernumbreid.model.Offer;
import com.id.allcall.location.trackernumbreid.model.PlanDetails;
import com.id.allcall.location.trackernumbreid.model.PlanResponse;
import com.id.allcall.location.trackernumbreid.ui.ItemListFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class RechargePlansActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;
    private NetworkClient apiClient;
    private String responseBody;
    private FragmentManager fragmentManager;
    private String simName;
    private String stateName;
    JSONObject planJson;
    private View contentView;
    Type responseType;
    /**
     * Distinct category names in the order first seen across all pages. They are sorted in place
     * before the tabs are built and so decide the tab order.
     */
    ArrayList<String> categoryNames;
    ArrayList<Offer> topUpPlans;
    ArrayList<Offer> specialPlans;
    ArrayList<Offer> roamingPlans;
    ArrayList<Offer> fullTalktimePlans;
    ArrayList<Offer> dataPlans;
    /**
     * Maps a category name to one of the five lists above. The same list object is put again for
     * each offer, so the map holds no copies, and a category outside the five never gets an entry.
     */
    LinkedHashMap<String, ArrayList<Offer>> plansByCategory;
    PlanResponse response;

    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Number of the page last requested. It starts at 0, so the first task gets page 1.
     */
    int pageCount;

    private PlansPagerAdapter pagerAdapter;

    private Toolbar toolbar;
    private TextView titleView;
    private ImageView refreshButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack: {
                finish();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_plans);

        categoryNames = new ArrayList<>();
        topUpPlans = new ArrayList<>();
        specialPlans = new ArrayList<>();
        roamingPlans = new ArrayList<>();
        fullTalktimePlans = new ArrayList<>();
        dataPlans = new ArrayList<>();
        plansByCategory = new LinkedHashMap<>();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tvTitle);
        titleView.setText("Recharge Plans");
        refreshButton = (ImageView) toolbar.findViewById(R.id.ivRefresh);
        refreshButton.setVisibility(View.INVISIBLE);
        backButton = (ImageView) toolbar.findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        AppUtils.showInterstitialAd(this);

        simName = getIntent().getStringExtra("simName");
        stateName = getIntent().getStringExtra("stateName");

        contentView = findViewById(android.R.id.content);

        // Without a network no task starts, so tabLayout, viewPager and fragmentManager stay unset
        // and the screen shows only the message.
        if (AppUtils.isNetworkAvailable(this)) {
            apiClient = new NetworkClient(this);
            tabLayout = (TabLayout) findViewById(R.id.tabLayout);
            viewPager = (ViewPager) findViewById(R.id.viewPager);

            AppUtils.showProgress(this, "Loading plans, please wait...");
            // pageCount goes from 0 to 1 here, so the first request carries no page_count
            // parameter.
            new PlansFetchTask(++pageCount).execute(new String[0]);
            // Assigned after the task starts; this still works because onPostExecute runs on the
            // main thread only after onCreate has returned, and setupViewPager reads the field
            // there.
            fragmentManager = getSupportFragmentManager();

        } else {
            AppUtils.showMessage(this, "It seems to be a network issue, please check and try again.");
            return;
        }
    }

    /**
     * Clears the collected plans when the screen is destroyed, but categoryNames is kept. The
     * page fragments share these lists, so they are kept while the screen is only paused.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        topUpPlans.clear();
        specialPlans.clear();
        roamingPlans.clear();
        fullTalktimePlans.clear();
        dataPlans.clear();
        plansByCategory.clear();
    }

    /**
     * Requests a single page. As an inner class it reads and writes the activity's fields
     * directly, which is how every page adds to the same lists.
     */
    @SuppressLint("StaticFieldLeak")
    public final class PlansFetchTask extends AsyncTask {

        private int pageNumber;

        public PlansFetchTask(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            // Encode spaces in the circle name on API 23 and below
            if (Build.VERSION.SDK_INT <= 23)
                stateName = stateName.replace(" ", "%20");

            // The base address comes from the plans.url system property when it is set, otherwise
            // from the built-in default.
            String plansUrl = System.getProperty("plans.url", "https://catalog.paytm.com/v1/g/recharge-plans/mobile");

            // Page 1 is requested without page_count, while later pages add it; for example
            // pageNumber 3 appends &page_count=3. Operator and circle are joined into the query as
            // given.
            if (pageNumber >= 2) {
                responseBody = apiClient.fetchUrl(plansUrl + "?channel=web&version=2&child_site_id=1&site_id=1&locale=en-in&type=mobile&description=1&items_per_page=30&operator=" + simName + "&circle=" + stateName + "&page_count=" + pageNumber);
            } else {
                responseBody = apiClient.fetchUrl(plansUrl + "?channel=web&version=2&child_site_id=1&site_id=1&locale=en-in&type=mobile&description=1&items_per_page=30&operator=" + simName + "&circle=" + stateName);
            }

            return responseBody;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            try {
                Log.e("TAG", "Recharge plan Data => " + String.valueOf(result));
                // An empty body is treated as a network failure, and so is a body that is not
                // valid JSON or lacks the expected entries: the progress dialog is closed and the
                // message shown.
                if (!result.equals("")) {
                    try {
                        // Building a JSONObject first throws on a body that is not a JSON object,
                        // before Gson maps the text onto PlanResponse.
                        planJson = new JSONObject((String) result);

                        responseType = new TypeToken<PlanResponse>() {
                        }.getType();
                        response = new Gson().fromJson(planJson.toString(), responseType);

                        // First pass: reads each entry's category from its first rich description
                        // and adds it only if unseen, so categoryNames keeps first-seen order even
                        // across pages.
                        for (int i = 0; i < response.gridLayout.size(); i++) {
                            String cat = response.gridLayout.get(i).richDescriptions.get(0).attributes.categoryName;

                            if (categoryNames != null && categoryNames.size() > 0) {
                                if (categoryNames.contains(cat)) {
                                } else categoryNames.add(cat);
                            } else categoryNames.add(cat);
                        }

                        for (int i = 0; i < response.gridLayout.size(); i++) {
                            Offer offer = response.gridLayout.get(i).richDescriptions.get(0);
                            // The grid entry's price is copied onto the offer because the offer
                            // list is later sorted by this field.
                            offer.price = response.gridLayout.get(i).actualPrice;

                            PlanDetails planDetails = response.gridLayout.get(i).richDescriptions.get(0).attributes;

                            // Only Top Up is matched regardless of case; the other names must
                            // match exactly. An entry of any other category is not added to a
                            // list, so it never gets a tab.
                            if (planDetails.categoryName.equalsIgnoreCase("Top Up")) {
                                topUpPlans.add(offer);
                                plansByCategory.put(planDetails.categoryName, topUpPlans);
                            } else if (planDetails.categoryName.equals("Special Recharge")) {
                                specialPlans.add(offer);
                                plansByCategory.put(planDetails.categoryName, specialPlans);
                            } else if (planDetails.categoryName.equals("Roaming")) {
                                roamingPlans.add(offer);
                                plansByCategory.put(planDetails.categoryName, roamingPlans);
                            } else if (planDetails.categoryName.equals("Full Talktime")) {
                                fullTalktimePlans.add(offer);
                                plansByCategory.put(planDetails.categoryName, fullTalktimePlans);
                            } else if (planDetails.categoryName.equals("2G/3G/4G Data")) {
                                dataPlans.add(offer);
                                plansByCategory.put(planDetails.categoryName, dataPlans);
                            }
                        }

                        // More pages available: fetch the next one before building the tabs
                        if (response.hasMore) {
                            // Returns before sorting and building tabs so those steps run once,
                            // after the last page has been merged; the progress dialog stays open
                            // meanwhile.
                            pageCount++;
                            new PlansFetchTask(pageCount).execute(new String[0]);
                            return;
                        }

                        // Orders category names in reverse natural string order, for example Top
                        // Up, Special Recharge, Roaming, Full Talktime, 2G/3G/4G Data.
                        Collections.sort(categoryNames, new Comparator() {
                            @Override
                            public int compare(Object s1, Object s2) {
                                String one = (String) s1, two = (String) s2;
                                return two.compareTo(one);
                            }
                        });

                        for (int i = 0; i < categoryNames.size(); i++) {
                            ArrayList<Offer> plans = plansByCategory.get(categoryNames.get(i));
                            if (plans != null && plans.size() > 0) {
                                // Sorts by price from highest to lowest and then reverses, so the
                                // final order is lowest price first, e.g. 5,1,3 becomes
                                // 1,3,5.
                                Collections.sort(plans, new Comparator() {
                                    @Override
                                    public int compare(Object o1, Object o2) {
                                        int firstValue = ((Offer) o1).price;
                                        int secondValue = ((Offer) o2).price;
                                        return secondValue - firstValue;
                                    }
                                });
                                Collections.reverse(plans);
                            }
                        }

                        // The dialog closes only here, once every page has been merged.
                        if (AppUtils.progressDialog != null && AppUtils.progressDialog.isShowing()) {
                            AppUtils.dismissProgress();
                        }

                        tabLayout.setVisibility(View.VISIBLE);
                        // The adapter is filled and attached before setupWithViewPager, so the
                        // tabs take their titles from getPageTitle.
                        setupViewPager(viewPager);
                        tabLayout.setupWithViewPager(viewPager);
                        viewPager.setCurrentItem(viewPager.getCurrentItem());
                        viewPager.setEnabled(false);
                        tabLayout.setBackgroundColor(getResources().getColor(R.color.colorWhite));

                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });

                    } catch (Exception e) {
                        // Any exception while parsing, grouping or building the pager ends here
                        // and shows the same message as an empty body.
                        e.printStackTrace();
                        AppUtils.dismissProgress();
                        AppUtils.showMessage(RechargePlansActivity.this, "It seems to be a network issue...!");
                    }
                } else {
                    if (AppUtils.progressDialog != null && AppUtils.progressDialog.isShowing()) {
                        AppUtils.dismissProgress();
                    }

                    AppUtils.showMessage(RechargePlansActivity.this, "It seems to be a network issue...!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Serves a fixed list of page fragments with a parallel list of titles, both filled by
     * setupViewPager before the adapter is attached; index i in fragments belongs to index i in
     * titles.
     */
    final class PlansPagerAdapter extends FragmentPagerAdapter {

        final List<Fragment> fragments = new ArrayList();
        final List<String> titles = new ArrayList();

        public PlansPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }

    /**
     * Adds one ItemListFragment for each category, in categoryNames order, whose list is
     * non-empty, handing it the list object held in plansByCategory. Categories with no list or an
     * empty list get no tab.
     */
    final void setupViewPager(ViewPager viewPager) {

        pagerAdapter = new PlansPagerAdapter(fragmentManager);

        for (int i = 0; i < categoryNames.size(); i++) {

            if (plansByCategory.get(categoryNames.get(i)) != null && plansByCategory.get(categoryNames.get(i)).size() > 0) {
                pagerAdapter.fragments.add(new ItemListFragment(this, plansByCategory.get(categoryNames.get(i))));
                pagerAdapter.titles.add(categoryNames.get(i));
            }
        }
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the visible one alive.
        viewPager.setOffscreenPageLimit(1);
    }
}
