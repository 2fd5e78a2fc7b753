package app.cache;

import accessibility.NodeInfo;
import accessibility.NodeProviderApi16;
import accessibility.NodeProviderApi26;

import android.content.ClipData;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.profileinstaller.ProfileInstallReceiver;

import annotations.AnnotationSet;

import app.media.codec.MediaCodecHelper;

import capabilities.RendererSupport;

import castinternal.CastApiClient;
import castinternal.CastService;
import castinternal.ClientCall;
import castinternal.Logger;
import castinternal.MediaErrorHolder;

import castmedia.LaunchOptions;
import castmedia.LaunchRequest;
import castmedia.QueueItem;

import checks.ChecksKt;

import clients.ServiceClient;

import collections.CollectionUtils;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzc;
import com.google.android.material.navigation.NavigationView;

import dash.DashSource;
import dash.TimeSyncCallback;

import decoder.CryptoData;

import descriptorimpl.ReceiverSlot;

import descriptors.ClassDeclaration;
import descriptors.Classifier;
import descriptors.Declaration;
import descriptors.DescriptorCopyBuilder;
import descriptors.DrmHelper;
import descriptors.FragmentProvider;
import descriptors.FunctionDeclaration;
import descriptors.PackageFragmentItem;
import descriptors.VisibilityKind;

import deserialization.ClassDataEntry;
import deserialization.ClassDataLookup;

import enums.EnumChecks;

import errors.ErrorFunctionDeclaration;

import events.EventCallback;

import cyridor.apps.videobuster.de.MainActivityKT;

import graphics.InsetsValue;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;

import javapackages.JavaPackageFragment;

import loader.LoadCallback;
import loader.LoadRunner;
import loader.Loadable;
import loader.RetryAction;

import lookup.LookupOrigin;

import mediaformat.MediaFormatInfo;
import mediaformat.MimeTypeUtils;

import mediautil.Assertions;
import mediautil.Util;

import menu.MenuModel;
import menu.MenuSelectionCallback;

import names.ClassIdentifier;
import names.QualifiedName;
import names.SimpleName;

import navigation.ItemSelectedListener;

import org.json.JSONException;
import org.json.JSONObject;

import packages.PackageLookup;

import profile.DiagnosticsListener;

import recycler.DiffRequest;
import recycler.ItemComparator;
import recycler.ItemsAdapter;
import recycler.ListChangeCallback;

import reflectjava.JavaClassModel;

import remote.ClientCallback;
import remote.ErrorResult;
import remote.PendingRequest;
import remote.RemoteMediaOps;
import remote.StatusListener;
import remote.StatusResult;

import requests.RequestCallback;

import scopes.ClassifierScope;

import scrim.InsetsFrameLayout;
import scrim.NavMenuPresenter;

import serialized.DeserializedFragment;

import sntp.TimeClient;

import storage.StorageLock;

import support.CallbackAdapter;
import support.FragmentPlayerBinding;
import support.SyncState;

import tasks.TaskSource;

import types.TypeRef;

import utils.TimeUtils;

import video.DisplayHelper;

import viewcompat.ContentInfoBuilder;
import viewcompat.ContentInfoData;
import viewcompat.ContentInfoSource;
import viewcompat.FragmentPlaylistDetailBinding;
import viewcompat.InsetsControllerImpl;
import viewcompat.InsetsImpl;
import viewcompat.ViewRunnable;
import viewcompat.ViewSupport;
import viewcompat.WindowInsetsData;

/**
 * Multi-purpose adapter; {@link #kind} tells which role {@link #target} plays.
 */
