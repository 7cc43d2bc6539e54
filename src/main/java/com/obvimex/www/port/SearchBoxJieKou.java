package com.obvimex.www.port;

import android.view.View;

/**
 * Row click callback of the list adapters: the clicked view and its position in the adapter's list.
 */
public interface SearchBoxJieKou {
    void onItemClick(View view, int position);
}
