package app.titles;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import app.binding.TitleActionsBaseBinding;
import app.binding.TitleActionsBinding;

import cyridor.apps.dataclasses.videobuster.de.DataTitle;

/**
 * List adapter for DataTitle rows. Its diff callback uses kind 1, so rows match by idnr and
 * contents by equals.
 */
public final class PlaylistGridAdapter extends ListAdapter {
    public final TitleClickHolder clickListener;
    public final FragmentActivity activity;

    public PlaylistGridAdapter(TitleClickHolder clickHolder, FragmentActivity activity) {
        super(new AccountDiffCallback(1));
        this.clickListener = clickHolder;
        this.activity = activity;
    }

    /** Shows list (diffed against the current one). */
    public final void setList(java.util.List list) {
        submitList(list);
    }

    @Override // F1.L_2
    public final void onBindViewHolder(RecyclerView.ViewHolder u0_, int position) {
        boolean placeholder;

        PlaylistGridViewHolder titleViewHolder = (PlaylistGridViewHolder) u0_;
        Object item = getItem(position);
        kotlin.jvm.internal.Intrinsics.checkNotNull(item);
        DataTitle dataNetwork = (DataTitle) item;
        TitleClickHolder titleClickHolder = this.clickListener;
        View view = titleViewHolder.itemView;
        Resources resources = view.getContext().getResources();
        ((TitleActionsBinding) titleViewHolder.binding).titleData = dataNetwork;
        titleViewHolder.binding.primaryButton.setText(resources.getString(2131952047));
        titleViewHolder.binding.primaryButton.setOnClickListener(new TitleActionListener(titleClickHolder, dataNetwork, 0));
        // This is the pre-load state, with title text shown and cover hidden. ImageLoadListener
        // swaps both once the image arrives.
        titleViewHolder.binding.titleView.setVisibility(0);
        titleViewHolder.binding.titleView.setText(dataNetwork.getVisibleName());
        AppCompatImageView appCompatImageView = titleViewHolder.binding.coverImage;
        appCompatImageView.setVisibility(8);
        // age rating badge by pg threshold
        appCompatImageView.setImageResource(dataNetwork.getPg() < 6 ? 2131231232 : dataNetwork.getPg() < 12 ? 2131231236 : dataNetwork.getPg() < 16 ? 2131231233 : dataNetwork.getPg() < 18 ? 2131231234 : 2131231235);
        AppCompatImageButton appCompatImageButton = titleViewHolder.binding.previousButton;
        appCompatImageButton.setVisibility(8);
        AppCompatImageButton appCompatImageButton2 = titleViewHolder.binding.nextButton;
        appCompatImageButton2.setVisibility(0);
        appCompatImageButton2.setImageDrawable(ResourcesCompat.getDrawable(resources, 2131231254, null));
        Drawable errorDrawable = ResourcesCompat.getDrawable(resources, 2131231030, null);
        // Only business case 1 shows the container. Any other value hides it and never produces a
        // placeholder.
        if (dataNetwork.getBusinessCase() == 1) {
            titleViewHolder.binding.containerLayout.setVisibility(0);
            // An activated value of 1 shows the playout-until text with one set of colours and
            // labels. Any other value shows the activation-until text with a different set.
            if (dataNetwork.getActivated() == 1) {
                String playoutUntilInfo = dataNetwork.getPlayoutUntilInfo();
                titleViewHolder.binding.subtitleView.setText(playoutUntilInfo);
                // A null info string throws NullPointerException here.
                boolean playoutEmpty = playoutUntilInfo.length() == 0;
                Boolean playoutFlag = playoutEmpty;
                // This condition is true exactly when the string is empty. For example, "" makes
                // the row a placeholder, while "x" keeps it normal.
                if ((playoutEmpty ? playoutFlag : null) != null) {
                    placeholder = true;
                } else {
                    placeholder = false;
                }
                titleViewHolder.binding.containerLayout.setBackgroundColor(ResourcesCompat.getColor(resources, 2131100508, null));
                titleViewHolder.binding.posterImage.setBackground(ResourcesCompat.getDrawable(resources, 2131231239, null));
                titleViewHolder.binding.secondaryButton.setText(resources.getString(2131952048));
            } else {
                String activationUntilInfo = dataNetwork.getActivationUntilInfo();
                titleViewHolder.binding.subtitleView.setText(activationUntilInfo);
                boolean activationEmpty = activationUntilInfo.length() == 0;
                Boolean activationFlag = activationEmpty;
                if ((activationEmpty ? activationFlag : null) != null) {
                    placeholder = true;
                } else {
                    placeholder = false;
                }
                titleViewHolder.binding.containerLayout.setBackgroundColor(ResourcesCompat.getColor(resources, 2131100510, null));
                titleViewHolder.binding.posterImage.setBackground(ResourcesCompat.getDrawable(resources, 2131231023, null));
                titleViewHolder.binding.secondaryButton.setText(resources.getString(2131952049));
            }
        } else {
            titleViewHolder.binding.containerLayout.setVisibility(8);
            titleViewHolder.binding.secondaryButton.setText(resources.getString(2131952048));
            placeholder = false;
        }
        // Placeholder rows get no-op buttons, and setupPlaceholder overwrites the subtitle set
        // above. Other rows make the secondary button visible again, which undoes an INVISIBLE
        // left behind when the holder was earlier bound as a placeholder.
        if (placeholder) {
            titleViewHolder.setupPlaceholder();
        } else {
            appCompatImageButton.setOnClickListener(new TitleActionListener(titleClickHolder, dataNetwork, 1));
            appCompatImageButton2.setOnClickListener(new TitleActionListener(titleClickHolder, dataNetwork, 2));
            titleViewHolder.binding.secondaryButton.setVisibility(0);
            titleViewHolder.binding.secondaryButton.setOnClickListener(new TitleActionListener(titleClickHolder, dataNetwork, 3));
        }
        // The cover for imgUrl is loaded into the previous button. ImageLoadListener receives the
        // error drawable and flips visibility once the image is ready.
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(view.getContext());
        String imgUrl = dataNetwork.getImgUrl();
        requestManager.load(imgUrl).listener(new ImageLoadListener(titleViewHolder, errorDrawable)).into(appCompatImageButton);
    }

    @Override // F1.L_2
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int holderInit = PlaylistGridViewHolder.DEFAULT_POSITION;
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        int bindingInit = TitleActionsBaseBinding.defaultIndex;
        TitleActionsBaseBinding binding = (TitleActionsBaseBinding) DataBindingUtil.inflate(from, 2131558474, viewGroup, false);
        return new PlaylistGridViewHolder(binding);
    }
}
