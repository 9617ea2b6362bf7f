/*
 * Singleton transformer that copies a list of Event values without its null entries. Order is kept
 * and the input list is not changed. An empty list yields a new empty list, and a null list throws
 * from the for-each loop.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class NullFilter implements Transformer3 {
    public static final NullFilter INSTANCE = new NullFilter();

    private NullFilter() {
    }

    @Override
    public final Object apply(Object obj) {
        List<Event> list = (List) obj;
        ArrayList arrayList = new ArrayList();
        for (Event event : list) {
            if (event != null) {
                arrayList.add(event);
            }
        }
        return arrayList;
    }
}
