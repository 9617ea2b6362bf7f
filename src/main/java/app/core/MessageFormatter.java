/*
 * Builds a message by replacing each %s placeholder with the next argument's string form. It
 * tolerates a null template, a null argument array, and arguments whose toString throws.
 */
package app.core;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

public final class MessageFormatter {

   public static String format(@CheckForNull String template, @CheckForNull Object... args) {
      // A null template becomes the text "null".
      template = String.valueOf(template);
      if (args == null) {
         // A null varargs array is treated as one null argument, which then prints as "null".
         args = new Object[] {null};
      }
      // args2 is the same array as args, so the converted strings are written back into an array
      // the caller passed explicitly.
      Object[] args2 = args;
      for(int i = 0; i < args.length; ++i) {
         Object arg = args2[i];
         if (arg == null) {
            args2[i] = "null";
         } else {
            try {
               args2[i] = arg.toString();
            } catch (Exception e) {
               // toString() failed: log it and fall back to the identity string
               String className = arg.getClass().getName();
               String hash = Integer.toHexString(System.identityHashCode(arg));
               StringBuilder ref = new StringBuilder(1 + className.length() + String.valueOf(hash).length());
               ref.append(className).append('@').append(hash);
               String unableToFormat = ref.toString();
               Logger logger = Logger.getLogger("com.google.common.base.Strings");
               Level level = Level.WARNING;
               // The failure is logged as a warning under the Strings logger name and is not
               // rethrown.
               logger.logp(level, "com.google.common.base.Strings", "lenientToString", (new StringBuilder(35 + String.valueOf(unableToFormat).length())).append("Exception during lenientFormat for ").append(unableToFormat).toString(), e);
               String errorClassName = e.getClass().getName();
               StringBuilder errorBuilder = new StringBuilder(9 + String.valueOf(unableToFormat).length() + String.valueOf(errorClassName).length());
               errorBuilder.append("<").append(unableToFormat).append(" threw ").append(errorClassName).append(">");
               // The argument is replaced with text of the form "<com.example.Foo@1b6d3586 threw
               // java.lang.IllegalStateException>".
               args2[i] = errorBuilder.toString();
            }
         }
      }

      // The initial capacity allows about 16 characters per argument.
      StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
      int templateStart = 0;

      int argIndex;
      int placeholderIndex;
      // The loop stops when either the arguments or the placeholders run out. With "a%sb%s" and
      // arguments x, y, z it produces "axby", leaving z unused.
      for(argIndex = 0; argIndex < args.length && (placeholderIndex = template.indexOf("%s", templateStart)) != -1; ++argIndex) {
         builder.append(template, templateStart, placeholderIndex);
         builder.append(args[argIndex]);
         templateStart = placeholderIndex + 2;
      }

      // Placeholders with no argument stay literal, so "%s-%s" with the single argument x gives
      // "x-%s".
      builder.append(template, templateStart, template.length());
      // Arguments without a placeholder are appended in brackets
      if (argIndex < args.length) {
         builder.append(" [");
         builder.append(args[argIndex++]);

         while(argIndex < args.length) {
            builder.append(", ");
            builder.append(args[argIndex++]);
         }

         builder.append(']');
      }

      return builder.toString();
   }
}
