package app.binding;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Drawer with a navigation view and an included NetworkStatusBinding. It has one observable slot,
 * id 0, used for the include.
 */
public abstract class MainDrawerBinding extends ViewDataBinding {

    public final NetworkStatusBinding contentBinding;
    public final DrawerLayout drawerLayout;
    public final NavigationView navigationView;
    /**
     * The layout around the include; Snackbars of the screens are shown in it. Set by
     * MainDrawerBindingImpl.create once the views are mapped.
     */
    public ConstraintLayout contentLayout;

    public MainDrawerBinding(Object component, View view, NetworkStatusBinding networkStatusBinding, DrawerLayout drawerLayout, NavigationView navigationView) {
        super(component, view, 1);
        this.contentBinding = networkStatusBinding;
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
    }
}
