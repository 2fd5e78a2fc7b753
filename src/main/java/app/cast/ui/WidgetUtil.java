package app.cast.ui;

import content.ContextHelper;
import graphics.ColorHelper;
import drawable.DrawableHelper;
import logging.Logger;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public abstract class WidgetUtil {

 public static final Logger LOGGER = new Logger("WidgetUtil", null);


 /**
  * Returns a "tinted" {@link Drawable}. Unless a color state list resource is given, the
  * foreground color is used for tinting the provided drawable.
  *
  * @param colorStateListResourceId the color state list resource id used for tinting, or 0
  * @param drawableResourceId the drawable resource id of the above mentioned {@link Drawable}
  */
 public static Drawable getTintedDrawable(Context context,
                                          int colorStateListResourceId,
                                          int drawableResourceId) {
  // Passes 0 as the color id, so the theme's colorForeground attribute is used whenever no state
  // list id is given.
  return createTintedDrawable(context,
                              colorStateListResourceId,
                              drawableResourceId,
                              android.R.attr.colorForeground,
                              0);
 }


 public static Drawable createTintedDrawable(Context context,
                                             int colorStateListResourceId,
                                             int drawableResourceId,
                                             int foregroundColorAttributeId,
                                             int foregroundColorId)
 {
  final Resources resources    = context.getResources();
  // mutate() keeps the tint from reaching other drawables that share this resource's constant
  // state.
  final Drawable  initialDrawable = resources.getDrawable(drawableResourceId)
                                    .mutate();

  // SRC_IN keeps the drawable's alpha shape and replaces its colors with the tint.
  DrawableHelper.setTintMode(initialDrawable, PorterDuff.Mode.SRC_IN);

  final ColorStateList tint;

  // A nonzero state list id takes precedence, and both foreground arguments are then ignored.
  if (colorStateListResourceId != 0)
  {
   tint = ContextHelper.getColorStateList(context, colorStateListResourceId);
  }
  else {

   int mainColor;

   if (foregroundColorAttributeId != 0)
   {
    TypedArray arr = context.obtainStyledAttributes(new int[]{foregroundColorAttributeId});
    // An unresolved attribute yields 0, which is transparent. recycle() must follow the read.
    mainColor = arr.getColor(0, 0);
    arr.recycle();
   }
   else {

    // Reached only when the attribute id is 0, so foregroundColorId must then be a valid color
    // resource.
    mainColor = ContextHelper.getColor(context, foregroundColorId);
   }

   // Disabled state uses the main color at half alpha
   int mutedColor = ColorHelper.withAlpha(mainColor, 0x80);

   // The first matching state set wins. Enabled views get mainColor and all others the muted
   // color.
   tint = new ColorStateList(new int[][]{

                              new int[]{  android.R.attr.state_enabled },
                              new int[]{ -android.R.attr.state_enabled }

                             }, new int[]{  mainColor,
                                            mutedColor
                                         });
  }

  DrawableHelper.setTintList(initialDrawable, tint);

  return initialDrawable;
 }

}
