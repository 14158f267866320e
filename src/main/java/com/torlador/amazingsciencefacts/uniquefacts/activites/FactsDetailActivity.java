/*
 * Shows facts one per page in a ViewPager and offers copy, SMS, share, speech and favourite
 * actions on the fact on screen. The list, starting page and favourite id all come from static
 * Constants fields. Each action reads the list again at mPosition, which onPageSelected keeps in
 * step with the pager. Favourite state lives in DbManager and is looked up by Constants.factId,
 * which onPageSelected also updates. Speech uses a TextToSpeech engine created in onCreate and
 * shut down in onDestroy.
 */
package com.torlador.amazingsciencefacts.uniquefacts.activites;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.torlador.amazingsciencefacts.uniquefacts.R;
import com.torlador.amazingsciencefacts.uniquefacts.adapters.FactsPagerAdapter;
import com.torlador.amazingsciencefacts.uniquefacts.db.DbManager;
import com.torlador.amazingsciencefacts.uniquefacts.helpers.AdmobAds;
import com.torlador.amazingsciencefacts.uniquefacts.helpers.Constants;
import com.torlador.amazingsciencefacts.uniquefacts.helpers.MyAdaptiveBanner;
import com.torlador.amazingsciencefacts.uniquefacts.listners.InterAdListener;

import java.util.HashMap;
import java.util.Locale;

/**
 * Pages through facts chosen by Constants.activityNumber: 1 uses Constants.factsList, any other
 * value uses Constants.favfactsList. Constants.factNumber and Constants.factId must be set before
 * this activity starts.
 */
