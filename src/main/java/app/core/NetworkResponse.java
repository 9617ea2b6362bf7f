/*
 * Immutable HTTP response holding a status, a body, a header map and an ordered header list. Each
 * public constructor derives whichever header form it was not given.
 */
package app.core;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    @Nullable
    public final Map headers;
    @Nullable
    public final List allHeaders;
    public final boolean notModified;

    /**
     * Only allHeaders is wrapped as unmodifiable; the body array and the header map are stored as
     * passed in.
     */
    private NetworkResponse(int i, byte[] bArr, @Nullable Map map, @Nullable List list, boolean z, long j) {
        this.statusCode = i;
        this.data = bArr;
        this.headers = map;
        this.allHeaders = list == null ? null : Collections.unmodifiableList(list);
        this.notModified = z;
    }

    @Nullable
    private static List toHeaderList(@Nullable Map map) {
        if (map == null) {
            return null;
        }
        if (map.isEmpty()) {
            return Collections.emptyList();
        }
        List arrayList = new ArrayList(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            arrayList.add(new Header4((String) entry.getKey(), (String) entry.getValue()));
        }
        return arrayList;
    }

    @Nullable
    private static Map toHeaderMap(@Nullable List list) {
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return Collections.emptyMap();
        }
        Map treeMap = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        for (Header4 header4 : (List<Header4>) list) {
            treeMap.put(header4.getName(), header4.getValue());
        }
        return treeMap;
    }

    @Deprecated
    public NetworkResponse(int i, byte[] bArr, @Nullable Map map, boolean z, long j) {
        this(i, bArr, map, toHeaderList(map), z, j);
    }

    public NetworkResponse(int i, byte[] bArr, boolean z, long j, @Nullable List list) {
        this(i, bArr, toHeaderMap(list), list, z, j);
    }

    @Deprecated
    public NetworkResponse(byte[] bArr, @Nullable Map map) {
        // Fills in status 200, notModified false and 0 for the final long.
        this(200, bArr, map, toHeaderList(map), false, 0);
    }
}
