/*
 * Shows a two-tab screen whose tabs swap a favourites fragment and a map fragment into one
 * container, and leaves for DrawerActivity either directly or after a Facebook interstitial ad.
 * onCreate binds the tab listener, builds both fragments and tabs, then shows the tab index passed
 * in the "key" extra. Every tab selection goes through setCurrentTabFragment to replaceFragment,
 * so each position maps to one fragment. Back press shows the ad if it has loaded; the ad's
 * dismissal or an unloaded ad both start DrawerActivity and finish this activity.
 */
package com.telrirex.techno.apps.gps.route.finder.map.Favourite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.telrirex.techno.apps.gps.route.finder.map.Activity.DrawerActivity;
import com.telrirex.techno.apps.gps.route.finder.map.Fragments.Fav;
import com.telrirex.techno.apps.gps.route.finder.map.Fragments.Map;
import com.telrirex.techno.apps.gps.route.finder.map.R;

public class Favourite extends AppCompatActivity {

    private Fav mHistoryFragment;
    private Map mMapFragment;
    /**
     * These fields are static, so they point at the views of the most recently created instance
     * until another onCreate overwrites them.
     */
    public static TabLayout tabLayout;
    public static FrameLayout mFrameLayout,mFrameLayout1;
    public static Context mContex;

    String mCheckClick = "";

    public static AppCompatActivity mContext;
    InterstitialAd interstitialAdfacebook;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_layout);
        mContex = this;
        // The tab index comes from the launching intent and is 0 (Favourite) when the extra is
        // absent.
        int tab = getIntent().getIntExtra("key",0);
        mContext = this;

        tabLayout = findViewById(R.id.tabs);
        mFrameLayout = findViewById(R.id.frame_container);
        mFrameLayout1 = findViewById(R.id.frame_container1);

        // The listener is bound before any tab is added, so adding the first, selected tab already
        // fires onTabSelected(0); setupTabLayout therefore builds both fragments before it adds a
        // tab.
        bindWidgetsWithAnEvent();
        setupTabLayout(tab);
        setCurrentTabFragment(tab);
        // Selecting the requested tab keeps TabLayout's selected tab in step with the fragment
        // shown above; a key with no tab leaves the Favourite tab selected.
        TabLayout.Tab requested = tabLayout.getTabAt(tab);
        if (requested != null) {
            requested.select();
        }
        // Loading starts here so the ad may be ready by the time Back is pressed; onDestroy relies
        // on this field having been assigned.
        loadInterstitialAd();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        interstitialAdfacebook.destroy();
        super.onDestroy();
    }

    public void loadInterstitialAd() {

        interstitialAdfacebook = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        interstitialAdfacebook.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // When an ad was shown on back press, this is where that path continues: it opens
                // DrawerActivity and closes this screen.
                Intent intent = new Intent(getBaseContext(), DrawerActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                interstitialAdfacebook.destroy();
                Log.v("interstitialAd", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
        });


        interstitialAdfacebook.loadAd();

    }


    private void setupTabLayout(int tab) {
        mHistoryFragment = new Fav();
        mMapFragment = new Map();

        // Passing true selects the tab as it is added, which, with the listener already bound,
        // swaps in the favourites fragment; position 0 is Favourite and 1 is the map in
        // setCurrentTabFragment.
        tabLayout.addTab(tabLayout.newTab().setText("Favourite").setIcon(R.drawable.stars), true);
        tabLayout.addTab(tabLayout.newTab().setText("Add to Favourite").setIcon(R.drawable.tabmapicon));

        replaceFragment(mHistoryFragment);

    }

    private void bindWidgetsWithAnEvent() {
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Positions other than 0 or 1 leave the container unchanged. For example, key 1 from the
     * intent shows mMapFragment, while key 5 keeps the favourites fragment already placed by
     * setupTabLayout.
     */
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                replaceFragment(mHistoryFragment);
                break;
            case 1:
                replaceFragment(mMapFragment);
                break;

            default:
                break;
        }
    }

    public void replaceFragment(Fragment mFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes whatever fragment is in frame_container, so only one tab's fragment
        // shows at a time; commit schedules the change rather than applying it at once.
        ft.replace(R.id.frame_container, mFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();

    }

    /**
     * Unlike replaceFragment, this puts the favourites fragment into the second container,
     * frame_container1, rather than the first.
     */
    public void replaceFragment1() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame_container1, mHistoryFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();

    }

    public void reloadFragment1() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Detaching and then attaching in one transaction makes the fragment destroy and re-create
        // its view while keeping the same instance.
        fragmentTransaction.detach(mHistoryFragment);
        fragmentTransaction.attach(mHistoryFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        mCheckClick = "back";
        // Both branches end by opening DrawerActivity and finishing; when the ad has loaded, that
        // happens later, in onInterstitialDismissed.
        if (interstitialAdfacebook.isAdLoaded()) {
            interstitialAdfacebook.show();
        } else {
            Intent intent = new Intent(getBaseContext(), DrawerActivity.class);
            startActivity(intent);
            finish();
        }

    }
}
