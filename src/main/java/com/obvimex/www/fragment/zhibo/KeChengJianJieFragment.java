package com.obvimex.www.fragment.zhibo;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvimex.www.R;
import com.obvimex.www.baselin.BaseFragment;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 课程简介Fragment
 */

public class KeChengJianJieFragment extends BaseFragment {
    private String living_content;
    /**
     * Put in front of the course text so paragraphs render grey over the dark background that
     * initWebView sets.
     */
    public static final String CSS_STYLE = "<style>p {color:#929292;}</style>";
    private WebView mWebViewKe;

    public static KeChengJianJieFragment newInstance() {
        return new KeChengJianJieFragment();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments!=null){
            // A missing argument leaves the content null, and the concatenation in initWebView then
            // shows the word "null".
            living_content = arguments.getString("living_content");
        }
        initFragmentView(view);
        initWebView(living_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ke_cheng_jian_jie;
    }

    /**
     * 初始化webView
     */
    private void initWebView(String content) {
        /**
         * 添加html富文本解析内容
         */
        mWebViewKe .setBackgroundColor(getResources().getColor(R.color.color_3B3B3B));
        mWebViewKe .setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebViewKe.setVerticalScrollBarEnabled(true);
        mWebViewKe.setHorizontalScrollBarEnabled(false);
        mWebViewKe.setWebViewClient(new WebViewClient());
        mWebViewKe.loadDataWithBaseURL(null, getNewContent(CSS_STYLE + content), "text/html", "utf-8",null);
    }

    private void initFragmentView(View view) {
        mWebViewKe = view.findViewById(R.id.mWebViewKe);
    }
    /**
     * 富文本适配手机
     */
    public static String getNewContent(String htmltext){
        // Jsoup returns a whole parsed document, so the serialized result is a full html page
        // rather than the bare fragment.
        Document doc= Jsoup.parse(htmltext);
        Elements elements= doc.getElementsByTag("img");
        for (Element element : elements) {
            // This forces each img to full width with auto height. Since initWebView turns off
            // horizontal scrolling, oversized images would otherwise be cut off.
            element.attr("width","100%").attr("height","auto");
        }
        return doc.toString();
    }
}
