/*
 * Static helpers the analytics code uses to check permissions and connectivity, read the stored
 * report policy, timestamp records and describe the cell network. All reads go through the passed
 * Context's system services or shared preferences. Only getCellInfo keeps state, leaving the last
 * GSM or CDMA location in static fields.
 */
package com.dallanex.analytics.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.dallanex.settings.CellInfo;

public class Utils
{
  /**
   * Each getCellInfo call overwrites only the field matching the current location type, so the
   * other keeps an older value.
   */
  static GsmCellLocation gsmLocation = null;
  static CdmaCellLocation cdmaLocation = null;

  /**
   * Checks the permission against this app's own package via PackageManager, so the result
   * reflects what the app was granted.
   */
  public static boolean checkPermission(Context context, String permissionName)
  {
    boolean bRet = false;

    PackageManager pm = context.getPackageManager();

    String pkName = context.getPackageName();
    bRet = (pm.checkPermission(permissionName, pkName) == PackageManager.PERMISSION_GRANTED);

    return bRet;
  }

  /**
   * * 判断是否有网络连接
   * 
   * @param context
   * @return
   */
  public static boolean hasNetwork(Context context)
  {
    // Requires the INTERNET permission first; without it the device is reported as offline even
    // when a network is up.
    if (checkPermission(context, "android.permission.INTERNET"))
    {
      ConnectivityManager connectivityManager = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      // A null active network, such as when no connection exists, or a network that is not
      // available returns false.
      NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

      if ((activeNetInfo != null) && (activeNetInfo.isAvailable()))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Milliseconds since the epoch as a decimal string, used as the time field of events and crash
   * records.
   */
  public static String currentTimeString()
  {
    return System.currentTimeMillis() + "";
  }

  /**
   * Reads ump_local_report_policy from the per-package preferences file opened in private mode; an
   * unset value gives 0, and the callers shown treat only 1 as send-immediately.
   */
  public static int getLocalReportPolicy(Context context)
  {
    String packageName = context.getPackageName();
    SharedPreferences settings = context.getSharedPreferences(
        "ump_agent_online_setting_" + packageName, 0);
    return settings.getInt("ump_local_report_policy", 0);
  }

  /**
   * Builds a CellInfo from the current cell location, or returns null when the telephony service
   * reports none.
   */
  public static CellInfo getCellInfo(Context context)
  {
    CellInfo result = new CellInfo();

    int cid = 0;
    int lac = 0;
    int mcc = 0;
    int mnc = 0;
    String networkOperator = null;

    TelephonyManager phone = (TelephonyManager) context
        .getSystemService(Context.TELEPHONY_SERVICE);

    CellLocation location = null;
    if (phone.getCellLocation() != null)
    {
      location = phone.getCellLocation();
    }
    if (location == null)
    {
      return null;
    }

    if ((location instanceof GsmCellLocation))
    {
      gsmLocation = (GsmCellLocation) location;
      networkOperator = phone.getNetworkOperator();
      // The operator string is split after three digits: e.g. 12345 gives mcc 123 and mnc 45.
      mcc = Integer.parseInt(networkOperator.substring(0, 3));
      mnc = Integer.parseInt(networkOperator.substring(3));

      cid = gsmLocation.getCid();
      lac = gsmLocation.getLac();
    }
    else if ((location instanceof CdmaCellLocation))
    {
      // On the CDMA branch only mcc and mnc are read, so cid and lac stay 0.
      cdmaLocation = (CdmaCellLocation) location;

      networkOperator = phone.getNetworkOperator();
      mcc = Integer.parseInt(networkOperator.substring(0, 3));
      mnc = Integer.parseInt(networkOperator.substring(3));
    }

    // A location that is neither GSM nor CDMA leaves networkOperator null, so operatorCode is not
    // set and all four codes stay 0.
    if (networkOperator != null)
    {
      // operatorCode parses the whole operator string as one number, e.g. 12345.
      result.operatorCode = Integer.parseInt(networkOperator);
    }

    result.mcc = mcc;
    result.mnc = mnc;

    result.lac = lac;
    result.cid = cid;

    return result;
  }

  /**
   * Maps the telephony network type to a label; each if tests a different constant, so at most one
   * matches, and types not listed, such as LTE, return UNKOWN.
   */
  public static String getNetworkTypeName(Context context)
  {
    String typeName = "UNKOWN";
    TelephonyManager phone = (TelephonyManager) context
        .getSystemService(Context.TELEPHONY_SERVICE);

    int typeId = phone.getNetworkType();

    if (typeId == TelephonyManager.NETWORK_TYPE_CDMA)
    {
      typeName = "CDMA";
    }

    if (typeId == TelephonyManager.NETWORK_TYPE_EDGE)
    {
      typeName = "EDGE";
    }

    if (typeId == TelephonyManager.NETWORK_TYPE_EVDO_0)
    {
      typeName = "EVDO_0";
    }

    if (typeId == TelephonyManager.NETWORK_TYPE_EVDO_A)
    {
      typeName = "EVDO_A";
    }

    if (typeId == TelephonyManager.NETWORK_TYPE_GPRS)
    {
      typeName = "GPRS";
    }

    if (typeId == TelephonyManager.NETWORK_TYPE_HSDPA)
    {
      typeName = "HSDPA";
    }

    if (typeId == TelephonyManager.NETWORK_TYPE_HSPA)
    {
      typeName = "HSPA";
    }

    if (typeId == TelephonyManager.NETWORK_TYPE_HSUPA)
    {
      typeName = "HSUPA";
    }

    if (typeId == TelephonyManager.NETWORK_TYPE_UMTS)
    {
      typeName = "UMTS";
    }

    if (typeId == TelephonyManager.NETWORK_TYPE_UNKNOWN)
    {
      typeName = "UNKOWN";
    }
    return typeName;
  }

  public static boolean isWifiConnected(Context context)
  {
    boolean flag = false;

    // Like hasNetwork, this is gated on the INTERNET permission, then is true only when the active
    // network's type name is exactly WIFI.
    if (checkPermission(context, "android.permission.INTERNET"))
    {
      ConnectivityManager connectivityManager = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

      if ((activeNetInfo != null) && (activeNetInfo.isAvailable()))
      {
        String typeName = activeNetInfo.getTypeName();
        if (typeName.equals("WIFI"))
        {
          flag = true;
        }
      }
    }

    return flag;
  }

  public static void logMessage(String tag, String message)
  {
  }
}
