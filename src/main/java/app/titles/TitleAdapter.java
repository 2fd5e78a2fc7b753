package app.titles;

import F1.L_2;
import F1.u0_2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import app.binding.TitleActionsBaseBinding;
import app.binding.TitleActionsBinding;

import cyridor.apps.dataclasses.videobuster.de.DataTitle;

/**
 * List adapter for DataTitle rows. Its diff callback uses kind 1, so rows match by idnr and
 * contents by equals.
 */
public final class TitleAdapter extends L_2 {
    public final TitleClickHolder clickListener;
    public final g.k_2 activity;

    public TitleAdapter(TitleClickHolder clickHolder, g.k_2 activity) {
        super(new AccountDiffCallback(1));
        this.clickListener = clickHolder;
        this.activity = activity;
    }

    @Override // F1.L_2
    public final void d(u0_2 u0_, int position) {
        boolean placeholder;

        TitleViewHolder titleViewHolder = (TitleViewHolder) u0_;
        Object item = this.d.f.get(position);
        H4.l_2.b(item);
        DataTitle dataNetwork = (DataTitle) item;
        TitleClickHolder titleClickHolder = this.clickListener;
        View view = titleViewHolder.i;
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
        ThreadLocal resourcesCache = C.q_2.a;
        appCompatImageButton2.setImageDrawable(C.j_2.a(resources, 2131231254, null));
        Drawable errorDrawable = C.j_2.a(resources, 2131231030, null);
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
                titleViewHolder.binding.containerLayout.setBackgroundColor(C.k_2.a(resources, 2131100508, null));
                titleViewHolder.binding.posterImage.setBackground(C.j_2.a(resources, 2131231239, null));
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
                titleViewHolder.binding.containerLayout.setBackgroundColor(C.k_2.a(resources, 2131100510, null));
                titleViewHolder.binding.posterImage.setBackground(C.j_2.a(resources, 2131231023, null));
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
        com.bumptech.glide.m_2 requestManager = com.bumptech.glide.b_2.d(view.getContext());
        String imgUrl = dataNetwork.getImgUrl();
        Context context = requestManager.p;
        com.bumptech.glide.b_2 glide = requestManager.i;
        new com.bumptech.glide.k_2(glide, requestManager, Drawable.class, context).z(imgUrl).y(new ImageLoadListener(titleViewHolder, errorDrawable)).w(appCompatImageButton);
    }

    @Override // F1.L_2
    public final u0_2 e(ViewGroup viewGroup, int viewType) {
        int holderInit = TitleViewHolder.DEFAULT_POSITION;
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        int bindingInit = TitleActionsBaseBinding.defaultIndex;
        TitleActionsBaseBinding binding = (TitleActionsBaseBinding) V.c_2.a(2131558474, from, viewGroup);
        return new TitleViewHolder(binding);
    }
}
