/*
 * A single show method that opens a mediation debugging screen.
 */
package com.dorrevan.wss.ads;

public interface MediationDebugger
{
    public void show();
}
