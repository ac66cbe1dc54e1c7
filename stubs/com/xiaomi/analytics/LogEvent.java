package com.xiaomi.analytics;

/** Stand-in for Xiaomi analytics' LogEvent: one tracked action with the kind of device id it goes with. */
public class LogEvent {
    public enum IdType {
        TYPE_DEFAULT, TYPE_GUID
    }

    public final String configKey;
    public final Action action;
    public final IdType idType;

    LogEvent(String configKey, Action action, IdType idType) {
        this.configKey = configKey;
        this.action = action;
        this.idType = idType;
    }

    @Override
    public String toString() {
        return configKey + " " + action + " " + idType;
    }
}
