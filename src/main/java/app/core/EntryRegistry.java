/*
 * Component that exposes its registered entries as a set.
 */
package app.core;

import java.util.Set;

public interface EntryRegistry extends Component {
    Set<RegistryEntry> getEntries();
}
