// Stand-in for the ad library's LoadMoreListener under its obfuscated name k (com.ads.LoadMoreListener is one).
package com.a;

public interface k {
    void onLoadMore();
}
