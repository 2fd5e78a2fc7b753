/*
 * Identifies a cached image by an integer key that also carries a size and a circular flag.
 */
package app.cast.ui;

public final class CacheKey
{
 public final int key;
 public final int size;

 public final boolean isCircular;

 public CacheKey(int url, int size, boolean circularBitmap)
 {
  this.key        = url;
  this.size       = size;
  this.isCircular = circularBitmap;
 }


 @Override
 public boolean equals(Object o)
 {
  if (this == o)
   return true;
  if ((o == null) || (getClass() != o.getClass()))
   return false;

  // Equality uses key alone, so keys that differ only in size or isCircular match; hashCode uses
  // the same field.
  return key == ((CacheKey) o).key;
 }


 @Override
 public int hashCode()
 {
  return   Integer.valueOf(key)
   .hashCode();
 }

}
