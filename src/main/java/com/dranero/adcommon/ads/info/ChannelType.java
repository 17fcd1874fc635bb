/*
 * Maps the channel names in ad place answers to platform numbers. BasicAd compares a platform's
 * channel with SELF_CHANNEL_TYPE's name to choose self-served handling, and puts platformOf the
 * current channel into its status reports.
 */
package com.dranero.adcommon.ads.info;

/**
 * The ad platforms an ad place can be filled from: the name the ad server gives and the platform number.
 */
public enum ChannelType {
    SELF_CHANNEL_TYPE("self", 1),
    TT_CHANNEL_TYPE("tt", 2);

    private final String channelName;
    private final int platform;

    ChannelType(String channelName, int platform) {
        this.channelName = channelName;
        this.platform = platform;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getPlatform() {
        return platform;
    }

    /**
     * The platform number of a channel name, 0 for a channel the SDK doesn't know.
     */
    public static int platformOf(String channelName) {
        // The name match ignores case, so "TT" gives 2. A null name matches nothing, because
        // equalsIgnoreCase returns false for null, and so yields 0.
        for (ChannelType type : values()) {
            if (type.channelName.equalsIgnoreCase(channelName)) {
                return type.platform;
            }
        }
        return 0;
    }
}