public class MediaWrapper implements BufferEnqueuer, SyncState, EventCallback, FragmentPlaylistDetailBinding,
        ListChangeCallback, DiagnosticsListener, MenuSelectionCallback, ClassDataLookup, LoadCallback,
        DisplayHelper, ContentInfoSource, ContentInfoBuilder, StorageLock, RequestCallback,
        DescriptorCopyBuilder, ClientCall {
/**
 * Fixed at construction. Each method casts target to the type its role needs, so calling a method
 * meant for another role throws ClassCastException.
 */
public final int kind;
public Object target;
public MediaWrapper(int kind, Object target) {
this.kind = kind;
this.target = target;
}

/**
 * Throws JSONException if the object cannot be read into a QueueItem.
 */
public MediaWrapper(JSONObject object) throws JSONException {
this.kind = 24;
this.target = new QueueItem(object);
}

public MediaWrapper(ContentInfo contentInfo) {
this.kind = 17;
// A null content info is rejected before target is set.
Objects.requireNonNull(contentInfo);
this.target = (ContentInfo) contentInfo;
}

public MediaWrapper(ClipData clipData, int source) {
this.kind = 16;
this.target = FragmentPlayerBinding.createBuilder(clipData, source);
}

/**
 * Below API 30 the target is a nested wrapper of kind 18 around the view, not an
 * InsetsControllerImpl.
 */
public MediaWrapper(View view) {
this.kind = 19;
if (Build.VERSION.SDK_INT >= 30) {
    InsetsControllerImpl controllerImpl = new InsetsControllerImpl(18, view);
    controllerImpl.view = view;
    this.target = controllerImpl;
    return;
}
this.target = new MediaWrapper(18, view);
}

public MediaWrapper(MediaInfo mediaInfo) {
this.kind = 24;
// The item is built before the null check, so a null media still throws here. Defaults: startTime
// NaN (unset), playbackDuration positive infinity, preloadTime 0.0. All of these pass the checks
// in buildQueueItem.
QueueItem queueItem = new QueueItem(mediaInfo, 0, true, Double.NaN, Double.POSITIVE_INFINITY, 0.0d, null, null);
if (mediaInfo == null) {
    throw new IllegalArgumentException("media cannot be null.");
}
this.target = queueItem;
}

public MediaWrapper(WindowInsetsController windowInsetsController) {
this.kind = 19;
InsetsControllerImpl controllerImpl = new InsetsControllerImpl(18, null);
controllerImpl.controller = windowInsetsController;
this.target = controllerImpl;
}

public MediaWrapper(Lock lock) {
this.kind = 21;
ChecksKt.checkNotNullParameter(lock, "lock");
this.target = lock;
}

/**
 * The marker is ignored and target stays null until assigned.
 */
public MediaWrapper(int kind, boolean marker) {
this.kind = kind;
}

public MediaWrapper(int kind) {
this.kind = kind;
switch (kind) {
    case 10:
        this.target = new MediaCodecHelper(12);
        break;
    case 12:
        this.target = new CopyOnWriteArrayList<>();
        break;
    case 22:
        // The provider receives this wrapper while target is still unset, so it must not use
        // target during construction.
        if (Build.VERSION.SDK_INT >= 26) {
            this.target = new NodeProviderApi26(this);
        } else {
            this.target = new NodeProviderApi16(this);
        }
        break;
    default:
        // Every kind without its own case gets a StateHolder.
        this.target = new StateHolder(0);
        break;
}
}

@Override
public void register(CallbackAdapter listener) {
    // Reports the current default display right away. Target must be a WindowManager.
    listener.onDisplayChanged(((WindowManager) this.target).getDefaultDisplay());
}

/**
 * The copy-builder setters record nothing; some only reject null. buildDescriptor returns target
 * whatever was set.
 */
@Override
public DescriptorCopyBuilder setSignatureChange() {
    return this;
}

@Override
public DescriptorCopyBuilder setJustForTypeSubstitution() {
    return this;
}

@Override
public DescriptorCopyBuilder setPreserveSourceElement() {
    return this;
}

@Override
public DescriptorCopyBuilder setHiddenForResolutionEverywhereBesideSupercalls() {
    return this;
}

@Override
public DescriptorCopyBuilder setSkipOverrides() {
    return this;
}

@Override
public DescriptorCopyBuilder setHiddenToOvercomeSignatureClash() {
    return this;
}

@Override
public DescriptorCopyBuilder setDropOriginalInContainingParts() {
    return this;
}

@Override
public DescriptorCopyBuilder setVisibility(VisibilityKind visibility) {
    ChecksKt.checkNotNullParameter(visibility, "visibility");
    return this;
}

@Override
public DescriptorCopyBuilder setDispatchReceiverParameter(DrmHelper receiver) {
    return this;
}

@Override
public DescriptorCopyBuilder setOwner(Declaration owner) {
    ChecksKt.checkNotNullParameter(owner, "owner");
    return this;
}

@Override
public DescriptorCopyBuilder setOriginal(ReceiverSlot original) {
    return this;
}

@Override
public DescriptorCopyBuilder setKind(int kind) {
    EnumChecks.checkNotNull(kind, "kind");
    return this;
}

@Override
public DescriptorCopyBuilder setReturnType(TypeRef type) {
    ChecksKt.checkNotNullParameter(type, "type");
    return this;
}

@Override
public DescriptorCopyBuilder setAdditionalAnnotations(AnnotationSet additionalAnnotations) {
    ChecksKt.checkNotNullParameter(additionalAnnotations, "additionalAnnotations");
    return this;
}

@Override
public DescriptorCopyBuilder setValueParameters(List parameters) {
    return this;
}

@Override
public DescriptorCopyBuilder setName(SimpleName name) {
    ChecksKt.checkNotNullParameter(name, "name");
    return this;
}

@Override
public FunctionDeclaration buildDescriptor() {
    return (ErrorFunctionDeclaration) this.target;
}

/**
 * Nested classes resolve through their outer class. For a.b.Outer.Inner, Outer is looked up in
 * package a.b, then Inner in Outer's inner-classes scope. If the outer class can't be resolved,
 * the result is null.
 */
public ClassDeclaration resolveClassDescriptor(JavaClassModel javaClass) {
    ChecksKt.checkNotNullParameter(javaClass, "javaClass");
    QualifiedName fqName = javaClass.getFqName();
    Class<?> declaringClass = javaClass.klass.getDeclaringClass();
    JavaClassModel outerClass = declaringClass != null ? new JavaClassModel(declaringClass) : null;
    if (outerClass != null) {
        ClassDeclaration outerDescriptor = resolveClassDescriptor(outerClass);
        ClassifierScope innerScope = outerDescriptor != null ? outerDescriptor.getInnerClassesScope() : null;
        Classifier classifier = innerScope != null ? innerScope.getContributedClassifier(javaClass.getName(), LookupOrigin.FROM_JAVA_LOADER) : null;
        return classifier instanceof ClassDeclaration ? (ClassDeclaration) classifier : null;
    }
    // Only top-level classes reach here. A missing fqName means there is no package to search.
    if (fqName == null) {
        return null;
    }
    QualifiedName parent = fqName.parent();
    ChecksKt.checkNotNullExpressionValue(parent, "parent(...)");
    // Only the first package fragment for the parent name is searched. A class held in a later
    // fragment is not found.
    JavaPackageFragment fragment = (JavaPackageFragment) CollectionUtils.firstOrNull(((PackageLookup) this.target).getPackageFragments(parent));
    if (fragment != null) {
        return fragment.memberScope.javaScope.findClass(javaClass.getName(), javaClass);
    }
    return null;
}

@Override
public void onLoadCompleted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
    // A null callback makes completion a no-op. The initialized flag is read under TimeClient.LOCK
    // so the check matches the time client's own updates.
    TimeSyncCallback callback = (TimeSyncCallback) this.target;
    if (callback != null) {
        boolean initialized;
        synchronized (TimeClient.LOCK) {
            initialized = TimeClient.initialized;
        }
        // When the time offset is still unknown, this is reported like a load error and the
        // manifest is processed anyway.
        if (!initialized) {
            IOException iOException = new IOException(new ConcurrentModificationException());
            DashSource source = callback.mediaSource;
            Assertions.logError("DashMediaSource", "Failed to resolve time offset.", iOException);
            source.processManifest(true);
        } else {
            callback.onInitialized();
        }
    }
}

