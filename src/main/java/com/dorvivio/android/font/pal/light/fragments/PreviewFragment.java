/*
 * Reads the display name and asset file name from the launching intent's extras "fontName" and
 * "ttf". The first becomes the action bar title and the second is loaded from assets/fonts as the
 * typeface for every sample line. The time of the last displayed interstitial is kept in the MyApp
 * application object, so the throttle holds across fragment instances. When an ad is requested,
 * this fragment is its listener. It shows the ad as soon as the ad loads, records the time when it
 * is displayed, and destroys it either on dismissal or in onDestroy.
 */
package com.dorvivio.android.font.pal.light.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.dorvivio.android.font.pal.light.MyApp;
import com.dorvivio.android.font.pal.light.R;

import java.io.InputStream;
import java.util.Random;

/**
 * Shows six sample lines in the font named by the launching intent. An ad is requested only when
 * more than 15 seconds have passed since the time last stored by onInterstitialDisplayed().
 */
public class PreviewFragment extends Fragment implements InterstitialAdListener{
    InputStream fontStream = null;
    /**
     * A copy of the application-wide ad time, read once per onCreateView.
     */
    long lastAdTime;

    /**
     * Non-null from loadAd until onInterstitialDismissed clears it.
     */
    private InterstitialAd interstitialAd;

    TextView sampleText1, sampleText2, sampleText3, sampleText4, sampleText01, sampleText010;

    private void loadAd() {
        interstitialAd = new InterstitialAd(getActivity(), "YOUR_PLACEMENT_ID");
        // The listener is set before loading, so the load's callbacks reach this fragment.
        interstitialAd.setAdListener(this);

        interstitialAd.loadAd();
    }

    /**
     * Picks one entry of R.array.sentences uniformly and appends two spaces; with five entries,
     * the index is drawn from 0 to 4. An empty array makes nextInt(0) throw
     * IllegalArgumentException.
     */
    public String getRandomSentence(){
        Random r = new Random();
        String[] sentences = getResources().getStringArray(R.array.sentences);
        String randomSentence = sentences[r.nextInt(sentences.length)];
        randomSentence = randomSentence + "  ";
        return randomSentence;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is shown as soon as it finishes loading, with no user action in between.
        interstitialAd.show();
    }

    @Override
    public void onError(Ad ad, AdError error) {
        if(ad == interstitialAd) {

        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Records the time used to throttle ads in onCreateView
        ((MyApp) getActivity().getApplication()).setLastAdTime(System.currentTimeMillis());
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The field is cleared after destroy() so that onDestroy does not call destroy() a second
        // time.
        interstitialAd.destroy();
        interstitialAd = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview, container, false);

        sampleText010  = (TextView) view.findViewById(R.id.textView010);
        sampleText01  = (TextView) view.findViewById(R.id.textView01);
        sampleText1  = (TextView) view.findViewById(R.id.textView1);
        sampleText2  = (TextView) view.findViewById(R.id.textView2);
        sampleText3  = (TextView) view.findViewById(R.id.textView3);
        sampleText4  = (TextView) view.findViewById(R.id.textView4);

        // The intent must carry extras. FontsFragment puts "fontName" and "ttf" on the intent it
        // sends to PreviewActivity.
        Bundle extras = getActivity().getIntent().getExtras();

        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        String fontName = extras.getString("fontName");
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(fontName);

        String ttf = extras.getString("ttf");
        // Example: ttf "abc.ttf" loads assets/fonts/abc.ttf, the same path rule FontListAdapter
        // uses.
        Typeface custom_font = Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/" + ttf);

        // Randomize sample text
        sampleText010.setText(getRandomSentence());
        sampleText01.setText(getRandomSentence());
        sampleText1.setText(getRandomSentence());
        sampleText2.setText(getRandomSentence());
        sampleText3.setText(getRandomSentence());
        sampleText4.setText(getRandomSentence());

        sampleText010.setTypeface(custom_font);
        sampleText01.setTypeface(custom_font);
        sampleText1.setTypeface(custom_font);
        sampleText2.setTypeface(custom_font);
        sampleText3.setTypeface(custom_font);
        sampleText4.setTypeface(custom_font);

        lastAdTime = ((MyApp)getActivity().getApplicationContext()).getLastAdTime();
        // Example: a last ad time of 100000 ms with the clock at 110000 gives 10000, so no ad; at
        // 116000 it gives 16000, so an ad is requested. The time is stored only when an ad is
        // displayed, so a request that never shows does not reset the wait.
        if ((System.currentTimeMillis() - lastAdTime) > 15000) {
            loadAd();
        }

        view.setFocusableInTouchMode(true);

        return view;
    }

    @Override
    public void onDestroy() {
        // interstitialAd is null when no ad was requested, or after onInterstitialDismissed() has
        // cleared it.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
