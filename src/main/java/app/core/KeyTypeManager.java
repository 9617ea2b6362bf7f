package app.core;

import java.security.GeneralSecurityException;
import java.util.logging.Logger;

/**
 * Input and output primitives are both Marker10; each wrap() call returns a new WrappedPrimitive.
 */
public final class KeyTypeManager implements PrimitiveWrapper {
   private static final Logger logger = Logger.getLogger(KeyTypeManager.class.getName());

   KeyTypeManager() {
   }

   @Override
   public final Class getPrimitiveClass() {
      return Marker10.class;
   }

   @Override
   public final Class getInputPrimitiveClass() {
      return Marker10.class;
   }

   @Override
   public final Object wrap(KeyFormat keyFormat) throws GeneralSecurityException {
      return new WrappedPrimitive(keyFormat);
   }
}
