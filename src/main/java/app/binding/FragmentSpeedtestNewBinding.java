package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.login.DataSpeedtest;
import app.playback.SpeedViewModel;
import cyridor.apps.videobuster.de.BR;
import cyridor.apps.videobuster.de.R;

/**
 * The speed-test screen (fragment_speedtest_new): a progress bar over the list of results. The
 * bar shows how many of the running test's ping and speed tasks are done; FragmentSpeedtest calls
 * invalidateAll whenever that count changes. Bit 1 is the view model, bit 2 the forced rebind.
 */
public final class FragmentSpeedtestNewBinding extends ViewDataBinding {

    /**
     * Maps the list's view id to slot 2; slot 1 is the progress bar (tag binding_1).
     */
    public static final SparseIntArray viewIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.speedtest_list, 2);
    }

    public final ProgressBar progressBar;

    public final RecyclerView speedtestList;

    @Nullable
    protected SpeedViewModel viewModel;

    public long dirtyFlags;

    /** Inflates fragment_speedtest_new and binds it. */
    public static FragmentSpeedtestNewBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_speedtest_new, parent, attachToParent);
    }

    public FragmentSpeedtestNewBinding(View root) {
        this(null, root);
    }

    public FragmentSpeedtestNewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    private FragmentSpeedtestNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.progressBar = (ProgressBar) bindings[1];
        this.speedtestList = (RecyclerView) bindings[2];
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** Hands the view model to the screen (bit 1) and asks for a rebind. */
    public void setViewModel(@Nullable SpeedViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Nullable
    public SpeedViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.viewModel) {
            setViewModel((SpeedViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        if ((flags & 3L) == 0L) {
            return;
        }
        // Without a view model or a running test the bar stays empty.
        int done = 0;
        int total = 0;
        if (viewModel != null) {
            LiveData<DataSpeedtest> speedtestData = viewModel.getSpeedtestData();
            DataSpeedtest speedtest = speedtestData != null ? speedtestData.getValue() : null;
            if (speedtest != null) {
                Integer progress = speedtest.getProgressData().getValue();
                done = progress != null ? progress : 0;
                total = speedtest.getProgress();
            }
        }
        progressBar.setMax(total);
        progressBar.setProgress(done);
    }
}
