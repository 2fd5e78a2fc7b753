/*
 * Renders DataTitle entries as playlist rows and routes row taps to a TitleClickHolder. setList
 * hands a new list to ListAdapter, which diffs it with the AccountDiffCallback created in the
 * constructor. onCreateViewHolder inflates a QualityBinding row into a QualityViewHolder, and
 * onBindViewHolder fills that row from the title at its position. Because rows are recycled,
 * binding sets each visibility, text and listener on every pass rather than relying on earlier
 * state.
 */
package app.titles;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

import cyridor.apps.dataclasses.videobuster.de.DataTitle;

import app.binding.QualityBinding;
import cyridor.apps.videobuster.de.R;

public final class PlaylistListAdapter extends ListAdapter
{
    public final TitleClickHolder clickListener;

    public PlaylistListAdapter(TitleClickHolder titleClickHolder)
    {
        super(/* callback= */ new AccountDiffCallback(1));

        clickListener = titleClickHolder;
    }

    /** Shows list (diffed against the current one). */
    public final void setList(java.util.List list) {
        // submitList diffs the new list against the current one off the main thread; passing null
        // clears the list.
        submitList(list);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        CharSequence qualityString;

        QualityViewHolder rowHolder = (QualityViewHolder)holder;
        DataTitle currentTitle = (DataTitle) getItem(position);

        TitleClickHolder clickListener = this.clickListener;

        View view = rowHolder.itemView;
        Context context = view.getContext();
        Resources resources = context.getResources();

        QualityBinding binding = rowHolder.binding;
        binding.textViewTitle.setText(currentTitle.getVisibleName());
        binding.textViewLength.setText(resources.getString(R.string.title_length, currentTitle.getLength()));

        // Quality codes 2, 4, 6 and 7 each pick their own entry from the holder's qualityMap. Any
        // other value, for example 3, falls to the default and shows entry 0.
        switch(currentTitle.getQuality())
        {
            default:
                qualityString = (CharSequence) rowHolder.qualityMap.get(0);
                break;
            case 2:
                qualityString = (CharSequence) rowHolder.qualityMap.get(2);
                break;
            case 4:
                qualityString = (CharSequence) rowHolder.qualityMap.get(4);
                break;
            case 6:
                qualityString = (CharSequence) rowHolder.qualityMap.get(6);
                break;
            case 7:
                qualityString = (CharSequence) rowHolder.qualityMap.get(7);
                break;
        }
        binding.textViewQuality.setText(qualityString);

        String businessCase;
        switch(currentTitle.getBusinessCase()) {
            case 1:
                businessCase = "Leihfilm";
                break;
            case 2:
                businessCase = "Kauffilm";
                break;
            default:
                businessCase = "?";
        }
        binding.textViewBusinessCase.setText(businessCase);


        int pgImage;
        int currentPg = currentTitle.getPg();
        // Picks the badge by lower bounds. For example, 14 fails the checks against 6 and 12 but
        // passes the one against 16, so pg_12 is shown. Negative values give pg_0, and 18 or more
        // gives pg_18.
        if (currentPg < 6)
            pgImage = R.drawable.pg_0;
        else if (currentPg < 12)
            pgImage = R.drawable.pg_6;
        else if (currentPg < 16)
            pgImage = R.drawable.pg_12;
        else if (currentPg < 18)
            pgImage = R.drawable.pg_16;
        else
            pgImage = R.drawable.pg_18;

        ImageView pgImageView = binding.imageViewPg;
        pgImageView.setImageResource(pgImage);

        // An empty until-info text marks the title as no longer available.
        boolean isInactive = false;
        // Only business case 1 shows the info area and can mark the title inactive. Other cases
        // hide the area and leave isInactive false.
        if(currentTitle.getBusinessCase() == 1) {

            View infoAreaLayout = binding.infoArea;
            infoAreaLayout.setVisibility(View.VISIBLE);

            TextView playoutText = binding.textViewAvailability;
            AppCompatButton transferButton = binding.transferButton;
            View actionBtnDivider = binding.actionButtonDivider;

            // Activated titles show the playout limit and a play label. Titles not yet activated
            // show the activation limit and a start-rental label. Each state has its own colour
            // and divider.
            if (currentTitle.getActivated() == 1) {
                playoutText.setText(currentTitle.getPlayoutUntilInfo());

                isInactive = currentTitle.getPlayoutUntilInfo().length() == 0;
                infoAreaLayout.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.info_activated, null));
                actionBtnDivider.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.divider_activated, null));

                transferButton.setText(resources.getString(R.string.title_play));

            } else {
                playoutText.setText(currentTitle.getActivationUntilInfo());

                isInactive = currentTitle.getActivationUntilInfo().length() == 0;
                infoAreaLayout.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.info_not_activated, null));
                actionBtnDivider.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.divider_not_activated, null));

                transferButton.setText(resources.getString(R.string.title_start_rental));
            }
        } else {
            View infoAreaLayout = binding.infoArea;
            infoAreaLayout.setVisibility(View.GONE);

            // The label is reset here as well, since a recycled row may still carry a start-rental
            // label from a previous title.
            binding.transferButton.setText(resources.getString(R.string.title_play));
        }

        AppCompatImageView coverImage = binding.imageViewCover;
        // This block runs after the one above, so the expired text and colour overwrite what that
        // block just set. Expired rows hide the action button and give both the cover and the
        // button an EmptyClickListener, replacing any TitleActionListener left from an earlier
        // bind.
        if(isInactive) {
            binding.textViewAvailability.setText(resources.getString(R.string.title_expired));
            binding.infoArea.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.info_expired, null));

            binding.transferButton.setVisibility(View.INVISIBLE);
            coverImage.setOnClickListener(new EmptyClickListener(1));
            binding.transferButton.setOnClickListener(new EmptyClickListener(1));

        } else {
            // Visibility is restored explicitly because the row may have shown an expired title
            // before it was recycled.
            binding.transferButton.setVisibility(View.VISIBLE);
            // The cover and the action button report to the same clickListener with the current
            // title, told apart by the codes 4 and 5.
            coverImage.setOnClickListener(new TitleActionListener(clickListener, currentTitle, 4));
            binding.transferButton.setOnClickListener(new TitleActionListener(clickListener, currentTitle, 5));
        }


        String detailsText = resources.getString(R.string.title_details);
        AppCompatButton detailsButton = binding.detailsButton;
        detailsButton.setText(detailsText);
        // The details button keeps its listener even for expired titles, using code 6.
        detailsButton.setOnClickListener(new TitleActionListener(clickListener, currentTitle, 6));


        // Glide loads the cover for the title's URL into the image view, tied to this context's
        // lifecycle. A new load into a reused view replaces that view's earlier request.
        Glide
                .with(context)
                .load(currentTitle.getImgUrl())
                .into(coverImage);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The layout must produce a QualityBinding, or this cast fails.
        return new QualityViewHolder((QualityBinding) inflate(
                R.layout.fragment_playlist_item_list,
                LayoutInflater.from(parent.getContext()),
                parent
        ));
    }

    /** The row's binding, inflated against parent but not attached (the list attaches rows). */
    private static ViewDataBinding inflate(int layoutId, LayoutInflater inflater, ViewGroup parent)
    {
        return DataBindingUtil.inflate(inflater, layoutId, parent, false);
    }
}
