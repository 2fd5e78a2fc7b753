/*
 * Keeps a row's QualityBinding together with a fixed table that maps quality codes to display
 * labels.
 */
package app.titles;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.QualityBinding;

import java.util.Map;

public final class QualityViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_POSITION = 0;
    public final Map qualityMap;
    public final QualityBinding binding;

    /**
     * The map keys are Integer codes 0, 2, 4, 6 and 7. A lookup with any other code, such as 5,
     * returns null.
     */
    public QualityViewHolder(QualityBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // quality code to display label
        this.qualityMap = kotlin.collections.MapsKt.mapOf(new kotlin.Pair(0, "?"), new kotlin.Pair(2, "SD"), new kotlin.Pair(4, "HD"), new kotlin.Pair(6, "UHD"), new kotlin.Pair(7, "3D"));
    }
}
