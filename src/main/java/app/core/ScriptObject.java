/*
 * Base for script objects that carry a class name and a mutable property map. As a value it
 * converts to NaN, to true, and to its class name. Equality and hash code depend only on the class
 * name, so two objects with the same class name are equal whatever their properties. Reads fall
 * back to NO_OP, and setting null removes a key. Subclasses supply invoke.
 */
package app.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ScriptObject implements ScriptValue, Scope3 {
   protected final String className;
   protected final Map properties = new HashMap();

   public ScriptObject(String className) {
      this.className = className;
   }

   @Override
   public final Double asNumber() {
      return Double.NaN;
   }

   @Override
   public final Boolean asBoolean() {
      return Boolean.valueOf(true);
   }

   @Override
   public final String asString() {
      return this.className;
   }

   /**
    * "toString" returns the class name. Every other name is passed to ScriptObjects.invokeFunction.
    */
   @Override
   public final ScriptValue callFunction(String name, Scope2 scope, List args) {
      return !"toString".equals(name) ? ScriptObjects.invokeFunction(this, new StringValue(name), scope, args) : new StringValue(this.className);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ScriptObject)) {
         return false;
      } else {
         ScriptObject that = (ScriptObject) other;
         String name = this.className;
         // A null className equals nothing but the same instance, which the identity check above
         // already handles.
         return name != null ? name.equals(that.className) : false;
      }
   }

   @Override
   public final ScriptValue get(String key) {
      // A missing key yields ScriptValue.NO_OP rather than null. Use hasProperty to tell a missing
      // key from a stored NO_OP value.
      return this.properties.containsKey(key) ? (ScriptValue) this.properties.get(key) : ScriptValue.NO_OP;
   }

   public final String getClassName() {
      return this.className;
   }

   @Override
   public final boolean hasProperty(String key) {
      return this.properties.containsKey(key);
   }

   @Override
   public final int hashCode() {
      // Consistent with equals: objects that are equal by className get the same hash, and a null
      // className hashes to 0.
      String name = this.className;
      int hash;
      if (name != null) {
         hash = name.hashCode();
      } else {
         hash = 0;
      }

      return hash;
   }

   public abstract ScriptValue invoke(Scope2 scope, List args);

   @Override
   public final Iterator iterator() {
      // Iterates over the property keys through ScriptObjects.keyIterator, not over the values.
      return ScriptObjects.keyIterator(this.properties);
   }

   @Override
   public ScriptValue negate() {
      return this;
   }

   @Override
   public final void set(String key, ScriptValue value) {
      // Passing null deletes the key, so hasProperty turns false and get returns NO_OP. The map
      // therefore never holds a null value set through this method.
      if (value == null) {
         this.properties.remove(key);
      } else {
         this.properties.put(key, value);
      }
   }
}
