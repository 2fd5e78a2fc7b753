/*
 * LRU cache of image entries, each weighted by its own size. When an owner is set, evictions are
 * reported to the owner's removal listener.
 */
package app.imagecache;

import imageengine.CacheEntry;
import imageengine.ImageOwner;
import io.wrap.BaseLruCache;

public final class BitmapLruCache extends BaseLruCache {

 public CacheOwner owner = null;

 public BitmapLruCache(long cacheSize){

  super(cacheSize);

 }




 @Override public final int sizeOf(Object item){

  CacheEntry entry = (CacheEntry) item;
  // A null entry counts as 1, so it still takes up space.
  return entry == null ? 1 : entry.getSize();

 }





 @Override
 public final void entryRemoved(Object request, Object cacheEntry)
 {
  CacheEntry entry = (CacheEntry) cacheEntry;
  // Nothing is reported while owner is null or when the removed value is null.
  if (owner != null)
  {
   if (entry != null) {

    ((ImageOwner) owner).removalListener.onEntryRemoved(entry, true);
   }
  }
 }
}
