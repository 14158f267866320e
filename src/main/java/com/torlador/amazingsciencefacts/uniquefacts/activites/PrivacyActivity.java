/*
 * The privacy policy screen: a toolbar whose back arrow acts as the system back, above a WebView
 * that loads Constants.privacyPolicyLink once, in onCreate.
 */
package com.torlador.amazingsciencefacts.uniquefacts.activites;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torlador.amazingsciencefacts.uniquefacts.R;
import com.torlador.amazingsciencefacts.uniquefacts.helpers.Constants;

/**
 * Shows the privacy policy page.
 */
public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        Toolbar mToolBar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setTitle(null);
        mToolBar.setTitle("Privacy Policy");
        mToolBar.setNavigationIcon(R.drawable.ic_arrow);
        mToolBar.setNavigationOnClickListener(view -> onBackPressed());
        WebView webView = findViewById(R.id.privacy_wv);
        // The WebView keeps its default settings here, so JavaScript stays off for this page.
        // Because the URL loads only in onCreate, a recreated screen fetches it again.
        webView.loadUrl(Constants.privacyPolicyLink);
    }
}
