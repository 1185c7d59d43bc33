/*
 * Sets the fixed five-second wait that SpyMemcachedManager applies when it blocks on a memcached
 * Future.
 */
package nci.dsp.gxzc.upm.client.cache;

import java.util.concurrent.TimeUnit;

public interface SpyMemcachedConstants
{
  public static final int DEFAULT_TIMEOUT = 5;
  public static final TimeUnit DEFAULT_TIMEUNIT = TimeUnit.SECONDS;
}
