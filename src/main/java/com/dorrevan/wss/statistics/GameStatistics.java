package com.dorrevan.wss.statistics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the running game total that native code keeps in the buffer, as a native-order int at 0.
 * Each call reads the current value.
 */
public class GameStatistics
{
    private final ByteBuffer _buffer;

    public GameStatistics(ByteBuffer buffer)
    {
        _buffer = buffer.duplicate().order(ByteOrder.nativeOrder());
    }

    public int getTotalGamesCount()
    {
        return _buffer.getInt(0);
    }
}
