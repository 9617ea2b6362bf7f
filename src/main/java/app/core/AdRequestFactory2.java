/*
 * Factory that creates a response object from key set info and two strings.
 */
package app.core;

public interface AdRequestFactory2
{
    AdResponse3 create(KeysetInfo keysetInfo, String first, String second);
}