@Override
public void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
}

@Override
public RetryAction onLoadError(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException iOException, int errorCount) {
    TimeSyncCallback callback = (TimeSyncCallback) this.target;
    if (callback != null) {
        DashSource source = callback.mediaSource;
        Assertions.logError("DashMediaSource", "Failed to resolve time offset.", iOException);
        source.processManifest(true);
    }
    // Time-sync loads are never retried. A single failure falls back to processing the manifest.
    return LoadRunner.DONT_RETRY;
}

@Override
public void start() {
}

@Override
public void flush() {
}

@Override
public void maybeThrowException() {
}

@Override
public void waitUntilQueueingComplete() {
}

@Override
public void shutdown() {
}

public int getNewListSize() {
    return ((DiffRequest) this.target).newItems.size();
}

public int getOldListSize() {
    return ((DiffRequest) this.target).oldItems.size();
}

public boolean areItemsTheSame(int oldPosition, int newPosition) {
    DiffRequest request = (DiffRequest) this.target;
    Object oldItem = request.oldItems.get(oldPosition);
    Object newItem = request.newItems.get(newPosition);
    // Both null counts as the same item, and exactly one null as two different items. The comparator
    // only ever sees non-null items.
    if (oldItem != null && newItem != null) {
        return ((ItemComparator) request.differ.config.itemCallback).areItemsTheSame(oldItem, newItem);
    }
    if (oldItem != null || newItem != null) {
        return false;
    }
    return true;
}

