/*
 * Callback for cache progress.
 */
package com.danikula.videocache;

import java.io.File;

/** Stand-in for the danikula video cache library, which can't be had here: told how much of a URL is cached. */
public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
