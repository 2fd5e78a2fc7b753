/*
 * Holds the single RecyclerView of a list layout for the concrete binding, with no observable
 * fields registered.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

public abstract class RecyclerBaseBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public RecyclerBaseBinding(Object bindingComponent, View root, RecyclerView recyclerView) {

        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }

}