public void checkItemPair(int oldPosition, int newPosition) {
    DiffRequest request = (DiffRequest) this.target;
    Object oldItem = request.oldItems.get(oldPosition);
    Object newItem = request.newItems.get(newPosition);
    // Both items must be non-null. The getClass call only throws if the item callback is null.
    if (oldItem == null || newItem == null) {
        throw new AssertionError();
    }
    ((ItemComparator) request.differ.config.itemCallback).getClass();
}

public boolean areContentsTheSame(int oldPosition, int newPosition) {
    DiffRequest request = (DiffRequest) this.target;
    Object oldItem = request.oldItems.get(oldPosition);
    Object newItem = request.newItems.get(newPosition);
    if (oldItem != null && newItem != null) {
        return ((ItemComparator) request.differ.config.itemCallback).areContentsTheSame(oldItem, newItem);
    }
    // Unlike areItemsTheSame, a single null item means different contents here, not an error.
    if (oldItem == null && newItem == null) {
        return true;
    }
    return false;
}

@Override
public void onInserted(int position, int count) {
    ((ItemsAdapter) this.target).observable.notifyRangeInserted(position, count);
}

@Override
public void onChanged(Object payload, int position, int count) {
    ((ItemsAdapter) this.target).observable.notifyRangeChanged(payload, position, count);
}

@Override
public void onRemoved(int position, int count) {
    ((ItemsAdapter) this.target).observable.notifyRangeRemoved(position, count);
}

@Override
public void onMoved(int fromPosition, int toPosition) {
    ((ItemsAdapter) this.target).observable.notifyMoved(fromPosition, toPosition);
}

public QueueItem buildQueueItem() {
    QueueItem queueItem = (QueueItem) this.target;
    if (queueItem.media == null) {
        throw new IllegalArgumentException("media cannot be null.");
    }
    // NaN startTime is accepted as "unset"; only a real negative value fails. For example, NaN
    // passes and -1.0 throws.
    if (!Double.isNaN(queueItem.startTime) && queueItem.startTime < 0.0) {
        throw new IllegalArgumentException("startTime cannot be negative or NaN.");
    }
    // Positive infinity passes this check, so the default playbackDuration from the MediaInfo
    // constructor is valid.
    if (Double.isNaN(queueItem.playbackDuration)) {
        throw new IllegalArgumentException("playbackDuration cannot be NaN.");
    }
    // preloadTime must be a number of at least zero. 0.0 passes; NaN or -0.5 throws.
    if (Double.isNaN(queueItem.preloadTime) || queueItem.preloadTime < 0.0) {
        throw new IllegalArgumentException("preloadTime cannot be negative or Nan.");
    }
    return queueItem;
}

