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
 * 主讲人讲师简介
 */

public class JiangShiJianJieFragment extends BaseFragment {


    private String jiangshi_content;//讲师简介
    /**
     * Prepended to the content so paragraph text shows grey on the dark background set in initWebView.
     */
    public static final String CSS_STYLE = "<style>p {color:#929292;}</style>";
    private WebView mWebViewShi;

    public static JiangShiJianJieFragment newInstance() {
        return new JiangShiJianJieFragment();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments!=null){
            // Without arguments the content stays null. The concatenation in initWebView then renders
            // the literal text "null".
            jiangshi_content = arguments.getString("jiangshi_content");
        }
        initFragmentView(view);
        initWebView(jiangshi_content);
    }
    private void initWebView(String content) {
        /**
         * 添加html富文本解析内容
         */
        mWebViewShi .setBackgroundColor(getResources().getColor(R.color.color_3B3B3B));
        mWebViewShi .setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebViewShi.setVerticalScrollBarEnabled(true);
        mWebViewShi.setHorizontalScrollBarEnabled(false);
        mWebViewShi.setWebViewClient(new WebViewClient());
        // The HTML is loaded as data with no base URL. Images are first rewritten by
        // getNewContent.
        mWebViewShi.loadDataWithBaseURL(null, getNewContent(CSS_STYLE + content), "text/html", "utf-8",null);
    }
    private void initFragmentView(View view) {
        mWebViewShi = view.findViewById(R.id.mWebViewShi);
    }
    /**
     * 富文本适配手机
     */
    public static String getNewContent(String htmltext){
        Document doc= Jsoup.parse(htmltext);
        Elements elements= doc.getElementsByTag("img");
        for (Element element : elements) {
            // Every img is stretched to the WebView width with proportional height. Horizontal
            // scrolling is disabled in initWebView, so wider images would otherwise be clipped.
            element.attr("width","100%").attr("height","auto");
        }
        return doc.toString();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jiang_shi_jian_jie;
    }
}
