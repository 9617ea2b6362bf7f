/*
 * Turns stack trace arrays into text for logs. formatStack and formatStackWithKey skip the first
 * three and last three frames, cap the depth, and write each frame as prefix, class:method(line).
 * formatStackWithKey also stores the first printed frame's class:method under stackKey in a JSON
 * object for grouping. formatAllStackWithKey prints every frame in full and keys on index 3.
 * currentStackTrace captures the current stack and formats it with no prefix and no cap.
 */
package app.core;

import org.json.JSONObject;

public class StackTraces {
    public static String formatStack(StackTraceElement[] elements, String prefix, int maxDepth) {
        // A null array, or one with fewer than three frames, gives an empty string.
        if (elements == null || elements.length < 3) {
            return "";
        }
        // A negative depth means no cap.
        if (maxDepth < 0) {
            maxDepth = Integer.MAX_VALUE;
        }
        StringBuilder sb = new StringBuilder(" \n");
        // The cap is compared with the index, not a count. With maxDepth 5, only indices 3 and 4
        // print. With 10 frames and no cap, indices 3 to 6 print. Arrays of six frames or fewer
        // yield only the leading " \n".
        for (int i = 3; i < elements.length - 3 && i < maxDepth; i++) {
            sb.append(prefix);
            sb.append("at ");
            sb.append(elements[i].getClassName());
            sb.append(":");
            sb.append(elements[i].getMethodName());
            sb.append("(" + elements[i].getLineNumber() + ")");
            sb.append("\n");
        }
        return sb.toString();
    }

    public static String currentStackTrace() {
        // Index 0 of this trace is this method, so the three-frame skip drops it along with the
        // next two outer frames.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        return formatStack(stack);
    }

    public static String formatStack(StackTraceElement[] stack) {
        return formatStack(stack, "", -1);
    }

    /**
     * 格式化堆栈调用信息，并把第四个元素的 类名:方法名 作为 stackKey 写入 JSONObject
     *
     * @param stack:堆栈元素
     * @param prefix:堆栈前方的文字
     * @param lenght:堆栈长度上限
     * @param stackKey:用于分组的 stackKey
     */

    public static String formatStackWithKey(StackTraceElement[] stack, String prefix, int lenght,
                                            JSONObject stackKey) {
        // Any exception, such as a null stackKey or a JSONException, returns an empty string.
        try {
            if (stack == null || stack.length < 3) {
                return "";
            }
            if (lenght < 0) {
                lenght = Integer.MAX_VALUE;
            }
            StringBuilder sb = new StringBuilder(" \n");
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 3; i < stack.length - 3 && i < lenght; i++) {
                sb.append(prefix);
                sb.append("at ");

                // Only index 3 supplies the key. The key leaves out the line number, so frames
                // from different lines of one method share a key. No key is written when the loop
                // prints nothing.
                if (i == 3) {
                    stringBuilder.append(stack[i].getClassName());
                    stringBuilder.append(":");
                    stringBuilder.append(stack[i].getMethodName());
                    stackKey.put("stackKey", stringBuilder.toString());
                }
                sb.append(stack[i].getClassName());
                sb.append(":");
                sb.append(stack[i].getMethodName());
                sb.append("(" + stack[i].getLineNumber() + ")");
                sb.append("\n");
            }
            return sb.toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 获取完整的堆栈调用信息，并把第四个 StackTraceElement 作为 stackKey 写入 JSONObject
     *
     * @param stack:  StackTraceElement 数组
     * @param jsonObject 用于分组的 stackKey
     */

    public static String formatAllStackWithKey(StackTraceElement[] stack, JSONObject jsonObject) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // Unlike the other formatters, this skips no frames and uses
            // StackTraceElement.toString, which includes the file and line.
            for (int i = 0; i < stack.length; i++) {
                StackTraceElement stackTraceElement = stack[i];
                // The key is the full frame text at index 3, line number included. A stack of
                // three or fewer frames gets no key, and a null stack is caught and printed,
                // yielding an empty string.
                if (i == 3) {
                    jsonObject.put("stackKey", stackTraceElement.toString());
                }
                stringBuilder.append(stackTraceElement.toString());
                stringBuilder.append("\n");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * True for null or zero-length text. Whitespace counts as non-empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.equals("");
    }
}
