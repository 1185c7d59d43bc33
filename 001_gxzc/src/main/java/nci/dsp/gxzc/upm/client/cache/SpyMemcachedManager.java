/*
 * Wraps a spymemcached MemcachedClient that uses the binary protocol and is built from an address
 * string, and hands out one shared manager. The write calls (set, add, replace, delete, flush) and
 * the async reads wait on their Future for the default time from SpyMemcachedConstants. On timeout
 * or error they cancel the Future and return false or null. The plain get and getMulti calls go
 * straight to the client's blocking methods, with no extra timeout handling.
 */
package nci.dsp.gxzc.upm.client.cache;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Future;

import net.spy.memcached.AddrUtil;
import net.spy.memcached.BinaryConnectionFactory;
import net.spy.memcached.MemcachedClient;

public class SpyMemcachedManager
{
  /**
   * The field is static, so every constructor call replaces the client that all instances use,
   * including the one from getInstance.
   */
  private static MemcachedClient memClient;
  private static SpyMemcachedManager instance = null;


  /**
   * Creates the manager lazily under the class lock, so the first caller's URL picks the servers
   * and later URLs are ignored.
   */
  public static synchronized SpyMemcachedManager getInstance(String spyMemCachedUrl) 
  {
    if (instance == null) {
      instance = new SpyMemcachedManager(spyMemCachedUrl);
    }
    return instance;
  }

  public SpyMemcachedManager(String spyMemCachedUrl)
  {
    try
    {
      // AddrUtil reads the string as a list of host:port pairs separated by spaces or commas. Any
      // failure here is rethrown as a RuntimeException, so construction never returns without a
      // client.
      memClient = new MemcachedClient(new BinaryConnectionFactory(), AddrUtil.getAddresses(spyMemCachedUrl));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new RuntimeException("创建单点登录缓存服务客户端错误", e);
    }
  }

  public MemcachedClient getMemcachedClient()
  {
    return memClient;
  }

  /**
   * expire is passed to memcached as the item's expiration. A result of false can mean the server
   * refused the write, the wait timed out, or the call threw.
   */
  public boolean set(String key, Object obj, int expire)
  {
    Future f = getMemcachedClient().set(key, expire, obj);
    return getBooleanValue(f);
  }

  public Object get(String key)
  {
    return getMemcachedClient().get(key);
  }

  public Object asyncGet(String key)
  {
    Object obj = null;
    Future f = getMemcachedClient().asyncGet(key);
    try {
      obj = f.get(SpyMemcachedConstants.DEFAULT_TIMEOUT, SpyMemcachedConstants.DEFAULT_TIMEUNIT);
    } catch (Exception e) {
      // cancel(false) does not interrupt an operation already in progress. The caller gets null,
      // which looks the same as a missing key.
      f.cancel(false);
    }
    return obj;
  }

  public boolean add(String key, Object obj, int expire)
  {
    Future f = getMemcachedClient().add(key, expire, obj);
    return getBooleanValue(f);
  }

  public boolean replace(String key, Object obj, int expire)
  {
    Future f = getMemcachedClient().replace(key, expire, obj);
    return getBooleanValue(f);
  }

  public boolean delete(String key)
  {
    Future f = getMemcachedClient().delete(key);
    return getBooleanValue(f);
  }

  public boolean flush()
  {
    Future f = getMemcachedClient().flush();
    return getBooleanValue(f);
  }

  public Map<String, Object> getMulti(Collection<String> keys)
  {
    return getMemcachedClient().getBulk(keys);
  }

  public Map<String, Object> getMulti(String[] keys)
  {
    return getMemcachedClient().getBulk(keys);
  }

  /**
   * Returns null rather than an empty map when the bulk read times out or fails.
   */
  public Map<String, Object> asyncGetMulti(Collection<String> keys)
  {
    Map map = null;
    Future f = getMemcachedClient().asyncGetBulk(keys);
    try {
      map = (Map)f.get(SpyMemcachedConstants.DEFAULT_TIMEOUT, SpyMemcachedConstants.DEFAULT_TIMEUNIT);
    } catch (Exception e) {
      f.cancel(false);
    }
    return map;
  }

  public Map<String, Object> asyncGetMulti(String[] keys)
  {
    Map map = null;
    Future f = getMemcachedClient().asyncGetBulk(keys);
    try {
      map = (Map)f.get(SpyMemcachedConstants.DEFAULT_TIMEOUT, SpyMemcachedConstants.DEFAULT_TIMEUNIT);
    } catch (Exception e) {
      f.cancel(false);
    }
    return map;
  }

  /**
   * Follows the same wait-and-cancel pattern for numeric replies, using -1 to report failure.
   */
  private long getLongValue(Future<Long> f)
  {
    try
    {
      Long l = f.get(SpyMemcachedConstants.DEFAULT_TIMEOUT, SpyMemcachedConstants.DEFAULT_TIMEUNIT);
      return l.longValue();
    } catch (Exception e) {
      f.cancel(false);
    }
    return -1L;
  }

  private boolean getBooleanValue(Future<Boolean> f)
  {
    // A timeout, an interruption, a failed operation or a null Boolean (whose unboxing throws
    // inside the try) all end as false.
    try
    {
      Boolean bool = f.get(SpyMemcachedConstants.DEFAULT_TIMEOUT, SpyMemcachedConstants.DEFAULT_TIMEUNIT);
      return bool.booleanValue();
    } catch (Exception e) {
      f.cancel(false);
    }
    return false;
  }
}
