/*
 * Stores a tag string and, whenever configure is called, passes it to the given request object
 * through that object's Ò method.
 */
package app.core;

public final class TagConsumer
        implements RequestConfigurer {
    public final String tag;

    public TagConsumer(String tag) {
        this.tag = tag;
    }

    @Override
    public final void configure(com.google.android.gms.internal.ads.u1e0 adRequest) {
        adRequest.Ò(this.tag);
    }
}
