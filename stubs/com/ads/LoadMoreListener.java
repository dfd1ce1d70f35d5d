// Stand-in for the ad library's LoadMoreListener; it is a com.a.k, so a screen implementing it can be handed to the list adapter.
package com.ads;

public interface LoadMoreListener extends com.a.k {
}
