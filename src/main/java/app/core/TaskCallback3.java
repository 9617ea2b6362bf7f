/*
 * Result listener bound to an AdLoader4 and a name. On success it casts the result to DataSource5,
 * releases it, and then removes the name from the loader's registry.
 */
package app.core;

final class TaskCallback3 implements ResultListener6 {
    final AdLoader4 loader;
    final String name;
    TaskCallback3(AdLoader4 adLoader, String str) {
        this.loader = adLoader;
        this.name = str;
    }


    @Override
    public final void onSuccess(Object obj) {
        ((DataSource5) obj).release();
        AdLoader4.getRegistry(this.loader).remove(this.name);
    }

    @Override
    public final void onFailure(Throwable th) {
    }
}
