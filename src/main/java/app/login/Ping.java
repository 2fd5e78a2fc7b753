/*
 * Mutable record of one ping result: target host, round-trip time in ms, a status text and a
 * counter that starts at 1.
 */
package app.login;

import java.util.Objects;

public final class Ping {
    public String host;
    public int ms;
    public String status;
    public int counter;

    public Ping() {
        this.ms = 0;
        this.host = "";
        this.status = "";
        this.counter = 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Ping)) {
            return false;
        }
        Ping ping = (Ping) obj;
        // Equality compares all four fields, while hashCode uses only ms and host. Objects that
        // are equal here always share those two values, so their hashes match.
        return this.ms == ping.ms && Objects.equals(this.host, ping.host)
                && Objects.equals(this.status, ping.status) && this.counter == ping.counter;
    }

    @Override
    public final int hashCode() {
        // Changing ms or host after an instance has been placed in a hash-based collection changes
        // its hash.
        return Objects.hash(Integer.valueOf(this.ms), this.host);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Ping(ms=");
        sb.append(this.ms);
        sb.append(", host=");
        sb.append(this.host);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", counter=");
        sb.append(this.counter);
        sb.append(")");
        return sb.toString();
    }
}
