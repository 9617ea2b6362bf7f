// Stand-in for the mapper that the data-binding compiler generates for the app (androidx.databinding.DataBinderMapperImpl),
// not in the tree: merges the app module's mapper (looked up by name, so that the runtime builds without it) with
// the mappers it depends on.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.music.player.DataBinderMapperImpl");
    }
}
