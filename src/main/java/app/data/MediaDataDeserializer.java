/*
 * Turns a response body into one of three result types, chosen by the kind fixed at construction.
 * Kinds 7 and every kind except 8 use JSON through the shared VodApi Moshi instance, and kind 8
 * pull-parses DASH XML into a Manifest. The Response, stream, reader and byte overloads hand off
 * to Fuel's default implementations. Only the String overload is written here, and it routes to
 * parse. No failure escapes parse; each is reported to ErrorLogger and becomes a null result.
 */
package app.data;

import app.api.VodApi;
import app.logging.ErrorLogger;
import app.login.AudioFormat;
import app.login.Manifest;
import app.login.VideoFormat;

import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;

import cyridor.apps.dataclasses.videobuster.de.DataGetPlayerPosition;
import cyridor.apps.dataclasses.videobuster.de.DataPwLessLogin;
import cyridor.apps.exceptions.videobuster.de.DataDeserializerException;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.time.format.DateTimeParseException;

import kotlin.jvm.internal.Intrinsics;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Fuel deserializer for the player position (kind 7), the DASH manifest (kind 8) and the
 * passwordless login (any other kind). T is the type that kind gives.
 */
public class MediaDataDeserializer<T> implements ResponseDeserializable<T> {
    /**
     * Selects the branch in parse and never changes after construction; ManifestDeserializer fixes
     * it at 8.
     */
    public final int kind;

    public MediaDataDeserializer(int kind) {
        this.kind = kind;
    }

    /**
     * The four overloads below add nothing of their own, so all decoding behaviour lives in
     * deserialize(String) and parse.
     */
    @Override
    public T deserialize(Response response) {
        return ResponseDeserializable.DefaultImpls.deserialize(this, response);
    }

    @Override
    public T deserialize(InputStream inputStream) {
        return ResponseDeserializable.DefaultImpls.deserialize(this, inputStream);
    }

    @Override
    public T deserialize(Reader reader) {
        return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
    }