public NodeInfo createStubHolderAt(int virtualViewId) {
    return null;
}

public NodeInfo createStubHolder(int focus) {
    return null;
}

@Override
public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
    // No listener means the item is not handled. A listener that is not a CallbackAdapter owned by
    // a MainActivityKT throws ClassCastException.
    ItemSelectedListener listener = ((NavigationView) this.target).listener;
    return listener != null && MainActivityKT.handleNavigationItem((MainActivityKT) ((CallbackAdapter) listener).owner, menuItem);
}

@Override
public void onMenuModeChange(MenuModel menu) {
}

@Override
public ClassDataEntry findClassData(ClassIdentifier classId) {
    ChecksKt.checkNotNullParameter(classId, "classId");
    // Returns the first non-null class data among the package's deserialized fragments. Other
    // fragment kinds are skipped, and null means no fragment knows the class.
    for (PackageFragmentItem fragment : (ArrayList<PackageFragmentItem>) TimeUtils.packageFragments((FragmentProvider) this.target, classId.packageFqName)) {
        if (fragment instanceof DeserializedFragment) {
            ClassDataEntry classData = ((DeserializedFragment) fragment).classDataFinder.findClassData(classId);
            if (classData != null) {
                return classData;
            }
        }
    }
    return null;
}

@Override
public void setFlags(int flags) {
    FragmentPlayerBinding.setFlags((ContentInfo.Builder) this.target, flags);
}

@Override
public void setExtras(Bundle bundle) {
    FragmentPlayerBinding.setExtras((ContentInfo.Builder) this.target, bundle);
}

@Override
public void setLinkUri(Uri uri) {
    FragmentPlayerBinding.setLinkUri((ContentInfo.Builder) this.target, uri);
}

/**
 * Stores the insets for drawing and pads the menu. The target must be both an InsetsFrameLayout
 * and a NavigationView.
 */
@Override
public WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
    InsetsFrameLayout layout = (InsetsFrameLayout) this.target;
    if (layout.insetsRect == null) {
        layout.insetsRect = new Rect();
    }
    layout.insetsRect.set(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
    NavMenuPresenter presenter = ((NavigationView) layout).presenter;
    int top = insets.getTop();
    // Top padding is recomputed only when the top inset changes. The bottom padding below tracks
    // every call.
    if (presenter.topInset != top) {
        presenter.topInset = top;
        // The menu only pads below the status bar when there is no header.
        int topPadding = presenter.headerLayout.getChildCount() > 0 || !presenter.behindStatusBar ? 0 : presenter.topInset;
        View paddedView = presenter.menuView;
        paddedView.setPadding(0, topPadding, 0, paddedView.getPaddingBottom());
    }
    View menuView = presenter.menuView;
    menuView.setPadding(0, menuView.getPaddingTop(), 0, insets.getBottom());
    ViewSupport.dispatchApplyWindowInsets(presenter.headerLayout, insets);
    InsetsImpl impl = insets.impl;
    // Drawing is skipped when there are no system insets or no foreground to draw in them.
    layout.setWillNotDraw(impl.getSystemWindowInsets().equals(InsetsValue.NONE) || layout.insetForeground == null);
    layout.postInvalidateOnAnimation();
    // The system window insets are consumed, so views after this one don't apply them again.
    return impl.consumeSystemWindowInsets();
}

public boolean performAction(int virtualViewId, int action, Bundle arguments) {
    return false;
}