public class FactsDetailActivity extends AppCompatActivity implements InterAdListener {
    ViewPager viewPager;
    ImageView copyBtn,msgBtn,shareBtn,speechBtn,favBtn;
    TextToSpeech textToSpeech;
    Toolbar mToolBar;
    FactsPagerAdapter mFactsPagerAdapter;
    /**
     * Index of the page on screen. onClick reads it and onResume restores it. It starts at 0 and
     * changes only through onPageSelected.
     */
    int mPosition=0;
    FrameLayout adsLayout;
    int adCount = 0;
    AdmobAds mAdmobAds;
    /**
     * Set on the engine before each utterance in speakWord.
     */
    Locale mLocale = Locale.US;
    private boolean mOpenActivity = false;
    private boolean mIsBreakAd = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        setContentView(R.layout.activity_facts_detail);
        viewPager=findViewById(R.id.facts_vp);
        mToolBar = findViewById(R.id.toolbar) ;
        copyBtn=findViewById(R.id.copy_btn);
        msgBtn=findViewById(R.id.message_btn);
        shareBtn=findViewById(R.id.share_btn) ;
        speechBtn=findViewById(R.id.speech_btn) ;
        favBtn=findViewById(R.id.fav_btn);
        adsLayout = findViewById(R.id.ads_layout);

        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);
            // activityNumber 1 means the pager came from a category list. Any other value shows
            // the favourites list under a fixed title.
            if (Constants.activityNumber==1) {
                mToolBar.setTitle(Constants.catName);
            }else{
                mToolBar.setTitle("Favorites");
            }
            mToolBar.setNavigationIcon(R.drawable.ic_arrow);
            mToolBar.setNavigationOnClickListener(view -> onBackPressed());
        }
        // The first icon uses the incoming Constants.factId. onPageSelected refreshes it whenever
        // the page changes.
        if(DbManager.getInstance(getApplicationContext()).isFavouriteFact(Constants.factId)){
            favBtn.setImageResource(R.drawable.ic_favorite);
        }else{
            favBtn.setImageResource(R.drawable.ic_favorite_not);
        }
        if (Constants.activityNumber==1)
        {
            mFactsPagerAdapter=new FactsPagerAdapter(getApplicationContext(),Constants.factsList);
            viewPager.setAdapter(mFactsPagerAdapter);
        }else{
            mFactsPagerAdapter=new FactsPagerAdapter(getApplicationContext(),Constants.favfactsList);
            viewPager.setAdapter(mFactsPagerAdapter);
        }

        // Creates the engine now. Once it reports success, onInit calls speakWord with the empty
        // word, which queues an empty utterance.
        initializeTextToSpeech(mLocale, "en", "");
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition=position;
                int factId=0;
                if (Constants.activityNumber==1) {
                    // The id comes from the same list the pager shows, picked again by
                    // activityNumber.
                    factId =Constants.factsList.get(mPosition ).getCount();
                }else{
                    factId =Constants.favfactsList.get(mPosition).getCount();
                }
                // Keep the favourite toggle bound to the fact on screen
                Constants.factId = factId;
                if(DbManager.getInstance(getApplicationContext()).isFavouriteFact(factId)){
                    favBtn.setImageResource(R.drawable.ic_favorite);
                }else{
                    favBtn.setImageResource(R.drawable.ic_favorite_not);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after the page listener is attached, so a move to the chosen fact reaches
        // onPageSelected, which sets mPosition. With factNumber 0 no page change happens, and the
        // default mPosition of 0 already matches.
        viewPager.setCurrentItem(Constants.factNumber);
        new MyAdaptiveBanner(this, adsLayout);
        mAdmobAds = new AdmobAds(this);
        mAdmobAds.initializeInterstitialAd(this, getString(R.string.admob_interstitial_id));
        mAdmobAds.setInterstitialAdListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts the pager back on the page last reported by onPageSelected.
        viewPager.setCurrentItem(mPosition);
        mIsBreakAd = false;
        if (mAdmobAds != null) {
            if (mAdmobAds.mInterstitialAd == null)
                mAdmobAds.callInterstitialAds(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Speech is stopped only while it is still playing; onDestroy releases the engine itself.
        super.onBackPressed();
        stopSpeech();
    }

    @Override
    protected void onDestroy() {
        // The field is null when initialisation failed, because onInit clears it.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void adClosed() {
        // This only reloads the ad. Unlike the list screen, no navigation waits on the ad here.
        if (mAdmobAds.mInterstitialAd == null)
            mAdmobAds.callInterstitialAds(false);
    }

    @Override
    public void adLoaded() {

    }

    @Override
    public void adFailed() {
        if (mAdmobAds.mInterstitialAd == null)
            mAdmobAds.callInterstitialAds(false);
    }
    public void onClick(View view) {
        // Each text action reads getCategory from the list chosen by activityNumber at mPosition,
        // so that list must still hold that index.
        switch (view.getId()) {
            case R.id.copy_btn:
                if (Constants.activityNumber==1) {
                    Constants.copyText(getApplicationContext(), "facts", Constants.factsList.get(mPosition).getCategory());

                }else{
                    Constants.copyText(getApplicationContext(), "facts", Constants.favfactsList.get(mPosition).getCategory());
                }
                break;
            case R.id.message_btn:
                String messageThing = "";
                if (Constants.activityNumber==1) {
                    messageThing = Constants.factsList.get(mPosition).getCategory();
                } else {
                    messageThing = Constants.favfactsList.get(mPosition).getCategory();
                }
                shareThroughMsg(messageThing);
                break;
            case R.id.share_btn:
                String shareThing = "";
                if (Constants.activityNumber==1) {
                    shareThing = Constants.factsList.get(mPosition).getCategory();
                } else {
                    shareThing = Constants.favfactsList.get(mPosition).getCategory();
                }
                shareFact(shareThing);
                break;
            case R.id.speech_btn:
                String speechThing="";
                if (Constants.activityNumber==1) {
                    speechThing = Constants.factsList.get(mPosition).getCategory();
                }else{
                    speechThing = Constants.favfactsList.get(mPosition).getCategory();
                }
                speakWord(mLocale, "en", speechThing);
                break;
            case R.id.fav_btn:
                // Toggles by reading the stored flag first. A favourite is written as 0, anything
                // else as 1, and the icon is switched to match.
                if (DbManager.getInstance(getApplicationContext()).isFavouriteFact(Constants.factId)){
                    DbManager.getInstance(getApplicationContext()).updateFavFact(Constants.factId, 0);
                    favBtn.setImageResource(R.drawable.ic_favorite_not);
                }else{
                    favBtn.setImageResource(R.drawable.ic_favorite);
                    DbManager.getInstance(getApplicationContext()).updateFavFact(Constants.factId, 1);

                }
                break;
        }
    }

    private void shareFact(String factName) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, factName);
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    private void shareThroughMsg(String factName) {
        try {
            // Below KitKat this method does nothing, because the default SMS app lookup needs that
            // API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(FactsDetailActivity.this);

                Intent sendIntent = new Intent(Intent.ACTION_SEND).setType("text/plain");

                // When no default SMS app is reported, the intent stays unbound and any text
                // handler may take it. If none can, the ActivityNotFoundException shows a toast.
                if (defaultSmsPackageName != null)
                {
                    sendIntent.setPackage(defaultSmsPackageName);
                }
                sendIntent.putExtra(Intent.EXTRA_TEXT, factName);
                startActivity(sendIntent);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(FactsDetailActivity.this, "SMS not installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void speakWord(Locale locale, String language, String word) {
        // If there is no engine, a new one is built and its onInit calls back into speakWord with
        // the same word, so the tap still speaks once the engine is ready.
        if (textToSpeech == null) {
            initializeTextToSpeech(locale, language, word);
        } else {
            textToSpeech.setLanguage(locale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ttsGreater21(word);
            } else {
                ttsUnder20(word);
            }
        }
    }

    private void initializeTextToSpeech(final Locale locale, final String language, final String word) {
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    if (locale != null) {
                        speakWord(locale, language, word);
                    }
                } else {
                    // Clearing the field makes the next speakWord call build a fresh engine.
                    textToSpeech = null;
                    Constants.showToast(getApplicationContext(), "error");
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void ttsUnder20(String text) {
        if (textToSpeech != null) {
            HashMap<String, String> map = new HashMap<>();
            // Utterance id for the HashMap form of speak used before API 21. QUEUE_FLUSH drops
            // anything still being spoken.
            map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, map);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void ttsGreater21(String text) {
        if (textToSpeech != null) {
            // The activity's hash code serves as the utterance id, so every utterance from one
            // screen shares it.
            String utteranceId = this.hashCode() + "";
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
        }
    }

    public void stopSpeech() {
        try {
            if (textToSpeech != null) {
                // stop is called only while speech is playing. Exceptions are printed, not
                // rethrown, so leaving the screen goes on.
                if (textToSpeech.isSpeaking()) {
                    textToSpeech.stop();
                }
            }
        } catch (IllegalStateException ie) {
            ie.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
