/*
 * Callback through which a location result reaches its listener; LocationReportCallback implements
 * it.
 */
package com.dallanex.analytics.support;

/**
 * One location result: success flag, source type (see LocationProvider) and its payload.
 */
public interface LocationCallback
{
  void onLocationResult(boolean success, int type, String data);
}