public void hideKeyboard() {
    View view = (View) this.target;
    // A null view makes this a no-op. "input_method" is the input method service name.
    if (view != null) {
        ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

/**
 * Text editors, and views in edit mode, take focus themselves. Any other view uses whatever
 * already has focus in its window.
 */
public void focusAndShowKeyboard() {
    View view = (View) this.target;
    if (view == null) {
        return;
    }
    View focused;
    if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
        focused = view.getRootView().findFocus();
    } else {
        view.requestFocus();
        focused = view;
    }
    // With nothing focused, the window's content view is used instead. If that is missing too,
    // nothing is posted.
    if (focused == null) {
        focused = view.getRootView().findViewById(android.R.id.content);
    }
    // The runnable is posted only when that view's window has focus, and it runs on a later
    // message loop turn, not during this call.
    if (focused == null || !focused.hasWindowFocus()) {
        return;
    }
    focused.post(new ViewRunnable(focused, 0));
}

/**
 * Sends the launch options with code 18, then a second call with code 17 on a freshly fetched
 * service. The task completes with null only after both return, so an exception leaves it unset.
 */
@Override
public void accept(Object client, Object taskSource) {
    ServiceClient serviceClient = (CastApiClient) client;
    TaskSource source = (TaskSource) taskSource;
    CastService service = (CastService) serviceClient.getService();
    LaunchOptions options = ((LaunchRequest) this.target).options;
    Parcel parcel = service.zza();
    zzc.zze(parcel, options);
    service.zzd(18, parcel);
    CastService nextService = (CastService) serviceClient.getService();
    nextService.zzd(17, nextService.zza());
    source.setResult(null);
}

@Override
public ContentInfoData build() {
    ContentInfo.Builder builder = (ContentInfo.Builder) this.target;
    return new ContentInfoData(new MediaWrapper(builder.build()));
}

/**
 * The result may already be set, in which case setResult throws IllegalStateException. That is
 * only logged, and the client callbacks below are notified either way.
 */
@Override
public void onRequestCompleted(String requestId, long requestTime, int statusCode, MediaErrorHolder errorHolder, long elapsedTime, long totalTime) {
    PendingRequest request = (PendingRequest) this.target;
    try {
        Status status = new Status(statusCode, null, null, null);
        // A null errorHolder fails instanceof, which yields a null MediaError instead of an
        // exception.
        MediaErrorHolder holder = errorHolder instanceof MediaErrorHolder ? errorHolder : null;
        MediaError error = holder != null ? holder.error : null;
        request.setResult(new ErrorResult(status, error));
    } catch (IllegalStateException e) {
        Logger logger = RemoteMediaOps.LOG;
        Log.e(logger.tag, logger.format("Result already set when calling onRequestCompleted", new Object[0]), e);
    }
    // Iterating a CopyOnWriteArrayList walks a snapshot, so callbacks added or removed during the
    // loop don't affect this pass.
    for (ClientCallback callback : (CopyOnWriteArrayList<ClientCallback>) request.client.callbacks) {
        callback.onRequestFinished(requestId, requestTime, statusCode, elapsedTime, totalTime);
    }
}

@Override
public void onRequestReplaced(String requestId, long requestTime, long elapsedTime, long totalTime) {
    PendingRequest request = (PendingRequest) this.target;
    try {
        // 2103 is the status code reported for a replaced request.
        request.setResult(new StatusResult(new Status(2103, null, null, null), 1));
    } catch (IllegalStateException e) {
        Logger logger = RemoteMediaOps.LOG;
        Log.e(logger.tag, logger.format("Result already set when calling onRequestReplaced", new Object[0]), e);
    }
    // Callbacks get the same 2103 code that was given to the replaced request's result, even if
    // setting that result failed.
    for (ClientCallback callback : (CopyOnWriteArrayList<ClientCallback>) request.client.callbacks) {
        callback.onRequestFinished(requestId, requestTime, 2103, elapsedTime, totalTime);
    }
}

@Override
public ContentInfo getWrapped() {
    return (ContentInfo) this.target;
}

@Override
public int getFlags() {
    return ((ContentInfo) this.target).getFlags();
}

@Override
public int getSource() {
    return ((ContentInfo) this.target).getSource();
}

@Override
public ClipData getClip() {
    return ((ContentInfo) this.target).getClip();
}

@Override
public void onProfileCompressed() {
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
}

/**
 * For codes 6, 7 and 8, data is cast to Throwable and must be one. Code 9 and unknown codes log an
 * empty name, and every code is still forwarded to the receiver.
 */
@Override
public void onResultReceived(int code, Serializable data) {
    String resultName;
    switch (code) {
        case 1:
            resultName = "RESULT_INSTALL_SUCCESS";
            break;
        case 2:
            resultName = "RESULT_ALREADY_INSTALLED";
            break;
        case 3:
            resultName = "RESULT_UNSUPPORTED_ART_VERSION";
            break;
        case 4:
            resultName = "RESULT_NOT_WRITABLE";
            break;
        case 5:
            resultName = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
            break;
        case 6:
            resultName = "RESULT_BASELINE_PROFILE_NOT_FOUND";
            break;
        case 7:
            resultName = "RESULT_IO_EXCEPTION";
            break;
        case 8:
            resultName = "RESULT_PARSE_EXCEPTION";
            break;
        case 9:
        default:
            resultName = "";
            break;
        case 10:
            resultName = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
            break;
        case 11:
            resultName = "RESULT_DELETE_SKIP_FILE_SUCCESS";
            break;
    }
    if (code == 6 || code == 7 || code == 8) {
        Log.e("ProfileInstaller", resultName, (Throwable) data);
    } else {
        Log.d("ProfileInstaller", resultName);
    }
    ((ProfileInstallReceiver) this.target).setResultCode(code);
}

/**
 * A format without a MIME type, or a non-image type, gets level 0. A recognised image type gets 4,
 * and any other image type gets 1.
 */
public int supportsFormat(MediaFormatInfo format) {
    if (format.sampleMimeType != null && MimeTypeUtils.isImage(format.sampleMimeType)) {
        int sdkInt = Util.SDK_INT;
        String mimeType = format.sampleMimeType;
        switch (mimeType) {
            case "image/heif":
                // HEIF is only supported from API 26 on.
                if (Util.SDK_INT >= 26) {
                    return RendererSupport.create(4, 0, 0, 0);
                }
                break;
            case "image/jpeg":
            case "image/webp":
            case "image/bmp":
            case "image/png":
                return RendererSupport.create(4, 0, 0, 0);
            default:
                break;
        }
        return RendererSupport.create(1, 0, 0, 0);
    }
    return RendererSupport.create(0, 0, 0, 0);
}

public void dispatchPendingEvents() {
    RemoteMediaOps mediaOps = (RemoteMediaOps) this.target;
    // Status listeners are notified before client callbacks, each over a snapshot of its list.
    for (StatusListener listener : (CopyOnWriteArrayList<StatusListener>) mediaOps.listeners) {
        listener.onStatusUpdated();
    }
    for (ClientCallback callback : (CopyOnWriteArrayList<ClientCallback>) mediaOps.callbacks) {
        callback.onStatusUpdated();
    }
}

@Override
public void lock() {
    ((Lock) this.target).lock();
}

@Override
public void setParameters(Bundle bundle) {
    ((MediaCodec) this.target).setParameters(bundle);
}

@Override
public void queueSecureInputBuffer(int index, CryptoData cryptoData, long presentationTimeUs, int flags) {
    // The input offset is always 0 for secure buffers, and also for plain ones below.
    MediaCodec.CryptoInfo cryptoInfo = cryptoData.frameworkCryptoInfo;
    ((MediaCodec) this.target).queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
}

@Override
public void queueInputBuffer(int index, int size, long presentationTimeUs, int flags) {
    ((MediaCodec) this.target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
}

@Override
public String toString() {
    // Only kind 17 has its own text; other kinds use the default Object form.
    switch (this.kind) {
        case 17:
            return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
        default:
            return super.toString();
    }
}

@Override
public void unlock() {
    ((Lock) this.target).unlock();
}
}
