/*
 * Declares how to build a primitive object from a key format, and names the key and primitive
 * classes involved.
 */
package app.core;

import java.security.GeneralSecurityException;

public interface PrimitiveAdapter {
  Class getKeyClass();
  
  Class getPrimitiveClass();
  
  Object createPrimitive(KeyFormat keyFormat) throws GeneralSecurityException;
}
