/*
 * Defines how cookies are saved from responses and loaded for requests by URL; EMPTY keeps nothing
 * and always loads an empty list.
 */
package app.core;

import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;

public abstract interface CookieStore
{
  public static final CookieStore EMPTY = new CookieStore()
  {
    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {}
    
    @Override
    public List<Cookie> loadForRequest(HttpUrl url)
    {
      return Collections.emptyList();
    }
  };
  
  public abstract void saveFromResponse(HttpUrl url, List<Cookie> cookies);
  
  /**
   * Interface methods are public even without the modifier, so implementers must declare this
   * method public.
   */
  abstract List<Cookie> loadForRequest(HttpUrl url);
}
