package cyridor.apps.utils.videobuster.de

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cyridor.apps.videobuster.de.R

/**
 * Extended version of RecyclerView
 *
 * @constructor
 *
 * @param context
 * @param attrs
 */
class CustomRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    /** Sets a drawable as background of an attached child
     *
     * @param child a view
     */
    override fun onChildAttachedToWindow(child: View) {
        // Each attach sets a new selector drawable, overriding any background the adapter set,
        // including on recycled views.
        child.background = context.getDrawable(R.drawable.selector_list_item)
    }
}
