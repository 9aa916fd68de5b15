/**
 * Filled from JAD properties at startup. smsNumericId stays 0 when SMID is missing or not numeric.
 */
public class Config
{
  static String appName;
  static String appVersion;
  static String vendorName;
  static String smsId;
  static String statsValue;
  static int smsNumericId;

}
