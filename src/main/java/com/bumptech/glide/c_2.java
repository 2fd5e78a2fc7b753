/*
 * Serves as a single implementation of several unrelated interfaces, and the int field i records
 * which role an instance plays. The response, byte and stream deserializers switch on i (7, 8 or
 * any other value). Most DRM, subtitle, seek and menu methods do nothing, throw
 * IllegalStateException or MediaDrmException, or return fixed values. Static helpers do not touch
 * that state: one reads a style resource into bounds, colour lists, a size and a shape model; one
 * marshals a timestamped list into Parcel bytes; and one creates a back stack entry with a random
 * UUID.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.media.MediaDrmException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.PowerManager;

import androidx.lifecycle.o_2;

import bundling.BundleConverter;

import com.github.kittinunf.fuel.core.FuelError;

import extractor.SeekMap;
import extractor.UnseekableSeekMap;

import cyridor.apps.dataclasses.videobuster.de.DataGetPlayerPosition;
import cyridor.apps.dataclasses.videobuster.de.DataPwLessLogin;
import cyridor.apps.exceptions.videobuster.de.DataDeserializerException;

import format.Format;

import http.Response;
import http.ResponseDeserializer;

import intrinsics.ChecksKt;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import json.JsonParsers;

import logging.ErrorLogger;

import app.login.AudioFormat;
import app.login.Manifest;
import app.login.VideoFormat;

import menu.MenuCallback;

import app.media.codec.MediaCodecHelper;

import navigation.FragmentPlaylistDetailBinding;
import navigation.SyncState;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import text.StringsKt;

import util.LayoutUtils;

public final class c_2 implements factory.ObjectFactory, seek.Seeker, ResponseDeserializer, subtitle.SubtitleParserFactory, policy.SelectionPolicy, MenuCallback, drm.DrmBackend {
    /**
     * Role selector set by each constructor: the int constructor stores the caller's value, the
     * Context constructor uses 19 and the six-argument constructor uses 1; deserialize, n, q and g
     * read it.
     */
    public final int i;

    public c_2(int kind) {
        i = kind;
    }

    public static c_2 B(Context context, int styleResId) {
        // A styleResId of 0 fails here, before any attribute lookup.
        check.Preconditions.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(styleResId, res.Styleable.CalendarItem);
        int dimensionPixelOffset = obtainStyledAttributes.getDimensionPixelOffset(0, 0);
        int dimensionPixelOffset2 = obtainStyledAttributes.getDimensionPixelOffset(2, 0);
        int dimensionPixelOffset3 = obtainStyledAttributes.getDimensionPixelOffset(1, 0);
        int dimensionPixelOffset4 = obtainStyledAttributes.getDimensionPixelOffset(3, 0);
        // Attribute indices are not in Rect order: index 0 becomes left, 2 top, 1 right and 3
        // bottom; any missing offset defaults to 0, which still passes the constructor's
        // non-negative checks.
        Rect rect = new Rect(dimensionPixelOffset, dimensionPixelOffset2, dimensionPixelOffset3, dimensionPixelOffset4);
        ColorStateList firstColors = LayoutUtils.getColorStateList(context, obtainStyledAttributes, 4);
        ColorStateList secondColors = LayoutUtils.getColorStateList(context, obtainStyledAttributes, 9);
        ColorStateList thirdColors = LayoutUtils.getColorStateList(context, obtainStyledAttributes, 7);
        int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(8, 0);
        shape.ShapeModel shapeModel = shape.ShapeModel.builder(context, obtainStyledAttributes.getResourceId(5, 0), obtainStyledAttributes.getResourceId(6, 0), new shape.CornerSize(0)).build();
        // Recycling has to come after every read above, because a TypedArray cannot be used once
        // it is returned to its pool.
        obtainStyledAttributes.recycle();
        return new c_2(firstColors, secondColors, thirdColors, dimensionPixelSize, shapeModel, rect);
    }

    /**
     * Converts each list element to a Bundle, stores the list under key "c" and the timestamp
     * under "d", then flattens the Bundle with Parcel.marshall; an empty list still yields bytes
     * holding an empty list plus the timestamp.
     */
    public static byte[] G(long timestamp, List list) {
        BundleConverter converter = new BundleConverter(25);
        ArrayList arrayList = new ArrayList(list.size());
        for (Object obj : list) {
            arrayList.add((Bundle) converter.apply(obj));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("c", arrayList);
        bundle.putLong("d", timestamp);
        Parcel obtain = Parcel.obtain();
        obtain.writeBundle(bundle);
        byte[] marshall = obtain.marshall();
        // The Parcel is recycled only after marshall has copied its contents into the returned
        // array.
        obtain.recycle();
        return marshall;
    }

    /**
     * Gives every entry a fresh random UUID string as its id, so two entries for the same
     * destination and arguments still differ; only destination and hostLifecycleState are
     * null-checked here, not bundle or navViewModel.
     */
    public static navigation.BackStackEntry C(Context context, FragmentPlaylistDetailBinding destination, Bundle bundle, o_2 hostLifecycleState, SyncState navViewModel) {
        String uuid = UUID.randomUUID().toString();
        ChecksKt.checkNotNullValue(uuid, "randomUUID().toString()");
        ChecksKt.checkNotNullParameter(destination, "destination");
        ChecksKt.checkNotNullParameter(hostLifecycleState, "hostLifecycleState");
        return new navigation.BackStackEntry(context, destination, bundle, hostLifecycleState, navViewModel, uuid, null);
    }

    private final void D(InputStreamReader reader) {
    }

    private final void E(InputStreamReader reader) {
    }

    private final void F(InputStreamReader reader) {
    }

    @Override
    public byte[] A() throws MediaDrmException {
        // Always fails, so callers get a MediaDrmException instead of a session id.
        throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    // Prefers the loaded version, falls back to the descriptor version.
    public selection.VersionSelection H(Context context, MediaCodecHelper helper) {
        selection.VersionSelection result = new selection.VersionSelection();
        result.loadedVersion = helper.loadDynamiteModuleVersion(context, true);
        // A nonzero loaded version selects 1 and returns at once, so the descriptor version is not
        // even queried.
        if (result.loadedVersion != 0) {
            result.selection = 1;
            return result;
        }
        result.descriptorVersion = helper.getRemoteModuleDescriptorVersion(context);
        // Reached only when the loaded version is 0; for example, loaded 0 and descriptor 5 gives
        // selection -1, while both 0 leaves selection as constructed.
        if (result.descriptorVersion != 0) {
            result.selection = -1;
        }
        return result;
    }

    @Override
    public void a() {
    }

    @Override
    public boolean b(byte[] bytes, String mimeType) {
        throw new IllegalStateException();
    }

    @Override
    public void c(menu.MenuBuilder builder, boolean allMenusAreClosing) {
    }

    @Override
    public void d(byte[] bytes, byte[] otherBytes) {
        throw new IllegalStateException();
    }

    @Override
    public void deserialize(byte[] bytes) {
        // All three branches make the same call, so the behaviour does not depend on i.
        switch (this.i) {
            case 7:
                LayoutUtils.deserializeBytes(bytes);
                break;
            case 8:
                LayoutUtils.deserializeBytes(bytes);
                break;
            default:
                LayoutUtils.deserializeBytes(bytes);
                break;
        }
    }

    @Override
    public Map e(byte[] bytes) {
        throw new IllegalStateException();
    }

    @Override
    public long f(extractor.ExtractorInput input) {
        // Returns -1 for every input without reading from it.
        return -1L;
    }

    @Override
    public void g(InputStreamReader reader) {
        int kind = this.i;
    }

    @Override
    public void h(byte[] bytes) {
    }

    @Override
    public subtitle.SubtitleParser i(Format format) {
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    @Override
    public SeekMap j() {
        // Builds a new unseekable map on every call, using a fixed duration constant.
        return new UnseekableSeekMap(-9223372036854775807L);
    }

    @Override
    public Object l() {
        // Returns a fresh empty list on each call, so callers never share an instance.
        return new ArrayList();
    }

    @Override
    public void m(drm.DrmEventListener listener) {
    }

    @Override
    public Object n(Response response) throws FuelError, IOException {
        // The kind picks the expected result type: 7 casts to DataGetPlayerPosition, 8 to
        // Manifest, and any other value to DataPwLessLogin; a result of another type fails the
        // cast with ClassCastException.
        switch (this.i) {
            case 7:
                return (DataGetPlayerPosition) LayoutUtils.deserializeResponse(this, response);
            case 8:
                return (Manifest) LayoutUtils.deserializeResponse(this, response);
            default:
                return (DataPwLessLogin) LayoutUtils.deserializeResponse(this, response);
        }
    }

    @Override
    public byte[] o(byte[] bytes, byte[] otherBytes) {
        throw new IllegalStateException();
    }

    @Override
    public void q(InputStream inputStream) {
        // As in deserialize, every branch makes the same call whatever the kind.
        switch (this.i) {
            case 7:
                LayoutUtils.deserializeStream(inputStream);
                break;
            case 8:
                LayoutUtils.deserializeStream(inputStream);
                break;
            default:
                LayoutUtils.deserializeStream(inputStream);
                break;
        }
    }

    @Override
    public drm.ProvisionRequest r() {
        throw new IllegalStateException();
    }

    @Override
    public void s(byte[] bytes) {
        throw new IllegalStateException();
    }

    @Override
    public boolean t(Format format) {
        // Reports every format as unsupported, in line with i(Format), which throws for every
        // format.
        return false;
    }

    public c_2(Context context) {
        // Fixes the kind at 19 and looks up the power service through the application context.
        i = 19;
        PowerManager systemService = (PowerManager) context.getApplicationContext().getSystemService("power");
    }

    @Override
    public drm.KeyRequest u(byte[] bytes, List list, int transformation, HashMap transformationDetails) {
        throw new IllegalStateException();
    }

    @Override
    public int v() {
        return 1;
    }

    @Override
    public crypto.CryptoConfig w(byte[] bytes) {
        throw new IllegalStateException();
    }

    @Override
    public int x(Format format) {
        // Returns 1 for every format.
        return 1;
    }

    @Override
    public boolean y(menu.MenuBuilder builder) {
        return false;
    }

    @Override
    public void z(long position) {
    }

    public c_2(ColorStateList firstColors, ColorStateList secondColors, ColorStateList thirdColors, int size, shape.ShapeModel shapeModel, Rect rect) {
        // Uses kind 1 and requires each edge of rect to be non-negative; B supplies offsets that
        // default to 0.
        this.i = 1;
        check.Preconditions.checkNonNegative(rect.left);
        check.Preconditions.checkNonNegative(rect.top);
        check.Preconditions.checkNonNegative(rect.right);
        check.Preconditions.checkNonNegative(rect.bottom);
    }
}