    @Override
    public T deserialize(byte[] bytes) {
        return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T deserialize(String content) {
        // The cast is unchecked, so T must match what the kind produces: DataGetPlayerPosition for
        // 7, Manifest for 8 and DataPwLessLogin otherwise. A mismatch is not caught here and shows
        // up as a ClassCastException where the caller uses the value.
        return (T) parse(content);
    }

    public Object parse(String body) {
        // Every branch logs a parse failure and returns null instead of throwing, so callers must
        // handle null.
        Object result = null;
        // Kind 8 is the only XML case; any other value that is not 7 falls through to the
        // passwordless-login JSON.
        switch (this.kind) {
            case 7:
                try {
                    result = VodApi.moshi.adapter(DataGetPlayerPosition.class).fromJson(body);
                    return result;
                } catch (Exception e) {
                    ErrorLogger.report(new DataDeserializerException(e));
                    // result is still null here, because the assignment happens only after
                    // fromJson returns normally.
                    return result;
                }
            case 8:
                // Reads the duration and the audio and video adaptation sets of the manifest.
                try {
                    Manifest manifest = new Manifest();
                    // A new parser is created for each call, so no state carries over between
                    // bodies. Factory parsers are not namespace-aware by default, which is why
                    // attributes are looked up with a null namespace.
                    XmlPullParser newPullParser = XmlPullParserFactory.newInstance().newPullParser();
                    newPullParser.setInput(new StringReader(body));
                    // The loop ends at END_DOCUMENT (1) and acts only on START_TAG (2). Tag and
                    // contentType comparisons ignore case.
                    for (int eventType = newPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = newPullParser.next()) {
                        // Text and end-tag events are ignored and nesting is not tracked, so an
                        // AdaptationSet counts wherever it appears, whichever Period contains it.
                        if (eventType == XmlPullParser.START_TAG) {
                            if ("period".equalsIgnoreCase(newPullParser.getName())) {
                                String attr = newPullParser.getAttributeValue(null, "duration");
                                // A period without a duration attribute fails here, and the whole
                                // manifest becomes null.
                                Intrinsics.checkNotNullExpressionValue(attr, "getAttributeValue(...)");
                                long rawDuration;
                                try {
                                    // Expects an ISO-8601 duration. For example "PT1H2M3.5S" gives
                                    // 3,600,000 + 120,000 + 3,500 = 3,723,500 ms.
                                    rawDuration = java.time.Duration.parse(attr).toMillis();
                                } catch (DateTimeParseException e) {
                                    // The rethrow keeps the offending text in the message. The
                                    // outer catch still turns it into a logged null result.
                                    throw new IllegalArgumentException("Invalid duration string format: '" + attr + "'.", e);
                                }
                                // With several Period tags the last one's duration wins, because
                                // each overwrites this field rather than adding to it.
                                manifest.durationMs = rawDuration;
                            } else if ("adaptationset".equalsIgnoreCase(newPullParser.getName()) && "audio".equalsIgnoreCase(newPullParser.getAttributeValue(null, "contentType"))) {
                                String lang = newPullParser.getAttributeValue(null, "lang");
                                String codecsValue = "";
                                if (lang == null) {
                                    lang = "";
                                }
                                String mimeType = newPullParser.getAttributeValue(null, "mimeType");
                                if (mimeType == null) {
                                    mimeType = "";
                                }
                                String codecs = newPullParser.getAttributeValue(null, "codecs");
                                if (codecs != null) {
                                    codecsValue = codecs;
                                }
                                String samplingRate = newPullParser.getAttributeValue(null, "audioSamplingRate");
                                // A missing audioSamplingRate gives 0, while "48000" gives 48000.
                                // A non-numeric value throws NumberFormatException, and the outer
                                // catch turns that into a null manifest.
                                AudioFormat audioFormat = new AudioFormat(lang, mimeType, codecsValue, samplingRate != null ? Integer.parseInt(samplingRate) : 0);
                                // Audio formats are keyed by language. A later set with the same
                                // language replaces the earlier one, and sets without a language
                                // share the "" key.
                                manifest.audio.put(lang, audioFormat);
                            } else if ("adaptationset".equalsIgnoreCase(newPullParser.getName()) && "video".equalsIgnoreCase(newPullParser.getAttributeValue(null, "contentType"))) {
                                String attributeValue = newPullParser.getAttributeValue(null, "lang");
                                String lang = attributeValue == null ? "" : attributeValue;
                                String par = newPullParser.getAttributeValue(null, "par");
                                if (par == null) {
                                    par = "";
                                }
                                String mimeType = newPullParser.getAttributeValue(null, "mimeType");
                                if (mimeType == null) {
                                    mimeType = "";
                                }
                                String codecs = newPullParser.getAttributeValue(null, "codecs");
                                if (codecs == null) {
                                    codecs = "";
                                }
                                String minBandwidth = newPullParser.getAttributeValue(null, "minBandwidth");
                                // Integer.parseInt fails above 2147483647 or on non-digits, and
                                // either failure nulls the whole manifest.
                                int minBandwidthValue = minBandwidth != null ? Integer.parseInt(minBandwidth) : 0;
                                String maxBandwidth = newPullParser.getAttributeValue(null, "maxBandwidth");
                                int maxBandwidthValue = maxBandwidth != null ? Integer.parseInt(maxBandwidth) : 0;
                                String maxHeight = newPullParser.getAttributeValue(null, "maxHeight");
                                // maxHeight takes precedence over height, and 0 is used when
                                // neither is present. Width follows the same rule.
                                int heightValue = maxHeight != null ? Integer.parseInt(maxHeight) : 0;
                                // For example, maxHeight="1080" with height="720" gives 1080,
                                // height="720" alone gives 720, and neither attribute gives 0.
                                if (maxHeight == null) {
                                    String height = newPullParser.getAttributeValue(null, "height");
                                    heightValue = height != null ? Integer.parseInt(height) : 0;
                                }
                                String maxWidth = newPullParser.getAttributeValue(null, "maxWidth");
                                int widthValue = maxWidth != null ? Integer.parseInt(maxWidth) : 0;
                                if (maxWidth == null) {
                                    String width = newPullParser.getAttributeValue(null, "width");
                                    widthValue = width != null ? Integer.parseInt(width) : 0;
                                }
                                // Argument order is lang, par, mimeType, codecs, min and max
                                // bandwidth, then height before width.
                                VideoFormat videoFormat = new VideoFormat(lang, par, mimeType, codecs, minBandwidthValue, maxBandwidthValue, heightValue, widthValue);
                                // Only one video format is kept, so a later video adaptation set
                                // overwrites an earlier one.
                                manifest.video = videoFormat;
                            }
                        }
                    }
                    // The manifest is published only after the whole document is read, so an
                    // exception midway discards every value gathered so far.
                    result = manifest;
                    return result;
                } catch (Exception e) {
                    ErrorLogger.report(new DataDeserializerException(e));
                    return result;
                }
            default:
                try {
                    result = VodApi.moshi.adapter(DataPwLessLogin.class).fromJson(body);
                    return result;
                } catch (Exception e) {
                    ErrorLogger.report(new DataDeserializerException(e));
                    return result;
                }
        }
    }
}
