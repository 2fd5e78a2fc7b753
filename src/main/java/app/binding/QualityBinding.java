/*
 * Holds the final references to the views of one list row, which a concrete data-binding subclass
 * passes in once through the constructor. Code that fills the row reaches each view through these
 * public fields, and the set of views cannot change after construction.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * One row of the title list (fragment_playlist_item_list): the views PlaylistListAdapter fills. The
 * binding itself is FragmentPlaylistItemListBinding.
 */
public abstract class QualityBinding extends ViewDataBinding {

    public final AppCompatButton transferButton;

    public final AppCompatButton detailsButton;

    public final AppCompatImageView imageViewCover;

    /** The availability area, shown for rentals only. */
    public final ConstraintLayout infoArea;

    public final AppCompatImageView imageViewPg;

    public final AppCompatTextView textViewTitle;

    public final AppCompatImageView actionButtonDivider;

    public final AppCompatTextView textViewLength;

    public final AppCompatTextView textViewQuality;

    public final AppCompatTextView textViewBusinessCase;

    public final AppCompatTextView textViewAvailability;

    /**
     * The parameters come in a different order from the field declarations, so a caller must pass
     * the views by this position. Swapping two views of the same type, for example the two buttons
     * or two text views, still compiles but binds the wrong view to the field.
     */
    public QualityBinding(Object bindingComponent, View root, AppCompatImageView imageViewCover,
            AppCompatButton detailsButton, AppCompatTextView textViewLength, AppCompatTextView textViewQuality,
            AppCompatImageView actionButtonDivider, AppCompatButton transferButton, AppCompatTextView textViewAvailability,
            AppCompatTextView textViewBusinessCase, ConstraintLayout infoArea, AppCompatImageView imageViewPg,
            AppCompatTextView textViewTitle) {
        // The 0 is ViewDataBinding's count of observed local fields, so this binding tracks no
        // observable variables and only exposes views.
        super(bindingComponent, root, 0);
        this.transferButton = transferButton;
        this.detailsButton = detailsButton;
        this.imageViewCover = imageViewCover;
        this.infoArea = infoArea;
        this.imageViewPg = imageViewPg;
        this.textViewTitle = textViewTitle;
        this.actionButtonDivider = actionButtonDivider;
        this.textViewLength = textViewLength;
        this.textViewQuality = textViewQuality;
        this.textViewBusinessCase = textViewBusinessCase;
        this.textViewAvailability = textViewAvailability;
    }
}
