package com.obvimex.www.util;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class RefreshUtil {

    /**
     * Gives the layout its pull-down header and load-more footer, sets the listener and starts a
     * refresh, so the listener's onRefresh loads the first page.
     */
    public static void initRefresh(SmartRefreshLayout refresh, Context context, OnRefreshLoadMoreListener listener) {
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context));
        refresh.setOnRefreshLoadMoreListener(listener);
        refresh.autoRefresh();
    }
}
