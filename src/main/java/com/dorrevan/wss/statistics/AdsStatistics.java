package com.dorrevan.wss.statistics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the running ad totals that native code keeps in the buffer, as native-order ints: the
 * interstitials watched at 0 and the rewarded videos watched at 4. Each call reads the current
 * value.
 */
public class AdsStatistics
{
    private final ByteBuffer _buffer;

    public AdsStatistics(ByteBuffer buffer)
    {
        _buffer = buffer.duplicate().order(ByteOrder.nativeOrder());
    }

    public int getTotalWatchedInterstitialsCount()
    {
        return _buffer.getInt(0);
    }

    public int getTotalWatchedRewardedVideosCount()
    {
        return _buffer.getInt(4);
    }
}
