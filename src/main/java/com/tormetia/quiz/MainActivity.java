package com.tormetia.quiz;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main screen: shows the page at the WEB_URL that the login saved in prefs "Login".
 */
public class MainActivity extends AppCompatActivity {
    WebView webView;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // keeps the pages that the quiz links to in this view
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(sharedPreferences.getString("WEB_URL", ""));
    }
}
