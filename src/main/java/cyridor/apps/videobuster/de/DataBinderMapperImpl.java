/*
 * Turns an inflated layout root into its binding object for the Android data binding library, and
 * answers the reverse lookups that library asks of a mapper. Static initializers fill layoutIds
 * with each R.layout id and a case number from 1 to 21. getDataBinder looks the layout up, checks
 * the root view's tag against the expected tag string and builds the matching binding class.
 * getLayoutId goes from a tag string back to an R.layout id through InnerLayoutIdLookup, and
 * convertBrIdToString goes from a BR id to its name through InnerBrLookup. collectDependencies
 * adds the library's base adapters mapper.
 */
package cyridor.apps.videobuster.de;

import util.ErrorMessages;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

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
import app.binding.NavHeaderMainBinding;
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
 * The methods do not call each other; what they share is three static tables, filled once during
 * class initialization and only read afterwards by the code shown here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout ids and values are the case numbers that getDataBinder switches on. The
     * capacity of 21 equals the number of entries put by the static block further down, which runs
     * at class initialization, before any method can read the table.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(21);

    /**
     * Builds the binding for one inflated root. It returns null for a layout this mapper does not
     * know, throws if the root has no tag, and throws IllegalArgumentException when the tag does
     * not name the expected layout file. For example, R.layout.fragment_login gives case 8, and a
     * root tagged "layout/fragment_login_0" yields new FormBinding(root).
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View root, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, and no entry stores 0 or less, so an
        // unknown layoutId takes the null return on the next line.
        int layoutCase = layoutIds.get(layoutId);
        if (layoutCase <= 0)
            return null;
        // The layout check comes first, so an unknown layout returns null even from an untagged
        // root; only a known layout with no tag throws.
        Object tag = root.getTag();
        if (tag == null)
            throw new RuntimeException("view must have a tag");
        // Cases take one of two shapes. Some check the tag and call a static create(component,
        // root), which receives the DataBindingComponent. Others construct the binding from root
        // alone, so the component argument is not passed on to those bindings.
        switch (layoutCase) {

            // Negated form: a wrong tag throws at once, and only a matching tag reaches the create
            // call.
            case 1: {
                if (!"layout/activity_main_0".equals(tag))
                    throw new IllegalArgumentException(ErrorMessages.describe(tag, "The tag for activity_main is invalid. Received: "));
                return MainDrawerBindingImpl.create(component, root);
            }
            case 2: {
                // The landscape and default variants share NavHeaderMainBinding but pass different second
                // arguments: 1 for layout-land, 0 for layout. Both strings are exact matches, so
                // the order of the two checks does not matter.
                if ("layout-land/activity_main_navigation_header_0".equals(tag))
                    return new NavHeaderMainBinding(root, 1);
                if ("layout/activity_main_navigation_header_0"
                        .equals(tag))
                    return new NavHeaderMainBinding(root, 0);
                // Reached for any other tag, including a tag that is not a String, since
                // String.equals returns false for objects of other types.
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
                // The binding class is picked per case and is not derived from the layout name;
                // here fragment_account yields ListItemBinding. Renaming a layout therefore means
                // editing its case, its layoutIds entry and its tag entry together.
                if ("layout/fragment_account_0".equals(tag))
                    return new ListItemBinding(root);
                throw new IllegalArgumentException(ErrorMessages
                        .describe(tag, "The tag for fragment_account is invalid. Received: "));
            }
            // Same negated check-then-create shape as case 1; the component reaches
            // AccountDetailsBinding through create.
            case 5: {
                if (!"layout/fragment_account_item_0".equals(tag))
                    throw new IllegalArgumentException(ErrorMessages.describe(tag, "The tag for fragment_account_item is invalid. Received: "));
                return AccountDetailsBinding.create(component, root);
            }
            case 6: {
                if (!"layout/fragment_faq_0".equals(tag))
                    throw new IllegalArgumentException(ErrorMessages.describe(tag, "The tag for fragment_faq is invalid. Received: "));
                return ScrollBinding.create(component, root);
            }
            case 7: {
                if (!"layout/fragment_help_0".equals(tag))
                    throw new IllegalArgumentException(ErrorMessages.describe(tag, "The tag for fragment_help is invalid. Received: "));
                return DetailsBinding.create(component, root);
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
                return PlayerBinding.create(component, root);
            }
            case 11: {
                if (!"layout/fragment_playlist_detail_0".equals(tag))
                    throw new IllegalArgumentException(ErrorMessages.describe(tag, "The tag for fragment_playlist_detail is invalid. Received: "));
                return TitleDetailBinding.create(component, root);
            }
            case 12: {
                if (!"layout/fragment_playlist_grid_0".equals(tag))
                    throw new IllegalArgumentException(ErrorMessages.describe(tag, "The tag for fragment_playlist_grid is invalid. Received: "));
                return RecyclerBinding.create(component, root);
            }
            case 13: {
                if (!"layout/fragment_playlist_item_grid_0".equals(tag))
                    throw new IllegalArgumentException(ErrorMessages.describe(tag, "The tag for fragment_playlist_item_grid is invalid. Received: "));
                return TitleActionsBinding.create(component, root);
            }
            case 14: {
                if (!"layout/fragment_playlist_item_list_0".equals(tag))
                    throw new IllegalArgumentException(ErrorMessages.describe(tag, "The tag for fragment_playlist_item_list is invalid. Received: "));
                return FragmentPlaylistItemListBinding.create(component, root);
            }
            case 15: {
                if (!"layout/fragment_playlist_list_0".equals(tag))
                    throw new IllegalArgumentException(ErrorMessages.describe(tag, "The tag for fragment_playlist_list is invalid. Received: "));
                return FragmentPlaylistListBinding.create(component, root);
            }
            case 16: {
                if (!"layout/fragment_privacy_0".equals(tag))
                    throw new IllegalArgumentException(ErrorMessages.describe(tag, "The tag for fragment_privacy is invalid. Received: "));
                return FragmentPrivacyBinding.create(component, root);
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
                return WebContentBindingImpl.create(component, root);
            }
            case 21: {
                if ("layout/global_states_0".equals(tag))
                    return new NetworkStatusBinding(root);
                throw new IllegalArgumentException(ErrorMessages
                        .describe(tag, "The tag for global_states is invalid. Received: "));
            }
        }
        // Reached only for a positive value outside 1 to 21. layoutIds is public and mutable, so
        // an entry with another value put from elsewhere would end here instead of throwing.
        return null;
    }

    /**
     * Returns the mappers this one depends on; the list holds exactly one, sized 1 for it.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> mappers = new ArrayList<>(1);
        // The fully qualified name is needed because the simple name DataBinderMapperImpl already
        // refers to this class.
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }

    static {
        // Case numbers must stay unique and match the switch in getDataBinder. An entry pointing
        // at the wrong number sends its layout through another case's tag check, where it fails
        // with that case's message.
        layoutIds.put(R.layout.activity_main, 1);
        layoutIds.put(R.layout.activity_main_navigation_header, 2);
        layoutIds.put(R.layout.fragment_accept, 3);
        layoutIds.put(R.layout.fragment_account, 4);
        layoutIds.put(R.layout.fragment_account_item, 5);
        layoutIds.put(R.layout.fragment_faq, 6);
        layoutIds.put(R.layout.fragment_help, 7);
        layoutIds.put(R.layout.fragment_login, 8);
        layoutIds.put(R.layout.fragment_main, 9);
        layoutIds.put(R.layout.fragment_player, 10);
        layoutIds.put(R.layout.fragment_playlist_detail, 11);
        layoutIds.put(R.layout.fragment_playlist_grid, 12);
        layoutIds.put(R.layout.fragment_playlist_item_grid, 13);
        layoutIds.put(R.layout.fragment_playlist_item_list, 14);
        layoutIds.put(R.layout.fragment_playlist_list, 15);
        layoutIds.put(R.layout.fragment_privacy, 16);
        layoutIds.put(R.layout.fragment_settings, 17);
        layoutIds.put(R.layout.fragment_speedtest_new, 18);
        layoutIds.put(R.layout.fragment_speedtest_result_item, 19);
        layoutIds.put(R.layout.fragment_terms, 20);
        layoutIds.put(R.layout.global_states, 21);
    }

    /**
     * Overload for a layout given as several root views. It returns null for an empty array or an
     * unknown layout, and throws when the first view has no tag.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Checked before views[0] is read, which would throw ArrayIndexOutOfBoundsException on an
        // empty array.
        if (views.length == 0)
            return null;
        int layoutCase = layoutIds.get(layoutId);
        if (layoutCase <= 0)
            return null;
        // Only the first view's tag is inspected; later views are not read.
        Object tag = views[0].getTag();
        if (tag == null)
            throw new RuntimeException("view must have a tag");
        return null;
    }

    /**
     * The layout a root tag belongs to, for DataBindingUtil.bind(view); 0 for a tag that is not
     * one of ours.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before the map is touched, so InnerLayoutIdLookup is not
        // initialized by a null call.
        if (tag == null)
            return 0;
        // HashMap.get gives null for an unknown tag, and testing for it before unboxing avoids a
        // NullPointerException. Example: "layout-land/activity_main_navigation_header_0" returns
        // R.layout.activity_main_navigation_header.
        Integer id = InnerLayoutIdLookup.sKeys.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id with no entry, so an unknown BR id yields null
        // rather than an exception.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Holder class: the JVM initializes it, running its static block, only on first access to
     * sKeys. The name table is therefore built on the first convertBrIdToString call, not when the
     * outer class loads.
     */
    private static class InnerBrLookup {
        /**
         * Maps each BR id to the name of its BR field; capacity 10 for the nine entries below.
         */
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<>(10);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.account, "account");
            sKeys.put(BR.item, "item");
            sKeys.put(BR.liveData, "liveData");
            sKeys.put(BR.playlistIdValue, "playlistIdValue");
            sKeys.put(BR.result, "result");
            sKeys.put(BR.secondaryValue, "secondaryValue");
            sKeys.put(BR.titleData, "titleData");
            sKeys.put(BR.viewModel, "viewModel");
        }
    }

    /**
     * Same holder pattern for the tag table, built on the first getLayoutId call with a non-null
     * tag.
     */
    private static class InnerLayoutIdLookup {
        static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<>(22);

        static {
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            // Both navigation header tags map to the same layout id, matching case 2, which
            // accepts either. Every other layout has one tag, so the table holds 22 entries for 21
            // layouts.
            sKeys.put("layout/activity_main_navigation_header_0", R.layout.activity_main_navigation_header);
            sKeys.put("layout-land/activity_main_navigation_header_0", R.layout.activity_main_navigation_header);
            sKeys.put("layout/fragment_accept_0", R.layout.fragment_accept);
            sKeys.put("layout/fragment_account_0", R.layout.fragment_account);
            sKeys.put("layout/fragment_account_item_0", R.layout.fragment_account_item);
            sKeys.put("layout/fragment_faq_0", R.layout.fragment_faq);
            sKeys.put("layout/fragment_help_0", R.layout.fragment_help);
            sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
            sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
            sKeys.put("layout/fragment_player_0", R.layout.fragment_player);
            sKeys.put("layout/fragment_playlist_detail_0", R.layout.fragment_playlist_detail);
            sKeys.put("layout/fragment_playlist_grid_0", R.layout.fragment_playlist_grid);
            sKeys.put("layout/fragment_playlist_item_grid_0", R.layout.fragment_playlist_item_grid);
            sKeys.put("layout/fragment_playlist_item_list_0", R.layout.fragment_playlist_item_list);
            sKeys.put("layout/fragment_playlist_list_0", R.layout.fragment_playlist_list);
            sKeys.put("layout/fragment_privacy_0", R.layout.fragment_privacy);
            sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
            sKeys.put("layout/fragment_speedtest_new_0", R.layout.fragment_speedtest_new);
            sKeys.put("layout/fragment_speedtest_result_item_0", R.layout.fragment_speedtest_result_item);
            sKeys.put("layout/fragment_terms_0", R.layout.fragment_terms);
            sKeys.put("layout/global_states_0", R.layout.global_states);
        }
    }
}
