package com.elrera.webview;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mellaro.baseservice.arouter.RouteBuilder;

/**
 * A full-screen web page (extra "webview_url") in a WebViewFragment, with a close button shown once the page has
 * history (so back no longer closes it).
 */
@Route(path = RouteBuilder.WEB_VIEW_PATH)
public class WebViewActivity extends AppCompatActivity {
    private ImageView closeButton;
    private WebViewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        FrameLayout container = new FrameLayout(this);
        container.setId(com.elrera.R.id.root);
        root.addView(container);
        closeButton = new ImageView(this);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(v -> finish());
        root.addView(closeButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        if (savedInstanceState == null) {
            fragment = WebViewFragment.newInstance(getIntent().getStringExtra("webview_url"));
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        }
    }

    public void showCloseButton(boolean show) {
        closeButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (fragment == null || !fragment.handleBackPressed(true)) {
            super.onBackPressed();
        }
    }
}
