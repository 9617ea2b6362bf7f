// Stand-in for the mapper that the data-binding compiler generates for the app (androidx.databinding.DataBinderMapperImpl),
// not in the tree: merges the app module's mapper (looked up by name, so that the runtime builds without it) with
// the mappers it depends on. While the module's mapper is not built (it names every binding class of the module),
// the binding classes that are built are found by the generated names: root tag "layout/<name>_0" is bound by
// <Name>BindingImpl of the module's databinding package.
package androidx.databinding;

import android.view.View;

import java.lang.reflect.Constructor;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        if (!addMapper("com.music.player.DataBinderMapperImpl")) {
            addMapper(new ByName("com.music.player.databinding."));
        }
    }

    /** Binds by the generated class name of the root's layout tag; null for a view of no built binding class. */
    static class ByName extends DataBinderMapper {
        private final String bindingPackage;

        ByName(String bindingPackage) {
            this.bindingPackage = bindingPackage;
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            return create(view.getTag(), component, view);
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
            return views.length == 0 ? null : create(views[0].getTag(), component, views);
        }

        private ViewDataBinding create(Object tag, DataBindingComponent component, Object roots) {
            String name = tag instanceof String ? (String) tag : "";
            if (!name.startsWith("layout/") || !name.endsWith("_0")) {
                return null;
            }
            StringBuilder className = new StringBuilder(bindingPackage);
            for (String part : name.substring("layout/".length(), name.length() - 2).split("_")) {
                if (!part.isEmpty()) {
                    className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
                }
            }
            className.append("BindingImpl");
            Class<?> impl;
            try {
                impl = Class.forName(className.toString());
            } catch (ClassNotFoundException e) {
                return null;
            }
            // a layout of one root is bound from that view, a merge layout from all its roots
            for (Constructor<?> constructor : impl.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length != 2) {
                    continue;
                }
                Object arg = types[1] == View[].class && roots instanceof View ? new View[]{(View) roots} : roots;
                if (types[1].isInstance(arg)) {
                    try {
                        return (ViewDataBinding) constructor.newInstance(component, arg);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot bind " + name + " with " + className, e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
            return null;
        }

        @Override
        public int getLayoutId(String tag) {
            return 0;
        }

        @Override
        public String convertBrIdToString(int id) {
            return null;
        }
    }
}
