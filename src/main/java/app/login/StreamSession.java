/*
 * Mutable state of one playback session: ticket and stream ids, playback status and auth token,
 * plus a bitrate and position that the setters store divided by 1000. toMutableList turns the
 * fields into name/value pairs through reflection, renaming three of them to snake_case keys, and
 * toString is built from that list. Equality and hashing use only the four constructor values, so
 * changes to bitrate and position do not affect them.
 */
package app.login;

import app.media.PlaybackStatus;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class StreamSession {
    // declaration order is the order of the entries in toMutableList()
    private int bitrate;
    private long position;
    private String ticketUuid;
    private String streamUuid;
    private PlaybackStatus playstate;
    private String authToken;

    /**
     * All four arguments are checked for null here, and the setters check again, so these fields
     * stay non-null as hashCode requires.
     */
    public StreamSession(String ticketUuid, String streamUuid, PlaybackStatus playstate, String authToken) {
        Intrinsics.checkNotNullParameter(ticketUuid, "ticketUuid");
        Intrinsics.checkNotNullParameter(streamUuid, "streamUuid");
        Intrinsics.checkNotNullParameter(playstate, "playstate");
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        this.ticketUuid = ticketUuid;
        this.streamUuid = streamUuid;
        this.playstate = playstate;
        this.authToken = authToken;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StreamSession)) {
            return false;
        }
        StreamSession streamSession = (StreamSession) other;
        if (!Intrinsics.areEqual(this.ticketUuid, streamSession.ticketUuid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.streamUuid, streamSession.streamUuid)) {
            return false;
        }
        if (this.playstate != streamSession.playstate) {
            return false;
        }
        return Intrinsics.areEqual(this.authToken, streamSession.authToken);
    }

    public final String getAuthToken() {
        return this.authToken;
    }

    @Override
    public int hashCode() {
        int hash = (this.ticketUuid.hashCode() * 31 + this.streamUuid.hashCode()) * 31;
        int hash2 = (this.playstate.hashCode() + hash) * 31;
        return this.authToken.hashCode() + hash2;
    }

    public final void setAuthToken(String authToken) {
        Intrinsics.checkNotNullParameter(authToken, "<set-?>");
        this.authToken = authToken;
    }

    public final void setBitrate(int bitrate) {
        // Integer division truncates toward zero: 2500 becomes 2 and 999 becomes 0.
        this.bitrate = bitrate / 1000;
    }

    public final void setPlaystate(PlaybackStatus playstate) {
        Intrinsics.checkNotNullParameter(playstate, "<set-?>");
        this.playstate = playstate;
    }

    public final void setPosition(long position) {
        // Uses the same truncating division as setBitrate, so 1999 becomes 1.
        this.position = position / 1000;
    }

    public final void setStreamUuid(String streamUuid) {
        Intrinsics.checkNotNullParameter(streamUuid, "<set-?>");
        this.streamUuid = streamUuid;
    }

    public final void setTicketUuid(String ticketUuid) {
        Intrinsics.checkNotNullParameter(ticketUuid, "<set-?>");
        this.ticketUuid = ticketUuid;
    }

    public final List<kotlin.Pair<String, Object>> toMutableList() {
        try {
            ArrayList<kotlin.Pair<String, Object>> entries = new ArrayList<>();
            // The private fields are read without setAccessible, which works because the calling
            // class is StreamSession itself.
            Field[] fields = StreamSession.class.getDeclaredFields();
            Intrinsics.checkNotNullExpressionValue(fields, "getDeclaredFields(...)");
            for (Field field : fields) {
                String name = field.getName();
                if (name != null) {
                    // Three fields are emitted under snake_case keys and then skip ahead with
                    // continue. Every other field, such as bitrate, position and playstate, falls
                    // through to the add below under its Java name.
                    switch (name) {
                        case "authToken":
                            entries.add(new kotlin.Pair<>("auth_token", field.get(this)));
                            continue;
                        case "streamUuid":
                            entries.add(new kotlin.Pair<>("stream_uuid", field.get(this)));
                            continue;
                        case "ticketUuid":
                            entries.add(new kotlin.Pair<>("ticket_uuid", field.get(this)));
                            continue;
                    }
                }

                entries.add(new kotlin.Pair<>(field.getName(), field.get(this)));
            }

            return entries;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String toString() {
        // Output looks like StreamSession(bitrate=2, position=1, ticket_uuid=t, ...), with each
        // value printed through its own toString.
        String prefix = StreamSession.class.getSimpleName() + "(";

        ArrayList<String> parts = new ArrayList<String>();
        for (kotlin.Pair<String, Object> entry : toMutableList()) {
            parts.add(entry.getFirst() + "=" + entry.getSecond());
        }

        String fields = String.join(", ", parts);
        return String.valueOf(prefix + fields) + ")";
    }

    // each set bit in defaults replaces the matching argument with its default value
    public StreamSession(String ticketUuid, String streamUuid, PlaybackStatus playstate, String authToken, int defaults,
            DefaultConstructorMarker marker) {
        // For example, defaults 5 (bits 1 and 4) replaces ticketUuid with "" and playstate with
        // PlaybackStatus.UNKNOWN, keeping the passed streamUuid and authToken. The marker argument
        // is never read.
        this((defaults & 1) != 0 ? "" : ticketUuid, (defaults & 2) != 0 ? "" : streamUuid,
                (defaults & 4) != 0 ? PlaybackStatus.UNKNOWN : playstate, (defaults & 8) != 0 ? "" : authToken);
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the Throwable is thrown as-is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e), so the
        // compiler treats the call as ending the path.
        throw (T) thrown;
    }
}
