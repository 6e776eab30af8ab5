package com.norvaren.geoposition;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

// Terms of use - activity to simply display a webpage
public class ToSActivity extends AppCompatActivity {

    // override onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById below, or it finds no view and the web view
        // comes back null.
        setContentView(R.layout.activity_tos);

        // get web view
        WebView webView = findViewById(R.id.webview);

        // load url from asset
        webView.loadUrl("file:///android_asset/tos.htm");

    }
}
