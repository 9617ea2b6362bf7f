/*
 * List extension that adds copying, raw indexed access, conversion to a plain List and appending
 * records.
 */
package app.core;

import com.google.android.gms.internal.ads.zzgpw;

import java.util.List;

public interface ProtoList extends List {

    ProtoList copy();

     Object getValue(int i);

    List toList();


    void addRecord(zzgpw value);

}
