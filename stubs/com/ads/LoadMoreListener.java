// Stand-in for the ad library's LoadMoreListener, which the list adapter base calls when its last row is bound.
package com.ads;

public interface LoadMoreListener {
    void onLoadMore();
}
