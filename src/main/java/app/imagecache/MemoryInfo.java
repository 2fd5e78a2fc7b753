/*
 * Gathers the context, the activity manager and a bitmap pool, and derives a memory scale factor
 * from the platform level.
 */
package app.imagecache;

import bitmappool.BitmapPool;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public final class MemoryInfo {

  /**
   * Evaluates to 4 below Android O and 1 from O on, and sets the starting value of memoryScale.
   */
  public static final int MEMORY_CLASS_FACTOR
   = (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) ? 4 : 1;

  public final Context           context;
  public final ActivityManager   activityManager;
  public final BitmapPool        bitmapPool;
  public float                   memoryScale = MEMORY_CLASS_FACTOR;


  public MemoryInfo(Context context)
  {
   this.context         = context;
   activityManager      = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
   bitmapPool           = new BitmapPool(8, context.getResources().getDisplayMetrics());

   // Downscale memory for low ram devices:
   if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && activityManager.isLowRamDevice())
   {
    // On O and later, a low-RAM device gets a scale of zero, replacing the default of 1.
    memoryScale = 0.0f;
   }
  }
}
