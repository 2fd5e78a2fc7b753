package app.titles;

import F1.u0_2;

import app.binding.QualityBinding;

import java.util.Map;

public final class QualityViewHolder extends u0_2 {
    public static final int DEFAULT_POSITION = 0;
    public final Map qualityMap;
    public final QualityBinding binding;

    public QualityViewHolder(QualityBinding binding) {
        super(binding.d);
        this.binding = binding;
        // quality code to display label
        this.qualityMap = u4.w_2.O(new t4.e_2[]{new t4.e_2(0, "?"), new t4.e_2(2, "SD"), new t4.e_2(4, "HD"), new t4.e_2(6, "UHD"), new t4.e_2(7, "3D")});
    }
}
