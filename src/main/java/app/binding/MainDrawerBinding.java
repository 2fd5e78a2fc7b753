package app.binding;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import base.BindingBase;

/**
 * Drawer with a navigation view and an included NetworkStatusBinding. It has one observable slot,
 * id 0, used for the include.
 */
public abstract class MainDrawerBinding extends BindingBase {

    public final NetworkStatusBinding contentBinding;
    public final DrawerLayout drawerLayout;
    public final NavigationView navigationView;

    public MainDrawerBinding(Object obj, View view, NetworkStatusBinding networkStatusBinding, DrawerLayout drawerLayout, NavigationView navigationView) {
        super(obj, view, 1);
        this.contentBinding = networkStatusBinding;
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
    }
}
