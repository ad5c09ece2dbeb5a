package com.ralvovio.connect;

import java.util.Objects;

/**
 * A line to connect through: a server of a subscription, or a node of the panel's list.
 */
public class Line {
    private long id;
    private String name;
    private int vipId;
    private int type;
    private String host;
    private int port;
    private String password;
    private String encrypt;
    private String extra;
    /**
     * Measured values; 0 until a test sets them.
     */
    private long ping;
    private long speed;
    /**
     * Both states start at None, so a new line counts as never measured.
     */
    private State pingState = State.None;
    private State speedState = State.None;

    /** How far a ping or speed test of the line has come. */
    public enum State { None, Request, Running, Finish }

    /**
     * The panel's id of a node; a subscription's server, which has none, is known by its address.
     * Never negative: callers read an id below 0 as "no line".
     */
    public long getId() {
        // Integer.toUnsignedLong maps the hash to 0..4294967295, so a derived id is never
        // negative; -1 would become 4294967295.
        return id != 0 ? id : Integer.toUnsignedLong(Objects.hash(type, host, port, name));
    }

    /**
     * 0 falls back to the address-derived id.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVipId() {
        return vipId;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getPing() {
        return ping;
    }

    public void setPing(long ping) {
        this.ping = ping;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public State getPingState() {
        return pingState;
    }

    public void setPingState(State pingState) {
        this.pingState = pingState;
    }

    public State getSpeedState() {
        return speedState;
    }

    public void setSpeedState(State speedState) {
        this.speedState = speedState;
    }

    /** The same server of the same kind, whatever its measurements, is the same line. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Line)) return false;
        Line line = (Line) o;
        // Ping, speed and their states stay out, so remeasuring a line keeps it equal to its old
        // copy in lists.
        return getId() == line.getId() && type == line.type && port == line.port
                && Objects.equals(name, line.name) && Objects.equals(host, line.host);
    }

    @Override
    public int hashCode() {
        // Same fields as equals, so equal lines hash alike.
        return Objects.hash(getId(), type, port, name, host);
    }
}
