package cyridor.apps.videobuster.de;

import util.ErrorMessages;

import databinding.BindingBase;
import databinding.DataBinderMapper;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import cyridor.apps.utils.videobuster.de.CustomWebView;

import java.util.ArrayList;
import java.util.List;

import app.binding.AccountDetailsBinding;
import app.binding.AccountMenuBinding;
import app.binding.ConsentBinding;
import app.binding.DetailsBinding;
import app.binding.FormBinding;
import app.binding.FragmentPlaylistItemListBinding;
import app.binding.FragmentPlaylistListBinding;
import app.binding.FragmentPrivacyBinding;
import app.binding.FragmentSettingsBinding;
import app.binding.FragmentSpeedtestNewBinding;
import app.binding.ItemBinding;
import app.binding.ListItemBinding;
import app.binding.MainDrawerBindingImpl;
import app.binding.NetworkStatusBinding;
import app.binding.PlayerBinding;
import app.binding.RecyclerBinding;
import app.binding.ScrollBinding;
import app.binding.StatsBinding;
import app.binding.TitleActionsBinding;
import app.binding.TitleDetailBinding;
import app.binding.WebContentBindingImpl;

/**
 * Maps layout resource ids to binding classes. Each supported layout has a small case number in
 * layoutIds, and getDataBinder switches on that number. The tag string a layout carries on its
 * root view must match before a binding is built.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Holds 21 entries, one for each case from 1 to 21. This initializer runs before the static
     * block below because it comes first in the file, so the puts there always find the array
     * already created. A new layout needs both a put here and a matching switch case.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(21);

    /**
     * Builds the binding for one inflated layout root. Returns null for layouts this mapper does
     * not know. Throws if the root has no tag, or if its tag does not belong to the requested
     * layout.
     */
    @Override
    public final BindingBase getDataBinder(View root, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so 0 means "not one of ours". That is
        // why case numbers start at 1.
        int i = layoutIds.get(layoutId);
        if (i <= 0)
            return null;
        // The plain tag is read here, before any binding writes to the root. The binding cases
        // later store themselves under a keyed tag, or through setRootTag.
        Object tag = root.getTag();
        if (tag == null)
            throw new RuntimeException("view must have a tag");
        // Every case compares the tag by exact string equality and throws IllegalArgumentException
        // with the received tag on a mismatch. A wrong layout therefore fails loudly instead of
        // yielding a binding with bad casts.
        switch (i) {

            case 1: {
                // The tag must be exactly this string. The check runs before mapBindings, so no
                // views are touched for a mismatched root.
                if (!"layout/activity_main_0".equals(tag))
                    throw new IllegalArgumentException(ErrorMessages.describe(tag, "The tag for activity_main is invalid. Received: "));

                // The 5 is the number of slots in the returned array, so indices 0 to 4 are valid.
                // The casts below assume each slot holds that view type. Changing the layout's
                // view types would make a cast throw ClassCastException.
                Object[] bindings = BindingBase.mapBindings(root, 5, MainDrawerBindingImpl.INCLUDES, MainDrawerBindingImpl.VIEW_ID_MAP);

                // Slot 2 holds an included layout's binding, not a plain view.
                NetworkStatusBinding status = (NetworkStatusBinding) bindings[2];
                DrawerLayout drawer = (DrawerLayout) bindings[0];
                NavigationView navigationView = (NavigationView) bindings[4];
                FragmentContainerView content = (FragmentContainerView) bindings[3];

                // The first constructor argument is always null in this mapper.
                MainDrawerBindingImpl impl = new MainDrawerBindingImpl(null, root, status, drawer, navigationView);

                // -1L sets all 64 bits, so every flag starts dirty and the first pass evaluates
                // every expression.
                impl.dirtyFlags = -1L;
                // Points the included binding back at this outer binding. This only happens when
                // the include was found, because the slot may be null.
                BindingBase included = impl.statusBinding;
                if (included != null)
                    included.bindingComponent = impl;
                // Clears the layout tag on each view this binding holds, once the tag has been
                // checked and the views mapped.
                impl.drawerLayout.setTag(null);

                ((ConstraintLayout) bindings[1]).setTag(null);
                // Root tagging comes after the child tags are cleared and before invalidateAll.
                // This way the binding is attached to the root before the first refresh.
                impl.setRootTag(root);
                // Called last, once every field is wired, so the first refresh sees a complete
                // binding.
                impl.invalidateAll();
                return impl;
            }
            case 2: {
                // The landscape and default variants share ItemBinding but pass different second
                // arguments: 1 for layout-land, 0 for layout. Both strings are exact matches, so
                // the order of the two checks does not matter.
                if ("layout-land/activity_main_navigation_header_0".equals(tag))
                    return new ItemBinding(root, 1);
                if ("layout/activity_main_navigation_header_0"
                        .equals(tag))
                    return new ItemBinding(root, 0);
                throw new IllegalArgumentException(ErrorMessages
                        .describe(tag, "The tag for activity_main_navigation_header is invalid. Received: "));
            }
            case 3: {
                if ("layout/fragment_accept_0".equals(tag))
                    return new ConsentBinding(root);
                throw new IllegalArgumentException(ErrorMessages
                        .describe(tag, "The tag for fragment_accept is invalid. Received: "));
            }
            case 4: {
                if ("layout/fragment_account_0".equals(tag))
                    return new ListItemBinding(root);
                throw new IllegalArgumentException(ErrorMessages
                        .describe(tag, "The tag for fragment_account is invalid. Received: "));
            }
            case 5: {
                if (!"layout/fragment_account_item_0".equals(tag))
                    throw new IllegalArgumentException(ErrorMessages.describe(tag, "The tag for fragment_account_item is invalid. Received: "));

                // Six slots, indices 0 to 5. Slot 0 is the root ConstraintLayout, whose tag is
                // cleared below rather than stored in a field.
                Object[] bindings = BindingBase.mapBindings(root, 6, null, AccountDetailsBinding.viewIds);

                AppCompatImageButton close = (AppCompatImageButton) bindings[4];
                AppCompatTextView name = (AppCompatTextView) bindings[3];
                AppCompatTextView email = (AppCompatTextView) bindings[2];
                AppCompatTextView password = (AppCompatTextView) bindings[1];
                AppCompatButton logout = (AppCompatButton) bindings[5];

                AccountDetailsBinding impl = new AccountDetailsBinding(null, root, close, name, email, password, logout);

                // All flags start dirty, as in the other cases.
                impl.dirtyFlags = -1L;
                impl.closeButton.setTag(null);
                impl.nameText.setTag(null);
                impl.emailText.setTag(null);

                ((ConstraintLayout) bindings[0]).setTag(null);
                impl.setRootTag(root);
                impl.invalidateAll();
                return impl;
            }
            case 6: {
                if (!"layout/fragment_faq_0".equals(tag))
                    throw new IllegalArgumentException(ErrorMessages.describe(tag, "The tag for fragment_faq is invalid. Received: "));

                // Four slots. Slot 0 is the NestedScrollView root, slots 1 to 3 are its children.
                Object[] bindings = BindingBase.mapBindings(root, 4, null, ScrollBinding.viewIds);

                AppCompatTextView title = (AppCompatTextView) bindings[2];
                ConstraintLayout content = (ConstraintLayout) bindings[1];
                AppCompatTextView installTitle = (AppCompatTextView) bindings[3];
                NestedScrollView scroll = (NestedScrollView) bindings[0];

                ScrollBinding impl = new ScrollBinding(null, root, title, content, scroll);

                // Sets every dirty bit. Only the views passed to the constructor have their tags
                // cleared.
                impl.dirtyFlags = -1L;
                impl.titleText.setTag(null);
                impl.contentLayout.setTag(null);
                impl.scrollView.setTag(null);

                // Here the binding is stored on root under a keyed tag instead of through
                // setRootTag. Keyed tags are separate from the plain tag read above, so that tag
                // is left unchanged. View.setTag(int, Object) only accepts an application resource
                // id as the key and throws otherwise.
                root.setTag(2131362030, impl);
                impl.invalidateAll();
                return impl;
            }
            case 7: {
                if (!"layout/fragment_help_0".equals(tag))
                    throw new IllegalArgumentException(ErrorMessages.describe(tag, "The tag for fragment_help is invalid. Received: "));

                // Eleven slots. Indices 1 to 5 are the layout and value texts, and 7 to 10 are
                // their labels.
                Object[] bindings = BindingBase.mapBindings(root, 11, null, DetailsBinding.viewIds);

                ConstraintLayout layout = (ConstraintLayout) bindings[1];
                ConstraintLayout container = (ConstraintLayout) bindings[6];

                AppCompatTextView name = (AppCompatTextView) bindings[2];
                AppCompatTextView nameLabel = (AppCompatTextView) bindings[7];
                AppCompatTextView date = (AppCompatTextView) bindings[3];
                AppCompatTextView dateLabel = (AppCompatTextView) bindings[8];
                AppCompatTextView value = (AppCompatTextView) bindings[4];
                AppCompatTextView valueLabel = (AppCompatTextView) bindings[9];
                AppCompatTextView status = (AppCompatTextView) bindings[5];
                AppCompatTextView statusLabel = (AppCompatTextView) bindings[10];

                NestedScrollView scroll = (NestedScrollView) bindings[0];

                DetailsBinding impl = new DetailsBinding(null, root, layout, name, date, value, status, scroll);

                impl.dirtyFlags = -1L;
                impl.rootLayout.setTag(null);
                impl.nameText.setTag(null);
                impl.dateText.setTag(null);
                impl.valueText.setTag(null);
                impl.statusText.setTag(null);

                impl.scrollView.setTag(null);
                root.setTag(2131362030, impl);
                impl.invalidateAll();
                return impl;
            }
            case 8: {
                if ("layout/fragment_login_0".equals(tag))
                    return new FormBinding(root);
                throw new IllegalArgumentException(ErrorMessages
                        .describe(tag, "The tag for fragment_login is invalid. Received: "));
            }
            case 9: {
                if ("layout/fragment_main_0".equals(tag))
                    return new AccountMenuBinding(root);
                throw new IllegalArgumentException(ErrorMessages
                        .describe(tag, "The tag for fragment_main is invalid. Received: "));
            }
            case 10: {
                if (!"layout/fragment_player_0".equals(tag))
                    throw new IllegalArgumentException(ErrorMessages.describe(tag, "The tag for fragment_player is invalid. Received: "));

                // Eight slots. Slot 0 is the controls ConstraintLayout, and it is the only view
                // whose tag is cleared.
                Object[] bindings = BindingBase.mapBindings(root, 8, null, PlayerBinding.viewIdIndex);

                AppBarLayout appbar = (AppBarLayout) bindings[2];
                ConstraintLayout layout = (ConstraintLayout) bindings[4];

                ImageView forward = (ImageView) bindings[7];
                ImageView play = (ImageView) bindings[5];
                ImageView Rewind = (ImageView) bindings[6];

                ConstraintLayout controls = (ConstraintLayout) bindings[0];

                Toolbar toolbar = (Toolbar) bindings[3];
                PlayerView playerView = (PlayerView) bindings[1];

                PlayerBinding impl = new PlayerBinding(null, root, layout, controls, toolbar, playerView);

                impl.dirtyFlags = -1L;
                impl.controlsLayout.setTag(null);
                root.setTag(2131362030, impl);
                impl.invalidateAll();
                return impl;
            }
            case 11: {
                if (!"layout/fragment_playlist_detail_0".equals(tag))
                    throw new IllegalArgumentException(ErrorMessages.describe(tag, "The tag for fragment_playlist_detail is invalid. Received: "));

                // Nineteen slots, indices 0 to 18. The highest index read below, 18, is the top
                // guideline, so growing the layout means raising this count too.
                Object[] bindings = BindingBase.mapBindings(
                        root,
                        19,
                        null,
                        TitleDetailBinding.viewIdIndex
                );

                // The slot order follows the view ids, not the order on screen. Each index must
                // match the type cast here.
                AppCompatTextView actors = (AppCompatTextView) bindings[7];
                AppCompatTextView langInfo = (AppCompatTextView) bindings[16];
                ConstraintLayout productionLayout = (ConstraintLayout) bindings[11];

                AppCompatImageView pg = (AppCompatImageView) bindings[14];

                AppCompatTextView desc = (AppCompatTextView) bindings[9];

                AppCompatTextView directors = (AppCompatTextView) bindings[6];
                AppCompatTextView knownFor = (AppCompatTextView) bindings[15];

                AppCompatTextView genres = (AppCompatTextView) bindings[8];
                AppCompatTextView titleData = (AppCompatTextView) bindings[17];

                AppCompatImageView cover = (AppCompatImageView) bindings[13];
                AppCompatImageView posterBottom = (AppCompatImageView) bindings[12];

                AppCompatTextView length = (AppCompatTextView) bindings[4];
                AppCompatTextView title = (AppCompatTextView) bindings[3];

                AppCompatImageView posterTop = (AppCompatImageView) bindings[2];
                AppCompatTextView data = (AppCompatTextView) bindings[5];

                AppCompatRatingBar ratingBar = (AppCompatRatingBar) bindings[1];
                NestedScrollView scrollView = (NestedScrollView) bindings[0];

                Guideline guideTop = (Guideline) bindings[18];
                Guideline guideBottom = (Guideline) bindings[10];

                TitleDetailBinding impl = new TitleDetailBinding(
                        null, root, actors, desc, directors, genres,
                        cover, length, title, posterTop, data,
                        ratingBar, scrollView, guideTop, guideBottom
                );

                // The tag clearing below covers only the fields the binding keeps. The keyed root
                // tag is set last, just before invalidateAll.
                impl.dirtyFlags = -1L;
                impl.actorsView.setTag(null);
                impl.descriptionView.setTag(null);
                impl.directorsView.setTag(null);
                impl.genresView.setTag(null);
                impl.lengthView.setTag(null);
                impl.titleView.setTag(null);
                impl.pgIconView.setTag(null);
                impl.productionView.setTag(null);

                impl.ratingBar.setTag(null);
                impl.scrollView.setTag(null);
                impl.startGuideline.setTag(null);

                root.setTag(2131362030, impl);
                impl.invalidateAll();
                return impl;
            }
            case 12: {
                if (!"layout/fragment_playlist_grid_0".equals(tag))
                    throw new IllegalArgumentException(ErrorMessages.describe(tag, "The tag for fragment_playlist_grid is invalid. Received: "));

                // Two slots: the root ConstraintLayout at 0 and the list at 1. Cases 15, 16 and 20
                // share this shape with a different root type or child.
                Object[] bindings = BindingBase.mapBindings(root, 2, null, RecyclerBinding.viewIdIndex);

                RecyclerView recyclerView = (RecyclerView) bindings[1];

                RecyclerBinding impl = new RecyclerBinding(null, root, recyclerView);

                impl.dirtyFlags = -1L;
                ((ConstraintLayout) bindings[0]).setTag(null);
                impl.setRootTag(root);
                impl.invalidateAll();
                return impl;
            }
            case 13: {
                if (!"layout/fragment_playlist_item_grid_0".equals(tag))
                    throw new IllegalArgumentException(ErrorMessages.describe(tag, "The tag for fragment_playlist_item_grid is invalid. Received: "));

                Object[] bindings = BindingBase.mapBindings(root, 11, null, TitleActionsBinding.viewIdIndex);

                AppCompatImageButton previous = (AppCompatImageButton) bindings[3];
                AppCompatImageButton next = (AppCompatImageButton) bindings[4];

                AppCompatButton first = (AppCompatButton) bindings[2];
                AppCompatTextView firstOption = (AppCompatTextView) bindings[6];
                AppCompatTextView secondOption = (AppCompatTextView) bindings[7];

                AppCompatImageView cover = (AppCompatImageView) bindings[5];
                AppCompatButton last = (AppCompatButton) bindings[1];

                ConstraintLayout options = (ConstraintLayout) bindings[8];
                AppCompatImageView select = (AppCompatImageView) bindings[9];
                AppCompatTextView prompt_label = (AppCompatTextView) bindings[10];

                TitleActionsBinding impl = new TitleActionsBinding(
                        null, root, previous, next, first, secondOption,
                        cover, last, options, select, prompt_label
                );

                impl.dirtyFlags = -1L;
                ((ConstraintLayout) bindings[0]).setTag(null);
                impl.setRootTag(root);
                impl.invalidateAll();
                return impl;
            }
            case 14: {
                if (!"layout/fragment_playlist_item_list_0".equals(tag))
                    throw new IllegalArgumentException(ErrorMessages.describe(tag, "The tag for fragment_playlist_item_list is invalid. Received: "));

                Object[] bindings = BindingBase.mapBindings(root, 12, null, FragmentPlaylistItemListBinding.viewIds);

                AppCompatImageView previous = (AppCompatImageView) bindings[3];
                AppCompatButton add = (AppCompatButton) bindings[2];

                AppCompatTextView next = (AppCompatTextView) bindings[8];
                AppCompatTextView play = (AppCompatTextView) bindings[9];

                AppCompatImageView queue = (AppCompatImageView) bindings[7];
                AppCompatButton forward = (AppCompatButton) bindings[1];

                AppCompatTextView rewind = (AppCompatTextView) bindings[11];
                AppCompatTextView like = (AppCompatTextView) bindings[10];

                ConstraintLayout layout = (ConstraintLayout) bindings[4];

                AppCompatImageView play_pause = (AppCompatImageView) bindings[5];
                AppCompatTextView first = (AppCompatTextView) bindings[6];

                FragmentPlaylistItemListBinding impl = new FragmentPlaylistItemListBinding(
                        null, root, previous, add, next, play, queue,
                        forward, rewind, like, layout, play_pause, first
                );

                impl.dirtyFlags = -1L;
                ((ConstraintLayout) bindings[0]).setTag(null);
                impl.setRootTag(root);
                impl.invalidateAll();
                return impl;
            }
            case 15: {
                if (!"layout/fragment_playlist_list_0".equals(tag))
                    throw new IllegalArgumentException(ErrorMessages.describe(tag, "The tag for fragment_playlist_list is invalid. Received: "));

                Object[] bindings = BindingBase.mapBindings(root, 2, null, FragmentPlaylistListBinding.viewIds);

                RecyclerView recyclerView = (RecyclerView) bindings[1];

                FragmentPlaylistListBinding impl = new FragmentPlaylistListBinding(null, root, recyclerView);

                impl.dirtyFlags = -1L;
                ((LinearLayout) bindings[0]).setTag(null);
                impl.setRootTag(root);
                impl.invalidateAll();
                return impl;
            }
            case 16: {
                if (!"layout/fragment_privacy_0".equals(tag))
                    throw new IllegalArgumentException(ErrorMessages.describe(tag, "The tag for fragment_privacy is invalid. Received: "));

                Object[] bindings = BindingBase.mapBindings(root, 2, null, FragmentPrivacyBinding.viewIds);

                CustomWebView webView = (CustomWebView) bindings[1];

                FragmentPrivacyBinding impl = new FragmentPrivacyBinding(null, root, webView);

                impl.dirtyFlags = -1L;
                ((ConstraintLayout) bindings[0]).setTag(null);
                impl.setRootTag(root);
                impl.invalidateAll();
                return impl;
            }
            case 17: {
                if ("layout/fragment_settings_0".equals(tag))
                    return new FragmentSettingsBinding(root);
                throw new IllegalArgumentException(ErrorMessages
                        .describe(tag, "The tag for fragment_settings is invalid. Received: "));
            }
            case 18: {
                if ("layout/fragment_speedtest_new_0".equals(tag))
                    return new FragmentSpeedtestNewBinding(root);
                throw new IllegalArgumentException(ErrorMessages
                        .describe(tag, "The tag for fragment_speedtest_new is invalid. Received: "));
            }
            case 19: {
                if ("layout/fragment_speedtest_result_item_0".equals(tag))
                    return new StatsBinding(root);
                throw new IllegalArgumentException(ErrorMessages
                        .describe(tag, "The tag for fragment_speedtest_result_item is invalid. Received: "));
            }
            case 20: {
                if (!"layout/fragment_terms_0".equals(tag))
                    throw new IllegalArgumentException(ErrorMessages.describe(tag, "The tag for fragment_terms is invalid. Received: "));

                Object[] bindings = BindingBase.mapBindings(root, 2, null, WebContentBindingImpl.VIEW_ID_MAP);

                CustomWebView webView = (CustomWebView) bindings[1];

                WebContentBindingImpl impl = new WebContentBindingImpl(null, root, webView);

                impl.dirtyFlags = -1L;
                ((ConstraintLayout) bindings[0]).setTag(null);
                impl.setRootTag(root);
                impl.invalidateAll();
                return impl;
            }
            case 21: {
                if ("layout/global_states_0".equals(tag))
                    return new NetworkStatusBinding(root);
                throw new IllegalArgumentException(ErrorMessages
                        .describe(tag, "The tag for global_states is invalid. Received: "));
            }
        }
        // Reached only for a case number with no matching case, which cannot happen while
        // layoutIds holds 1 to 21.
        return null;
    }

    /**
     * Returns a new one-element list on every call. It holds the base adapters mapper from the
     * androidx data binding library.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> mappers = new ArrayList<>(1);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }

    static {
        (layoutIds).put(R.layout.activity_main, 1);
        (layoutIds).put(R.layout.activity_main_navigation_header, 2);
        (layoutIds).put(R.layout.fragment_accept, 3);
        (layoutIds).put(R.layout.fragment_account, 4);
        (layoutIds).put(R.layout.fragment_account_item, 5);
        (layoutIds).put(R.layout.fragment_faq, 6);
        (layoutIds).put(R.layout.fragment_help, 7);
        (layoutIds).put(R.layout.fragment_login, 8);
        (layoutIds).put(R.layout.fragment_main, 9);
        (layoutIds).put(R.layout.fragment_player, 10);
        (layoutIds).put(R.layout.fragment_playlist_detail, 11);
        (layoutIds).put(R.layout.fragment_playlist_grid, 12);
        (layoutIds).put(R.layout.fragment_playlist_item_grid, 13);
        (layoutIds).put(R.layout.fragment_playlist_item_list, 14);
        (layoutIds).put(R.layout.fragment_playlist_list, 15);
        (layoutIds).put(R.layout.fragment_privacy, 16);
        (layoutIds).put(R.layout.fragment_settings, 17);
        (layoutIds).put(R.layout.fragment_speedtest_new, 18);
        (layoutIds).put(R.layout.fragment_speedtest_result_item, 19);
        (layoutIds).put(R.layout.fragment_terms, 20);
        (layoutIds).put(R.layout.global_states, 21);
    }

    /**
     * The array variant looks up the layout and checks the first view's tag the same way as the
     * single-view variant.
     */
    @Override
    public final BindingBase getDataBinder(View[] views, int layoutId) {
        // An empty array returns null before the layout lookup.
        if (views.length == 0)
            return null;
        int i = layoutIds.get(layoutId);
        if (i <= 0)
            return null;
        // Only views[0] is inspected. A missing tag throws RuntimeException here, as in the
        // single-view variant.
        Object tag = views[0].getTag();
        if (tag == null)
            throw new RuntimeException("view must have a tag");
        // Any input that passes the checks above still returns null, so no binding is ever built
        // from an array of views.
        return null;
    }
}
