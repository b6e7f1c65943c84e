// Stand-in for the push service's full-screen rich page: a FrameLayout around a WebView.
package cn.jpush.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.jpush.android.data.b;

public class FullScreenView extends FrameLayout {
    private WebView webView;

    public FullScreenView(Context context) {
        super(context);
        init(context);
    }

    public FullScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        webView = new WebView(context);
        addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void initModule(Context context, b push) {
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void showTitleBar() {
    }

    public boolean webviewCanGoBack() {
        return webView.canGoBack();
    }

    public void webviewGoBack() {
        webView.goBack();
    }

    public void destory() {
        removeView(webView);
        webView.destroy();
    }

    public void pause() {
        webView.onPause();
    }

    public void resume() {
        webView.onResume();
    }
}
