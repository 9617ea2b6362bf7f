/*
 * Serializes Java values to JSON by dispatching on their runtime type to abstract token writers
 * that a subclass implements for a concrete output. The public writeValue starts the recursive
 * private writeValue with number quoting off. Maps, GenericData and other objects become JSON
 * objects through Data.mapOf, where a field's JsonString annotation decides whether its numbers
 * are quoted. Iterables and arrays become JSON arrays. Each beginObject or beginArray issued here
 * is matched by its end call within the same invocation.
 */
package app.core;

import com.google.api.client.json.JsonString;
import com.google.api.client.util.ClassInfo;
import com.google.api.client.util.Data;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.GenericData;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Map;

public abstract class JsonWriter2 implements Closeable, Flushable
{
    /**
     * b is true when numbers must be written as JSON strings. It comes from a JsonString
     * annotation on the enclosing field, or it is inherited from the parent for plain map entries
     * and array elements.
     */
    private void writeValue(final boolean b, final Object o) throws IOException {
        // A Java null writes nothing at all. JSON null is produced only for Data.isNull
        // placeholder values and for enums whose name is null.
        if (o == null) {
            return;
        }
        final Class<?> class1 = o.getClass();
        if (Data.isNull(o)) {
            this.writeNull();
        }
        else if (o instanceof String) {
            this.writeString((String)o);
        }
        else if (o instanceof Number) {
            // With quoting on, every numeric type is written through toString, so a Long 12
            // becomes the string "12" instead of the number 12.
            if (b) {
                this.writeString(o.toString());
            }
            else if (o instanceof BigDecimal) {
                this.writeBigDecimal((BigDecimal)o);
            }
            else if (o instanceof BigInteger) {
                this.writeBigInteger((BigInteger)o);
            }
            else if (o instanceof Long) {
                this.writeLong((long)o);
            }
            else if (o instanceof Float) {
                final float floatValue = ((Number)o).floatValue();
                // The condition passed to the check is false for NaN or an infinity, since neither
                // has a JSON number form.
                ArgumentChecks.check(!(Float.isInfinite(floatValue) || Float.isNaN(floatValue)));
                this.writeFloat(floatValue);
            }
            else if (o instanceof Integer || o instanceof Short || o instanceof Byte) {
                // Short and Byte are widened to int and written the same way as Integer.
                this.writeInt(((Number)o).intValue());
            }
            else {
                // Double and any other Number subclass not matched above go through doubleValue.
                final double doubleValue = ((Number)o).doubleValue();
                ArgumentChecks.check(!(Double.isInfinite(doubleValue) || Double.isNaN(doubleValue)));
                this.writeDouble(doubleValue);
            }
        }
        else if (o instanceof Boolean) {
            this.writeBoolean((boolean)o);
        }
        else {
            if (o instanceof DateTime) {
                // DateTime values are written as RFC 3339 strings, not as objects.
                this.writeString(((DateTime)o).toStringRfc3339());
                return;
            }
            // Maps and GenericData are written as objects even when they are iterable. Any other
            // value that is neither iterable nor an array is an enum or a plain object.
            if (!(o instanceof Iterable) && !class1.isArray() || o instanceof Map || o instanceof GenericData) {
                if (class1.isEnum()) {
                    // An enum is written under the name its FieldDescriptor reports, and as JSON
                    // null when that name is null.
                    final String name = FieldDescriptor.forEnum((Enum)o).getName();
                    if (name == null) {
                        this.writeNull();
                    }
                    else {
                        this.writeString(name);
                    }
                }
                else {
                    this.beginObject();
                    // A plain Map has no declared fields to inspect, so its entries inherit the
                    // caller's quoting flag. GenericData and ordinary classes look up each key's
                    // field through ClassInfo instead.
                    final boolean b2 = o instanceof Map && !(o instanceof GenericData);
                    ClassInfo classInfo;
                    if (b2) {
                        classInfo = null;
                    }
                    else {
                        classInfo = ClassInfo.of(class1);
                    }
                    for (final Map.Entry<String, Object> entry : Data.mapOf(o).entrySet()) {
                        final Object value = entry.getValue();
                        // Null values are skipped together with their key, so the field does not
                        // appear in the output.
                        if (value == null) {
                            continue;
                        }
                        final String s = entry.getKey();
                        boolean b3;
                        if (b2) {
                            b3 = b;
                        }
                        else {
                            final Field field = classInfo.getField(s);
                            // A key with no matching field, such as an unknown GenericData entry,
                            // gets quoting off.
                            b3 = (field != null && field.getAnnotation(JsonString.class) != null);
                        }
                        // The name has to precede its value so the subclass can pair them.
                        this.writeName(s);
                        this.writeValue(b3, value);
                    }
                    this.endObject();
                }
            }
            else {
                this.beginArray();
                // Elements inherit the parent's quoting flag, so a quoted list of Longs yields an
                // array of strings.
                for (final Object next : TypeUtils.iterableOf(o)) {
                    this.writeValue(b, next);
                }
                this.endArray();
            }
        }
    }
    
    @Override
    public abstract void flush() throws IOException;
    
    public abstract void finish() throws IOException;
    
    public abstract void beginArray() throws IOException;
    
    public abstract void beginObject() throws IOException;
    
    public abstract void endArray() throws IOException;
    
    public abstract void endObject() throws IOException;
    
    /**
     * At the top level numbers are written unquoted, because there is no enclosing field to carry
     * a JsonString annotation.
     */
    public final void writeValue(final Object o) throws IOException {
        this.writeValue(false, o);
    }
    
    public abstract void writeBigDecimal(final BigDecimal p0) throws IOException;
    
    public abstract void writeBigInteger(final BigInteger p0) throws IOException;
    
    public abstract void writeBoolean(final boolean p0) throws IOException;
    
    public abstract void writeDouble(final double p0) throws IOException;
    
    public abstract void writeFloat(final float p0) throws IOException;
    
    public abstract void writeInt(final int p0) throws IOException;
    
    public abstract void writeLong(final long p0) throws IOException;
    
    public abstract void writeName(final String p0) throws IOException;
    
    public abstract void writeNull() throws IOException;
    
    public abstract void writeString(final String p0) throws IOException;
}
