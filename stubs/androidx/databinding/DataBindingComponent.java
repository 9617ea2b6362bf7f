// Stand-in for the data-binding runtime (androidx.databinding), not served on Maven Central: the component type
// that carries instance binding adapters. This app's adapters are all static, so it declares no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
